// Stand-in for the cross-promotion SDK's list request (com.nordetix.apps.task.AppsRequestTask), which
// cannot be had: loads the shipped list of promoted apps into ShareInfoLoader's cache; fetches
// nothing from the internet.
package com.nordetix.apps.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.nordetix.apps.loader.ShareInfoLoader;
import com.nordetix.apps.model.ShareInfo;

import java.util.List;

public class AppsRequestTask extends AsyncTask<Void, Void, List<ShareInfo>> {
    private final ShareInfoLoader loader;
    private final RequestMode mode;

    public AppsRequestTask(Activity activity, RequestMode mode) {
        this.loader = ShareInfoLoader.getInstance(activity);
        this.mode = mode;
    }

    @Override
    protected List<ShareInfo> doInBackground(Void... params) {
        try {
            return loader.load();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
