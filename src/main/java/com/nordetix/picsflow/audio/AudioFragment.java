/*
 * Lets the user attach a soundtrack to the video being edited, choosing either a bundled track
 * from the icon grid or a file returned to onActivityResult, then set its start point with
 * AudioCutView, preview it and start the export. onCreateView pairs the bundled tracks with icons
 * before binding the views. A picked file flows through handleAudioResult, which fills audioInfo
 * and resets startTime. The play button prepares a MediaPlayer from audioInfo, seeks to startTime
 * and drives progress either by smooth-scrolling the waveform recycler or with a
 * ProgressTimerThread. stopPlayback, called from the back, delete, clear and drag-end paths,
 * pauses the player, rewinds the strip and stops the thread.
 */
package com.nordetix.picsflow.audio;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetix.http.FileUtils;
import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.adapter.IconGridAdapter;
import com.nordetix.picsflow.adapter.WaveformAdapter;
import com.nordetix.picsflow.config.AppConfig;
import com.nordetix.picsflow.layout.CenterLayoutManager;
import com.nordetix.picsflow.model.AudioInfo;
import com.nordetix.picsflow.model.IconItem;
import com.nordetix.picsflow.util.AppUtils;
import com.nordetix.picsflow.util.MusicEvents;
import com.nordetix.picsflow.util.ToastUtils;
import com.nordetix.picsflow.widget.AudioCutView;
import com.nordetix.picsflow.widget.DragGridCallback;
import com.nordetix.picsflow.widget.PlayRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Audio Fragment
 *
 */
public class AudioFragment extends Fragment implements View.OnClickListener, DragGridCallback{

	private TextView playLabel;
	
	private TextView leftLabel;
	
	private TextView durationLabel;

	private TextView emptyLabel;
	
	private TextView titleLabel;
	
	/**
	 * The current track; null before any pick and again after clear.
	 */
	AudioInfo audioInfo;

	private ImageView clearButton;
	
	ImageView playButton;
	
	/**
	 * Last value computed by getThumbTime, in milliseconds of video per pixel of scroll.
	 */
	private float thumbTime;
	
	/**
	 * Horizontal scroll offset in pixels; set back to 0 whenever playback stops or the start point
	 * moves, which makes the thumb progress 0.
	 */
	int scrollX;

	/**
	 * Display width in pixels, read in loadMusicFiles and subtracted in getMaxScroll because the
	 * last screenful of the strip can't be scrolled past.
	 */
	float screenWidth;
	
	CenterLayoutManager layoutManager;
	
	PlayRecyclerView waveRecycler;
	
	/**
	 * Start point in milliseconds; playback seeks here and getStartSeconds reports it.
	 */
	int startTime = 0;
	
	/**
	 * Video length from onProgressChanged; getThumbTime multiplies it by 1000, so it is taken in
	 * seconds.
	 */
	private float videoDuration = 0;
	
	AudioCutView cutView;
	
	MediaPlayer mediaPlayer;
	
	Handler handler;
	
	/**
	 * Progress timer, created only when the strip is too short to scroll; set to null by
	 * stopPlayback.
	 */
	private ProgressTimerThread playbackThread;

	/**
	 * Items shown in the waveform strip, passed in through newInstance.
	 */
	List photos;
	
	private final int stateIdle = 0;
	
	private final int statePlaying = 1;
	
	/**
	 * Toggled by the play button; decides whether the next press starts or stops playback.
	 */
	private boolean playing = false;
	
	private WaveformAdapter waveAdapter;
	
	AnimationDrawable playAnimation;
	
	List<IconItem> musicItems;

	private GridView gridView;

	IconGridAdapter gridAdapter;
	
	private String[] musicNames;
	
	private File[] musicFiles;
	
	Dialog progressDialog;
	
	private List extraData;
	
	/**
	 * True when the current run is driven by smooth-scrolling the recycler to its last item; false
	 * when the timer thread drives it.
	 */
	boolean scrollToEnd;
	
	/**
	 * The lists are stored directly on the fields rather than in the arguments Bundle.
	 */
	public static AudioFragment newInstance(List data, List extraData) {
		AudioFragment fragment = new AudioFragment();
		fragment.photos = data;
		fragment.extraData = extraData;
		return fragment;
	}

	public AudioFragment() {
		handler = new PlaybackHandler(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_audio, container, false);
		// Must run before bindViews, which hands musicItems to the grid adapter.
		loadMusicFiles();
		bindViews(view);
		return view;
	}

