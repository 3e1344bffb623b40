/*
 * On click, checks the default watermark button and unchecks the custom one. Together with
 * SecondRadioPairListener it keeps the two buttons exclusive.
 */
package com.nordetix.picsflow.util;

import android.view.View;
import android.widget.RadioButton;

class FirstRadioPairListener implements View.OnClickListener {
	private final RadioButton defaultBtn;
	private final RadioButton customerBtn;

	FirstRadioPairListener(RadioButton defaultBtn, RadioButton customerBtn) {
		this.defaultBtn = defaultBtn;
		this.customerBtn = customerBtn;
	}

	@Override
	public void onClick(View v) {
		defaultBtn.setChecked(true);
		customerBtn.setChecked(false);
	}
}
