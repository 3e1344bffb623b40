/*
 * Robolectric tests of RCPushService working with the app's AdListener provider. One test follows
 * the daily reminder: the service start recorded by MyApplication's push init, then time-tick
 * broadcasts at chosen local hours and ages of lastStartTime, checking which tick posts
 * notification 0 and what it holds. The other test starts the service with the reminder's click
 * intent and checks that it opens MainActivity. Both tests set the static lastStartTime directly,
 * and makeLocalHour changes the JVM-wide default time zone, which restoreZone puts back after each
 * test.
 */
package com.google.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nordetix.picsflow.activity.MainActivity;
import com.nordetix.picsflow.ad.AdListener;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RCPushServiceTest {
    private static final long HOUR = 60L * 60 * 1000;
    /**
     * Captured when each test instance is created, before makeLocalHour replaces the default zone.
     */
    private final TimeZone savedZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** A default time zone in which it is now the given hour. */
    private static void makeLocalHour(int hour) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Picks a whole-hour offset from UTC in the range -12 to 11. Example: for hour 20 at 03
        // UTC, (17 + 36) % 24 - 12 = -7, and 03 - 7 is 20 the day before; at 22 UTC, (-2 + 36) %
        // 24 - 12 = -2.
        int offset = ((hour - utc.get(Calendar.HOUR_OF_DAY)) + 36) % 24 - 12;
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * HOUR), "test"));
    }

    private static Notification sendTimeTick(Application app) {
        // Idling the main looper runs the broadcast receivers; notification id 0 is then read
        // back, or null when nothing was posted.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(0);
    }

    @Test
    public void timeTickAtEightPmTwoDaysAfterLastStartShowsProvidersReminder() {
        Application app = RuntimeEnvironment.getApplication();
        // MyApplication's push init: the plain start of RCPushService and the app's provider
        Intent plainStart = shadowOf(app).getNextStartedService();
        assertEquals(RCPushService.class.getName(), plainStart.getComponent().getClassName());
        assertTrue(PushProvider.instance instanceof AdListener);
        // Cleared so the check below proves that the plain start wrote the current time.
        RCPushService.lastStartTime = 0;
        Robolectric.buildService(RCPushService.class, plainStart).create().startCommand(0, 1);
        assertTrue(System.currentTimeMillis() - RCPushService.lastStartTime < 60000);

        makeLocalHour(20);
        // At hour 20, a last start 47 hours ago is too recent; 49 hours ago at hour 19 is the
        // wrong hour. Both ticks post nothing.
        RCPushService.lastStartTime = System.currentTimeMillis() - 47 * HOUR;
        assertEquals(null, sendTimeTick(app));
        makeLocalHour(19);
        RCPushService.lastStartTime = System.currentTimeMillis() - 49 * HOUR;
        assertEquals(null, sendTimeTick(app));

        // lastStartTime is still 49 hours old from above, so only the hour changes, and now the
        // reminder appears.
        makeLocalHour(20);
        Notification n = sendTimeTick(app);
        assertNotNull(n);
        assertEquals(com.nordetix.picsflow.R.drawable.notifiycication_icon, n.icon);
        View content = n.contentView.apply(app, null);
        // The title is the app_name string that AdListener puts in its PushMessage.
        assertEquals("PicsFlow", ((TextView) content.findViewById(R.id.gcm_title)).getText().toString());
        assertEquals(app.getString(com.nordetix.picsflow.R.string.push_reminder_message),
                ((TextView) content.findViewById(R.id.gcm_decs)).getText().toString());
        Intent click = shadowOf(n.contentIntent).getSavedIntent();
        assertTrue(shadowOf(n.contentIntent).isServiceIntent());
        // The extra holds the target intent that AdListener passed to createPushIntent.
        Intent target = click.getParcelableExtra("param_key_target_intent");
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        // the reminder counts as a start: the next tick of the hour shows nothing new
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertEquals(null, sendTimeTick(app));
    }

    @Test
    public void pushClickStartsTarget() {
        Application app = RuntimeEnvironment.getApplication();
        RCPushService.lastStartTime = 0;
        Intent click = shadowOf(new AdListener().getContentIntent(app)).getSavedIntent();
        Robolectric.buildService(RCPushService.class, click).create().startCommand(0, 1);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Unlike the plain start, a start from the click intent leaves lastStartTime at 0.
        assertEquals(0, RCPushService.lastStartTime);
    }
}
