// Stand-in for the cross-promotion SDK's "more apps" screen (com.nordetix.apps.applist.RCAppListActivity),
// which cannot be had: lists the promoted apps of the shipped list under its own heading.
package com.nordetix.apps.applist;

import com.nordetix.apps.AndroidApplicationsActivity;
import com.nordetix.picsflow.R;

public class RCAppListActivity extends AndroidApplicationsActivity {

    @Override
    protected int layoutId() {
        return R.layout.apps_activity_more;
    }
}
