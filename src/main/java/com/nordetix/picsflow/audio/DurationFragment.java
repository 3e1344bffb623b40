/*
 * Lets the user pick how long the slideshow of items runs, and previews it. refreshDuration works
 * out the minimum duration from the item count and AppConfig.getScale, then maps durations onto
 * whole steps of durationBar. DurationSeekListener turns the user's bar moves back into
 * totalDuration, and updatingBar guards that path. Play starts a PlaybackTask that cycles
 * previewView through items; touching the preview, moving the bar or pressing reset stops it. Save
 * sends totalDuration to VideoTimeEvents and shows the audio screen. items must hold at least one
 * EditState before refreshDuration runs.
 */
package com.nordetix.picsflow.audio;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.VideoTimeEvents;
import com.nordetix.picsflow.widget.TextThumbSeekbar;

import java.util.List;

public class DurationFragment extends Fragment implements View.OnClickListener {
    private List extras;
    ImageView previewView;
    ImageView playButton;
    /**
     * EditState objects passed in through newInstance; every read casts the entries to EditState.
     */
    List items;
    /**
     * Lowest selectable duration in seconds, which is progress 0 on the bar; refreshDuration
     * recomputes it from the item count.
     */
    float minDuration = 0;
    /**
     * Chosen duration in seconds, starting at 15 until refreshDuration, the bar or reset changes
     * it.
     */
    float totalDuration = 15;
    TextThumbSeekbar durationBar;
    /**
     * Holds the last PlaybackTask started and stays set after it finishes, so stopPlayback can
     * still restore the preview afterwards.
     */
    private PlaybackTask currentAnimation;
    boolean updatingBar;
    private ImageView resetButton;

    public DurationFragment() {
    }

    /**
     * Stores the caller's list references as they are, so this fragment reads the same items list
     * the caller holds.
     */
    public static DurationFragment newInstance(List items, List extras) {
        DurationFragment fragment = new DurationFragment();
        fragment.items = items;
        fragment.extras = extras;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_duration, container,
                false);

        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView) {
        // set listeners
        rootView.findViewById(R.id.saveimage).setOnClickListener(this);
        rootView.findViewById(R.id.btn_duration_reset).setOnClickListener(this);

        durationBar = (TextThumbSeekbar) rootView.findViewById(R.id.duration_bar);
        // minDuration is still 0 here, so the thumb reads "0.0s" until refreshDuration sets the
        // real values.
        durationBar.setThumbText(minDuration + "s");
        durationBar
                .setOnSeekBarChangeListener(new DurationSeekListener(this));

        previewView = (ImageView) rootView.findViewById(R.id.preview);
        previewView.setOnTouchListener(new ThumbTouchListener(this));

        playButton = (ImageView) rootView.findViewById(R.id.play);
        playButton.setOnClickListener(this);
        resetButton = (ImageView) rootView.findViewById(R.id.btn_duration_reset);
        resetButton.setOnClickListener(this);


    }

    /**
     * Continuously update the image being displayed.
     */
    public void startPlayback() {
        currentAnimation = new PlaybackTask(this);
        // The thread pool executor keeps playback from waiting behind other AsyncTasks queued on
        // the default serial executor.
        currentAnimation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stop cycling images.
     */
    public void stopPlayback() {
        // Nothing has played before the first start, so there is nothing to stop or restore.
        if (currentAnimation != null) {
            // The task sees the flag only between items, so it may finish its current sleep first.
            // The preview and play button are restored here because onPostExecute skips that step
            // for a cancelled task.
            currentAnimation.requestCancel();
            previewView.setImageBitmap(((EditState) items
                    .get(0)).getOriginal());
            playButton.setVisibility(View.VISIBLE);
        }
    }

    public void refreshDuration() {
        // Example: with 4 items and a getScale of 0.5, minDuration = 4 * 0.5 = 2.0 s, and each bar
        // step is worth 0.5 s.
        minDuration = items.size()
                * AppConfig.getScale(items.size());
        // totalDuration is kept at or above the minimum.
        if (minDuration > totalDuration) {
            totalDuration = minDuration;
        }

        // Step count from minDuration up to 30 s. With the same numbers, (30 - 2) / 0.5 = 56
        // steps.
        int maxProgress = (int) ((30.0F - minDuration) / AppConfig
                .getScale(items.size()));

        // While updatingBar is true, DurationSeekListener ignores changes, so setMax and
        // setProgress here do not overwrite totalDuration.
        updatingBar = true;

        durationBar.setMax(maxProgress);
        // Example: (15 - 2) / 0.5 = 26; the int cast drops any part of a step.
        durationBar
                .setProgress((int) ((totalDuration - minDuration) / AppConfig
                        .getScale(items.size())));
        durationBar.setStartText(minDuration + "s");
        durationBar.setThumbText(totalDuration + "s");

        // An even level shows the whole image letterboxed, and an odd level fills the view and
        // crops. ThumbnailRenderTask uses the same rule.
        if (((EditState) items.get(0)).getLevel() % 2 == 0) {
            previewView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            previewView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        previewView.setImageBitmap(((EditState) items.get(0)).getOriginal());

        updatingBar = false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                ((EditActivity) getActivity()).showFilterFragment();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveimage:
                ((EditActivity) getActivity()).showAudioFragment();
                // The duration is recorded after the audio screen has been requested.
                VideoTimeEvents.recordTime(getActivity(), totalDuration);
                break;
            case R.id.play:
                startPlayback();
                break;
            case R.id.btn_duration_reset:
                stopPlayback();
                // The setProgress call below is not guarded by updatingBar, so the listener
                // recomputes totalDuration from the resulting step.
                totalDuration = Math.max(15, minDuration);
                durationBar.setProgress(toProgress(totalDuration));
                ((EditActivity) getActivity()).setVideoSaved(false);
                VideoTimeEvents.recordInstagram(getActivity());
                break;
        }
    }

    /**
     * Map the given duration to a SeekBar progress value
     *
     * @param duration A duration in seconds
     * @return The matching SeekBar progress value
     */
    private int toProgress(float duration) {
        return (int) ((duration - minDuration) / AppConfig.getScale(items.size()));
    }

    public float getTotalDuration() {
        return totalDuration;
    }


}
