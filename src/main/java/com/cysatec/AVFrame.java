package com.cysatec;

import com.ubia.IOTC.Packet;

/**
 * One audio or video frame with the fields of its 16-byte frame info header.
 * Header layout (little-endian): 0-1 codec id, 2 flags (video: bit 0 = I-frame; audio: bits 2-5
 * sample rate index, bit 1 = 16-bit, bit 0 = stereo), 3 camera index, 4 online viewers,
 * 5 resolution code, 6 frame rate, 7 varbit, 8-9 tempture (battery), 10 playback sequence,
 * 12-15 timestamp.
 */
public class AVFrame {
	public static final int FRAMEINFO_SIZE = 16;
	private static final int[] SAMPLE_RATES = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};

	private short codecId;
	private byte flags;
	private byte camIndex;
	private byte onlineNum;
	private byte resolution = -1;
	/** Frames without a header (playback markers) are paced at 25 fps. */
	private int framerate = 25;
	private byte varbit;
	private int tempture;
	private byte currentplaySeq;
	private int timestamp;
	private int frmSize;
	private int status;
	private long recTime;
	public byte[] frmData;

	public AVFrame() {
	}

	public AVFrame(byte[] frameInfo, byte[] data, int dataSize) {
		if (frameInfo != null && frameInfo.length >= FRAMEINFO_SIZE) {
			codecId = Packet.byteArrayToShort_Little(frameInfo, 0);
			flags = frameInfo[2];
			camIndex = frameInfo[3];
			onlineNum = frameInfo[4];
			resolution = frameInfo[5];
			framerate = frameInfo[6] & 0xFF;
			varbit = frameInfo[7];
			tempture = Packet.byteArrayToShort_Little(frameInfo, 8) & 0xFFFF;
			currentplaySeq = frameInfo[10];
			timestamp = Packet.byteArrayToInt_Little(frameInfo, 12);
		}
		frmData = data;
		frmSize = dataSize;
	}

	public static int getSamplerate(byte flags) {
		int index = (flags >>> 2) & 0x0F;
		return index < SAMPLE_RATES.length ? SAMPLE_RATES[index] : SAMPLE_RATES[0];
	}

	public boolean isIFrame() {
		return (flags & 0x01) == 0x01;
	}

	public short getCodecId() {
		return codecId;
	}

	public byte getFlags() {
		return flags;
	}

	public byte getCam_index() {
		return camIndex;
	}

	public byte getOnlineNum() {
		return onlineNum;
	}

	public void setOnlineNum(byte onlineNum) {
		this.onlineNum = onlineNum;
	}

	public int getResolution() {
		return resolution;
	}

	public int getFramerate() {
		return framerate;
	}

	public byte getVarbit() {
		return varbit;
	}

	public void setVarbit(byte varbit) {
		this.varbit = varbit;
	}

	public int getTempture() {
		return tempture;
	}

	public byte getCurrentplaySeq() {
		return currentplaySeq;
	}

	public void setCurrentplaySeq(byte currentplaySeq) {
		this.currentplaySeq = currentplaySeq;
	}

	public int getTimeStamp() {
		return timestamp;
	}

	public void setTimestamp(int timestamp) {
		this.timestamp = timestamp;
	}

	public int getFrmSize() {
		return frmSize;
	}

	public void setFrmSize(int frmSize) {
		this.frmSize = frmSize;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getRecTime() {
		return recTime;
	}

	public void setRecTime(long recTime) {
		this.recTime = recTime;
	}
}
