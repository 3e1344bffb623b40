/*
 * Robolectric tests of MainActivity on a 360 by 640 dp xhdpi screen. They cover the home buttons
 * and cover, the intro clip and how it stops, the two entries that open app lists, the rating
 * prompt kept in the "EvaluationInfo" preferences, and exit by pressing BACK twice. Each test
 * starts its own activity and checks views, started intents, toasts and preferences through
 * shadows. The exit test installs a SecurityManager so that System.exit throws instead of ending
 * the JVM.
 */
package com.nordetix.picsflow.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.config.AppConfig;

import java.io.File;
import java.security.Permission;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainActivityTest {

    private static MainActivity launch() {
        // Moving the looper 100 ms runs the tasks the activity posted during startup before any
        // assertion.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void startShowsHomeButtonsAndClipFromCopiedFiles() throws Exception {
        MainActivity activity = launch();
        // The resource entry name labels each failure, so a hidden button is reported by name.
        for (int id : new int[] {R.id.photo_pick_btn, R.id.video_result_btn, R.id.home_bottom_more_btn,
                R.id.main_play_btn, R.id.cover_image}) {
            assertTrue(activity.getResources().getResourceEntryName(id), activity.findViewById(id).isShown());
        }
        assertEquals(View.GONE, activity.videoView.getVisibility());
        ActionBar bar = activity.getSupportActionBar();
        // A zero bit means the action bar does not draw its title.
        assertEquals(0, bar.getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getLogo() != null);
        // 720 px wide screen: the 640 clip, copied out of the assets by MyApplication
        String clip = AppConfig.VIDEO_SRC_DIR + "picsflow_640.mp4";
        assertTrue(new File(clip).length() > 0);
        assertEquals(clip, shadowOf(activity.videoView).getVideoPath());
        String[] music = activity.getAssets().list("music");
        assertTrue(music.length > 0);
        // containsAll allows extra files in the music folder, but every asset under music must
        // have been copied there.
        assertTrue(Arrays.asList(new File(AppConfig.MUSIC_DIR).list()).containsAll(Arrays.asList(music)));
    }

    @Test
    public void playShowsClipAndCompletionOrTouchBringsCoverBack() {
        MainActivity activity = launch();
        activity.findViewById(R.id.main_play_btn).performClick();
        assertEquals(View.VISIBLE, activity.videoView.getVisibility());
        assertEquals(View.GONE, activity.coverImage.getVisibility());
        assertEquals(View.GONE, activity.playButton.getVisibility());

        // The completion listener is called directly with a null player, as if the clip had ended,
        // and the cover and play button must come back.
        shadowOf(activity.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, activity.videoView.getVisibility());
        assertEquals(View.VISIBLE, activity.coverImage.getVisibility());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());

        activity.playButton.performClick();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the playing video must stop it and show the play button again.
        activity.videoView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, activity.videoView.getVisibility());
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
    }

    @Test
    public void toolbarMenuItemAndMoreButtonOpenAppLists() {
        MainActivity activity = launch();
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.main_menu_item_app_list) != null);
        toolbar.getMenu().performIdentifierAction(R.id.main_menu_item_app_list, 0);
        // getNextStartedActivity removes the intent it returns, so the second call sees only the
        // one started by the more button.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AndroidApplicationsActivity.class.getName(), started.getComponent().getClassName());
        activity.findViewById(R.id.home_bottom_more_btn).performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(RCAppListActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void ratePromptOnLaunchesFourAndSixUntilDeclinedTwice() {
        // All passes share one application, so the preference counts carry across launches: the
        // prompt is expected only on launches 4 and 6, is declined both times, and then must not
        // appear through launch 9.
        for (int launch = 1; launch <= 9; launch++) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            boolean shown = dialog != null && dialog.isShowing();
            assertEquals("launch " + launch, launch == 4 || launch == 6, shown);
            if (shown) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
                // Idling runs the decline handler before the activity is destroyed.
                shadowOf(Looper.getMainLooper()).idle();
            }
            controller.pause().stop().destroy();
        }
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("EvaluationInfo", 0);
        // Two declines are expected to leave type at 2, the same value the five-star test expects.
        assertEquals(2, sp.getInt("type", 0));
    }

    @Test
    public void rateFiveStarsOpensStorePageAndStopsPrompt() {
        Context app = RuntimeEnvironment.getApplication();
        // With "time" preset to 3, the prompt is expected on this first launch, as on launch 4
        // above.
        app.getSharedPreferences("EvaluationInfo", 0).edit().putInt("time", 3).commit();
        MainActivity activity = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), store.getDataString());
        assertEquals(2, app.getSharedPreferences("EvaluationInfo", 0).getInt("type", 0));
    }

    @Test
    public void backTwiceWithinTwoSecondsExitsOnceShowsToast() throws Exception {
        MainActivity activity = launch();
        String word = activity.getString(R.string.double_click_exit_word);
        SecurityManager old = System.getSecurityManager();
        // With ExitTrap installed, System.exit throws ExitTrap.Exit, which carries the status, and
        // the finally block restores the previous manager even after a failed assertion.
        System.setSecurityManager(new ExitTrap());
        try {
            pressBack(activity);
            assertEquals(word, ShadowToast.getTextOfLatestToast());
            // the activity reads the wall clock
            Thread.sleep(2100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            ShadowToast.reset();
            // More than two seconds after the first press, this one counts as a new first press:
            // it shows one toast and does not exit.
            pressBack(activity);
            assertEquals(1, ShadowToast.shownToastCount());
            ShadowToast.reset();
            try {
                // This press comes right after the previous one, so it must exit with status 0 and
                // show no toast.
                pressBack(activity);
                fail("second BACK within 2 s must exit");
            } catch (ExitTrap.Exit e) {
                assertEquals(0, e.status);
            }
            assertEquals(0, ShadowToast.shownToastCount());
        } finally {
            System.setSecurityManager(old);
        }
    }

    private static void pressBack(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** Turns System.exit into an exception the test can see. */
    private static class ExitTrap extends SecurityManager {
        /**
         * Carries the exit status out of checkExit so the test can assert on it.
         */
        static class Exit extends SecurityException {
            final int status;

            Exit(int status) {
                this.status = status;
            }
        }

        @Override
        public void checkExit(int status) {
            throw new Exit(status);
        }

        /**
         * Both checkPermission overloads allow everything, so only exit is trapped, and restoring
         * the old manager is not refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkPermission(Permission perm, Object context) {
        }
    }
}
