/*
 * Robolectric tests of the popup ads on the home screen and of the gate in AdController. Two tests
 * launch MainActivity and use popupsAfterLoad to wait for the popup the load thread produces, then
 * check its texts and store link and the per-day show limit. The third test drives AdController
 * with InstantAdapter, which answers at once, and uses RecordingListener to check that a show
 * happens only after the config has arrived, the adapter is set, the ad has loaded and start() has
 * been called.
 */
package com.nordetix.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nordetix.ad.adapter.AdType;
import com.nordetix.ad.adapter.BaseAdAdapter;
import com.nordetix.ad.listener.AdListener;
import com.nordetix.ad.listener.OnTimelineChangeListener;
import com.nordetix.ad.widget.PopupDialog;
import com.nordetix.picsflow.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PopupAdTest {

    /** Idles the main looper until the popup's load thread has answered (or 3 s passed). */
    private static List<PopupDialog> popupsAfterLoad(int expected) throws InterruptedException {
        // Rebuilt on every pass, because ShadowDialog.getShownDialogs keeps every dialog shown so
        // far, including those of earlier launches in the same test.
        List<PopupDialog> popups = new ArrayList<PopupDialog>();
        // 150 passes with a 20 ms sleep each come to about 3 seconds before giving up with
        // whatever was found.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            popups.clear();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof PopupDialog) {
                    popups.add((PopupDialog) d);
                }
            }
            if (popups.size() >= expected) {
                break;
            }
            Thread.sleep(20);
        }
        return popups;
    }

    @Test
    public void homeShowsPromotedAppWhoseButtonOpensStorePage() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<PopupDialog> popups = popupsAfterLoad(1);
        assertEquals(1, popups.size());
        PopupDialog popup = popups.get(0);
        assertTrue(popup.isShowing());
        assertEquals("Collage Grid", ((TextView) popup.findViewById(R.id.popup_name)).getText().toString());
        assertEquals("Put several photos into one picture.",
                ((TextView) popup.findViewById(R.id.popup_desc)).getText().toString());
        popup.findViewById(R.id.popup_open).performClick();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The popup's open button starts the store page for the promoted package, and the popup
        // closes.
        assertEquals("market://details?id=com.example.promo.collagegrid", store.getDataString());
        assertTrue(!popup.isShowing());
    }

    @Test
    public void popupShowsAtMostMaxCountTimesADay() throws Exception {
        for (int launch = 1; launch <= 3; launch++) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            List<PopupDialog> popups = popupsAfterLoad(launch);
            // PopupLoader allows 2 shows a day
            assertEquals("launch " + launch, Math.min(launch, 2), popups.size());
            // The newest popup is cancelled before the activity goes through pause, stop and
            // destroy.
            popups.get(popups.size() - 1).cancel();
            controller.pause().stop().destroy();
        }
    }

    /** Stands for an ad network: answers a request at once, counts requests and shows. */
    static class InstantAdapter extends BaseAdAdapter {
        /**
         * Set through addCallback; request and show call it at once, so it has to be set before
         * either runs.
         */
        OnTimelineChangeListener callback;
        int requests;
        int shows;

        InstantAdapter(Context context) throws Exception {
            super(context, AdType.CUSTOM_POPUP);
        }

        @Override
        public void request() {
            requests++;
            // Answers in the same call, so a request loads synchronously.
            callback.onAdLoaded();
        }

        @Override
        public void addCallback(OnTimelineChangeListener l) {
            callback = l;
        }

        @Override
        public void show() {
            shows++;
            callback.onAdOpened();
            // Opened and closed come straight after each other, so one show produces both events.
            callback.onAdClosed();
        }

        @Override
        public void destroy() {
        }
    }

    static class RecordingListener implements AdListener {
        final List<String> events = new ArrayList<String>();

        public void onAdLoaded() { events.add("loaded"); }
        public void onAdFailed() { events.add("failed"); }
        public void onAdShown() { events.add("shown"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
    }

    @Test
    public void gateShowsOnlyWhenConfigAdapterAndLoadHaveArrived() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AdController controller = new AdController(app, AdType.CUSTOM_POPUP);
        RecordingListener listener = new RecordingListener();
        controller.addListener(listener);
        InstantAdapter adapter = new InstantAdapter(app);
        controller.setAdapter(adapter);
        // setAdapter alone sends no request; the request waits for the config posted to the main
        // looper.
        assertEquals(0, adapter.requests);
        // the config arrives through the looper: the ad is requested and loads, but nobody asked to show
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, adapter.requests);
        assertEquals(0, adapter.shows);
        // start() asks for the show; since the ad has already loaded, it happens at once.
        controller.start();
        assertEquals(1, adapter.shows);
        // getAdCount reports the single show made above.
        assertEquals(1, adapter.getAdCount(app));
        // the adapter's opened/closed reach the listeners as shown/closed
        assertEquals("[loaded, shown, closed]", listener.events.toString());
    }
}
