/*
 * Holds what parseAudioInfo reads from a track's metadata, plus its file path. Duration is in
 * milliseconds; artist and title may be null when the file lacks them.
 */
package com.nordetix.picsflow.model;

public class AudioInfo{
	private int duration;
	private String title;
	private String artist;
	private String path;

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

}
