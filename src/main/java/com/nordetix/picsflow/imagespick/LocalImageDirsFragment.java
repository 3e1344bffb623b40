/*
 * Shows the scanned image directories as a list and opens the tapped one in the host
 * LocalImagesPickActivity. onCreate builds the adapter and starts a LoadDirsThread, which reads
 * hostActivity and calls back into toImageGroups and dirAdapter. That makes hostActivity, set in
 * onAttach and cleared in onDetach, state shared with the loader thread. The list pauses image
 * loading during flings, and the host refreshes row badges through refreshAdapter after the
 * selection changes.
 */
package com.nordetix.picsflow.imagespick;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.model.PagedList;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalImageDirsFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Set in onAttach and null after onDetach; the loader thread and DirAdapter.getThumbSize both
	 * read it.
	 */
	Activity hostActivity;

	DirAdapter dirAdapter;
	private DirsNavigator navigator;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.hostActivity = activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		this.hostActivity = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Up navigation is forwarded only when the host implements DirsNavigator; otherwise the
		// home item falls through to the superclass.
		if (hostActivity instanceof DirsNavigator) {
			navigator = (DirsNavigator) hostActivity;
		}
		dirAdapter = new DirAdapter(this, hostActivity);
		// Started after the adapter exists, since the posted result is added to dirAdapter.
		loadDirs();
		setHasOptionsMenu(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			if (navigator != null) {
				navigator.navigateUp();
			}
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		ListView view = (ListView) inflater
				.inflate(R.layout.fragment_image_dirs, container, false);
		// With pauseOnScroll false and pauseOnFling true, image loading pauses only during flings.
		view.setOnScrollListener(new PauseOnScrollListener(ImageLoader
				.getInstance(), false, true));
		view.setSelector(getResources().getDrawable(
				R.drawable.image_dir_list_item_background));
		view.setAdapter(dirAdapter);
		view.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Wraps each directory's image list in a PagedList whose selected count starts at 0.
	 * Directory order is kept.
	 */
	Map toImageGroups(Map dirs) {
		Set<File> dirKeys = dirs.keySet();
		Map imageGroups = new LinkedHashMap();
		for (File dir : dirKeys) {
			@SuppressWarnings("unchecked")
			PagedList images = new PagedList();
			images.setSelectedCount(0);
			images.setItems((List) dirs.get(dir));
			imageGroups.put(dir, (images));
		}
		return imageGroups;
	}

	public void refreshAdapter() {
		dirAdapter.notifyDataSetChanged();
	}

	private void loadDirs() {
		new LoadDirsThread(this).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Passes the tapped row's centre; for example, left 0 and right 400 give x 200. The cast
		// requires the host to be a LocalImagesPickActivity.
		PagedList images = dirAdapter.getGroup(position);
		((LocalImagesPickActivity) hostActivity).openDir(dirAdapter
				.getDirFile(position).getName(), images,
				(view.getLeft() + view.getRight()) / 2,
				(view.getTop() + view.getBottom()) / 2);
	}

}
