// Stand-in for the cross-promotion SDK's picker (com.nordetix.common.http.ShareInfoFactory), which
// cannot be had: chooses the promoted app to show from the loaded list.
package com.nordetix.common.http;

import android.content.Context;
import android.content.pm.PackageManager;

import com.nordetix.apps.model.ShareInfo;

import java.util.List;

public class ShareInfoFactory {

    /**
     * The first app of the list that is not this app, and with skipInstalled not installed on the
     * device; null when none is left. The stand-in's list is the same for every channel appId.
     */
    public static ShareInfo create(Context context, int appId, List<ShareInfo> infos, boolean skipInstalled) {
        PackageManager pm = context.getPackageManager();
        for (ShareInfo info : infos) {
            String pkg = info.getLinkUrl();
            if (pkg == null || pkg.length() == 0 || pkg.equals(context.getPackageName())) {
                continue;
            }
            if (skipInstalled && isInstalled(pm, pkg)) {
                continue;
            }
            return info;
        }
        return null;
    }

    private static boolean isInstalled(PackageManager pm, String pkg) {
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
