/*
 * Handles the evaluation dialog's feedback button. It writes 2 under "type" in the
 * "EvaluationInfo" preferences, the same value RateAppListener writes, and then opens a chooser
 * for composing a feedback email.
 */
package com.nordetix.picsflow.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.nordetix.picsflow.R;

class FeedbackEmailListener implements DialogInterface.OnClickListener {
	private final Context context;

	FeedbackEmailListener(Context context) {
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SharedPreferences sp = context.getSharedPreferences("EvaluationInfo", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("type", 2);
		editor.commit();
		Uri uri = Uri.parse("mailto:feedback@company.example");
		// ACTION_SENDTO with a mailto Uri limits the chooser to email apps; the subject is preset
		// and the body is left empty.
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra(Intent.EXTRA_SUBJECT, "PicFlow Feedback");
		it.putExtra(Intent.EXTRA_TEXT, "");
		// Wrapping the intent in a chooser asks the user to pick the mail app each time.
		context.startActivity(Intent.createChooser(it, context.getString(R.string.MOREAPPS_title)));
	}
}
