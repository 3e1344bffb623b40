// Part of the stand-in for the cross-promotion SDK (com.nordetix.apps), which cannot be had: the rows
// of its two app-list screens, one promoted app each; a tap opens the app or its store page.
package com.nordetix.apps;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.apps.action.ActionHelper;
import com.nordetix.apps.model.ShareInfo;
import com.nordetix.http.AppLauncher;
import com.nordetix.picsflow.R;

import java.util.List;

public class AppListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<ShareInfo> infos;

    public AppListAdapter(Context context, List<ShareInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getCount() {
        return infos.size();
    }

    @Override
    public ShareInfo getItem(int position) {
        return infos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.apps_list_item, parent, false);
        }
        ShareInfo info = infos.get(position);
        ((TextView) view.findViewById(R.id.apps_item_name)).setText(info.getName());
        ((TextView) view.findViewById(R.id.apps_item_desc)).setText(info.getDescription());
        ImageLoader.getInstance().displayImage(info.getIconUrl(), (ImageView) view.findViewById(R.id.apps_item_icon));
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String pkg = infos.get(position).getLinkUrl();
        ActionHelper.onLinkClick(context, pkg);
        if (context.getPackageManager().getLaunchIntentForPackage(pkg) != null) {
            AppLauncher.launchApp(context, pkg, "");
        } else {
            AppLauncher.openInMarket(context, pkg);
        }
    }
}
