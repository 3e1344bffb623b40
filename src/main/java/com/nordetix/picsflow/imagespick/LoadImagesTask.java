/*
 * Selects every unselected, decodable image of the open grid in the background, then refreshes the
 * views on the UI thread. The constructor opens the progress dialog, so it must run on the UI
 * thread, and onLoaded closes it.
 */
package com.nordetix.picsflow.imagespick;

import android.os.AsyncTask;

import com.nordetix.picsflow.model.ChoiceItem;

class LoadImagesTask extends AsyncTask<Void, Void, Void> {
	private LocalImagesPickActivity activity;
	final LocalImagesFragment fragment;

	@Override
	protected Void doInBackground(Void... params) {
		return pickNewImages(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onLoaded(result);
	}

	public LoadImagesTask(LocalImagesFragment localImagesFragment,
			LocalImagesPickActivity activity) {
		fragment = localImagesFragment;
		this.activity = activity;
		activity.showProgress();
	}

	protected Void pickNewImages(Void... params) {
		for (int i = 0; i < fragment.imageAdapter.getCount(); i++) {
			ChoiceItem item = fragment.imageAdapter.getItemAt(i);
			if (!item.isSelected() && activity.isValidImage(item.getLabel())) {
				// The item has just passed isValidImage, so false here means the limit was hit and
				// later items are left alone. The true flag defers the counter update to onLoaded.
				if (!activity.trySelect(item.getLabel(), true)) {
					break;
				}
				fragment.currentGroup.setSelectedCount(fragment.currentGroup.getSelectedCount() + 1);
				item.setSelected(true);
			}
		}
		return null;
	}

	protected void onLoaded(Void result) {
		super.onPostExecute(result);
		fragment.imageAdapter.notifyDataSetChanged();
		activity.refreshDirs();
		activity.updateCounter();
		activity.hideProgress();
	}

}
