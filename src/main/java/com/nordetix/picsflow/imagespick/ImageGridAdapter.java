/*
 * Backs the image grid with ChoiceItems whose labels are image paths, drawing each cell's
 * thumbnail and selected badge. Thumbnails come from ThumbnailLoader at a fixed size, rotated by
 * the file's EXIF orientation. The adapter also listens to the grid's scrolling: a fling pauses
 * the loader, and coming to rest resumes it and reloads the cells on screen. setItems replaces the
 * items as a whole, while the click listener and LoadImagesTask flip selection flags in place and
 * then call notifyDataSetChanged.
 */
package com.nordetix.picsflow.imagespick;

import android.media.ExifInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.ChoiceItem;
import com.nordetix.picsflow.util.ThumbnailLoader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class ImageGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private List<ChoiceItem> items = new ArrayList<ChoiceItem>();
	private int thumbSize;
	final LocalImagesFragment fragment;

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public ImageGridAdapter(LocalImagesFragment localImagesFragment) {
		fragment = localImagesFragment;
		// Square edge in pixels used for every thumbnail request.
		thumbSize = fragment
				.getResources()
				.getDimensionPixelSize(R.dimen.local_image_grid_item_fix_height);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public ChoiceItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Rows are reused without a holder, so the image view and badge are looked up on every
		// call.
		if (convertView == null) {
			convertView = fragment.getActivity().getLayoutInflater()
					.inflate(R.layout.image_grid_item, parent, false);
		}
		imageView = (ImageView) convertView
				.findViewById(R.id.photo_image_view);
		loadThumb(imageView, position);
		View selectedBadgeBackground = convertView
				.findViewById(R.id.selected_badge_background);
		if (items.get(position).isSelected()) {
			selectedBadgeBackground.setVisibility(View.VISIBLE);
		} else {
			selectedBadgeBackground.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setItems(List<ChoiceItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	// 事件处理
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the idle and fling states act; touch scrolling leaves the loader as it was.
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// 当不滚动时
			loadVisibleThumbs(view);
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			ThumbnailLoader.getInstance(fragment.getActivity()).pause();
			break;
		}

	}

	private void loadVisibleThumbs(AbsListView view) {

		ThumbnailLoader.getInstance(fragment.getActivity()).resume();
		// 获取第一个可见view的位置
		int firstVisibleItem = view.getFirstVisiblePosition();
		// Child i shows adapter position first + i, so a first visible position of 12 with 6
		// children reloads positions 12 to 17.
		for (int i = 0; i < view.getChildCount(); i++) {
			ImageView imageView = (ImageView) view.getChildAt(i).findViewById(
					R.id.photo_image_view);
			loadThumb(imageView, firstVisibleItem);
			firstVisibleItem++;
		}
	}

	private int readExifRotation(String path) {
		if (path.startsWith("file:///")) {
			path = path.substring("file:///".length());
		} else if (path.startsWith("asset:///")) {
			path = path.substring("asset:///".length());
		}
		// If the file cannot be read, the exception is printed, exifInterface stays null and the
		// rotation stays 0.
		ExifInterface exifInterface = null;
		try {
			exifInterface = new ExifInterface(path);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int rotate = 0;
		if (exifInterface != null) {
			int attributeInt = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			// Only the three plain rotations map to degrees; normal, undefined and mirrored
			// orientations give 0.
			switch (attributeInt) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotate = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotate = 270;
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotate = 90;
				break;
			}
		}
		return rotate;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	/**
	 * A position past the end falls back to "camera_default". Any path containing "default" gets
	 * the static placeholder and a null tag instead of a load. The method returns the path it
	 * used.
	 */
	private String loadThumb(ImageView imageView, int position) {
		String path;
		if (items != null && items.size() > position) {
			path = items.get(position).getLabel();
		} else {
			path = "camera_default";
		}
		if (path.contains("default")) {
			imageView.setTag(null);
			imageView.setImageResource(R.drawable.chat_history_head_bg);
		} else {
			// readExifRotation runs on the calling thread each time a cell is bound.
			ThumbnailLoader.getInstance(fragment.getActivity()).displayImage(
					imageView, path, R.drawable.chat_history_head_bg, thumbSize,
					thumbSize, readExifRotation(path));
		}
		return path;
	}

}