	/**
	 * Builds one IconItem per entry of the music_names array. Each name is looked up as a drawable
	 * resource for the icon, and the item is paired with the file at the same sorted index in
	 * MUSIC_DIR. If there are more names than files, the trailing items get no file.
	 */
	private void loadMusicFiles() {
		musicItems = new ArrayList();
		String packageName = getActivity().getPackageName();
		File musicDir = new File(AppConfig.MUSIC_DIR);
		musicNames = getResources().getStringArray(R.array.music_names);
		musicFiles = musicDir.listFiles(new Mp3FileFilter(this));
		// listFiles has no set order; sorted by name, track n goes with icon n
		if (musicFiles != null) {
			Arrays.sort(musicFiles);
		}
		for (int i = 0; i < musicNames.length; i++) {
			try {
				int resId = AppUtils.getResourceId(packageName, "drawable", musicNames[i]);
				IconItem item = new IconItem();
				item.setResId(resId);
				if (i < musicFiles.length) {
					item.setFile(musicFiles[i]);
				}
				musicItems.add(item);
			} catch (Exception e) {
				// A failure for one name skips only that item, and the loop carries on.
				e.printStackTrace();
			}

		}
		screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
	}
	
	private void bindViews(View view) {
		View menuDelete = view.findViewById(R.id.menu_delete);
		menuDelete.setOnClickListener(this);

		gridView = (GridView) view.findViewById(R.id.music_grid);
		gridAdapter = new IconGridAdapter(getActivity(), musicItems);
		gridView.setAdapter(gridAdapter);
		gridView.setOnItemClickListener(new AudioItemClickListener(this));

		leftLabel = (TextView) view.findViewById(R.id.audio_left_label);
		durationLabel = (TextView) view.findViewById(R.id.audio_duration_label);

		playButton = (ImageView) view.findViewById(R.id.audio_play_button);
		playButton.setOnClickListener(this);
		
		emptyLabel = (TextView) view.findViewById(R.id.nothing_label_tv);
		cutView = (AudioCutView) view.findViewById(R.id.cut_view);
		cutView.setOnTimelineChangeListener(this);
		titleLabel = (TextView) view.findViewById(R.id.audio_title_label);


		clearButton = (ImageView) view.findViewById(R.id.audio_clear_button);
		clearButton.setOnClickListener(this);

		waveRecycler = (PlayRecyclerView) view.findViewById(R.id.wave_recycler);
		layoutManager = new CenterLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		waveRecycler.setLayoutManager(layoutManager);
		waveAdapter = new WaveformAdapter(getActivity(), photos);
		waveRecycler.setAdapter(waveAdapter);
		waveRecycler.setOnScrollListener(new AudioScrollListener(this));

		// animation for play execution
		playLabel = (TextView) view.findViewById(R.id.play_label);
		// Index 2 of getCompoundDrawables is the right-hand drawable. The layout must set it to an
		// AnimationDrawable, or this cast fails.
		playAnimation = (AnimationDrawable) playLabel.getCompoundDrawables()[2];
	}
	
