/*
 * Handles a tap on the audio grid. Each tap first stops playback and resets the start time to 0.
 * Position 9 opens the system picker for any audio type with request code 0 and logs the event.
 * Any other position must have a file, which is selected and parsed, then loaded into the cut view
 * with its duration and the zero start time, after which the old media player is released. Every
 * path, including the missing-file return, marks the video as unsaved.
 */
package com.nordetix.picsflow.audio;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.nordetix.picsflow.R;
import com.nordetix.picsflow.activity.EditActivity;
import com.nordetix.picsflow.model.AudioInfo;
import com.nordetix.picsflow.util.MusicEvents;

/** 音频项点击事件 */
class AudioItemClickListener implements AdapterView.OnItemClickListener {

	final AudioFragment audioFragment;

	AudioItemClickListener(AudioFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		audioFragment.stopPlayback();

		audioFragment.startTime = 0;

		// Position 9 is never looked up in musicItems; the picker result goes to the fragment,
		// since the fragment started the activity.
		if (position == 9) {
			Intent intent = new Intent();
			intent.setType("audio/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			audioFragment.startActivityForResult(intent, 0);
			MusicEvents.recordPersonal(audioFragment.getActivity());
		} else {
			if (audioFragment.musicItems.get(position).getFile() == null) {
				Toast.makeText(audioFragment.getActivity(), R.string.error_pick_audio,
						Toast.LENGTH_SHORT).show();
				((EditActivity)audioFragment.getActivity()).setVideoSaved(false);
				return;
			}

			audioFragment.gridAdapter.setSelectedPosition(position);

			try {
				// Any failure while reading the track's info ends in the error toast. The
				// selection set above still changes.
				AudioInfo info = audioFragment
						.parseAudioInfo(audioFragment.musicItems.get(position)
								.getFile().getPath());
				audioFragment.cutView
						.setAudioDuration(info
								.getDuration());
				audioFragment.audioInfo = info;
				audioFragment.cutView.setAudioStartTime(audioFragment.startTime);
				audioFragment.showTrackInfo();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(audioFragment.getActivity(),
						R.string.error_pick_audio, Toast.LENGTH_SHORT)
						.show();
			}

			if (audioFragment.mediaPlayer != null) {
				audioFragment.mediaPlayer.release();
				audioFragment.mediaPlayer = null;
			}
		}
		((EditActivity)audioFragment.getActivity()).setVideoSaved(false);
	}
}
