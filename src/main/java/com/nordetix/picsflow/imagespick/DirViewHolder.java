/*
 * Caches one directory row's child views, found once in DirAdapter.getView and reused whenever
 * that row is recycled.
 */
package com.nordetix.picsflow.imagespick;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

class DirViewHolder {
	ImageView cover;
	TextView countText;
	TextView nameText;
	TextView selectedCount;
	FrameLayout selectedBadge;
	final LocalImageDirsFragment owner;

	DirViewHolder(LocalImageDirsFragment owner) {
		this.owner = owner;
	}
}
