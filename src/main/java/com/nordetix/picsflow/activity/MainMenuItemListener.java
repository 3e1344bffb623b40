package com.nordetix.picsflow.activity;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Replaces the listener setSupportActionBar installed on the toolbar, so it hands every item on to
 * the activity's onOptionsItemSelected.
 */
class MainMenuItemListener implements Toolbar.OnMenuItemClickListener {
    private final MainActivity activity;

    MainMenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return activity.onOptionsItemSelected(item);
    }
}
