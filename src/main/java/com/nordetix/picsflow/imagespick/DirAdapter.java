/*
 * Feeds the directory list, where each row shows a directory's first image as cover, its name, its
 * image count and a badge with how many of its images are selected. addGroups appends a map from
 * directory File to PagedList. The map's keys go into dirFiles in iteration order, which fixes row
 * positions, and groups resolves each key back to its PagedList. Rows are recycled through a
 * DirViewHolder kept as the view tag, and the cover size comes from the display width of the
 * owning fragment's host activity.
 */
package com.nordetix.picsflow.imagespick;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nordetix.apps.model.ImageFile;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.PagedList;
import com.nordetix.picsflow.util.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DirAdapter extends BaseAdapter {
	/**
	 * Keyed by directory File; the LinkedHashMap keeps keys in insertion order.
	 */
	private Map groups = new LinkedHashMap();
	/**
	 * Position i is the i-th key added, and getGroup maps it back through groups. A key passed
	 * twice to addGroups appears twice here while groups holds one entry.
	 */
	private List dirFiles = new ArrayList();
	private LayoutInflater inflater;
	final LocalImageDirsFragment owner;

	@Override
	public Object getItem(int position) {
		return getGroup(position);
	}

	public DirAdapter(LocalImageDirsFragment owner, Context context) {
		this.owner = owner;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return dirFiles.size();
	}

	public PagedList getGroup(int position) {
		return (PagedList) groups.get(dirFiles.get(position));
	}
	
	public File getDirFile(int position) {
		return (File) dirFiles.get(position);
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DirViewHolder holder = null;
		// A new row inflates the layout once and stores its child views in a holder tag, so a
		// recycled row skips the findViewById lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.image_dir_list_item, parent,
					false);
			holder = new DirViewHolder(owner);
			holder.cover = (ImageView) convertView.findViewById(R.id.dir_cover);
			holder.selectedCount = (TextView) convertView
					.findViewById(R.id.selected_count);
			holder.nameText = (TextView) convertView.findViewById(R.id.dir_name);
			holder.selectedBadge = (FrameLayout) convertView
					.findViewById(R.id.selected_badge);
			holder.countText = (TextView) convertView
					.findViewById(R.id.images_count);
			convertView.setTag(holder);
		} else {
			holder = (DirViewHolder) convertView.getTag();
		}

		File dirFile = (File) dirFiles.get(position);
		List<ImageFile> images = ((PagedList) groups.get(dirFile)).getItems();
		// The placeholder goes in first so a recycled row does not keep the previous directory's
		// cover while the new one loads.
		holder.cover.setImageResource(R.drawable.chat_history_head_bg);
		// The cover is the group's first image, so each group must hold at least one image; it is
		// requested square at getThumbSize().
		ImageLoaderManager.getInstance()
				.displayImageAtSize(
						images.get(0).getPath(),
						holder.cover,
						new ImageSize(getThumbSize(), getThumbSize()),
						R.drawable.chat_history_head_bg,
						R.drawable.chat_history_default_friend_head_icon);

		// The selected count of this directory shows in the badge, which is visible only
		// above 0.
		holder.selectedCount.setText(""
				+ ((PagedList) groups.get(dirFile)).getSelectedCount());
		if (((PagedList) groups.get(dirFile)).getSelectedCount() > 0) {
			holder.selectedBadge.setVisibility(View.VISIBLE);
		} else {
			holder.selectedBadge.setVisibility(View.GONE);
		}
		holder.nameText.setText(dirFile.getName());
		holder.countText.setText(images.size() + " Photos");
		return convertView;
	}

	/**
	 * Appends rather than replaces, then notifies the list so the new rows appear;
	 * DirsReadyRunnable calls it on the UI thread.
	 */
	public void addGroups(Map groups) {
		this.groups.putAll(groups);
		dirFiles.addAll(groups.keySet());
		notifyDataSetChanged();
	}

	/**
	 * Cell edge is a third of the screen width minus a sixteenth. For 1080 px that is 1080/3 = 360
	 * minus 1080/4/4 = 67 after integer division, giving 293. This needs owner.hostActivity, which
	 * is null while the fragment is detached.
	 */
	public int getThumbSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		owner.hostActivity.getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		int screenWidth = metrics.widthPixels;
		int thumbSize = screenWidth / 3 - screenWidth / 4 / 4;
		return thumbSize;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

}
