/*
 * Stand-in for the camera SDK's MP4 recorder (com.mp4.RecordHelper, native muxer in the vendor
 * SDK), written from the app's calls. It does not mux: it writes the video frames it is given,
 * from the first I-frame on, to the named file as a raw elementary stream, and drops audio.
 */
package com.mp4;

import com.cysatec.AVFrame;
import com.ubia.IOTC.FdkAACCodec;

import java.io.FileOutputStream;
import java.io.IOException;

public class RecordHelper {
	/** Set once startRecord has opened the file; the app saves frames only then. */
	public boolean InitializedRecord;
	private FileOutputStream out;
	private String recordfilePath;
	private boolean writeVideo;

	public synchronized boolean isSavingVideo() {
		return out != null;
	}

	public synchronized boolean isWriteVideo() {
		return writeVideo;
	}

	public String getRecordfilePath() {
		return recordfilePath;
	}

	/**
	 * isH265 is 1 for an H.265 stream, 0 for H.264.
	 */
	public synchronized int startRecord(String path, boolean isPlayback, int width, int height, int isH265) {
		try {
			out = new FileOutputStream(path);
		} catch (IOException e) {
			return -1;
		}
		recordfilePath = path;
		writeVideo = false;
		InitializedRecord = true;
		return 0;
	}

	public synchronized void stopRecord() {
		InitializedRecord = false;
		writeVideo = false;
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			out = null;
		}
	}

	public synchronized void saveVideoFrame(AVFrame frame, boolean isPlayback) {
		if (out == null || frame.frmData == null || (!writeVideo && !frame.isIFrame())) {
			return;
		}
		try {
			out.write(frame.frmData, 0, Math.min(frame.getFrmSize(), frame.frmData.length));
			writeVideo = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void saveAudioFrame(AVFrame frame) {
	}

	/**
	 * Hands 16-bit PCM to the AAC encoder stand-in (a pass-through) and returns the output length.
	 */
	public int encodeAudio(byte[] out, int outLen, byte[] pcm) {
		return FdkAACCodec.decodeFrame(out, outLen, pcm, pcm.length);
	}
}
