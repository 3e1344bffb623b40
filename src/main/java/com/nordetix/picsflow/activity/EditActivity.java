/*
 * Runs a step-by-step slideshow editor. Image paths from the launching intent become EditState
 * entries, and six fragments (photo grid, filter, duration, audio, preview, share) are stacked in
 * one container. A step is changed by showing one fragment and hiding the rest, not by replacing
 * fragments. Every fragment is built with the same allImages and selectedPaths list objects, which
 * addImages and removeImage later change in place. The getter and playback delegates forward to
 * the duration, audio and preview fragments, so code holding this activity can read or drive those
 * steps. EditLoadTask starts once the fragments exist, and again after images are added.
 */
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

public class EditActivity extends BaseActivity {
    /**
     * One EditState per image, in pick order. It is created once in loadPathsFromIntent and
     * afterwards only changed in place by addImages and removeImage, so the list object handed to
     * the fragments stays the one this activity edits.
     */
    List allImages;
    private AudioFragment audioFragment;
    Dialog loadingDialog;
    private DurationFragment durationFragment;
    private FilterFragment filterFragment;
    /**
     * Starts false. addImages (with at least one path) and removeImage (when an image is actually
     * removed) reset it to false; otherwise it changes only through setVideoSaved.
     */
    private boolean videoSaved = false;
    private RecordPreviewFragment previewFragment;
    private ShareFragment shareFragment;
    PhotoGridFragment photoGridFragment;
    /**
     * Path list from the "imagepathlist" extra. It is null when the extra is missing, and
     * allImages then starts empty. addImages appends new paths here too, so both lists keep the
     * same order.
     */
    private List selectedPaths;
    private boolean dialogShowing;

