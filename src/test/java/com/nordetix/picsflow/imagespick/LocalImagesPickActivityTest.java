/*
 * Drives the photo picker activity over a small set of real image files in Robolectric's external
 * storage. Before each test, writeImages puts two decodable JPEGs and one undecodable file in
 * DCIM/Camera and two PNGs in Pictures/Trip. The activity scans folders on a worker thread, so
 * dirList and the polling loops sleep and advance the main looper until rows or counts appear.
 * Tests open a folder from the list, click grid cells, then read the selection count, badges,
 * toasts and the started or returned intent; one test drives ThumbnailLoader on its own.
 * restoreLimit puts back the shared AppConfig.thumbCount limit that some tests change.
 */
package com.nordetix.picsflow.imagespick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.util.ThumbnailLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The fixed screen qualifiers give every test the same width, height and density.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LocalImagesPickActivityTest {
    /**
     * JUnit builds a new instance for each test, so this holds the limit as it was before the test
     * body changed it.
     */
    private final int savedLimit = AppConfig.thumbCount;
    /**
     * Set by writeImages before each test; tests build the expected paths from these folders.
     */
    private File camera;
    private File trip;

    /** DCIM/Camera: a.jpg, b.jpg, broken.jpg (not an image); Pictures/Trip: c.png, d.png. */
    @Before
    public void writeImages() throws Exception {
        File ext = Environment.getExternalStorageDirectory();
        camera = new File(ext, "DCIM/Camera");
        trip = new File(ext, "Pictures/Trip");
        camera.mkdirs();
        trip.mkdirs();
        writeImage(new File(camera, "a.jpg"), Bitmap.CompressFormat.JPEG);
        writeImage(new File(camera, "b.jpg"), Bitmap.CompressFormat.JPEG);
        // broken.jpg has an image name but text content, so it is listed and counted in its folder
        // yet cannot be decoded.
        FileOutputStream out = new FileOutputStream(new File(camera, "broken.jpg"));
        out.write("not an image".getBytes("UTF-8"));
        out.close();
        writeImage(new File(trip, "c.png"), Bitmap.CompressFormat.PNG);
        writeImage(new File(trip, "d.png"), Bitmap.CompressFormat.PNG);
    }

    @After
    public void restoreLimit() {
        AppConfig.thumbCount = savedLimit;
    }

    private static void writeImage(File file, Bitmap.CompressFormat format) throws Exception {
        // Each image is a 64x48 solid green bitmap that decodes, unlike broken.jpg.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(format, 90, out);
        out.close();
    }

    /**
     * The tests use type normal, where continue starts the editor, and add_photo, where continue
     * returns a result. photoNum is how many photos are already chosen, and the picker adds it to
     * the count it shows.
     */
    private static LocalImagesPickActivity launch(String type, int photoNum) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocalImagesPickActivity.class);
        intent.setType(type);
        intent.putExtra("photoNum", photoNum);
        return Robolectric.buildActivity(LocalImagesPickActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Advances the main looper clock by 20 ms and runs everything that falls due, delayed
        // posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Waits for the folder scan (a worker thread) to hand its rows to the list. */
    private static ListView dirList(LocalImagesPickActivity activity) throws InterruptedException {
        // The fragment's root view is itself the ListView.
        ListView list = (ListView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.dir_fragment).getView();
        // Polls up to 250 times, 20 ms apart (about 5 s), until both folders with images have
        // rows.
        for (int i = 0; i < 250 && list.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(2, list.getAdapter().getCount());
        return list;
    }

    private static View row(ListView list, int position) {
        // Builds a fresh row from the adapter on each call, so it reflects current data such as
        // selected counts rather than a row cached on screen.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static GridView openDir(LocalImagesPickActivity activity, ListView list, int position) {
        // Passes the freshly built row as the clicked view, then idles so the switch to the grid
        // is applied before the grid is looked up.
        list.performItemClick(row(list, position), position, 0);
        idle();
        return (GridView) activity.findViewById(R.id.gridview);
    }

    private static String count(LocalImagesPickActivity activity, String value) {
        // Formats the app's own photo_count resource with a value such as 2/3, so the expected
        // texts follow that resource.
        return activity.getString(R.string.photo_count, value);
    }

    @Test
    public void pickAcrossFoldersUpToLimitThenContinueToEditor() throws Exception {
        // With a limit of 3, the four decodable images are enough to reach it and try one more.
        AppConfig.thumbCount = 3;
        LocalImagesPickActivity activity = launch("normal", 0);
        ListView list = dirList(activity);
        View cameraRow = row(list, 0);
        assertEquals("Camera", text(cameraRow, R.id.dir_name));
        // Camera counts 3 Photos because broken.jpg is listed along with a.jpg and b.jpg.
        assertEquals("3 Photos", text(cameraRow, R.id.images_count));
        // The badge stays hidden while nothing in the folder is selected.
        assertEquals(View.GONE, cameraRow.findViewById(R.id.selected_badge).getVisibility());
        assertEquals("Trip", text(row(list, 1), R.id.dir_name));
        assertEquals("2 Photos", text(row(list, 1), R.id.images_count));

        GridView grid = openDir(activity, list, 0);
        assertTrue(grid.isShown());
        assertFalse(list.isShown());
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 0); // broken.jpg cannot be decoded: not taken
        // Clicking cells 0, 2 and 1 in that order selects a.jpg and b.jpg; the count reads 2/3
        // because broken.jpg was not taken.
        grid.performItemClick(null, 1, 0);
        assertEquals(count(activity, "2/3"), text(activity.getWindow().getDecorView(), R.id.photo_count));

        // Back from a grid returns to the folder list instead of leaving the activity.
        activity.onBackPressed();
        idle();
        assertTrue(list.isShown());
        // The Camera row now shows 2 selected and its badge is visible.
        assertEquals("2", text(row(list, 0), R.id.selected_count));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.selected_badge).getVisibility());

        grid = openDir(activity, list, 1);
        // c.png is the third pick and reaches the limit of 3.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 0); // over the limit: refused with a toast
        idle();
        // The refusal toast names the limit, and the count stays at 3/3.
        assertEquals(activity.getString(R.string.photo_upto_limit, 3), ShadowToast.getTextOfLatestToast());
        assertEquals(count(activity, "3/3"), text(activity.getWindow().getDecorView(), R.id.photo_count));

        activity.findViewById(R.id.continue_btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditActivity.class.getName(), started.getComponent().getClassName());
        // Paths reach the editor in pick order: a.jpg and b.jpg from Camera, then c.png from Trip,
        // with the refused d.png left out.
        assertEquals(Arrays.asList(new File(camera, "a.jpg").getPath(), new File(camera, "b.jpg").getPath(),
                new File(trip, "c.png").getPath()), started.getStringArrayListExtra("imagepathlist"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aThumbnailClearedWhileItsImageLoadsStaysClear() throws Exception {
        // The loader is used directly, with no picker activity involved.
        ThumbnailLoader loader = ThumbnailLoader.getInstance(RuntimeEnvironment.getApplication());
        ImageView reused = new ImageView(RuntimeEnvironment.getApplication());
        ImageView other = new ImageView(RuntimeEnvironment.getApplication());
        // Asks for a.jpg in reused at 32x32, and its decode runs on the loader's worker.
        loader.displayImage(reused, new File(camera, "a.jpg").getPath(), -1, 32, 32, 0);
        // The same view gets an empty path before a.jpg has loaded; the drawable this leaves is
        // what must remain.
        loader.displayImage(reused, "", -1, 32, 32, 0);
        Drawable cleared = reused.getDrawable();
        // one worker decodes in turn, so once b.jpg is shown the a.jpg decode has come back too
        loader.displayImage(other, new File(camera, "b.jpg").getPath(), -1, 32, 32, 0);
        Drawable waiting = other.getDrawable();
        // Waits up to 1500 rounds of 20 ms (about 30 s) until b.jpg replaces the drawable that
        // other started with.
        for (int i = 0; i < 1500 && other.getDrawable() == waiting; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotSame(waiting, other.getDrawable());
        // The late a.jpg result must not land on the cleared view, so the very same drawable
        // object is still there.
        assertSame(cleared, reused.getDrawable());
    }

    @Test
    public void continueWithoutSelectionIsRefused() {
        // Continue is pressed at once, with no folder opened and nothing selected.
        LocalImagesPickActivity activity = launch("normal", 0);
        activity.findViewById(R.id.continue_btn).performClick();
        // An empty selection gives a toast, starts nothing and keeps the activity open.
        assertEquals(activity.getString(R.string.photo_no_selected), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addPhotoReturnsSelectionCountingExistingPhotos() throws Exception {
        // In add_photo mode with 2 photos already chosen, one new pick shows 3 against the usual
        // limit.
        LocalImagesPickActivity activity = launch("add_photo", 2);
        // List position 1 is Trip, and its grid cell 1 is d.png.
        GridView grid = openDir(activity, dirList(activity), 1);
        grid.performItemClick(null, 1, 0);
        assertEquals(count(activity, "3/" + AppConfig.thumbCount),
                text(activity.getWindow().getDecorView(), R.id.photo_count));

        activity.findViewById(R.id.continue_btn).performClick();
        // add_photo returns RESULT_OK with only the newly picked path, not the 2 earlier photos,
        // and then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(new File(trip, "d.png").getPath()),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("imagepathlist"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectAllTakesEveryDecodableImageOfTheOpenFolder() throws Exception {
        LocalImagesPickActivity activity = launch("normal", 0);
        ListView list = dirList(activity);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolBar)).getMenu();
        // The select-all item (done) is hidden while the folder list shows and appears once a
        // folder grid is open.
        assertFalse(menu.findItem(R.id.done).isVisible());
        openDir(activity, list, 0);
        assertTrue(menu.findItem(R.id.done).isVisible());

        // Select-all may finish after work off the main thread, so the count is polled for up to
        // about 5 s.
        shadowOf(activity).clickMenuItem(R.id.done);
        // Camera holds three files but only a.jpg and b.jpg decode, so the expected count is 2.
        String expected = count(activity, "2/" + AppConfig.thumbCount);
        for (int i = 0; i < 250 && !expected.equals(text(activity.getWindow().getDecorView(), R.id.photo_count)); i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(expected, text(activity.getWindow().getDecorView(), R.id.photo_count));
        assertTrue(activity.isSelected(new File(camera, "a.jpg").getPath()));
        assertTrue(activity.isSelected(new File(camera, "b.jpg").getPath()));
        assertFalse(activity.isSelected(new File(camera, "broken.jpg").getPath()));

        // The first back returns to the list, which shows 2 selected in Camera; the second back,
        // from the list, finishes the activity.
        activity.onBackPressed();
        idle();
        assertEquals("2", text(row(list, 0), R.id.selected_count));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
