/*
 * Moves a dragged photo in the fragment's list by swapping neighbours, so the items in between
 * shift one place; moving index 1 to 3 turns A,B,C,D into A,C,D,B. The final set rewrites the item
 * already at that place, then the grid refreshes and the video is marked unsaved.
 */
package com.nordetix.picsflow.audio;

import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.widget.OnItemMoveListener;

import java.util.Collections;

/** 拖动改变listener 适配器通知 */
class DragChangeListener implements OnItemMoveListener {

	final PhotoGridFragment fragment;

	DragChangeListener(PhotoGridFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemMoved(int fromPosition, int toPosition) {
		EditState temp = fragment.photos.get(fromPosition);
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(fragment.photos, i, i + 1);
			}
		} else if (fromPosition > toPosition) {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(fragment.photos, i, i - 1);
			}
		}
		fragment.photos.set(toPosition, temp);
		fragment.adapter.notifyDataSetChanged();
		
		((EditActivity)fragment.getActivity()).setVideoSaved(false);
	}
}
