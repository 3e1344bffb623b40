/*
 * Robolectric tests for the filter step, which is reached from the sort step's add_photos_btn.
 * Tapping a row in the RecyclerView strip selects the current photo. A horizontal fling on the
 * preview changes only that photo's filter, and the change is checked through getAngle, pixel
 * colour, the label text and the indicator dots. A progress dialog stays open while the change
 * runs, and flingAndWait pumps the main looper one task at a time until it closes. The last test
 * checks moving forward to the duration step and back with the Back key and the Up item.
 */
package com.nordetix.picsflow.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.nordetix.picsflow.activity.EditorFixture.idle;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import org.robolectric.fakes.RoboMenuItem;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class FilterFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Opens the filter step with the sort step's NEXT button. */
    private FilterFragment openFilterStep(EditActivity activity) {
        EditorFixture.fragment(activity, PhotoGridFragment.class).getView()
                .findViewById(R.id.add_photos_btn).performClick();
        // EditorFixture.idle advances the main looper so the fragment switch completes before the
        // filter fragment is looked up.
        idle(100);
        FilterFragment filter = EditorFixture.fragment(activity, FilterFragment.class);
        assertTrue(filter.isVisible());
        return filter;
    }

    /**
     * Sends down, move and up events at y=100 across 20 ms of event time. When fromX is greater
     * than toX, the swipe goes left. The showing progress dialog confirms that a filter change has
     * started.
     */
    private static void flingAndWait(final FilterFragment filter, float fromX, float toX) throws Exception {
        long t = SystemClock.uptimeMillis();
        View preview = filter.previewView;
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 100, 0));
        assertTrue(filter.progressDialog.isShowing());
        // run main-looper tasks one by one, so the check sees the label before its fade plays
        long end = System.currentTimeMillis() + 15000;
        // Bounded by 15 s of wall-clock time. The loop sleeps 5 ms while the looper is idle, so
        // background work can post its result.
        while (filter.progressDialog.isShowing()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /**
     * Reads the background colour of the strip row at that adapter position. The row must be
     * bound, with its holder laid out.
     */
    private static int rowColor(RecyclerView strip, int position) {
        return ((ColorDrawable) strip.findViewHolderForAdapterPosition(position).itemView.getBackground()).getColor();
    }

    private static Bitmap shownBitmap(FilterFragment filter) {
        return ((BitmapDrawable) filter.previewView.getDrawable()).getBitmap();
    }

    @Test
    public void tapSelectsAPhotoAndFlingsApplyTheNextOrPreviousFilterToIt() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 2)); // red, green
        FilterFragment filter = openFilterStep(activity);
        EditState red = (EditState) filter.items.get(0);
        EditState green = (EditState) filter.items.get(1);
        RecyclerView strip = (RecyclerView) filter.getView().findViewById(R.id.filter_view);
        int normalBg = activity.getResources().getColor(R.color.filter_item_bg);
        int selectedBg = activity.getResources().getColor(R.color.filter_item_bg_selected);
        // When the step opens, the first photo is current and its original bitmap is shown.
        assertSame(red.getOriginal(), shownBitmap(filter));

        strip.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertSame(green, filter.currentItem);
        assertSame(green.getOriginal(), shownBitmap(filter));
        // Selecting a row moves the highlight colour: row 1 takes the selected colour and row 0
        // goes back to the normal one.
        assertEquals(selectedBg, rowColor(strip, 1));
        assertEquals(normalBg, rowColor(strip, 0));

        // leftward fling: next filter (1002, gray)
        flingAndWait(filter, 300, 60);
        // A left fling sets the angle from 0 to 1 and replaces green's original with a gray
        // bitmap, and that bitmap is what the preview shows.
        assertEquals(1, green.getAngle());
        assertEquals(Color.rgb(149, 149, 149), green.getOriginal().getPixel(0, 0));
        assertSame(green.getOriginal(), shownBitmap(filter));
        // Only the selected photo is filtered; the red photo's pixel is unchanged.
        assertEquals(Color.RED, red.getOriginal().getPixel(0, 0));
        assertEquals("Gray", filter.labelView.getText().toString());
        // a copy of the state keeps the filter applied to it
        assertEquals(1, ((EditState) green.clone()).getAngle());
        assertEquals(View.VISIBLE, filter.labelView.getVisibility());
        LinearLayout dots = (LinearLayout) filter.getView().findViewById(R.id.indicator_container);
        // The indicator has seven dots. The dot at index 1 uses the selected drawable, matching
        // angle 1, and dot 0 falls back to the normal one.
        assertEquals(7, dots.getChildCount());
        assertEquals(R.drawable.image_height_indicator_selected,
                shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.image_height_indicator_normal,
                shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        // Advancing the looper 2500 ms lets the label's fade finish, so the label ends GONE.
        idle(2500);
        assertEquals(View.GONE, filter.labelView.getVisibility());

        // rightward fling: back to filter 0, decoded again from the file, not from the gray copy
        flingAndWait(filter, 60, 300);
        // Back at angle 0, the pixel is pure green again, so the original was rebuilt rather than
        // derived from the gray bitmap.
        assertEquals(0, green.getAngle());
        assertEquals(Color.GREEN, green.getOriginal().getPixel(0, 0));
        assertEquals("Normal", filter.labelView.getText().toString());
    }

    @Test
    public void flingsBothWaysLeaveNoThreadsBehind() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 1));
        FilterFragment filter = openFilterStep(activity);
        // Each repeat flings left and then right, so the two filter changes cancel out.
        EditorFixture.assertRepeatingLeavesNoThreads(() -> {
            flingAndWait(filter, 300, 60);
            flingAndWait(filter, 60, 300);
        });
        // After all the repeats, the photo is back at filter 0.
        assertEquals(0, ((EditState) filter.items.get(0)).getAngle());
    }

    @Test
    public void confirmGoesToTheDurationStepAndBackOrUpReturnToTheSortStep() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 1));
        FilterFragment filter = openFilterStep(activity);
        filter.getView().findViewById(R.id.confirm).performClick();
        idle(100);
        assertTrue(EditorFixture.fragment(activity, DurationFragment.class).isVisible());

        // The first Back leaves the duration step for the filter step, and the second Back returns
        // to the sort step.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(filter.isVisible());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(EditorFixture.fragment(activity, PhotoGridFragment.class).isVisible());

        filter = openFilterStep(activity);
        // The Up item (android.R.id.home) goes straight from the filter step back to the sort
        // step.
        filter.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle(100);
        assertTrue(EditorFixture.fragment(activity, PhotoGridFragment.class).isVisible());
    }
}
