package com.nordetix.picsflow.audio;

import android.view.View;

import com.nordetix.apps.action.ActionHelper;

/**
 * Click listener for the linked app
 *
 */
class ItemClickListener implements View.OnClickListener {
	
	final ShareFragment adapter;
	
	ItemClickListener(ShareFragment fragment) {
		adapter = fragment;
	}
	
	@Override
	public void onClick(View view) {
		ActionHelper.onLinkClick(adapter.getActivity(), adapter.linkUrl);
		adapter.openOrInstallApp(adapter.linkUrl);
	}
}
