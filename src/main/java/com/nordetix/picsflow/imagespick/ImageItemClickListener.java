package com.nordetix.picsflow.imagespick;

import android.view.View;
import android.widget.AdapterView;

/**
 * Toggles the selection of a tapped grid image and keeps the directory's selected count.
 */
class ImageItemClickListener implements AdapterView.OnItemClickListener {
	final LocalImagesFragment fragment;

	ImageItemClickListener(LocalImagesFragment localImagesFragment) {
		fragment = localImagesFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		LocalImagesPickActivity activity = (LocalImagesPickActivity) fragment
				.getActivity();
		String imagePath = fragment.imageAdapter.getItemAt(position).getLabel();
		// Strips a file or asset URI prefix so the path matches the entries stored in the
		// selection.
		if (imagePath.startsWith("file:///")) {
			imagePath = imagePath.substring("file:///".length());
		} else if (imagePath.startsWith("asset:///")) {
			imagePath = imagePath.substring("asset:///".length());
		}

		if (activity.isSelected(imagePath)) {
			// Deselects only when the group is known and the path was actually removed; the
			// selected count is then decremented.
			if (fragment.currentGroup != null && activity.removePath(imagePath)) {
				fragment.currentGroup.setSelectedCount(fragment.currentGroup.getSelectedCount() - 1);
				fragment.imageAdapter.getItemAt(position).setSelected(false);
			}
		} else {
			if (activity.trySelect(imagePath, false)) {
				fragment.currentGroup.setSelectedCount(fragment.currentGroup.getSelectedCount() + 1);
				fragment.imageAdapter.getItemAt(position).setSelected(true);
			}
		}
		// Redraws both the grid badges and the directory badges.
		fragment.imageAdapter.notifyDataSetChanged();
		activity.refreshDirs();

	}

}
