/*
 * Sends a byte array as an HTTP POST with protobuf content headers and returns the response body,
 * using a new DefaultHttpClient for each call. Only a 200 status yields data. Any other status, or
 * a caught protocol, timeout, I/O or out-of-memory error, returns null.
 */
package com.nordetix.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {
	public static byte[] post(String url, byte[] data) {
		byte[] resultData = null;
		HttpPost httpPost = new HttpPost(url);
		
        HttpParams httpParameters = new BasicHttpParams();
        // 设置连接超时和 Socket 超时 
        int timeoutConnection = 10 * 1000; 
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection); 
        int timeoutSocket = 10 * 1000; 
        HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
        httpPost.setHeader("Content-Type", "application/x-protobuf");
        httpPost.setHeader("Accept", "application/x-protobuf");
		// data must be non-null. data.length is read here, before the try block, so a null array
		// throws out of post instead of returning null.
		httpParameters.setParameter("Connect-Length", data.length+"");
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		InputStream receivedIn = null;
		ByteArrayOutputStream bo = null;
		try {
			ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data);
			httpPost.setEntity(byteArrayEntity);
			HttpResponse response = client.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				receivedIn = response.getEntity().getContent();
				bo = new ByteArrayOutputStream();
				int count = 0;
				// The body is copied in chunks of up to 1024 * 1024 bytes, so a 3 MiB body needs
				// at least three reads. The whole body is held in memory, and an OutOfMemoryError
				// while copying is caught below and yields null.
				byte[] buffer = new byte[1024 * 1024];
				while ((count = receivedIn.read(buffer, 0, buffer.length)) != -1) {
					bo.write(buffer, 0, count);
				}
				receivedIn.close();
				bo.close();
				// ByteArrayOutputStream.close has no effect, so toByteArray still returns every
				// byte written.
				resultData = bo.toByteArray();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) { 
			e.printStackTrace();
        } catch (IOException e) {
        	e.printStackTrace();
        } catch (OutOfMemoryError e) {
        	e.printStackTrace();
        } finally {
        	// The client is never reused, so shutting down its connection manager on every path
        	// frees this call's connections.
        	client.getConnectionManager().shutdown();
        	if (receivedIn != null) {
        		try{
        			receivedIn.close();
        		} catch (IOException e) {
        			e.printStackTrace();
        		}
        	}
        	if (bo != null) {
        		try {
					bo.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
		}
		return resultData;
	}
}
