/*
 * Saves the watermark dialog's choice into the preferences it is given, then refreshes the
 * preview. Choosing the default writes type 0; choosing custom requires non-blank text and then
 * writes type 1 with the text as typed. After a successful save it commits, calls updateWatermark,
 * dismisses the dialog and clears the EditActivity's dialog-showing flag, so context must be an
 * EditActivity.
 */
package com.nordetix.picsflow.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.audio.RecordPreviewFragment;

class WatermarkSaveListener implements View.OnClickListener {
	private final SharedPreferences sp;
	private final RadioButton defaultBtn;
	private final EditText editText;
	private final Context context;
	private final RecordPreviewFragment callback;

	WatermarkSaveListener(SharedPreferences sp, RadioButton defaultBtn, EditText editText, Context context, RecordPreviewFragment callback, AlertDialog dialog) {
		this.sp = sp;
		this.defaultBtn = defaultBtn;
		this.editText = editText;
		this.context = context;
		this.callback = callback;
		this.dialog = dialog;
	}

	private final AlertDialog dialog;

	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor = sp.edit();
		if (defaultBtn.isChecked()) {
			// With the default selected, the stored custom text is left unchanged.
			editor.putInt("type", 0);
		} else {
			String original = editText.getText().toString();
			if (original == null) {
				return;
			}
			// \\s* removes every whitespace character, so text such as "  " becomes empty and is
			// rejected.
			String stripped = original.replaceAll("\\s*", "");
			if (stripped == null || "".equals(stripped)) {
				// Blank custom text shows a toast and returns before commit, leaving the dialog
				// open and nothing saved.
				Toast.makeText(context, "水印不能为空", Toast.LENGTH_SHORT).show();
				return;
			} else {
				editor.putInt("type", 1);
				// The unstripped text is stored, so its spaces are kept.
				editor.putString("watermark", original);
			}
				
		}
		// commit runs before the callback, so the new values are stored by the time
		// updateWatermark is called.
		editor.commit();
		callback.updateWatermark();
		dialog.dismiss();
		((EditActivity) context).setDialogShowing(false);
	}
}
