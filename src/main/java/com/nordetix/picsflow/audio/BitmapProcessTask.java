/*
 * Decodes every photo marked modified again on a worker thread and rebuilds its bitmap in place.
 * Each photo is decoded at the given size, filtered, flipped when locked or dirty, and turned by
 * the renderer's angle. Each finished photo is published so the grid redraws on the main thread.
 * The loading dialog, shown from the constructor, is dismissed when the loop ends.
 */
package com.nordetix.picsflow.audio;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;

import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;
import com.nordetix.picsflow.util.ThumbnailLoader;

class BitmapProcessTask extends
		AsyncTask<Void, EditState, Void> {

	private int width;
	private int height;
	final PhotoGridFragment fragment;

	public BitmapProcessTask(PhotoGridFragment fragment, int width, int height) {
		this.fragment = fragment;
		this.width = width;
		this.height = height;

		// The dialog is created once and stored on the fragment, so later tasks reuse the same
		// one.
		if (fragment.loadingDialog == null) {
			fragment.loadingDialog = DialogFactory
					.createLoadingDialog(fragment.getActivity());
		}
		fragment.loadingDialog.show();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	protected Void processPhotos(Void... params) {

		for (EditState editState : fragment.photos) {
			// 只处理改动过的图片
			if (!editState.isModified()) {
				continue;
			}
			Bitmap temp = ThumbnailLoader.decodeSampled(editState.getName(), 1, width, height);
			if (editState.getFilter() != null) {
				// A failing filter, including running out of memory, is only logged; the
				// unfiltered decode is kept and the loop goes on.
				try {
					temp = editState.getFilter()
							.applyTo(fragment.getActivity(), temp);
				} catch (OutOfMemoryError err) {
					err.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			editState.setOriginal(temp);

			// Each flip and the rotation work on the current original, so a locked, dirty photo
			// with a rotation of 90 gets both flips and then the turn.
			if (editState.isLocked()) {
				editState.setOriginal(ThumbnailLoader.flipBitmap(
						editState.getOriginal(), 0));
			}
			if (editState.isDirty()) {
				editState.setOriginal(ThumbnailLoader.flipBitmap(
						editState.getOriginal(), 1));

			}
			if (editState.getRenderer() != null
					&& editState.getRenderer().getRotation() != 0) {
				Matrix matrix = new Matrix();
				matrix.setRotate(editState.getRenderer().getRotation());
				editState.setOriginal(Bitmap.createBitmap(editState
						.getOriginal(), 0, 0,
						editState.getOriginal().getWidth(), editState
								.getOriginal().getHeight(), matrix, true));
			}

			editState.setProcessing(false);
			editState.setModified(false);
			publishProgress(editState);
		}

		return null;
	}

	protected void updateProgress(EditState... editStates) {
		super.onProgressUpdate(editStates);
		fragment.adapter.notifyDataSetChanged();
	}

	protected void finishProcessing(Void result) {
		fragment.adapter.notifyDataSetChanged();
		cancel(true);

		fragment.loadingDialog.dismiss();
	}

	@Override
	protected Void doInBackground(Void... params) {
		return processPhotos(params);
	}

	@Override
	protected void onProgressUpdate(EditState... values) {
		updateProgress(values);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		finishProcessing(result);
	}
}