	final void showTrackInfo() {
		leftLabel.setVisibility(View.VISIBLE);
		durationLabel.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.VISIBLE);
		titleLabel.setVisibility(View.VISIBLE);
		clearButton.setVisibility(View.VISIBLE);
		emptyLabel.setVisibility(View.INVISIBLE);
		// Integer division truncates both parts: startTime 12500 with duration 183000 gives
		// "12s/183s".
		String timeLabel = startTime / 1000 + "s/" + audioInfo.getDuration() / 1000 + "s";
		durationLabel.setText(timeLabel);
		titleLabel.setText(audioInfo.getTitle());
	}

	private void hideTrackInfo() {
		leftLabel.setVisibility(View.INVISIBLE);
		durationLabel.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.INVISIBLE);
		titleLabel.setVisibility(View.INVISIBLE);
		clearButton.setVisibility(View.INVISIBLE);
		emptyLabel.setVisibility(View.VISIBLE);
	}

	/**
	 * Stores the new video length and rebinds the waveform items.
	 */
	public void onProgressChanged(float duration) {
		this.videoDuration = duration;
		waveAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Milliseconds of video per pixel of scrollable width: a 30 s video with a max scroll of 2070
	 * px gives 30000 / 2070 ≈ 14.5 ms per pixel.
	 */
	public float getThumbTime() {
		this.thumbTime = (videoDuration * 1000) / getMaxScroll();
		return thumbTime;
	}
	
	/**
	 * Pixels the strip can scroll: all items laid end to end, minus one screen. For example, 30
	 * items of 105 px on a 1080 px screen give 3150 - 1080 = 2070. Every item is assumed to be as
	 * wide as the first attached child.
	 */
	public float getMaxScroll() {
		return getItemWidth() * waveAdapter.getItemCount() - (int) screenWidth;
	}
	
	public float getContentWidth() {
		return getItemWidth() * waveAdapter.getItemCount();
	}
	
	/**
	 * Width of the first attached child. Before layout there is no child, so the exception is
	 * caught and 0 is returned, which makes getMaxScroll negative.
	 */
	private float getItemWidth() {
		float childWidth = 0;
		try {
			childWidth = waveRecycler.getChildAt(0).getWidth();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return childWidth;
	}
	
	/**
	 * Reads duration, artist and title from the file's metadata. Returns null when the path can't
	 * be opened or has no numeric duration, and releases the retriever in every case.
	 */
	AudioInfo parseAudioInfo(String audioPath){
		AudioInfo info = null;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		
		try {
			retriever.setDataSource(audioPath);
			int duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			String artist = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
			String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
			info = new AudioInfo();
			info.setPath(audioPath);
			info.setDuration(duration);
			info.setArtist(artist);
			info.setTitle(title);
		}
		catch (NumberFormatException e) {
			e.printStackTrace();
		}
        catch(IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
        	e.printStackTrace();
		}
		try {
			retriever.release();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up button returns to the duration step and stops any preview.
		switch (item.getItemId()) {
		case android.R.id.home:
			((EditActivity) getActivity()).showDurationFragment();
			stopPlayback();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		handleAudioResult(requestCode, resultCode, data);
	}
	
	public AudioInfo getAudioInfo() {
		return audioInfo;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_delete:
			stopPlayback();
			startExport();
			// The title is logged only when a track is chosen; the export starts either way.
			if (audioInfo != null) {
				MusicEvents.recordMusicEvent(getActivity(), audioInfo.getTitle());
			}
			break;
		case R.id.audio_play_button:
			if (!playing) {
				if (audioInfo.getPath() != null) {
					if(mediaPlayer == null){
						mediaPlayer = new MediaPlayer();
					}
					try {
						mediaPlayer.setDataSource(audioInfo.getPath());
						mediaPlayer.prepare();
					} catch (IOException e) {
						e.printStackTrace();
						// A file that can't be opened resets the player to idle so a new source
						// can be set, shows an error and leaves playing false.
						mediaPlayer.reset();
						ToastUtils.showToast(getActivity(), R.string.error_pick_audio);
						break;
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Playback always begins at the start point, not where it last paused.
					mediaPlayer.seekTo(startTime);
					mediaPlayer.start();
					playAnimation.start();
					playing = true;
					playButton.setImageResource(R.drawable.audio_pause_selector);
					// scroll to the end when the scroll range exceeds one item, otherwise run the progress timer
					if(getMaxScroll() > waveRecycler.getChildAt(0).getWidth()){
						scrollToEnd = true;
						waveRecycler.smoothScrollToPosition(photos.size()-1);
					}
					else{
						scrollToEnd = false;
						playbackThread = new ProgressTimerThread(this, videoDuration);
						playbackThread.start();
					}
				}
			}
			else {
				stopPlayback();
			}
			break;
		case R.id.audio_clear_button:
			stopPlayback();
			// Clear resets the start point, drops the track, releases the player so the next pick
			// gets a fresh MediaPlayer, rewinds everything and marks the video as unsaved.
			startTime = 0;
			audioInfo = null;
			if(mediaPlayer != null){
				mediaPlayer.release();
				mediaPlayer = null;
			}
			gridAdapter.setSelectedPosition(-1);
			playAnimation.stop();
			cutView.clearWaveform();
			hideTrackInfo();
			layoutManager.scrollToPosition(0);
			scrollX = 0;
			// scrollX is 0 here, so the thumb goes back to the start.
			waveRecycler.setThumbScrollProgress(scrollX / getMaxScroll());
			waveRecycler.stopScroll();
			if (playbackThread != null && playbackThread.isAlive()) {
				playbackThread.requestStop();
			}
			((EditActivity) getActivity()).setVideoSaved(false);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Plays the track from startTime without touching the play button, the animation or the
	 * progress. Does nothing when no track is set. On an unreadable file it resets the player and
	 * returns without a message.
	 */
	public void startPlayback() {
		if(audioInfo != null && audioInfo.getPath() != null){
			if(mediaPlayer == null){
				mediaPlayer = new MediaPlayer();
			}
			try {
				mediaPlayer.setDataSource(audioInfo.getPath());
				mediaPlayer.prepare();
			} catch (IOException e) {
				e.printStackTrace();
				mediaPlayer.reset();
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
			mediaPlayer.seekTo(startTime);
			mediaPlayer.start();

		}
	}

	/**
	 * Pauses without resetting the UI; a later startPlayback seeks back to startTime anyway.
	 */
	public void pausePlayback() {
		if (audioInfo != null && audioInfo.getPath() != null) {
			if (mediaPlayer != null) {
				mediaPlayer.pause();
			}
		}
	}

	/**
	 * Called by AudioCutView while the start point is dragged, with the new start in milliseconds.
	 * The strip is rewound, and the video is marked unsaved because the soundtrack changed.
	 */
	@Override
	public void onDragPositionChanged(int currentMillis) {
		this.startTime = currentMillis;
		String timeLabel = startTime / 1000 + "s/" + audioInfo.getDuration() / 1000 + "s";
		durationLabel.setText(timeLabel);
		layoutManager.scrollToPosition(0);
		scrollX = 0;
		waveRecycler.stopScroll();
		((EditActivity) getActivity()).setVideoSaved(false);
	}
	
	public float getStartSeconds() {
		// The f suffix keeps the division from truncating: 12500 ms gives 12.5 s.
		return startTime / 1000f;
	}
	
	/**
	 * Releasing the drag handle ends any preview, so the next play starts from the new start
	 * point.
	 */
	@Override
	public void onDragFinished() {
		stopPlayback();
	}
	
	/**
	 * Pauses rather than releases, keeping the prepared player for the next play. It also resets
	 * the thumb to 0, stops the animation, rewinds the strip, and asks the timer thread to stop
	 * before dropping the reference.
	 */
	public void stopPlayback() {
		playing = false;
		playButton.setImageResource(R.drawable.audio_play_selector);
		scrollX = 0;
		waveRecycler.setThumbScrollProgress(scrollX / getMaxScroll());
		if (mediaPlayer != null) {
			if(mediaPlayer.isPlaying()){ 
				mediaPlayer.pause();
			}
		}
		playAnimation.stop();
		layoutManager.scrollToPosition(0);
		waveRecycler.stopScroll();
		
		if (playbackThread != null && playbackThread.isAlive()) {
			playbackThread.requestStop();
		}
		playbackThread = null;
	}
	
	public void handleAudioResult(int requestCode, int resultCode, Intent data) {

		// Only request code 0 with RESULT_OK is handled; cancels and other codes are ignored.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			Uri audioUri = data.getData();
			String audioPath = FileUtils.getPath(getActivity(), audioUri);
			System.out.println("audioPath" + audioPath);
			// Only paths ending in lowercase .mp3 or .m4a are accepted; a URI that yields no path
			// is rejected the same way.
			if (audioPath == null || !(audioPath.endsWith(".mp3") || audioPath.endsWith(".m4a"))) {
				ToastUtils.showToast(getActivity(), R.string.not_support_file);
				return;
			}
			File file = new File(audioPath);
			// A zero-length file is rejected, and so is a missing one, since File.length returns 0
			// for it.
			if (file.length() == 0) {
				ToastUtils.showToast(getActivity(), R.string.not_support_file);
			} else {
				try {
					// A null result from parseAudioInfo makes the next line throw, which lands in
					// the catch below and shows the unsupported-file toast.
					AudioInfo info = parseAudioInfo(audioPath);
					cutView.setAudioDuration(info.getDuration());
					startTime = 0;
					audioInfo = info;
					cutView.setAudioStartTime(startTime);
					showTrackInfo();
					// A picked file replaces any bundled track, so the grid selection is cleared
					// and the old player is released; the next play then creates a player for the
					// new path.
					gridAdapter.setSelectedPosition(-1);
					if(mediaPlayer != null){
						mediaPlayer.release();
						mediaPlayer = null;
					}
				} catch (Exception e) {
					ToastUtils.showToast(getActivity(), R.string.not_support_file);
					e.printStackTrace();
				}
			}
		}
	}
	
	public void startExport(){
		// THREAD_POOL_EXECUTOR runs the task alongside other AsyncTasks instead of queueing it
		// behind them on the default serial executor.
		new ThumbnailRenderTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Releases the player's native resources when the fragment is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
