// Stand-in for the cross-promotion SDK's list loader (com.nordetix.apps.loader.ShareInfoLoader), which
// cannot be had: reads the promoted apps from the list shipped with the stand-ins (class-path resource
// com/nordetix/apps/promoted_apps.json); fetches nothing from the internet.
package com.nordetix.apps.loader;

import android.content.Context;

import com.nordetix.apps.AppUtils;
import com.nordetix.apps.model.ShareInfo;
import com.nordetix.common.http.ShareInfoFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareInfoLoader {
    private static final String LIST = "/com/nordetix/apps/promoted_apps.json";
    private static ShareInfoLoader instance;

    private final Context context;
    private List<ShareInfo> infos;

    private ShareInfoLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ShareInfoLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ShareInfoLoader(context);
        }
        return instance;
    }

    /** The app the share screen promotes, or null when there is none. */
    public static ShareInfo load(Context context) {
        try {
            return ShareInfoFactory.create(context, AppUtils.getChannel(context), getInstance(context).load(), false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** All promoted apps, read once. */
    public synchronized List<ShareInfo> load() throws IOException, JSONException {
        if (infos == null) {
            InputStream in = ShareInfoLoader.class.getResourceAsStream(LIST);
            if (in == null) {
                throw new FileNotFoundException(LIST);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            JSONArray array = new JSONArray(out.toString("UTF-8"));
            List<ShareInfo> list = new ArrayList<ShareInfo>();
            for (int i = 0; i < array.length(); i++) {
                list.add(new ShareInfo(array.getJSONObject(i)));
            }
            infos = list;
        }
        return infos;
    }
}
