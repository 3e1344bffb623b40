/*
 * Plays the edited items as a slideshow with transitions and a watermark, and drives the
 * activity's audio alongside. Play calls advanceFrame, which posts TransitionRunnable on handler
 * after frameDuration. That runnable animates currentBitmap into nextBitmap, and
 * TransitionAnimationListener then increments frameIndex and calls advanceFrame again unless
 * animationPaused is set. At the last frame, advanceFrame posts SaveImageRunnable when looping and
 * RestartRunnable otherwise. resetFrameDuration must run before showFirstFrame or
 * addTransitionTime, because it creates transitionTimes.
 */
package com.nordetix.picsflow.audio;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.adapter.ThumbnailAdapter;
import com.nordetix.picsflow.model.EditState;
import com.nordetix.picsflow.util.DialogFactory;
import com.nordetix.picsflow.util.TransitionEvents;
import com.nordetix.recordview.RecordLayout;

import java.util.ArrayList;
import java.util.List;

public class RecordPreviewFragment extends Fragment implements View.OnClickListener {

	private FrameLayout frameContainer;
	private TextView watermarkView;
	private List extras;


	/**
	 * Thumbnail list position chosen in ItemSelectListener; TransitionRunnable maps values 0 to 9
	 * to Transition classes.
	 */
	int transitionType = 0;
	ImageView saveButton;
	private ImageView playButton;

	private RecyclerView thumbList;
	ThumbnailAdapter thumbAdapter;
	private LinearLayoutManager layoutManager;

	RecordLayout recordLayout;
	List items;
	/**
	 * Cleared by resetFrameDuration and showFirstFrame; SaveImageRunnable adds to it.
	 */
	private List transitionTimes;
	/**
	 * Wait in milliseconds before each transition, set by resetFrameDuration.
	 */
	private float frameDuration;
	/**
	 * From and to thumbnails of the next transition; advanceFrame sets them before it posts
	 * advanceTask.
	 */
	Bitmap currentBitmap;
	Bitmap nextBitmap;

	/** The current frame being displayed. */
	int frameIndex = 0;
	/**
	 * When true, transitions follow each other with no wait, recordLayout records during each one,
	 * and the last frame is saved instead of restarting.
	 */
	boolean looping = false;
	/** Is the animation paused? */
	boolean animationPaused = false;

	/**
	 * Number returned by recordLayout.getImageName, stored by SaveImageRunnable.
	 */
	int imageIndex;

    public RecordPreviewFragment() {
    }