    /**
     * Paths must be loaded before setupFragments, because every fragment is created with allImages
     * and selectedPaths. EditLoadTask starts last, once all six fragments have been created and
     * added.
     */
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
        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new EditLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each path becomes an EditState whose name is the path and whose level is left unset, unlike
     * in addImages, which copies a level. For paths [a.jpg, b.jpg], allImages becomes two entries
     * in that order.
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
     * All six fragments go into R.id.content_frame in one transaction, and only the photo grid
     * stays visible. Here and in every showX method, only the fragment being shown has its menu
     * visible.
     */
    private void setupFragments() {
        // Each fragment gets the same two list objects and goes into the same container, so they
        // overlap and visibility alone decides which one the user sees.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.photoGridFragment = PhotoGridFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.photoGridFragment);
        this.filterFragment = FilterFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.filterFragment);
        this.durationFragment = DurationFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.durationFragment);
        this.audioFragment = AudioFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.audioFragment);
        this.previewFragment = RecordPreviewFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.previewFragment);
        this.shareFragment = ShareFragment.newInstance(this.allImages, this.selectedPaths);
        transaction.add(R.id.content_frame, this.shareFragment);
        transaction.show(this.photoGridFragment);
        transaction.hide(this.filterFragment);
        transaction.hide(this.durationFragment);
        transaction.hide(this.audioFragment);
        transaction.hide(this.previewFragment);
        transaction.hide(this.shareFragment);
        // No instance state has been saved yet during onCreate, so a plain commit is used here,
        // while the showX methods use commitAllowingStateLoss.
        transaction.commit();
        // Every fragment declares an options menu, so any of them can contribute menu items once
        // it is made menu-visible.
        this.photoGridFragment.setHasOptionsMenu(true);
        this.filterFragment.setHasOptionsMenu(true);
        this.durationFragment.setHasOptionsMenu(true);
        this.audioFragment.setHasOptionsMenu(true);
        this.previewFragment.setHasOptionsMenu(true);
        this.shareFragment.setHasOptionsMenu(true);
        this.photoGridFragment.setMenuVisibility(true);
        this.filterFragment.setMenuVisibility(false);
        this.durationFragment.setMenuVisibility(false);
        this.audioFragment.setMenuVisibility(false);
        this.previewFragment.setMenuVisibility(false);
        this.shareFragment.setMenuVisibility(false);
    }

    /**
     * BACK steps one screen back through photo grid, filter, duration, audio, preview and
     * share, and on the photo grid it asks for confirmation. BACK always returns true, so the system
     * never finishes this activity itself.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The visibility checks run in step order and the first visible fragment decides
                // the move. Since only one fragment is shown at a time, only one branch applies.
                if (this.photoGridFragment.isVisible()) {
                    DialogFactory.createConfirmDialog(this).show();
                } else if (this.filterFragment.isVisible()) {
                    showPhotoGridFragment();
                } else if (this.durationFragment.isVisible()) {
                    showFilterFragment();
                } else if (this.audioFragment.isVisible()) {
                    // The audio fragment stops its playback before the duration step is
                    // shown.
                    this.audioFragment.stopPlayback();
                    showDurationFragment();
                } else if (this.previewFragment.isVisible()) {
                    showAudioFragment();
                } else if (this.shareFragment.isVisible()) {
                    // With one image or none, back from the share step skips the preview step and
                    // returns to audio.
                    if (this.allImages.size() <= 1) {
                        showAudioFragment();
                    } else {
                        showPreviewFragment();
                    }
                }
                break;
            default:
                // Keys other than BACK get the default handling, and its result is returned.
                handled = super.onKeyDown(keyCode, keyEvent);
                break;
        }
        return handled;
    }

    /**
     * Every showX follows the same pattern: show one fragment, hide the other five, set the menus'
     * visibility, then let the newly shown step refresh its data.
     */
    public void showPhotoGridFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.photoGridFragment);
        transaction.hide(this.filterFragment);
        transaction.hide(this.durationFragment);
        transaction.hide(this.audioFragment);
        transaction.hide(this.previewFragment);
        transaction.hide(this.shareFragment);
        // commitAllowingStateLoss does not throw when a step change happens after the activity has
        // saved its state; the shown and hidden state is then not part of what gets restored.
        transaction.commitAllowingStateLoss();
        this.photoGridFragment.setMenuVisibility(true);
        this.filterFragment.setMenuVisibility(false);
        this.durationFragment.setMenuVisibility(false);
        this.audioFragment.setMenuVisibility(false);
        this.previewFragment.setMenuVisibility(false);
        this.shareFragment.setMenuVisibility(false);
        this.photoGridFragment.refresh();
    }

    public void showFilterFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.filterFragment);
        transaction.hide(this.photoGridFragment);
        transaction.hide(this.durationFragment);
        transaction.hide(this.audioFragment);
        transaction.hide(this.previewFragment);
        transaction.hide(this.shareFragment);
        transaction.commitAllowingStateLoss();
        this.photoGridFragment.setMenuVisibility(false);
        this.durationFragment.setMenuVisibility(false);
        this.filterFragment.setMenuVisibility(true);
        this.audioFragment.setMenuVisibility(false);
        this.previewFragment.setMenuVisibility(false);
        this.shareFragment.setMenuVisibility(false);
        // The filter step redraws its list and starts with the first image selected.
        this.filterFragment.refreshAdapter();
        this.filterFragment.selectFirstItem();
    }

    public void showDurationFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.durationFragment);
        transaction.hide(this.filterFragment);
        transaction.hide(this.photoGridFragment);
        transaction.hide(this.audioFragment);
        transaction.hide(this.previewFragment);
        transaction.hide(this.shareFragment);
        transaction.commitAllowingStateLoss();
        this.durationFragment.setMenuVisibility(true);
        this.photoGridFragment.setMenuVisibility(false);
        this.filterFragment.setMenuVisibility(false);
        this.audioFragment.setMenuVisibility(false);
        this.previewFragment.setMenuVisibility(false);
        this.shareFragment.setMenuVisibility(false);
        // The duration step refreshes its values each time it is shown. getTotalDuration, which
        // the audio and preview steps use, reads from this fragment.
        this.durationFragment.refreshDuration();
    }

    public void showAudioFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.audioFragment);
        transaction.hide(this.filterFragment);
        transaction.hide(this.photoGridFragment);
        transaction.hide(this.durationFragment);
        transaction.hide(this.previewFragment);
        transaction.hide(this.shareFragment);
        transaction.commitAllowingStateLoss();
        this.audioFragment.setMenuVisibility(true);
        this.durationFragment.setMenuVisibility(false);
        this.photoGridFragment.setMenuVisibility(false);
        this.filterFragment.setMenuVisibility(false);
        this.previewFragment.setMenuVisibility(false);
        this.shareFragment.setMenuVisibility(false);
        // The audio step receives the current total duration from the duration step.
        this.audioFragment.onProgressChanged(getTotalDuration());
    }

    public void showPreviewFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.previewFragment);
        transaction.hide(this.audioFragment);
        transaction.hide(this.filterFragment);
        transaction.hide(this.photoGridFragment);
        transaction.hide(this.durationFragment);
        transaction.hide(this.shareFragment);
        transaction.commitAllowingStateLoss();
        this.previewFragment.setMenuVisibility(true);
        this.audioFragment.setMenuVisibility(false);
        this.durationFragment.setMenuVisibility(false);
        this.photoGridFragment.setMenuVisibility(false);
        this.filterFragment.setMenuVisibility(false);
        this.shareFragment.setMenuVisibility(false);
        // Both the audio and preview steps get the current total duration before the first frame
        // is shown.
        this.audioFragment.onProgressChanged(getTotalDuration());
        this.previewFragment.resetFrameDuration(getTotalDuration());
        this.previewFragment.showFirstFrame();
    }

    public void showShareFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(this.shareFragment);
        transaction.hide(this.previewFragment);
        transaction.hide(this.audioFragment);
        transaction.hide(this.filterFragment);
        transaction.hide(this.photoGridFragment);
        transaction.hide(this.durationFragment);
        transaction.commitAllowingStateLoss();
        this.shareFragment.setMenuVisibility(true);
        this.previewFragment.setMenuVisibility(false);
        this.audioFragment.setMenuVisibility(false);
        this.durationFragment.setMenuVisibility(false);
        this.photoGridFragment.setMenuVisibility(false);
        this.filterFragment.setMenuVisibility(false);
        // The share step binds its display data each time it becomes visible.
        this.shareFragment.bindShareInfo();
    }

    /**
     * Total slideshow length as set in the duration step.
     */
    public float getTotalDuration() {
        return this.durationFragment.getTotalDuration();
    }

    /**
     * These audio delegates forward straight to the audio fragment, so each result is whatever
     * that fragment holds at the time of the call. They work only after setupFragments has created
     * the fragment.
     */
    public float getAudioThumbTime() {
        return this.audioFragment.getThumbTime();
    }

    public float getAudioMaxScroll() {
        return this.audioFragment.getMaxScroll();
    }

    public AudioInfo getAudioInfo() {
        return this.audioFragment.getAudioInfo();
    }

    public float getAudioStartSeconds() {
        return this.audioFragment.getStartSeconds();
    }

    public void startAudioPlayback() {
        this.audioFragment.startPlayback();
    }

    public void pauseAudioPlayback() {
        this.audioFragment.pausePlayback();
    }

    /**
     * Transition time and type are held by the preview fragment; these two calls pass through to
     * it unchanged.
     */
    public void addTransitionTime(int time) {
        this.previewFragment.addTransitionTime(time);
    }

    public int getTransitionType() {
        return this.previewFragment.getTransitionType();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request code 0 with a non-null intent adds images.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    if (intent != null && resultCode == RESULT_OK) {
                        // Paths come back under the same "imagepathlist" key that the launching
                        // intent uses.
                        addImages(intent.getStringArrayListExtra("imagepathlist"));
                        break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * Appends picked paths after the existing ones. A non-empty list clears the saved-video flag. New
     * images copy the level of the first existing image, or 0 when there is none. EditLoadTask
     * runs again even for an empty list.
     */
    private void addImages(List list) {
        if (list != null) {
            int level = 0;
            if (list.size() > 0) {
                setVideoSaved(false);
            }
            // Paths are appended to selectedPaths as well, so both lists grow together in the same
            // order.
            this.selectedPaths.addAll(list);
            if (this.allImages.size() > 0) {
                // The level comes only from element 0. With images [A level 3, B level 1], two
                // added paths both get level 3.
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
     * An image not in the list changes nothing, but the photo grid is still refreshed.
     */
    public void removeImage(EditState editState) {
        if (this.allImages.contains(editState)) {
            this.allImages.remove(editState);
            // The saved flag is cleared only when something was actually removed.
            setVideoSaved(false);
        }
        if (this.allImages.size() == 0) {
            // With the last image gone, finish() runs before the picker is started, and the method
            // still goes on to refresh the grid. For example, with [A], removeImage(A) leaves size
            // 0, so the activity finishes, the picker opens and the grid is refreshed.
            finish();
            Intent intent = new Intent(this, LocalImagesPickActivity.class);
            intent.setType("normal");
            startActivity(intent);
        }
        this.photoGridFragment.refresh();
    }

    public void setVideoSaved(boolean videoSaved) {
        this.videoSaved = videoSaved;
    }

    public boolean isVideoSaved() {
        return this.videoSaved;
    }

    public void setDialogShowing(boolean dialogShowing) {
        this.dialogShowing = dialogShowing;
    }
}
