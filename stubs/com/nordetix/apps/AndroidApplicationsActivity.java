// Stand-in for the cross-promotion SDK's app list screen (com.nordetix.apps.AndroidApplicationsActivity),
// which cannot be had: lists the promoted apps of the shipped list.
package com.nordetix.apps;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.nordetix.apps.loader.ShareInfoLoader;
import com.nordetix.apps.model.ShareInfo;
import com.nordetix.picsflow.R;

import java.util.ArrayList;
import java.util.List;

public class AndroidApplicationsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        List<ShareInfo> infos = new ArrayList<ShareInfo>();
        try {
            infos = ShareInfoLoader.getInstance(this).load();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ListView list = (ListView) findViewById(R.id.apps_list);
        AppListAdapter adapter = new AppListAdapter(this, infos);
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
    }

    protected int layoutId() {
        return R.layout.apps_activity_applications;
    }
}
