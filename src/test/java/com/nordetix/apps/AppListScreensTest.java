package com.nordetix.apps;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetix.apps.applist.RCAppListActivity;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppListScreensTest {

    private static ListView listOf(Intent intent, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.apps_list);
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        return list;
    }

    private static String nameAt(ListView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.apps_item_name)).getText().toString();
    }

    @Test
    public void moreButtonAndMenuOpenListsOfPromotedApps() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.home_bottom_more_btn).performClick();
        ListView more = listOf(shadowOf(home).getNextStartedActivity(), RCAppListActivity.class);
        assertEquals(3, more.getAdapter().getCount());
        assertEquals("Collage Grid", nameAt(more, 0));
        assertEquals("Snap Notes", nameAt(more, 2));

        ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.main_menu_item_app_list, 0);
        ListView apps = listOf(shadowOf(home).getNextStartedActivity(), AndroidApplicationsActivity.class);
        assertEquals(3, apps.getAdapter().getCount());
        assertEquals("Tone Cutter", nameAt(apps, 1));
        // not installed: a tap opens the store page
        apps.performItemClick(apps.getChildAt(1), 1, 1);
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.example.promo.tonecutter", store.getDataString());
    }
}
