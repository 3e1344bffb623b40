/*
 * Robolectric tests for the sort step's DragGridView, driven by raw touch events sent through
 * touch(). A long press is a down event followed by 1000 to 1500 ms of main-looper time. While a
 * drag is held, the dragged cell is INVISIBLE, and an up or cancel event ends the drag. The tests
 * check reordering of sort.photos and how it carries into the duration step's preview, that empty
 * space or a cancelled press starts no drag, that a menu item toggles every photo's level, and
 * that the grid scrolls itself at a steady speed near its bottom edge.
 */
package com.nordetix.picsflow.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.activity.EditorFixture;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.widget.DragGridView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoGridFragmentTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds an event whose down and event times are both the current uptime. Coordinates are in
     * the view's own space. The event is recycled after dispatch.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static float centerX(View v) {
        return (v.getLeft() + v.getRight()) / 2f;
    }

    private static float centerY(View v) {
        return (v.getTop() + v.getBottom()) / 2f;
    }

    /** How far the grid has scrolled: rows above the first visible one plus its hidden part. */
    private static int scrolled(DragGridView grid) {
        View first = grid.getChildAt(0);
        // Assumes three columns. For example, if the first visible position is 6, cells are 200 px
        // tall, the spacing is 10 px and the first child's top is -50, the result is 2 × 210 + 50
        // = 470.
        return grid.getFirstVisiblePosition() / 3 * (first.getHeight() + grid.getVerticalSpacing()) - first.getTop();
    }

    @Test
    public void longPressDragMovesPhotoForTheLaterSteps() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 3));
        PhotoGridFragment sort = EditorFixture.fragment(activity, PhotoGridFragment.class);
        // Copied so the old order is still available after the drag rearranges sort.photos.
        List<EditState> before = new ArrayList<EditState>(sort.photos);
        DragGridView grid = (DragGridView) sort.getView().findViewById(R.id.photo_grid);
        assertEquals(3, grid.getChildCount());

        View first = grid.getChildAt(0);
        View last = grid.getChildAt(2);
        touch(grid, MotionEvent.ACTION_DOWN, centerX(first), centerY(first));
        // Holding for 1000 ms of looper time is long enough to start a drag here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(grid, MotionEvent.ACTION_MOVE, centerX(last), centerY(last));
        touch(grid, MotionEvent.ACTION_UP, centerX(last), centerY(last));
        shadowOf(Looper.getMainLooper()).idle();

        // Dropping the first photo onto the last shifts the others up: [a, b, c] becomes [b, c,
        // a].
        assertSame(before.get(1), sort.photos.get(0));
        assertSame(before.get(2), sort.photos.get(1));
        assertSame(before.get(0), sort.photos.get(2));

        // NEXT, then the filter step's NEXT: the duration step previews the new first photo.
        sort.getView().findViewById(R.id.add_photos_btn).performClick();
        FilterFragment filter = EditorFixture.fragment(activity, FilterFragment.class);
        filter.getView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DurationFragment duration = EditorFixture.fragment(activity, DurationFragment.class);
        assertTrue(duration.isVisible());
        // The duration step previews photo b, which is now first, so the reorder reaches the later
        // steps.
        assertSame(before.get(1).getOriginal(),
                ((BitmapDrawable) duration.previewView.getDrawable()).getBitmap());
    }

    @Test
    public void longPressOnEmptyGridSpaceStartsNoDrag() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 2));
        PhotoGridFragment sort = EditorFixture.fragment(activity, PhotoGridFragment.class);
        DragGridView grid = (DragGridView) sort.getView().findViewById(R.id.photo_grid);
        // Two photos fill one row, so 20 px below it is grid space with no cell under it.
        float emptyY = grid.getChildAt(0).getBottom() + 20;
        assertTrue(emptyY < grid.getHeight());

        touch(grid, MotionEvent.ACTION_DOWN, 10, emptyY);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        touch(grid, MotionEvent.ACTION_UP, 10, emptyY);

        // A visible cell means no drag started, and the activity keeps running.
        assertEquals(View.VISIBLE, grid.getChildAt(0).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void cancelledPressStartsNoDragAndCancelEndsADrag() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 2));
        PhotoGridFragment sort = EditorFixture.fragment(activity, PhotoGridFragment.class);
        DragGridView grid = (DragGridView) sort.getView().findViewById(R.id.photo_grid);
        View first = grid.getChildAt(0);

        touch(grid, MotionEvent.ACTION_DOWN, centerX(first), centerY(first));
        // A cancel before the hold time is up drops the pending long press, so the later idle
        // starts nothing.
        touch(grid, MotionEvent.ACTION_CANCEL, centerX(first), centerY(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, first.getVisibility());

        touch(grid, MotionEvent.ACTION_DOWN, centerX(first), centerY(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // An invisible cell marks an active drag, and the cancel that follows ends it and restores
        // the cell.
        assertEquals(View.INVISIBLE, first.getVisibility());
        touch(grid, MotionEvent.ACTION_CANCEL, centerX(first), centerY(first));
        assertEquals(View.VISIBLE, first.getVisibility());
    }

    @Test
    public void fitFillTogglesEveryPhotosLevel() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 2));
        PhotoGridFragment sort = EditorFixture.fragment(activity, PhotoGridFragment.class);

        // Each click on menu_share toggles every photo's level: the first click sets 1 and the
        // second sets 2.
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        for (EditState state : sort.photos) {
            assertEquals(1, state.getLevel());
        }
        DragGridView grid = (DragGridView) sort.getView().findViewById(R.id.photo_grid);
        // Passing a null convertView builds a fresh cell that reflects the current level. At level
        // 1 the cell uses CENTER_CROP.
        ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.thumbnail);
        assertEquals(ImageView.ScaleType.CENTER_CROP, cell.getScaleType());
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        for (EditState state : sort.photos) {
            assertEquals(2, state.getLevel());
        }
    }

    @Test
    public void dragInTheBottomZoneScrollsTheGridDownAtOneSpeed() throws Exception {
        // 24 photos give enough rows for the grid to have room to scroll.
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 24));
        PhotoGridFragment sort = EditorFixture.fragment(activity, PhotoGridFragment.class);
        DragGridView grid = (DragGridView) sort.getView().findViewById(R.id.photo_grid);
        View first = grid.getChildAt(0);
        float x = centerX(first);
        touch(grid, MotionEvent.ACTION_DOWN, x, centerY(first));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // just above the bottom quarter of the grid (which lies below the toolbar): no scrolling
        touch(grid, MotionEvent.ACTION_MOVE, x, grid.getHeight() * 3 / 4 - 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(0, scrolled(grid));

        // in the bottom quarter the grid scrolls down, and further moves there keep the speed
        touch(grid, MotionEvent.ACTION_MOVE, x, grid.getHeight() * 0.9f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The distance scrolled in 250 ms inside the bottom zone is the baseline for the speed
        // check.
        int once = scrolled(grid);
        assertTrue(once > 0);
        // Three more moves 10 ms apart, plus 220 ms, make another 250 ms. If each move restarted
        // or sped up the scrolling, the extra distance would reach twice the baseline.
        for (int i = 0; i < 3; i++) {
            touch(grid, MotionEvent.ACTION_MOVE, x, grid.getHeight() * 0.9f);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(220));
        assertTrue(scrolled(grid) - once < 2 * once);
        // Releasing ends the drag, so no scrolling keeps running after the test.
        touch(grid, MotionEvent.ACTION_UP, x, grid.getHeight() * 0.9f);
    }
}
