/*
 * Stand-in for the talk-back audio loop (HeavenTao.Audio.AudioProcThread, a JNI library with
 * WebRTC noise suppression and echo cancellation), written from the app's subclass. It captures
 * nothing and cancels nothing: after UserInit it calls the hooks once per frame period with a
 * silent input frame until RequireExit, then UserDestroy.
 */
package HeavenTao.Audio;

import android.content.Context;

import HeavenTao.Data.HTInt;
import HeavenTao.Data.HTLong;

public abstract class AudioProcThread extends Thread {
	private volatile boolean exitFlag;
	private int frameLen = 480;
	private int frameMs = 30;

	public int Init(Context context, int sampleRate, int frameMs) {
		this.frameMs = frameMs;
		this.frameLen = sampleRate * frameMs / 1000;
		return 0;
	}

	public void SetUseWebRtcNsx(int mode) {
	}

	public void SetUseWebRtcAecm(int isUseCNGMode, int echoMode, int delay) {
	}

	public void RequireExit() {
		exitFlag = true;
	}

	public abstract int UserInit();

	public abstract int UserProcess();

	public abstract int UserDestroy();

	public abstract void UserGetPcmOutputFrame(short[] pcmOutput);

	public abstract int UserReadInputFrame(short[] pcmInput, short[] pcmRaw, int voiceActivity, byte[] encoded,
			HTLong encodedLen, HTInt encodedTimeStamp);

	public abstract void UserWriteOutputFrame(short[] pcmOutput, byte[] encoded, HTLong encodedLen);

	@Override
	public void run() {
		if (UserInit() != 0) {
			return;
		}
		while (!exitFlag) {
			short[] input = new short[frameLen];
			short[] raw = new short[frameLen];
			short[] output = new short[frameLen];
			UserReadInputFrame(input, raw, 0, new byte[frameLen * 2], new HTLong(), new HTInt());
			UserProcess();
			UserWriteOutputFrame(output, new byte[frameLen * 2], new HTLong());
			UserGetPcmOutputFrame(output);
			try {
				Thread.sleep(frameMs);
			} catch (InterruptedException e) {
				break;
			}
		}
		UserDestroy();
	}
}
