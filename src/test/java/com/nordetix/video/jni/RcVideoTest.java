/*
 * Tests RcVideo.createVideoFinal under Robolectric by writing solid-colour JPEG frames into a
 * temporary folder and encoding them into an MP4. The first test reads each encoded frame back
 * with JCodec and checks its centre pixel. The second test calls cancel() from inside the progress
 * callback.
 */
package com.nordetix.video.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode runs Bitmap drawing and JPEG compression on real native code instead of
 * Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RcVideoTest {
    /**
     * JUnit creates a fresh root before each test, so each test can call newFolder("frames") once
     * without a clash.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Writes solid red, green, blue, ... frames at the given indices; returns the folder with "/". */
    private String writeFrames(int... indices) throws Exception {
        File dir = tmp.newFolder("frames");
        // Colours cycle by position in the argument list, not by index value: writeFrames(0, 5,
        // 10) gives 0.jpg red, 5.jpg green and 10.jpg blue.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int k = 0; k < indices.length; k++) {
            Bitmap b = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888);
            b.eraseColor(colors[k % 3]);
            FileOutputStream out = new FileOutputStream(new File(dir, indices[k] + ".jpg"));
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        return dir.getPath() + "/";
    }

    @Test
    public void indexWithoutFileHoldsThePreviousImage() throws Exception {
        File out = new File(tmp.getRoot(), "out.mp4");
        // Only indices 0, 5 and 10 have files, so the expected table below requires frames 1–4 to
        // repeat 0.jpg, frames 6–9 to repeat 5.jpg, and frames 11–14 to repeat 10.jpg.
        int result = new RcVideo(p -> { }).createVideoFinal(out.getPath(), writeFrames(0, 5, 10),
                15, 15, 0, "", 0, 0.75f, new int[]{0, 5, 10}, 3, 480);

        assertEquals(0, result);
        FrameGrab grab = FrameGrab.createFrameGrab(NIOUtils.readableChannel(out));
        // frame index -> dominant channel (0 red, 1 green, 2 blue)
        int[] expected = {0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2};
        for (int t = 0; t < expected.length; t++) {
            // Each call decodes the next frame in order, so the loop also requires at least 15
            // frames.
            Picture yuv = grab.getNativeFrame();
            assertEquals(480, yuv.getWidth());
            Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
            ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
            byte[] data = rgb.getPlaneData(0);
            // This is the byte offset of the pixel at row 240, column 240 in a packed 3-byte RGB
            // plane that is 480 wide: (240*480+240)*3 = 346320.
            int center = (240 * 480 + 240) * 3;
            for (int c = 0; c < 3; c++) {
                // Adding 128 shifts JCodec's signed sample bytes back to 0..255.
                int value = data[center + c] + 128;
                // JPEG and YUV round trips blur exact values, so the test uses a threshold. On a
                // red frame, R must exceed 200 while G and B stay at or below it.
                assertEquals("frame " + t + " channel " + c, c == expected[t], value > 200);
            }
        }
    }

    @Test
    public void cancelStopsTheEncoding() throws Exception {
        File out = new File(tmp.getRoot(), "out.mp4");
        final List<Integer> reported = new ArrayList<>();
        // The one-element array lets the callback reach the encoder, which is only assigned after
        // the lambda is built.
        final RcVideo[] encoder = new RcVideo[1];
        // The export's cancel button calls cancel() while the worker thread encodes.
        encoder[0] = new RcVideo(p -> {
            reported.add(p);
            encoder[0].cancel();
        });
        int result = encoder[0].createVideoFinal(out.getPath(), writeFrames(0), 100, 100, 0, "", 0, 5,
                new int[]{0}, 1, 480);

        // The test requires that cancelling gives a non-zero result, a single progress report of
        // 1, and no output file left behind.
        assertNotEquals(0, result);
        assertEquals(1, reported.size());
        assertEquals(1, (int) reported.get(0));
        assertFalse(out.exists());
    }
}
