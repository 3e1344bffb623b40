package com.nordetix.picsflow.audio;

import android.support.v7.widget.RecyclerView;

import com.nordetix.picsflow.R;

class AudioScrollListener extends RecyclerView.OnScrollListener {

	final AudioFragment audioFragment;

	AudioScrollListener(AudioFragment audioFragment) {
		this.audioFragment = audioFragment;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// 指示器跟进
		if (audioFragment.scrollToEnd && newState == RecyclerView.SCROLL_STATE_IDLE) {
			// Runs only when scrollToEnd is set and the list is idle. The offset is zeroed first, so
			// the thumb progress below starts from 0.
			audioFragment.scrollX = 0;
			audioFragment.waveRecycler.setThumbScrollProgress(audioFragment.scrollX	/ audioFragment.getMaxScroll());
			// 暂停播放
			if (audioFragment.mediaPlayer != null && audioFragment.mediaPlayer.isPlaying()) {
				audioFragment.mediaPlayer.pause();
			}
			// waveView回到起点
			audioFragment.layoutManager.scrollToPosition(0);
			audioFragment.waveRecycler.stopScroll();

			// 停止播放动画
			audioFragment.playButton.setImageResource(R.drawable.ic_audio_stop);

			audioFragment.playAnimation.stop();
		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		// Horizontal deltas add up in scrollX and dy is ignored. The thumb follows only while
		// scrollToEnd is set.
		audioFragment.scrollX += dx;

		if (audioFragment.scrollToEnd) {
			audioFragment.waveRecycler.setThumbScrollProgress(audioFragment.scrollX/ audioFragment.getMaxScroll());
		}
	}
}
