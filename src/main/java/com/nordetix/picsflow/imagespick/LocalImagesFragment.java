/*
 * Hosts the image grid for one directory group. The adapter survives view recreation and also
 * serves as the grid's scroll listener, while taps go to ImageItemClickListener. showGroup must
 * follow onCreateView because it fills that adapter, and every selection lookup goes to the host
 * LocalImagesPickActivity.
 */
package com.nordetix.picsflow.imagespick;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.nordetix.apps.model.ImageFile;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.ChoiceItem;
import com.nordetix.picsflow.model.PagedList;

import java.util.ArrayList;
import java.util.List;

public class LocalImagesFragment extends Fragment {
	/**
	 * Group whose selected count the click listener and LoadImagesTask adjust; showGroup sets it.
	 */
	PagedList currentGroup;
	ImageGridAdapter imageAdapter;
	private final String TAG = "LocalImagesFragment";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e("fragment", "create___view");
		View root = inflater.inflate(R.layout.fragment_image_grid, container);
		GridView gridView = (GridView) root.findViewById(R.id.gridview);
		// Created once, so the same adapter and its items carry over when the view is rebuilt.
		if (imageAdapter == null)
			imageAdapter = new ImageGridAdapter(this);

		gridView.setAdapter(imageAdapter);

		gridView.setOnItemClickListener(new ImageItemClickListener(this));

		gridView.setOnScrollListener(imageAdapter);

		return root;
	}

	@SuppressWarnings("unchecked")
	public void showGroup(PagedList group) {
		currentGroup = group;
		List<ChoiceItem> list = new ArrayList<ChoiceItem>();
		// Each ImageFile becomes a ChoiceItem labelled with its path, marked selected when the
		// host already holds that exact path string.
		for (ImageFile file : (List<ImageFile>) group.getItems()) {
			ChoiceItem item = new ChoiceItem();
			item.setLabel(file.getPath());
			item.setSelected(isSelected(file.getPath()));
			list.add(item);
		}
		imageAdapter.setItems(list);
	}

	/**
	 * Selects every remaining image of the open grid in the background. The cast requires getActivity() to
	 * yield a LocalImagesPickActivity.
	 */
	public void startLoading() {
		LocalImagesPickActivity activity = (LocalImagesPickActivity) getActivity();
		LoadImagesTask task = new LoadImagesTask(this, activity);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	public boolean isSelected(String imagePath) {
		return ((LocalImagesPickActivity) getActivity())
				.isSelected(imagePath);
	}

}
