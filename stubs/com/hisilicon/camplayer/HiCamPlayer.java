/*
 * Stand-in for the HiSilicon camera file player (com.hisilicon.camplayer.HiCamPlayer, native in
 * the vendor SDK), written from the app's calls. It renders nothing: it checks the file, keeps a
 * play clock for the position and reports state changes to its listener.
 */
package com.hisilicon.camplayer;

import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

public class HiCamPlayer {

	public enum HiCamPlayerState {
		HICAMPLAYER_STATE_IDLE,
		HICAMPLAYER_STATE_PREPARED,
		HICAMPLAYER_STATE_PLAY,
		HICAMPLAYER_STATE_PAUSE,
		HICAMPLAYER_STATE_STOP
	}

	public interface HiCamPlayerStateListener {
		void onASRChange(HiCamPlayer player);

		void onBufferingUpdate(HiCamPlayer player, int percent);

		void onError(HiCamPlayer player, String message, int code);

		void onFinish(HiCamPlayer player);

		void onStateChange(HiCamPlayer player, HiCamPlayerState state);
	}

	private HiCamPlayerStateListener listener;
	private String dataSource;
	private HiCamPlayerState state = HiCamPlayerState.HICAMPLAYER_STATE_IDLE;
	/** Position in ms when the clock last stopped, and the time it started running. */
	private long position;
	private long playStartedAt;

	public void setDisplay(SurfaceHolder holder) {
	}

	public void setHiCamPlayerListener(HiCamPlayerStateListener listener) {
		this.listener = listener;
	}

	public void setDataSource(String path) {
		dataSource = path;
	}

	public void selectIndex(int index) {
	}

	public void prepare() throws IOException {
		if (dataSource == null || !new File(dataSource).isFile()) {
			throw new IOException("cannot open " + dataSource);
		}
		setState(HiCamPlayerState.HICAMPLAYER_STATE_PREPARED);
	}

	/** The file the last player started playing (what a viewer would see). */
	public static volatile String lastStarted;

	public synchronized void start(boolean mute) {
		lastStarted = dataSource;
		if (state != HiCamPlayerState.HICAMPLAYER_STATE_PLAY) {
			playStartedAt = System.currentTimeMillis();
			setState(HiCamPlayerState.HICAMPLAYER_STATE_PLAY);
		}
	}

	public synchronized void pause() {
		position = getCurrentPosition();
		setState(HiCamPlayerState.HICAMPLAYER_STATE_PAUSE);
	}

	public synchronized void seekTo(int ms) {
		position = ms;
		playStartedAt = System.currentTimeMillis();
	}

	public synchronized void stop() {
		position = 0;
		setState(HiCamPlayerState.HICAMPLAYER_STATE_STOP);
	}

	public synchronized void reset() {
		position = 0;
		dataSource = null;
		state = HiCamPlayerState.HICAMPLAYER_STATE_IDLE;
	}

	public synchronized void release() {
		reset();
		listener = null;
	}

	public synchronized boolean isPlaying() {
		return state == HiCamPlayerState.HICAMPLAYER_STATE_PLAY;
	}

	public synchronized int getCurrentPosition() {
		if (state == HiCamPlayerState.HICAMPLAYER_STATE_PLAY) {
			return (int) (position + System.currentTimeMillis() - playStartedAt);
		}
		return (int) position;
	}

	private void setState(HiCamPlayerState newState) {
		state = newState;
		if (listener != null) {
			listener.onStateChange(this, newState);
		}
	}
}