	public static RecordPreviewFragment newInstance(List items, List extras) {
		RecordPreviewFragment fragment = new RecordPreviewFragment();
		fragment.items = items;
		fragment.extras = extras;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_record_preview,
				container, false);
		bindViews(rootView);
		return rootView;
	}

	private void bindViews(View rootView) {
		playButton = (ImageView) rootView.findViewById(R.id.play);
		playButton.setOnClickListener(this);

		recordLayout = (RecordLayout) rootView.findViewById(R.id.record_layout);
        recordLayout.setOnClickListener(this);

		frameContainer = (FrameLayout) rootView.findViewById(R.id.frame);
		watermarkView = (TextView) rootView.findViewById(R.id.watermark);
		Typeface boldFont = Typeface.createFromAsset(getActivity().getAssets(),
				"SOURCESANSPRO-BOLD.OTF");
		watermarkView.setTypeface(boldFont);

		saveButton = (ImageView) rootView.findViewById(R.id.saveimage);
		saveButton.setOnClickListener(this);
		// fitForResolution is deferred until the first layout pass has run.
		saveButton.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutFitListener(this));

		thumbList = (RecyclerView) rootView.findViewById(R.id.thumbnail_list);
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		thumbList.setLayoutManager(layoutManager);
		thumbAdapter = new ThumbnailAdapter(getActivity(), items);
		thumbAdapter.setOnItemClickListener(new ItemSelectListener(this));
		thumbList.setAdapter(thumbAdapter);

		updateWatermark();
	}

	@SuppressWarnings("deprecation")
	final void fitForResolution() {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Example: a 1080 px wide display gives scale 1080 / 640 = 1.6875 and translate (1080 -
		// 640) / 2 = 220, used for both axes.
		float scale = metrics.widthPixels
				/ 640.0F;
		Log.e("...fitForDiffResolution", "..." + scale);
		float translate = (metrics.widthPixels - 640.0F)
				/ 2;
		// These view properties exist from API 11; on older releases the layout stays unscaled.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			recordLayout.setScaleX(scale);
			recordLayout.setScaleY(scale);
			recordLayout.setTranslationX(translate);
			recordLayout.setTranslationY(translate);
		}
	}

	public void resetFrameDuration(float duration) {
		// Leaves 500 ms per item, the length TransitionRunnable gives each animation. Example: 15
		// s over 5 items gives (15000 - 2500) / 5 = 2500 ms, and 2500 + 500 = 3000 ms per item.
		frameDuration = (duration * 1000 - items.size() * 500)
				/ items.size();
		Log.e("...", ".....animationduration=" + frameDuration);
        if (transitionTimes == null) {
			transitionTimes = new ArrayList<Integer>();
        }
        transitionTimes.clear();
    }

    public void addTransitionTime(int i) {
        transitionTimes.add(i);
	}

	public int getTransitionType() {
		return transitionType;
	}

	/**
	 * Puts the first thumbnail back in a fresh ImageView, shows play and empties transitionTimes.
	 * It needs items' thumbnails to be rendered and resetFrameDuration to have run already.
	 */
	public void showFirstFrame() {
		frameIndex = 0;
		currentBitmap = ((EditState) items.get(frameIndex)).getThumbnail();
		ImageView iv = new ImageView(getActivity());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
		iv.setLayoutParams(lp);
        recordLayout.removeAllViews();
        recordLayout.addView(iv);
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		iv.setImageBitmap(currentBitmap);
        playButton.setVisibility(View.VISIBLE);
        transitionTimes.clear();
        thumbAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.image_fragment_options, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			pauseAnimation();
			((EditActivity) getActivity()).showAudioFragment();
			break;
		case R.id.watermark:
			pauseAnimation();
			DialogFactory.createWatermarkDialog(getActivity(), this);
			TransitionEvents.recordWatermark(getActivity());
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.saveimage:
			((EditActivity) getActivity()).showShareFragment();
			pauseAnimation();
			SharedPreferences preferences = getActivity().getSharedPreferences(
					"WatermarkInfo", Context.MODE_PRIVATE);
			// Type 0 is the built-in default watermark, as in updateWatermark; any other value is
			// the user's own text.
			int watermarkType = preferences.getInt("type", 0);
			if (watermarkType == 0) {
				TransitionEvents.recordWatermarkPreset(getActivity());
			} else {
				TransitionEvents.recordWatermarkPersonal(getActivity());
			}
			TransitionEvents.recordEffect(getActivity(), transitionType);
			break;
		case R.id.play:
            // Starts the frame chain and the activity's audio together.
            playButton.setVisibility(View.GONE);
            advanceFrame();
			((EditActivity) getActivity()).startAudioPlayback();
			break;
        case R.id.record_layout:
            pauseAnimation();
            break;
		default:
			break;
		}
	}

	public void updateWatermark() {
		String defaultString = "PicsFlow";
		SharedPreferences preferences = getActivity().getSharedPreferences(
				"WatermarkInfo", Context.MODE_PRIVATE);
		int watermarkType = preferences.getInt("type", 0);
		if (watermarkType == 0) {
			watermarkView.setText(defaultString);
		} else {
			// A missing stored text shows as an empty watermark.
			String text = preferences.getString("watermark", "");
			watermarkView.setText(text);
		}
	}

	/**
	 * animationPaused is set first, so a transition that ends afterwards does not advance the
	 * frame. Steps still posted are dropped, so the next play starts a single chain.
	 */
	final void pauseAnimation() {
		animationPaused = true;
		handler.removeCallbacksAndMessages(null);
		// Resets frameIndex to 0, so the next play starts from the first item.
		showFirstFrame();
		((EditActivity) getActivity()).pauseAudioPlayback();
	}

	/**
	 * Three cases. Example with 3 items: index 0 posts transition 0 to 1; after it ends, index 1
	 * posts 1 to 2; then index 2 equals size - 1 and ends the run. The first branch reads index 1,
	 * so it needs at least two items; ThumbnailRenderTask opens this screen only when there is
	 * more than one.
	 */
	final void advanceFrame() {
		animationPaused = false;
		if (frameIndex == 0) {// first frame
            currentBitmap = ((EditState) items.get(frameIndex)).getThumbnail();
            nextBitmap = ((EditState) items.get(frameIndex + 1)).getThumbnail();
            handler.postDelayed(advanceTask, (int) frameDuration);
        } else if (frameIndex >= items.size() - 1) {
            if (looping) {
                // While looping, the last frame goes straight to SaveImageRunnable.
                handler.postDelayed(new SaveImageRunnable(this),
                        looping ? 0 : (int) (frameDuration));
            } else {
                handler.postDelayed(new RestartRunnable(this),
                        (int) (frameDuration));
            }
		} else {
            currentBitmap = ((EditState) items.get(frameIndex)).getThumbnail();
            nextBitmap = ((EditState) items.get(frameIndex + 1)).getThumbnail();
            // Looping drops the wait between transitions.
            handler.postDelayed(advanceTask,
                    !looping ? (int) (frameDuration) : 0);
        }

		Log.e("...", "...." + frameIndex);
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this fragment.
	 */
	private Handler handler = new FrameHandler(this);

	/**
	 * One instance is reused for every step, and pauseAnimation's removeCallbacksAndMessages(null)
	 * drops it along with everything else posted.
	 */
	private Runnable advanceTask = new TransitionRunnable(this);

	/**
	 * Replaces whatever recordLayout holds, such as a finished TransitionView, with a new
	 * ImageView.
	 */
	void showBitmap(Bitmap bitmap) {
		ImageView iv = new ImageView(getActivity());
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        iv.setLayoutParams(lp);

        recordLayout.removeAllViews();
        recordLayout.addView(iv);

        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iv.setImageBitmap(bitmap);
	}

}
