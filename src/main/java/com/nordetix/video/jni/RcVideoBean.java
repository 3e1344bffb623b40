/*
 * Holds the settings of one video job, which are file paths, background color, angle, flip flags,
 * fill mode, time strings and sizes, and binds the native methods that create or cancel it. The
 * static block loads the native libraries when the class is first initialized, before any native
 * method can be called. Progress flows back through the static writeProcess, which forwards it to
 * the single registered SaveProgressListener.
 */
package com.nordetix.video.jni;

import android.util.Log;

public final class RcVideoBean {

    // Define the callback from jni when the encoding progress change;
    
    private static SaveProgressListener mListener;
    
    private String inputFileName = null;
    
    private String outputFileName = null;
    
    private String audioFile = null;
    
    /**
     * This default applies only until the constructor assigns the value it is given, even null.
     */
    private String backgroudColor = "FFFFFF";
    
    private int angle = 0;
    
    private int horizontalFlip = 0;
    
    private int verticalFlip = 0;
    
    private int filled = 0;
    
    /**
     * Times are hh:mm:ss strings and default to zero.
     */
    private String audioStartTime = "00:00:00";
    
    private String startTime = "00:00:00";
    
    private String duration = "00:00:00";
    
    /**
     * The constructor divides this by 1000 to derive frameCount.
     */
    private long durationLong = 0;
    
    private int frameCount = 0;
    
    private int inputHeight = 640;
    
    private int inputWidth = 640;
    
    private int outputHeight = 640;
    
    private int outputWidth = 640;
    
    /**
     * Only getProcess reads this, and writeProcess forwards progress to the listener without
     * storing it here.
     */
    private int process = 0;
    
    /**
     * These native methods depend on the static block below having loaded rc_video and its
     * libraries.
     */
    public native int createVideo(String input, String output, int pic_type, String cutMusic, float musicStart);
    
    public native void cancel();
    
    public native int cmdLine();
    
    static {
        // rc_video is loaded last, after all the others. A missing library makes
        // System.loadLibrary throw UnsatisfiedLinkError, which fails class initialization.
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
     * The constructor is private, so instances can only be built from within this class.
     */
    private RcVideoBean(String inputFileName, String outputFileName,
            String audioFile, String backgroudColor, int angle,
            int horizontalFlip, int verticalFlip, int filled,
            String audioStartTime, String startTime, String duration, long durationLong, int inputHeight, int inputWidth, int outputHeight,
            int outputWidth) {
        super();
        this.inputFileName = inputFileName;
        this.outputFileName = outputFileName;
        this.audioFile = audioFile;
        this.backgroudColor = backgroudColor;
        this.angle = angle;
        this.horizontalFlip = horizontalFlip;
        this.verticalFlip = verticalFlip;
        this.filled = filled;
        this.audioStartTime = audioStartTime;
        this.startTime = startTime;
        this.duration = duration;
        this.durationLong = durationLong;
        // The whole seconds of durationLong plus one, times 30. For example, 2500 gives (2 + 1) *
        // 30 = 90.
        this.frameCount = ((int)(this.durationLong / 1000) + 1) * 30;
        System.out.println(frameCount);
        this.inputHeight = inputHeight;
        this.inputWidth = inputWidth;
        this.outputHeight = outputHeight;
        this.outputWidth = outputWidth;
    }

    public String getInputFileName() {
        return inputFileName;
    }

    public String getOutputFileName() {
        return outputFileName;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public String getBackgroudColor() {
        return backgroudColor;
    }

    public int getAngle() {
        return angle;
    }

    public int getHorizontalFlip() {
        return horizontalFlip;
    }

    public int getVerticalFlip() {
        return verticalFlip;
    }

    public int getFilled() {
        return filled;
    }

    public String getAudioStartTime() {
        return audioStartTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getDuration() {
        return duration;
    }

    public long getDurationLong() {
        return durationLong;
    }

    public int getProcess() {
        return process;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    /**
     * It is static, so progress goes to the one listener shared by all instances. With none
     * registered, only the log line runs.
     */
    public static void writeProcess(int process){
        Log.d("From JNI Process is ", process+"");
        if (mListener != null)
            mListener.onProgress(process);
    }

    /**
     * Replaces any earlier listener. It lives in a static field, so it stays registered beyond any
     * one job.
     */
    public static void setOnSaveProgressChangeListener(SaveProgressListener listener) {
        mListener = listener;
    }
    
    public static native int getRotation(String inputName);
    
}
