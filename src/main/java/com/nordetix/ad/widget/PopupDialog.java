/*
 * Builds and fills the layout in the constructor and decides there, once, whether the promoted
 * package is installed; onClick reads that stored flag to choose between launching the app and
 * opening its store page.
 */
package com.nordetix.ad.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nordetix.ad.R;
import com.nordetix.apps.model.ShareInfo;
import com.nordetix.http.AppLauncher;

/**
 * House-ad popup: icon, name and description of a promoted app, and a button that opens the app
 * when it is installed, else its store page.
 */
public class PopupDialog extends Dialog implements View.OnClickListener {
	private ShareInfo info;
	private boolean installed;

	public PopupDialog(Context context, ShareInfo info) {
		super(context);
		this.info = info;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.ad_popup_dialog);
		// getLinkUrl() serves as the package name here and in onClick; the flag is never rechecked
		// afterwards.
		installed = context.getPackageManager().getLaunchIntentForPackage(info.getLinkUrl()) != null;

		ImageLoader.getInstance().displayImage(info.getIconUrl(), (ImageView) findViewById(R.id.popup_icon));
		((TextView) findViewById(R.id.popup_name)).setText(info.getName());
		((TextView) findViewById(R.id.popup_desc)).setText(info.getDescription());
		Button open = (Button) findViewById(R.id.popup_open);
		open.setText(installed ? R.string.popup_open : R.string.popup_install);
		open.setOnClickListener(this);
		findViewById(R.id.popup_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.popup_open) {
			if (installed) {
				AppLauncher.launchApp(getContext(), info.getLinkUrl(), "");
			} else {
				AppLauncher.openInMarket(getContext(), info.getLinkUrl());
			}
			// The open button ends with dismiss, while any other clicked view, here the close
			// button, ends with cancel, which also runs a cancel listener if one is set.
			dismiss();
		} else {
			cancel();
		}
	}
}
