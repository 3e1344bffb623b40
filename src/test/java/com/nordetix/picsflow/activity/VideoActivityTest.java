/*
 * Robolectric tests of VideoActivity, which shows the .mp4 files in AppConfig.DEFAULT_DIR as a
 * grid of thumbnails loaded on worker threads. Tests create empty video files, give one a JPEG in
 * AppConfig.VIDEO_THUMB_DIR and register a frame with ShadowMediaMetadataRetriever for another.
 * They then check the cell colours, the order, the empty label and the view intent sent on a tap,
 * and removeVideos clears the folder around every test.
 */
package com.nordetix.picsflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.config.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoActivityTest {
    /**
     * The two names differ only in their number, and the grid is expected to show newer first.
     */
    private final File older = new File(AppConfig.DEFAULT_DIR, "picsflow_1700000000000.mp4");
    private final File newer = new File(AppConfig.DEFAULT_DIR, "picsflow_1700000100000.mp4");
    /**
     * Only older gets a thumbnail file, named like its video but ending in .jpg.
     */
    private final File olderThumb = new File(AppConfig.VIDEO_THUMB_DIR, "picsflow_1700000000000.jpg");

    /** The export folder is fixed when AppConfig loads, so it can hold videos of earlier tests. */
    @Before
    @After
    public void removeVideos() {
        File[] files = new File(AppConfig.DEFAULT_DIR).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Only .mp4 files are deleted, so other files in the export folder stay.
            if (files[i].getName().endsWith(".mp4")) {
                files[i].delete();
            }
        }
        olderThumb.delete();
    }

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** Waits for the thumbnail tasks (worker threads) and returns the cell's image, or null. */
    private static Bitmap cellImage(GridView grid, int position) throws InterruptedException {
        // Each of at most 250 passes moves the looper 20 ms and sleeps 20 ms, so waiting ends
        // after about 5 s of wall time, and a cell counts as loaded once its drawable is a
        // BitmapDrawable.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (grid.getChildCount() > position) {
                Drawable drawable = ((ImageView) grid.getChildAt(position)).getDrawable();
                if (drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) drawable).getBitmap();
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void assertColor(int expected, Bitmap bitmap) {
        // Only the centre pixel is read, and each channel may be off by up to 39 to absorb JPEG
        // loss and scaling: a red of 230 still passes against 255.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(Integer.toHexString(pixel), Math.abs(Color.red(pixel) - Color.red(expected)) < 40
                && Math.abs(Color.green(pixel) - Color.green(expected)) < 40
                && Math.abs(Color.blue(pixel) - Color.blue(expected)) < 40);
    }

    @Test
    public void gridShowsExportedVideosNewestFirstAndPlaysTheTappedOne() throws Exception {
        new File(AppConfig.VIDEO_THUMB_DIR).mkdirs();
        // The videos are empty files, so their images can only come from the thumbnail file or the
        // registered frame.
        new FileOutputStream(older).close();
        new FileOutputStream(newer).close();
        FileOutputStream out = new FileOutputStream(olderThumb);
        solid(Color.RED, 300, 300).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // the newer video has no thumbnail file: its cell shows a frame of the video
        ShadowMediaMetadataRetriever.addFrame(newer.getAbsolutePath(), 1000L, solid(Color.BLUE, 320, 240));

        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.video_grid);
        // Position 0 must be newer with its blue frame, and position 1 older with its red
        // thumbnail.
        assertEquals(2, grid.getAdapter().getCount());
        assertColor(Color.BLUE, cellImage(grid, 0));
        assertColor(Color.RED, cellImage(grid, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.video_empty).getVisibility());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/mp4", intent.getType());
        assertEquals(Uri.fromFile(older), intent.getData());
    }

    @Test
    public void reopeningTheGridLeavesNoThreadsBehind() throws Exception {
        new FileOutputStream(older).close();
        ShadowMediaMetadataRetriever.addFrame(older.getAbsolutePath(), 1000L, solid(Color.BLUE, 320, 240));
        // Each run builds a new activity and waits for its cell, so thumbnail threads that outlive
        // an activity raise the thread count.
        EditorFixture.assertRepeatingLeavesNoThreads(() -> {
            VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
            assertColor(Color.BLUE, cellImage((GridView) activity.findViewById(R.id.video_grid), 0));
        });
    }

    @Test
    public void withoutVideosTheGridIsEmptyAndSaysSo() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // removeVideos has left no .mp4 files, so the grid has no cells.
        assertEquals(0, ((GridView) activity.findViewById(R.id.video_grid)).getCount());
        assertTrue(activity.findViewById(R.id.video_empty).isShown());
    }
}
