package com.nordetix.video.jni;

import android.util.Log;

public class RcVideo {

    static {
        // Dependencies load before rc_video so its symbols resolve when it loads. Keep this order.
        System.loadLibrary("faac");
        System.loadLibrary("avutil-52");
        System.loadLibrary("postproc-52");
        System.loadLibrary("avcodec-55");
        System.loadLibrary("swresample-0");
        System.loadLibrary("avformat-55");
        System.loadLibrary("swscale-2");
        System.loadLibrary("avfilter-4");
        System.loadLibrary("avdevice-55");
        System.loadLibrary("rc_video");
    }

    /**
     * Both fields are static, so each constructor call replaces the listener for every instance.
     */
    private static ProgressListener listener;
    private static int progress;

    public RcVideo(ProgressListener progressListener) {
        listener = progressListener;
    }


    public native int createVideoFinal(String inputFileName, String outputFileName, int width, int height,
                           int frameCount, String mp3Name,
                           float mp3Delay, float durationLong, int[] timeStampArray, int filltype, int picType);

    public native int noCrop(String inputFileName, String outputFileName, int fillType);

    public native int testArray(int[] time, int fillType);


    public native void setJNIEnv();

    public native void cancel();

    public native int createVideo(String inputName, String outputName, int filledType,
                                  String inputFps);

    public native int createView(String viewNmae);

    /**
     * Called from native code by name and signature; renaming it breaks the callback. It needs a
     * non-null listener from the constructor.
     */
    private static void writeProcess(int process) {
        Log.d("From JNI Process is ", "" + process);
        setProgress(process);
        listener.onProgress(process);
    }

    /**
     * Reads the static value, shared across all instances.
     */
    public int getProgress() {
        return progress;
    }

    public static void setProgress(int pro) {
        RcVideo.progress = pro;
    }

    public native int toAcc();

    public native int getRotation(String fileName);

    public native int testFilter(String fileName, String mp3, int fileType, int durationLong, int startTime, int delay, int radio, int noCrop, String backgroundColor, String degreeJsonObject);

    public native void filterView(String inputName, String outputName, String viewName);

}
