package com.nordetix.picsflow.audio;

import android.view.View;

import com.nordetix.picsflow.activity.EditActivity;

class AddPhotoClickListener implements View.OnClickListener {
	final PhotoGridFragment fragment;
	AddPhotoClickListener(PhotoGridFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The add button goes through the activity's filter screen, unlike the menu entry, which opens
	 * the picker.
	 */
	@Override
	public void onClick(View v) {
		((EditActivity)fragment.getActivity()).showFilterFragment();
	}
}
