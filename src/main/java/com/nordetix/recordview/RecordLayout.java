/*
 * FrameLayout that holds the recording state shared with TransitionThread and the frame runnables.
 * Construction empties or creates the cache directory; startRecording sets the volatile recording
 * flag and starts one TransitionThread, and stopRecording only clears the flag, which
 * FrameCaptureRunnable checks before saving a frame. The cache directory and frame rate cannot
 * change while recording, and currentIndex is read and written through synchronized accessors.
 */
package com.nordetix.recordview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nordetix.picsflow.config.AppConfig;

import java.io.File;

public class RecordLayout extends FrameLayout {

    // 图片的名字
    int imageName = 0;
    /**
     * Field initializers run before the constructor body, so prepareCacheDir works on this
     * default; a directory set later through setCacheDir is not emptied or created.
     */
    File cacheDir = new File(AppConfig.TEMP_DIR);// 缓存的目录
    int frameRate = 20;

    /**
     * volatile lets worker threads see a change of the flag without taking the lock.
     */
    volatile boolean recording = false;// 是否正在录制

    private boolean attached = false;

    public RecordLayout(Context context) {
	super(context);
	prepareCacheDir();
    }

    public RecordLayout(Context context, AttributeSet attrs) {
	super(context, attrs);
	prepareCacheDir();
    }

    public RecordLayout(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	prepareCacheDir();
    }

    /**
     * The check and the set happen under the lock, so concurrent or repeated calls start at most
     * one thread until recording is stopped.
     */
    public synchronized void startRecording() {
	if (recording == true) {
	    return;
	}
	recording = true;
	new TransitionThread(this).start();
    }

    public int getImageName() {
	return imageName;
    }

    // 清空缓存目录，不存在则创建
    private void prepareCacheDir() {
	// Only entries directly inside are deleted; File.delete fails on a subdirectory that still
	// holds files, so such a subdirectory stays.
	if (cacheDir.exists()) {
	    File[] files = cacheDir.listFiles();
	    if (files != null && files.length > 0) {
		for (int i = 0; i < files.length; i++) {
		    files[i].delete();
		}
	    }
	} else {
	    cacheDir.mkdirs();
	}
    }

    /**
     * Stays -1 until setCurrentIndex is called.
     */
    int currentIndex = -1;// 当前页面直标示

    final synchronized int getCurrentIndex() {
	return currentIndex;
    }

    // 设置当前
    final synchronized void setCurrentIndex(int curIndex) {
	currentIndex = curIndex;
    }

    int savedFrames = 0;

    /**
     * Clearing the flag does not interrupt TransitionThread; the flag is the only stop signal
     * shown.
     */
    public synchronized void stopRecording() {
	recording = false;
    }

    @Override
    protected void onAttachedToWindow() {
	super.onAttachedToWindow();
	attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
	super.onDetachedFromWindow();
	attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
	super.onDraw(canvas);
    }

    /**
     * Ignored while recording, so frames already in progress keep writing to one directory.
     */
    public synchronized void setCacheDir(File dir) {
	if (recording) {
	    return;
	}
	this.cacheDir = dir;
    }

    // 获得帧频
    public synchronized int getFrameRate() {
	return frameRate;
    }

    // 设置帧频
    public synchronized void setFrameRate(int fps) {
	if (recording) {
	    return;
	}
	this.frameRate = fps;
    }

}
