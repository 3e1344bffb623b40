/*
 * Robolectric tests for the duration step. Each test opens the step through
 * EditActivity.showDurationFragment, then drives the seek bar, the reset button, the play button
 * and preview touches. It checks the activity's total length, the bar position and which bitmap
 * the preview shows. The photos are written into a TemporaryFolder by EditorFixture.writePhotos
 * and loaded by EditorFixture.start. The play tests treat the play button becoming visible again
 * as the end of a run.
 */
package com.nordetix.picsflow.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.activity.EditorFixture;
import com.nordetix.picsflow.model.EditState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DurationFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Opens the step and idles the main looper so the fragment is attached and its views, such as
     * durationBar, exist before the caller uses them.
     */
    private DurationFragment openDurationStep(EditActivity activity) {
        activity.showDurationFragment();
        shadowOf(Looper.getMainLooper()).idle();
        return EditorFixture.fragment(activity, DurationFragment.class);
    }

    @Test
    public void seekbarStepsGiveTheTotalLengthForThePhotoCount() throws Exception {
        // photos, steps on the bar, step at 15 s, {step, length} pairs
        float[][][] cases = {
                {{3, 27, 12}, {0, 3f}, {2, 5f}, {27, 30f}},
                {{20, 40, 10}, {0, 10f}, {1, 10.5f}, {40, 30f}},
        };
        // Row 0 of each case holds the photo count, the bar maximum and the start progress. The
        // later rows pair a progress value with the expected total. With 3 photos, each step adds
        // 1 s: 0 gives 3 s, 2 gives 5 s and 27 gives 30 s. With 20 photos, each step adds 0.5 s: 0
        // gives 10 s, 1 gives 10.5 s and 40 gives 30 s.
        for (float[][] c : cases) {
            // folder.newFolder gives each case its own directory, so photos written for an earlier
            // case don't add to this case's count.
            EditActivity activity = EditorFixture.start(
                    EditorFixture.writePhotos(folder.newFolder(), (int) c[0][0]));
            DurationFragment duration = openDurationStep(activity);
            assertEquals((int) c[0][1], duration.durationBar.getMax());
            assertEquals((int) c[0][2], duration.durationBar.getProgress());
            assertEquals(15f, activity.getTotalDuration(), 0f);
            for (int i = 1; i < c.length; i++) {
                duration.durationBar.setProgress((int) c[i][0]);
                assertEquals(c[i][1], activity.getTotalDuration(), 0f);
            }
            // The bar was last left at its top step, so reset must move both the total and the bar
            // position back to the 15 s values from row 0.
            duration.getView().findViewById(R.id.btn_duration_reset).performClick();
            assertEquals(15f, activity.getTotalDuration(), 0f);
            assertEquals((int) c[0][2], duration.durationBar.getProgress());
        }
    }

    @Test
    public void resetKeepsTheLengthAtTheMinimumWhenThatIsOver15Seconds() throws Exception {
        // 32 photos at half a second each: 16 s at least, the bar already at its first step
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 32));
        DurationFragment duration = openDurationStep(activity);
        assertEquals(0, duration.durationBar.getProgress());
        assertEquals(16f, activity.getTotalDuration(), 0f);
        // Reset aims for 15 s, but the total stays at 16 s because the minimum for 32 photos is
        // above the default.
        duration.getView().findViewById(R.id.btn_duration_reset).performClick();
        assertEquals(16f, activity.getTotalDuration(), 0f);
    }

    @Test
    public void playingAgainLeavesNoThreadsBehind() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 1));
        DurationFragment duration = openDurationStep(activity);
        duration.durationBar.setProgress(0); // 1 s
        // Bar step 0 gives one photo 1 s, which keeps each play run handed to
        // assertRepeatingLeavesNoThreads short.
        EditorFixture.assertRepeatingLeavesNoThreads(() -> playToTheEnd(duration));
    }

    /**
     * Starts playback and blocks until it ends. The play button is hidden while a run plays and
     * shown again once the run has finished.
     */
    private static void playToTheEnd(final DurationFragment duration) throws Exception {
        duration.playButton.performClick();
        assertEquals(View.INVISIBLE, duration.playButton.getVisibility());
        EditorFixture.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return duration.playButton.getVisibility() == View.VISIBLE;
            }
        });
    }

    @Test
    public void playCyclesThroughThePhotosAndATouchStopsIt() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 2));
        final DurationFragment duration = openDurationStep(activity);
        Bitmap first = ((EditState) duration.items.get(0)).getOriginal();
        Bitmap second = ((EditState) duration.items.get(1)).getOriginal();
        duration.durationBar.setProgress(0); // 2 s for 2 photos

        // Every poll adds the bitmap on screen to this set, so the test can prove the second photo
        // appeared without catching an exact moment.
        final Set<Bitmap> shown = new HashSet<Bitmap>();
        duration.playButton.performClick();
        assertEquals(View.INVISIBLE, duration.playButton.getVisibility());
        EditorFixture.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                shown.add(((BitmapDrawable) duration.previewView.getDrawable()).getBitmap());
                return duration.playButton.getVisibility() == View.VISIBLE;
            }
        });
        assertTrue(shown.contains(second));
        // After a full run the preview shows the first photo's bitmap again.
        assertSame(first, ((BitmapDrawable) duration.previewView.getDrawable()).getBitmap());

        duration.playButton.performClick();
        assertEquals(View.INVISIBLE, duration.playButton.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A touch on the preview stops playback at once, with no looper idling, so the button is
        // visible right after the event is dispatched.
        duration.previewView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, duration.playButton.getVisibility());
    }
}
