/*
 * Builds the app's dialogs, wiring each button to a small listener class in this package that
 * performs its action. The exit, confirm, apply and evaluation dialogs ignore taps outside, and
 * the loading dialog cannot be cancelled at all. The watermark dialog shows the choice saved in
 * the "WatermarkInfo" preferences; WatermarkSaveListener writes it back and then notifies the
 * RecordPreviewFragment. Callers get each dialog back and choose when to show it, except the
 * watermark dialog, which is already showing on return.
 */
package com.nordetix.picsflow.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.audio.RecordPreviewFragment;
import com.nordetix.picsflow.model.EditState;

public class DialogFactory {
	
	public static AlertDialog createExitDialog(Context context) {
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setMessage(R.string.exit_message)
				.setPositiveButton(R.string.exit_ok, new ExitClickListener())
				.create();
		// A stray tap outside cannot close the dialog, but back can still cancel it because
		// setCancelable is left at its default.
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}
	
	public static AlertDialog createConfirmDialog(Context context) {
		// OK finishes the context only when it is an EditActivity; Cancel does nothing beyond the
		// dialog closing.
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setMessage(R.string.confirm_message)
				.setPositiveButton(R.string.ok, new FinishActivityListener(context))
				.setNegativeButton(R.string.cancel, new CancelClickListener())
				.create();
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}
	
	public static AlertDialog createApplyDialog(Context context, EditState editState) {
		// OK passes editState to EditActivity.removeImage, so context must be an EditActivity.
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setMessage(R.string.apply_message)
				.setPositiveButton(R.string.ok, new SaveClickListener(context, editState))
				.setNegativeButton(R.string.cancel, new EmptyClickListener())
				.create();
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}
	
	public static AlertDialog createEvaluationDialog(Context context) {
		// Rate and Feedback both write 2 under "type" in the "EvaluationInfo" preferences, while
		// Cancel increments that same value.
		AlertDialog alertDialog = new AlertDialog.Builder(context)
				.setMessage(R.string.evaluation_message)
				.setNegativeButton(R.string.evaluation_cancel, new EvaluationCountListener(context))
				.setNeutralButton(R.string.evalution_feedback, new FeedbackEmailListener(context))
				.setPositiveButton(R.string.rate_five_star, new RateAppListener(context))
				.create();
		
		alertDialog.setCanceledOnTouchOutside(false);
		return alertDialog;
	}

	public static Dialog createLoadingDialog(Context context) {
		Dialog dialog = new Dialog(context, R.style.DialogActivity);
		// Neither back nor an outside tap closes this dialog, so the caller must dismiss it.
		dialog.setCancelable(false);
		// The layout is inflated with a null parent and set to WRAP_CONTENT in both directions, so
		// the dialog takes the size of the progress layout.
		dialog.setContentView(View.inflate(context, R.layout.progress_dialog, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return dialog;
	}
	
	public static AlertDialog createWatermarkDialog(Context context, final RecordPreviewFragment callback) {
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		// show() must come first: the AlertDialog installs its own content when first shown, which
		// would replace any layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();

		window.setContentView(R.layout.watermark_dialog);
		// Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the watermark EditText
		// inside this custom layout.
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		final RadioGroup group = (RadioGroup) window.findViewById(R.id.rgp_watermark_type);
		final RadioButton defaultBtn = (RadioButton) window.findViewById(R.id.rbn_watermark_default);
		final RadioButton customerBtn = (RadioButton) window.findViewById(R.id.rbn_watermark_customer);
		// Each button's listener checks itself and unchecks the other, so one of the pair stays
		// selected.
		defaultBtn.setOnClickListener(new FirstRadioPairListener(defaultBtn, customerBtn));
		customerBtn.setOnClickListener(new SecondRadioPairListener(customerBtn, defaultBtn));
		final EditText editText = (EditText) window.findViewById(R.id.edt_watermark_text);
		final SharedPreferences sp = context.getSharedPreferences("WatermarkInfo", Context.MODE_PRIVATE);
		String text = sp.getString("watermark", "");
		// A stored type of 0, which is also the default when nothing is saved, selects the default
		// watermark; any other value selects the custom one.
		if (sp.getInt("type", 0) == 0) {
			defaultBtn.setChecked(true);
			customerBtn.setChecked(false);
		} else {
			defaultBtn.setChecked(false);
			customerBtn.setChecked(true);
		}
		
		// The saved custom text is shown even when the default type is selected; it is "" if
		// nothing was stored.
		editText.setText(text);
		// Input longer than 40 characters is trimmed back by LengthLimitWatcher.
		editText.addTextChangedListener(new LengthLimitWatcher(editText));
		TextView save = (TextView) window.findViewById(R.id.btn_watermark_save);
		// Save receives the preferences, the controls, the callback and this dialog so it can
		// persist the choice, notify the fragment and dismiss.
		save.setOnClickListener(new WatermarkSaveListener(sp, defaultBtn, editText, context, callback, dialog));
		TextView cancel = (TextView) window.findViewById(R.id.btn_watermark_cancel);
		// Cancel only dismisses, leaving the saved preferences unchanged.
		cancel.setOnClickListener(new DismissListener(dialog));
		return dialog;
	}
	
	
}
