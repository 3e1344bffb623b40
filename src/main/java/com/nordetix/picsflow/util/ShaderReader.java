/*
 * Reads an encoded shader from a stream and returns it as a String, serving the GL filter code's
 * StreamReader. The stream is first copied to a temp file in the app's files dir and then read
 * back in 1024-byte blocks. The last keySize bytes are left out and each byte is lowered by one;
 * the temp file is deleted afterwards. The public entry point is synchronized because every call
 * uses the same temp file name.
 */
package com.nordetix.picsflow.util;

import android.content.Context;

import com.nordetix.filter.core.gl.StreamReader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShaderReader implements StreamReader{
	/**
	 * 关键钥匙字符串，其长度为文件末尾不参与解码的字节数
	 */
	private static final String key = "easy";
	
	@Override
	public synchronized String decodeStream(Context context, InputStream is) {
		String shader = null;
		// 将shader存储为本地文件，再将本地文件解码取出shader字符串
		try {
			// Any I/O or other failure is printed, and null is returned.
			shader = decodeStream(context, is, key.length());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return shader;
	}

	public String decodeStream( Context context, InputStream is, int keySize ) throws IOException {
		File file = saveToTempFile( context, is );
		InputStream fis = new FileInputStream( file );
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		byte[] temp = new byte[1024];
		// Worked example: a 2053-byte file with keySize 4 gives size 2049. That is 2 full blocks
		// (2049>>10) plus one more for remain 1, so three passes, with the last pass keeping 1
		// byte.
		long size = file.length() - keySize;
		int remain = (int) (size%temp.length);
		int count = (int) (size>>10);
		if ( remain != 0 ) {
			count += 1;
		}
		for ( int i = 1; i <= count; i++ ) {
			int read = fis.read( buf );
			// Stops early if the file ends before count blocks have been read.
			if ( read <= 0 ) {
				break;
			}
			// Only the final pass is cut to remain; earlier passes keep whatever read returned.
			if ( remain != 0 && i == count ) {
				read = remain;
			}
			// 每个字节减1还原
			for ( int j = 0; j < read; j++ ) {
				// Zero maps explicitly to -1 (0xFF).
				temp[j] = (byte) (buf[j] == 0 ? -1:--buf[j]);
			}
			baos.write( temp, 0, read );
		}
		baos.close();
		fis.close();
		file.delete();
		// The bytes are turned into text with the platform default charset.
		return new String( baos.toByteArray() );
	}
	
	private File saveToTempFile( Context context, InputStream is ) throws IOException {
		File dir = context.getFilesDir();
		File file = new File( dir, "shader.temp" );
		// A temp file left by an earlier call is removed first.
		if ( file.exists() ) {
			file.delete();
		}
		file.createNewFile();
		FileOutputStream fos = new FileOutputStream( file );
		byte[] buf = new byte[1024];
		for ( int len = -1; (len = is.read( buf )) != -1; ) {
			fos.write( buf, 0, len );
			fos.flush();
		}
		fos.close();
		// The caller's stream is closed here once it has been fully copied.
		is.close();
		return file;
	}
}
