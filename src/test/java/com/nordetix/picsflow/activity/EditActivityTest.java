/*
 * Robolectric tests of EditActivity on its first step, the photo grid. Each test writes photos
 * into a temporary folder with EditorFixture and starts the activity on those paths. They cover
 * which fragment is visible and what the grid decodes, the confirm dialog before back finishes,
 * adding photos through LocalImagesPickActivity and removing them with the item button, and the
 * picker reopening once the last photo is removed.
 */
package com.nordetix.picsflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.GridView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.imagespick.LocalImagesPickActivity;
import com.nordetix.picsflow.model.EditState;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EditActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensOnSortStepWithGivenPhotosDecoded() throws Exception {
        ArrayList<String> paths = EditorFixture.writePhotos(folder.getRoot(), 3);
        EditActivity activity = EditorFixture.start(paths);

        assertTrue(activity.photoGridFragment.isVisible());
        // Every fragment other than photoGridFragment is expected to be hidden.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            assertEquals(f == activity.photoGridFragment, f.isVisible());
        }
        GridView grid = (GridView) activity.photoGridFragment.getView().findViewById(R.id.photo_grid);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            // Grid items are EditState objects in the same order as the given paths, each with its
            // bitmap already decoded.
            EditState state = (EditState) grid.getAdapter().getItem(i);
            assertEquals(paths.get(i), state.getName());
            assertNotNull(state.getOriginal());
            // Each decoded original is expected to be 40 px wide.
            assertEquals(40, state.getOriginal().getWidth());
        }
    }

    @Test
    public void backOnFirstStepAsksBeforeFinishing() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 2));

        // Back is consumed and only opens the dialog; the activity finishes after the positive
        // button is pressed and the main looper has run.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addFromPickerAndRemoveChangeTheList() throws Exception {
        ArrayList<String> paths = EditorFixture.writePhotos(folder.getRoot(), 5);
        final EditActivity activity = EditorFixture.start(new ArrayList<String>(paths.subList(0, 3)));
        ((EditState) activity.allImages.get(0)).setLevel(1);

        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.menu_add_photo);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LocalImagesPickActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("add_photo", pick.getType());
        // photoNum carries how many photos the editor already holds, 3 here.
        assertEquals(3, pick.getIntExtra("photoNum", -1));

        Intent result = new Intent();
        result.putStringArrayListExtra("imagepathlist", new ArrayList<String>(paths.subList(3, 5)));
        shadow.receiveResult(pick, Activity.RESULT_OK, result);
        // The picked photos are decoded while the loading dialog shows, so the grid is read only
        // after it has closed.
        EditorFixture.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !activity.loadingDialog.isShowing();
            }
        });
        GridView grid = (GridView) activity.photoGridFragment.getView().findViewById(R.id.photo_grid);
        assertEquals(5, grid.getAdapter().getCount());
        EditState added = (EditState) grid.getAdapter().getItem(4);
        assertEquals(paths.get(4), added.getName());
        // The added photo is expected to carry level 1, the value set on the first image above.
        assertEquals(1, added.getLevel());
        assertNotNull(added.getOriginal());

        EditState second = (EditState) activity.allImages.get(1);
        // A fresh item view for position 1 is built, and its button removes that photo once the
        // dialog is confirmed.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_apply).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Five photos minus the removed one leave 4, and the activity stays open because photos
        // remain.
        assertEquals(4, grid.getAdapter().getCount());
        assertFalse(activity.allImages.contains(second));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void removingTheLastPhotoReopensThePicker() throws Exception {
        EditActivity activity = EditorFixture.start(EditorFixture.writePhotos(folder.getRoot(), 1));
        GridView grid = (GridView) activity.photoGridFragment.getView().findViewById(R.id.photo_grid);

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.btn_apply).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // With no photo left, the editor finishes and starts the picker with type normal rather
        // than add_photo.
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LocalImagesPickActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("normal", next.getType());
    }
}
