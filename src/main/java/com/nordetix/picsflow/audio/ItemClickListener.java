/*
 * On click, records the owning ShareFragment's linkUrl through ActionHelper, then has the fragment
 * open the linked app or install it.
 */
package com.nordetix.picsflow.audio;

import android.view.View;

import com.nordetix.apps.action.ActionHelper;

/**
 * Click listener for the linked app
 *
 */
class ItemClickListener implements View.OnClickListener {
	
	final ShareFragment fragment;
	
	ItemClickListener(ShareFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view) {
		ActionHelper.onLinkClick(fragment.getActivity(), fragment.linkUrl);
		fragment.openOrInstallApp(fragment.linkUrl);
	}
}
