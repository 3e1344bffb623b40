/*
 * Runs the photo picker, with a directory list fragment and an image grid fragment sharing one
 * screen and only one shown at a time. The activity owns the selection as a list of path strings,
 * plus existingCount for photos the caller already has; isFull compares their sum with
 * AppConfig.thumbCount. Fragments and the click listener change the selection through trySelect
 * and removePath, and the counter bar, done item and directory badges are refreshed from here.
 * Depending on the intent type, the continue button either returns the paths or opens
 * EditActivity.
 */
package com.nordetix.picsflow.imagespick;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.BaseActivity;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.PagedList;
import com.nordetix.picsflow.util.ChoosePhotoEvents;
import com.nordetix.picsflow.util.ThumbnailLoader;

import java.util.ArrayList;

public class LocalImagesPickActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView countText;
	private TextView tipText;
	@SuppressWarnings("rawtypes")
	private ArrayList selectedPaths;
	private final String tag = "LocalImagesPickActivity";
	private LocalImageDirsFragment dirsFragment;
	private LocalImagesFragment imagesFragment;
	private boolean dirsShown = true;
	private MenuItem doneItem;
	private ProgressDialog progressDialog;
	private String pickMode;
	/**
	 * Photos counted toward the limit but not held in selectedPaths; nonzero only in add_photo
	 * mode.
	 */
	private int existingCount = 0;
	/**
	 * Must match the case that LimitHandler handles.
	 */
	private final int limitMsg = 1;
	@SuppressLint("HandlerLeak")
	private Handler handler = new LimitHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_picker);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_icon);
		readIntent();
		initFragments();
		initCounter();
	}

	private void readIntent() {
		Intent intent = getIntent();
		// The intent type carries the pick mode that onClick branches on.
		pickMode = intent.getType();
		if ("add_photo".equals(pickMode)) {
			existingCount = intent.getIntExtra("photoNum",
					0);
		}
		// Every launch starts with an empty selection; nothing is restored from
		// savedInstanceState.
		selectedPaths = new ArrayList();
	}

	public void showProgress() {
		progressDialog = new ProgressDialog(this,
				R.style.ProgressDialogTheme);
		progressDialog.setCancelable(false);
		progressDialog.show();
		progressDialog.setContentView(getLayoutInflater().inflate(
				R.layout.dialog_progress_default, null));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.local_images_pick, menu);
		doneItem = menu.findItem(R.id.done);
		// The done item shows only while dirsShown is false; openDir clears it and showDirList
		// sets it.
		if (!dirsShown)
			doneItem.setVisible(true);
		else
			doneItem.setVisible(false);
		return true;
	}

	public void hideProgress() {
		if ((progressDialog != null) && (progressDialog.isShowing()))
			progressDialog.dismiss();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			goBackOrFinish();
			break;
		case R.id.done:
			// Done selects the rest of the open grid through LoadImagesTask.
			imagesFragment.startLoading();
			ChoosePhotoEvents.recordChooseAll(this);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void initCounter() {
		countText = (TextView) findViewById(R.id.photo_count);
		tipText = (TextView) findViewById(R.id.photo_count_tip);
		// The total is the selection plus existingCount. At 15 or more the max tip shows, at 0 the
		// empty text shows, and otherwise the count reads n/limit with a blank tip; for example, 3
		// selected and 2 existing give 5 with no tip.
		if (selectedPaths.size() + existingCount >= 15) {
			tipText.setText(R.string.upto_max_photo);
			countText.setText(getResources().getString(R.string.photo_count,
					selectedPaths.size() + existingCount + "/"
							+ AppConfig.thumbCount));
		} else if (selectedPaths.size() + existingCount <= 0) {
			tipText.setText(R.string.photo_no_selected);
			countText.setText(R.string.photo_count_empty);
		} else {
			tipText.setText("");
			countText.setText(getResources().getString(R.string.photo_count,
					selectedPaths.size() + existingCount + "/"
							+ AppConfig.thumbCount));

		}
		findViewById(R.id.continue_btn).setOnClickListener(this);
	}

	private void initFragments() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		dirsFragment = (LocalImageDirsFragment) fragmentManager
				.findFragmentById(R.id.dir_fragment);
		imagesFragment = (LocalImagesFragment) fragmentManager
				.findFragmentById(R.id.image_grid_fragment);
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		// The grid starts hidden so the directory list is the first screen.
		fragmentTransaction.hide(imagesFragment);
		fragmentTransaction.commit();
	}

	public void updateCounter() {
		// Same three cases as initCounter, without wiring the button; it sets text, so callers
		// must be on the UI thread.
		if (selectedPaths.size() + existingCount >= 15) {
			tipText.setText(R.string.upto_max_photo);
			countText.setText(getResources().getString(R.string.photo_count,
					selectedPaths.size() + existingCount + "/"
							+ AppConfig.thumbCount));
		} else if (selectedPaths.size() + existingCount <= 0) {
			tipText.setText(R.string.photo_no_selected);
			countText.setText(R.string.photo_count_empty);
		} else {
			tipText.setText("");
			countText.setText(getResources().getString(R.string.photo_count,
					selectedPaths.size() + existingCount + "/"
							+ AppConfig.thumbCount));
		}
	}

	private void goBackOrFinish() {
		// Finishes only when imagesFragment.isVisible() is false; otherwise it returns through showDirList.
		if (imagesFragment.isVisible()) {
			showDirList();
		} else {
			finish();
		}
	}

	public void openDir(String dirName,
			PagedList group, int centerX,
			int centerY) {
		// Swaps the visible fragment and loads the group's items, then clears dirsShown and
		// rebuilds the menu so the done item appears.
		showImageGrid(centerX, centerY);
		imagesFragment.showGroup(group);
		updateCounter();
		dirsShown = false;
		getSupportActionBar().invalidateOptionsMenu();
	}

	@Override
	public void onBackPressed() {
		goBackOrFinish();
	}

	private void showImageGrid(int centerX, int centerY) {
		// commitAllowingStateLoss lets the swap go ahead after the activity state has been saved,
		// where commit would throw.
		getSupportFragmentManager().beginTransaction().hide(dirsFragment).show(imagesFragment)
				.commitAllowingStateLoss();

	}

	public void showDirList() {
		getSupportFragmentManager().beginTransaction().hide(imagesFragment).show(dirsFragment)
				.commitAllowingStateLoss();
		updateCounter();
		dirsShown = true;
		getSupportActionBar().invalidateOptionsMenu();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.continue_btn:
			// add_photo returns the paths even when the list is empty; normal needs at least one
			// path and hands them to EditActivity.
			if ("add_photo".equals(pickMode)) {
				Intent intent = new Intent();
				intent.putStringArrayListExtra("imagepathlist",
						selectedPaths);
				setResult(RESULT_OK, intent);
				finish();
			} else if ("normal".equals(pickMode)) {
				if (selectedPaths.size() == 0) {
					Toast.makeText(this, R.string.photo_no_selected,
							Toast.LENGTH_SHORT).show();
					// This break skips the event record below.
					break;
				} else {
					Intent intent = new Intent(LocalImagesPickActivity.this,
							EditActivity.class);
					intent.putStringArrayListExtra("imagepathlist",
							selectedPaths);
					startActivity(intent);
					finish();
				}
			}
			// Reached for add_photo, for a non-empty normal pick, or for any other mode, which
			// only records the event.
			ChoosePhotoEvents.recordChoosePhoto(this, selectedPaths.size()
					+ existingCount);
			break;
		default:
			break;
		}
	}

	/**
	 * Validates the image by decoding it, then adds it unless the selection is full. Passing true
	 * skips the counter update for callers off the UI thread that refresh once at the end.
	 */
	public boolean trySelect(String imagePath, boolean isLoadingImages) {
		if (isValidImage(imagePath)) {
			boolean added = tryAddPath(imagePath);
			if (!isLoadingImages && added)
				updateCounter();
			return added;
		}
		return false;
	}

	public void refreshDirs() {
		dirsFragment.refreshAdapter();
	}

	@SuppressWarnings("unchecked")
	private boolean tryAddPath(String imagePath) {
		// Callers check the current selection first, so this step only enforces the limit; when
		// the selection is full, message 1 goes to the handler and nothing is added.
		if (!isFull()) {
			selectedPaths.add(imagePath);
			return true;
		} else {
			handler.sendEmptyMessage(limitMsg);
			return false;
		}
	}

	public boolean removePath(String imagePath) {
		// Removes one matching entry and refreshes the counter; returns false when the path is not
		// selected.
		if (selectedPaths.contains(imagePath)) {
			selectedPaths.remove(imagePath);
			updateCounter();
			return true;
		}
		return false;
	}

	public boolean isFull() {
		// For example, with existingCount 2 the selection is full once it holds thumbCount - 2
		// paths.
		return selectedPaths.size() + existingCount >= AppConfig.thumbCount;
	}

	public boolean isSelected(String imagePath) {
		return selectedPaths.contains(imagePath);
	}

	public boolean isValidImage(String imagePath) {
		// A path is valid when BitmapFactory returns a bitmap with ThumbnailLoader's options; the
		// bitmap is recycled at once because only the outcome matters.
		BitmapFactory.Options options = ThumbnailLoader.decodeBoundsOptions(imagePath);
		Bitmap fullBitmap = BitmapFactory.decodeFile(imagePath, options);
		boolean isValid = fullBitmap != null;
		if (fullBitmap != null) {
			fullBitmap.recycle();
		}
		return isValid;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing so it is not left attached to the destroyed
		// window.
		hideProgress();
		progressDialog = null;
	}
}
