/*
 * Keeps an EditText at no more than 40 characters. onTextChanged records the latest text, and
 * afterTextChanged deletes the character just typed whenever that text is too long.
 */
package com.nordetix.picsflow.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class LengthLimitWatcher implements TextWatcher {
	private CharSequence text;
	private int selectionStart;
	private int selectionEnd;
	private final EditText editText;

	LengthLimitWatcher(EditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = editText.getSelectionStart();
		selectionEnd = editText.getSelectionEnd();
		// text is set by onTextChanged, which runs before afterTextChanged for every edit, so it
		// holds this edit's text.
		if (text.length() > 40) {
			// Removes from one before the cursor up to the selection end: typing a 41st character
			// at the end leaves the cursor at 41, and range 40..41 is deleted.
			s.delete(selectionStart - 1, selectionEnd);
			// delete() calls this watcher again, which updates selectionStart
			int tempSelection = selectionStart;
			editText.setText(s);
			editText.setSelection(tempSelection);
		}
	}
}
