/*
 * Creates solid-colour PNG photos and starts EditActivity with their paths, then drives
 * Robolectric's main looper for the tests. A test usually calls writePhotos, passes the list to
 * start, and looks up fragments of the returned activity. waitUntil polls a condition against a 15
 * s wall-clock limit, and idle moves the looper clock by a fixed span.
 * assertRepeatingLeavesNoThreads counts live threads around repeated runs of a step.
 */
package com.nordetix.picsflow.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Test photos on disk and an EditActivity started the way the picker starts it. */
public class EditorFixture {
    /**
     * Photo i takes COLORS[i % 5], so with seven photos i = 5 is red again and i = 6 is green.
     */
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};

    public static ArrayList<String> writePhotos(File dir, int count) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Each photo is 40 by 30 px, written losslessly, and the list keeps absolute paths in
            // creation order.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(COLORS[i % COLORS.length]);
            File file = new File(dir, "photo" + i + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static EditActivity start(ArrayList<String> paths) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditActivity.class);
        intent.putStringArrayListExtra("imagepathlist", paths);
        final EditActivity activity = Robolectric.buildActivity(EditActivity.class, intent).setup().get();
        // setup() only runs the lifecycle and loading finishes later through posted tasks, so the
        // activity is returned only after its loading dialog has closed.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.loadingDialog.isShowing();
            }
        });
        return activity;
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep gives worker threads time to post their results before the next
            // idle.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // A last idle runs tasks posted in the same pass that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper's tasks due within the next millis. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A user step a test repeats. */
    public interface Step {
        void run() throws Exception;
    }

    /** Takes the step once, then three times more: a thread that each step leaves behind fails. */
    public static void assertRepeatingLeavesNoThreads(Step step) throws Exception {
        // The first run is left out of the baseline, so threads started once and then kept do not
        // count.
        step.run();
        int threads = Thread.getAllStackTraces().size();
        for (int i = 0; i < 3; i++) {
            step.run();
        }
        int grown = Thread.getAllStackTraces().size() - threads;
        // One thread left by each of the three later runs makes grown 3 and fails, while up to 2
        // unrelated threads are tolerated.
        if (grown >= 3) {
            throw new AssertionError("threads grew by " + grown);
        }
    }

    public static <T extends Fragment> T fragment(EditActivity activity, Class<T> type) {
        // Returns the first fragment of the requested type, or null when there is none.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
