/*
 * Stateless static helpers for storage state, reflective resource lookup, connectivity,
 * dp-to-pixel conversion, gap layout offsets and video thumbnails. No method shares state with
 * another, and each can be called on its own.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class AppUtils {
	
	public static boolean isExternalStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Looks up a generated R inner class by reflection: packageName "a.b", name "drawable" and key
	 * "icon" read field icon of a.b.R$drawable. Any failure, such as a missing class or field, is
	 * printed and 0 is returned.
	 */
	public static int getResourceId(String packageName, String name, String key) {
		int resId = 0;
		try {
			Class<?> r_class = Class.forName(packageName + ".R$" + name);
			resId = r_class.getField(key).getInt(r_class);
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		return resId;
	}
	
	/**
	 * 返回网络状态
	 * @param context 应用程序上下文
	 * @return 有网络连接则返回true
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case is reported
        // as not connected.
        if (ni != null) {
            return ni.isConnected();
        }
        return false;
	}
	/**
	 * dp转换为px方法，dip: dip为屏幕的尺寸
	 * */
	public static int dpToPx(Context context, float dipValue){   
         final float scale=context.getResources().getDisplayMetrics().density;  
         // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 11dp at
         // density 1.5 gives 16.5 + 0.5 = 17.0, which becomes 17.
         return (int)(dipValue*scale + 0.5f);  
     } 
	
	/**
	 * 计算平均间隔为gap的canvas在每个份数线上的偏移量 
	 * @param section 份数线的序号
	 * @param gap 每个canvas的间隔，占总宽度的比例
	 * @param width canvas总宽度
	 * @param sections canvas总份数
	 * @param scale 总宽度的缩放比例
	 * @return 偏移量，序号超出范围时为0
	 */
	public static int computeItemOffset(int section, float gap, int width, int sections, float scale) {
		int offset = 0;
		// gapWidth is taken from the unscaled width, while itemWidth below uses the scaled width.
		int gapWidth = (int)(width * gap);
		width = (int)(width * scale);
		// Worked example with width 1000, gap 0.01, sections 4 and scale 1: gapWidth 10, itemWidth
		// (1000-30)/4 = 242. Section 0 gives 242, section 2 gives 241*3 + 20 + 1 = 744, section 4
		// gives 1001, and section 5 or -1 gives 0.
		int itemWidth = (width - gapWidth*(sections-1)) / sections;
		if (section == 0) {
			offset = itemWidth - 1 + 1;
		} else if (section == sections) {
			offset = width + 1;
		} else if (section > 0 && section < sections) {
			offset = (itemWidth-1)*(section+1) + gapWidth * section + 1;
		}
		return offset;
	}
	
	public static Bitmap getVideoThumbnail(String filePath, int width, int height) {
		Bitmap bitmap = null; 
		MediaMetadataRetriever retriever = new MediaMetadataRetriever(); 
		try { 
			retriever.setDataSource(filePath);
			// getFrameAtTime takes microseconds, so this is the sync frame nearest 1 ms.
			// extractThumbnail then scales and crops it to width x height, and
			// OPTIONS_RECYCLE_INPUT recycles the full-size frame.
			bitmap = retriever.getFrameAtTime(1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch(IllegalArgumentException e) { 
			e.printStackTrace();
		} catch(RuntimeException e) {
			e.printStackTrace();
		} finally { 
			try {
				// release sits in finally so the retriever is freed on every path, including
				// failed extraction.
				retriever.release();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

}
