// Stand-in for the cross-promotion SDK's click statistics (com.nordetix.apps.action.ActionHelper),
// which cannot be had: the click is only logged, nothing is sent.
package com.nordetix.apps.action;

import android.content.Context;
import android.util.Log;

public class ActionHelper {

    public static void onLinkClick(Context context, String linkUrl) {
        Log.d("ActionHelper", "click " + linkUrl);
    }
}
