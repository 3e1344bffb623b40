/*
 * On click, checks the custom watermark button and unchecks the default one. It mirrors
 * FirstRadioPairListener, so one of the pair is left checked.
 */
package com.nordetix.picsflow.util;

import android.view.View;
import android.widget.RadioButton;

class SecondRadioPairListener implements View.OnClickListener {
	private final RadioButton customerBtn;
	private final RadioButton defaultBtn;

	SecondRadioPairListener(RadioButton customerBtn, RadioButton defaultBtn) {
		this.customerBtn = customerBtn;
		this.defaultBtn = defaultBtn;
	}

	@Override
	public void onClick(View v) {
		customerBtn.setChecked(true);
		defaultBtn.setChecked(false);
	}
}
