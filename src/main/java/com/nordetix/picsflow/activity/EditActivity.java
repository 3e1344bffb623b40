package com.nordetix.picsflow.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.audio.AudioFragment;
import com.nordetix.picsflow.audio.DurationFragment;
import com.nordetix.picsflow.audio.FilterFragment;
import com.nordetix.picsflow.audio.PhotoGridFragment;
import com.nordetix.picsflow.audio.RecordPreviewFragment;
import com.nordetix.picsflow.audio.ShareFragment;
import com.nordetix.picsflow.imagespick.LocalImagesPickActivity;
import com.nordetix.picsflow.model.AudioInfo;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Six editing steps share one container. Exactly one fragment is shown at a time, and each showX
 * method switches to its step.
 */
public class EditActivity extends BaseActivity {
    List allImages;
    private AudioFragment adjustFragment;
    Dialog exitDialog;
    private DurationFragment resizeFragment;
    private FilterFragment cropFragment;
    private boolean loading = false;
    private RecordPreviewFragment speedFragment;
    private ShareFragment frameFragment;
    PhotoGridFragment pickerFragment;
    private List selectedPaths;
    private boolean dialogShowing;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_actiity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.back_button);
        loadPathsFromIntent();
        setupFragments();
        new EditLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * One EditState per path, in intent order. A missing "imagepathlist" extra leaves allImages
     * empty and selectedPaths null.
     */
    private void loadPathsFromIntent() {
        this.selectedPaths = getIntent().getStringArrayListExtra("imagepathlist");
        this.allImages = new ArrayList();
        if (this.selectedPaths != null) {
            for (String path : (List<String>) this.selectedPaths) {
                EditState editState = new EditState();
                editState.setName(path);
                this.allImages.add(editState);
            }
        }
    }

    /**
     * All six fragments go into R.id.content_frame in one transaction, and only the picker stays
     * visible. Here and in every showX method, the c flag is true only for the fragment being
     * shown.
     */
    private void setupFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.pickerFragment = PhotoGridFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.pickerFragment);
        this.cropFragment = FilterFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.cropFragment);
        this.resizeFragment = DurationFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.resizeFragment);
        this.adjustFragment = AudioFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.adjustFragment);
        this.speedFragment = RecordPreviewFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.speedFragment);
        this.frameFragment = ShareFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.frameFragment);
        transaction.show(this.pickerFragment);
        transaction.hide(this.cropFragment);
        transaction.hide(this.resizeFragment);
        transaction.hide(this.adjustFragment);
        transaction.hide(this.speedFragment);
        transaction.hide(this.frameFragment);
        transaction.commit();
        this.pickerFragment.setHasOptionsMenu(true);
        this.cropFragment.setHasOptionsMenu(true);
        this.resizeFragment.setHasOptionsMenu(true);
        this.adjustFragment.setHasOptionsMenu(true);
        this.speedFragment.setHasOptionsMenu(true);
        this.frameFragment.setHasOptionsMenu(true);
        this.pickerFragment.setMenuVisibility(true);
        this.cropFragment.setMenuVisibility(false);
        this.resizeFragment.setMenuVisibility(false);
        this.adjustFragment.setMenuVisibility(false);
        this.speedFragment.setMenuVisibility(false);
        this.frameFragment.setMenuVisibility(false);
    }

    /**
     * BACK steps one screen back through picker, crop, resize, adjust, speed and
     * frame, and on the picker it asks for confirmation. BACK always returns true, so the system
     * never finishes this activity itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (this.pickerFragment.isVisible()) {
                    DialogFactory.createConfirmDialog(this).show();
                } else if (this.cropFragment.isVisible()) {
                    showPickerFragment();
                } else if (this.resizeFragment.isVisible()) {
                    showCropFragment();
                } else if (this.adjustFragment.isVisible()) {
                    // The adjust fragment runs its own back handling before the resize step is
                    // shown.
                    this.adjustFragment.stopPlayback();
                    showResizeFragment();
                } else if (this.speedFragment.isVisible()) {
                    showAdjustFragment();
                } else if (this.frameFragment.isVisible()) {
                    // With one image or none, back from the frame step skips the speed step and
                    // returns to adjust.
                    if (this.allImages.size() <= 1) {
                        showAdjustFragment();
                    } else {
                        showSpeedFragment();
                    }
                }
                break;
            default:
                handled = super.onKeyDown(keyCode, keyEvent);
                break;
        }
        return handled;
    }

    /**
     * Every showX follows the same pattern: show one fragment, hide the other five, set the c
     * flags, then let the newly shown step refresh its data.
     */
    public void showPickerFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.pickerFragment);
        transaction.hide(this.cropFragment);
        transaction.hide(this.resizeFragment);
        transaction.hide(this.adjustFragment);
        transaction.hide(this.speedFragment);
        transaction.hide(this.frameFragment);
        transaction.commitAllowingStateLoss();
        this.pickerFragment.setMenuVisibility(true);
        this.cropFragment.setMenuVisibility(false);
        this.resizeFragment.setMenuVisibility(false);
        this.adjustFragment.setMenuVisibility(false);
        this.speedFragment.setMenuVisibility(false);
        this.frameFragment.setMenuVisibility(false);
        this.pickerFragment.refresh();
    }

    public void showCropFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.cropFragment);
        transaction.hide(this.pickerFragment);
        transaction.hide(this.resizeFragment);
        transaction.hide(this.adjustFragment);
        transaction.hide(this.speedFragment);
        transaction.hide(this.frameFragment);
        transaction.commitAllowingStateLoss();
        this.pickerFragment.setMenuVisibility(false);
        this.resizeFragment.setMenuVisibility(false);
        this.cropFragment.setMenuVisibility(true);
        this.adjustFragment.setMenuVisibility(false);
        this.speedFragment.setMenuVisibility(false);
        this.frameFragment.setMenuVisibility(false);
        // Crop reloads durations and starts with the first image selected.
        this.cropFragment.refreshAdapter();
        this.cropFragment.selectFirstItem();
    }

    public void showResizeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.resizeFragment);
        transaction.hide(this.cropFragment);
        transaction.hide(this.pickerFragment);
        transaction.hide(this.adjustFragment);
        transaction.hide(this.speedFragment);
        transaction.hide(this.frameFragment);
        transaction.commitAllowingStateLoss();
        this.resizeFragment.setMenuVisibility(true);
        this.pickerFragment.setMenuVisibility(false);
        this.cropFragment.setMenuVisibility(false);
        this.adjustFragment.setMenuVisibility(false);
        this.speedFragment.setMenuVisibility(false);
        this.frameFragment.setMenuVisibility(false);
        this.resizeFragment.refreshDuration();
    }

    public void showAdjustFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.adjustFragment);
        transaction.hide(this.cropFragment);
        transaction.hide(this.pickerFragment);
        transaction.hide(this.resizeFragment);
        transaction.hide(this.speedFragment);
        transaction.hide(this.frameFragment);
        transaction.commitAllowingStateLoss();
        this.adjustFragment.setMenuVisibility(true);
        this.resizeFragment.setMenuVisibility(false);
        this.pickerFragment.setMenuVisibility(false);
        this.cropFragment.setMenuVisibility(false);
        this.speedFragment.setMenuVisibility(false);
        this.frameFragment.setMenuVisibility(false);
        // Adjust receives the current total duration from the resize step.
        this.adjustFragment.onProgressChanged(getResizeValue());
    }

    public void showSpeedFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.speedFragment);
        transaction.hide(this.adjustFragment);
        transaction.hide(this.cropFragment);
        transaction.hide(this.pickerFragment);
        transaction.hide(this.resizeFragment);
        transaction.hide(this.frameFragment);
        transaction.commitAllowingStateLoss();
        this.speedFragment.setMenuVisibility(true);
        this.adjustFragment.setMenuVisibility(false);
        this.resizeFragment.setMenuVisibility(false);
        this.pickerFragment.setMenuVisibility(false);
        this.cropFragment.setMenuVisibility(false);
        this.frameFragment.setMenuVisibility(false);
        // Both the audio and speed steps get the current total duration before the first frame
        // is shown.
        this.adjustFragment.onProgressChanged(getResizeValue());
        this.speedFragment.resetFrameDuration(getResizeValue());
        this.speedFragment.showFirstFrame();
    }

    public void showFrameFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.frameFragment);
        transaction.hide(this.speedFragment);
        transaction.hide(this.adjustFragment);
        transaction.hide(this.cropFragment);
        transaction.hide(this.pickerFragment);
        transaction.hide(this.resizeFragment);
        transaction.commitAllowingStateLoss();
        this.frameFragment.setMenuVisibility(true);
        this.speedFragment.setMenuVisibility(false);
        this.adjustFragment.setMenuVisibility(false);
        this.resizeFragment.setMenuVisibility(false);
        this.pickerFragment.setMenuVisibility(false);
        this.cropFragment.setMenuVisibility(false);
        this.frameFragment.bindShareInfo();
    }

    /**
     * Total slideshow length as set in the resize step.
     */
    public float getResizeValue() {
        return this.resizeFragment.getTotalDuration();
    }

    public float getAudioThumbTime() {
        return this.adjustFragment.getThumbTime();
    }

    public float getAudioMaxScroll() {
        return this.adjustFragment.getMaxScroll();
    }

    public AudioInfo getAudioInfo() {
        return this.adjustFragment.getAudioInfo();
    }

    public float getAudioStartSeconds() {
        return this.adjustFragment.getStartSeconds();
    }

    public void startAudioPlayback() {
        this.adjustFragment.startPlayback();
    }

    public void pauseAudioPlayback() {
        this.adjustFragment.pausePlayback();
    }

    public void setLevel(int time) {
        this.speedFragment.addTransitionTime(time);
    }

    public int getLevel() {
        return this.speedFragment.getTransitionType();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 with a non-null intent adds images.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (intent != null && resultCode == RESULT_OK) {
                        addImages(intent.getStringArrayListExtra("imagepathlist"));
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Appends picked paths after the existing ones. A non-empty list clears the loading flag. New
     * images copy the level of the first existing image, or 0 when there is none. EditLoadTask
     * runs again even for an empty list.
     */
    private void addImages(List list) {
        if (list != null) {
            int level = 0;
            if (list.size() > 0) {
                setLoading(false);
            }
            this.selectedPaths.addAll(list);
            if (this.allImages.size() > 0) {
                level = ((EditState) this.allImages.get(0)).getLevel();
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String path = (String) it.next();
                EditState editState = new EditState();
                editState.setName(path);
                editState.setLevel(level);
                this.allImages.add(editState);
            }
            new EditLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Removing the last image finishes this screen and reopens the image picker in "normal" mode.
     * An image not in the list changes nothing, but the picker is still refreshed.
     */
    public void removeImage(EditState editState) {
        if (this.allImages.contains(editState)) {
            this.allImages.remove(editState);
            setLoading(false);
        }
        if (this.allImages.size() == 0) {
            finish();
            Intent intent = new Intent(this, LocalImagesPickActivity.class);
            intent.setType("normal");
            startActivity(intent);
        }
        this.pickerFragment.refresh();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return this.loading;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }
}
