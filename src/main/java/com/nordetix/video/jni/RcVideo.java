package com.nordetix.video.jni;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.mp4parser.Box;
import org.mp4parser.Container;
import org.mp4parser.boxes.iso14496.part14.ESDescriptorBox;
import org.mp4parser.boxes.sampleentry.AudioSampleEntry;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Sample;
import org.mp4parser.muxer.SampleImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;
import org.mp4parser.muxer.tracks.MP3TrackImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.ListIterator;

public class RcVideo {

    /**
     * Both fields are static, so each constructor call replaces the listener for every instance.
     */
    private static ProgressListener listener;
    private static int progress;

    public RcVideo(ProgressListener progressListener) {
        listener = progressListener;
    }


    private volatile boolean cancelled;

    /**
     * Encodes frameCount frames at 20 fps, read as frameDir + &lt;index&gt;.jpg and scaled to a
     * square of edge frameSize, into the mp4 videoPath; withAudio 1 adds the track mp3Name from
     * mp3Delay seconds over durationLong seconds. height, timeStampArray and filltype are not used.
     * An index without a file holds the previous image. Returns 0, or non-zero when cancelled or
     * failed.
     */
    public int createVideoFinal(String videoPath, String frameDir, int frameCount, int height,
                           int withAudio, String mp3Name,
                           float mp3Delay, float durationLong, int[] timeStampArray, int filltype, int frameSize) {
        File videoFile = new File(videoPath);
        try {
            if (withAudio == 1) {
                videoFile = File.createTempFile("rcvideo", ".mp4", videoFile.getParentFile());
            }
            SequenceEncoder encoder = SequenceEncoder.createSequenceEncoder(videoFile, 20);
            // jcodec's RGB plane holds value - 128 per byte; it starts black.
            Picture picture = Picture.create(frameSize, frameSize, ColorSpace.RGB);
            byte[] data = picture.getPlaneData(0);
            Arrays.fill(data, (byte) -128);
            int[] pixels = new int[frameSize * frameSize];
            int reported = -1;
            for (int t = 0; t < frameCount; t++) {
                if (cancelled) {
                    encoder.finish();
                    videoFile.delete();
                    return 1;
                }
                File frame = new File(frameDir + t + ".jpg");
                if (frame.exists()) {
                    Bitmap bitmap = BitmapFactory.decodeFile(frame.getPath());
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, frameSize, frameSize, true);
                    scaled.getPixels(pixels, 0, frameSize, 0, 0, frameSize, frameSize);
                    if (scaled != bitmap) {
                        scaled.recycle();
                    }
                    bitmap.recycle();
                    for (int i = 0; i < pixels.length; i++) {
                        data[3 * i] = (byte) (((pixels[i] >> 16) & 0xff) - 128);
                        data[3 * i + 1] = (byte) (((pixels[i] >> 8) & 0xff) - 128);
                        data[3 * i + 2] = (byte) ((pixels[i] & 0xff) - 128);
                    }
                }
                encoder.encodeNativeFrame(picture);
                int percent = (t + 1) * 100 / frameCount;
                if (percent != reported) {
                    reported = percent;
                    writeProcess(percent);
                }
            }
            encoder.finish();
            if (withAudio == 1) {
                addAudio(videoFile.getPath(), mp3Name, mp3Delay, durationLong, videoPath);
                videoFile.delete();
            }
            return 0;
        } catch (IOException e) {
            Log.e("RcVideo", "createVideoFinal", e);
            return -1;
        }
    }

    /**
     * Writes the video track of videoPath plus the track's [mp3Delay, mp3Delay + durationLong]
     * seconds into outPath. An .m4a gives its own sound track; anything else is read as MP3.
     */
    private static void addAudio(String videoPath, String mp3Name, float mp3Delay, float durationLong,
                                 String outPath) throws IOException {
        Movie movie = MovieCreator.build(videoPath);
        Track track = null;
        if (mp3Name.toLowerCase().endsWith(".m4a")) {
            for (Track t : MovieCreator.build(mp3Name).getTracks()) {
                if ("soun".equals(t.getHandler())) {
                    track = t;
                }
            }
        } else {
            FileDataSourceImpl source = new FileDataSourceImpl(mp3Name);
            source.position(id3Length(source));
            track = new MP3TrackImpl(source);
            // MP3TrackImpl leaves its esds data read to the end, which would write the box empty,
            // and builds its samples before its sample entry, which would write entry index 0.
            AudioSampleEntry entry = (AudioSampleEntry) track.getSampleEntries().get(0);
            for (Box box : entry.getBoxes()) {
                if (box instanceof ESDescriptorBox) {
                    ((ESDescriptorBox) box).getData().rewind();
                }
            }
            for (ListIterator<Sample> it = track.getSamples().listIterator(); it.hasNext(); ) {
                it.set(new SampleImpl(it.next().asByteBuffer(), entry));
            }
        }
        long timescale = track.getTrackMetaData().getTimescale();
        long[] durations = track.getSampleDurations();
        movie.addTrack(new ClippedTrack(track, sampleAt(durations, (long) (mp3Delay * timescale)),
                sampleAt(durations, (long) ((mp3Delay + durationLong) * timescale))));
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream out = new FileOutputStream(outPath);
        container.writeContainer(out.getChannel());
        out.close();
        for (Track t : movie.getTracks()) {
            t.close();
        }
    }

    /**
     * Length of a leading ID3v2 tag, which MP3TrackImpl cannot read past; 0 without one.
     */
    private static long id3Length(FileDataSourceImpl source) throws IOException {
        ByteBuffer header = ByteBuffer.allocate(10);
        source.read(header);
        if (header.get(0) != 'I' || header.get(1) != 'D' || header.get(2) != '3') {
            return 0;
        }
        long size = ((header.get(6) & 0x7f) << 21) | ((header.get(7) & 0x7f) << 14)
                | ((header.get(8) & 0x7f) << 7) | (header.get(9) & 0x7f);
        return 10 + size + ((header.get(5) & 0x10) != 0 ? 10 : 0);
    }

    /**
     * Index of the first sample starting at or after time (in the track's timescale), at most
     * the sample count.
     */
    private static int sampleAt(long[] durations, long time) {
        long start = 0;
        int i = 0;
        while (i < durations.length && start < time) {
            start += durations[i];
            i++;
        }
        return i;
    }

    public native int noCrop(String inputFileName, String outputFileName, int fillType);

    public native int testArray(int[] time, int fillType);


    public native void setJNIEnv();

    /**
     * Stops a running createVideoFinal before its next frame.
     */
    public void cancel() {
        cancelled = true;
    }

    public native int createVideo(String inputName, String outputName, int filledType,
                                  String inputFps);

    public native int createView(String viewName);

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
