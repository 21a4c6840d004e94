/*
 * Stand-in for the camera SDK's AVIOCTRLDEFs (com.ubia.IOTC, vendor SDK jar): the few helpers and
 * structures the app uses, written from its calls. Byte layouts are the stand-in camera's own
 * (see com.cysatec.AVFrame for the frame info header).
 */
package com.ubia.IOTC;

import java.util.Locale;

public class AVIOCTRLDEFs {

	/**
	 * Seconds as "mm:ss", or "hh:mm:ss" from one hour on.
	 */
	public static String secToTime(int seconds) {
		if (seconds < 0) {
			seconds = 0;
		}
		int h = seconds / 3600;
		int m = seconds % 3600 / 60;
		int s = seconds % 60;
		return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
				: String.format(Locale.US, "%02d:%02d", m, s);
	}

	public static class SFrameInfo {
		/**
		 * Builds a 16-byte frame info header: 0-1 codec, 2 flags, 3 camera index, 4 online
		 * count, 12-15 timestamp; the other bytes are 0.
		 */
		public static byte[] parseContent(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
			byte[] result = new byte[16];
			System.arraycopy(Packet.shortToByteArray_Little(codecId), 0, result, 0, 2);
			result[2] = flags;
			result[3] = camIndex;
			result[4] = onlineNum;
			System.arraycopy(Packet.intToByteArray_Little(timestamp), 0, result, 12, 4);
			return result;
		}
	}

	/**
	 * Firmware update request. Layout: 0-3 version, 4 file type, 5 md5 length, 6 url length,
	 * 8-11 file size, 12-75 md5 sum, 76-331 file url.
	 */
	public static class SMsgAVIOCtrlFirmwareUpdateReq {
		public static final int SIZE = 332;
		private int version;
		private byte file_type;
		private int file_size;
		private byte file_md5_len;
		private byte[] md5sum = new byte[0];
		private byte[] file_url = new byte[0];
		private byte file_url_len;

		public void setVersion(int version) {
			this.version = version;
		}

		public void setFile_type(byte file_type) {
			this.file_type = file_type;
		}

		public void setFile_size(int file_size) {
			this.file_size = file_size;
		}

		public void setFile_md5_len(byte file_md5_len) {
			this.file_md5_len = file_md5_len;
		}

		public void setMd5sum(byte[] md5sum) {
			this.md5sum = md5sum;
		}

		public void setFile_url(byte[] file_url) {
			this.file_url = file_url;
		}

		public void setFile_url_len(byte file_url_len) {
			this.file_url_len = file_url_len;
		}

		public byte[] getData() {
			byte[] data = new byte[SIZE];
			System.arraycopy(Packet.intToByteArray_Little(version), 0, data, 0, 4);
			data[4] = file_type;
			data[5] = file_md5_len;
			data[6] = file_url_len;
			System.arraycopy(Packet.intToByteArray_Little(file_size), 0, data, 8, 4);
			System.arraycopy(md5sum, 0, data, 12, Math.min(md5sum.length, 64));
			System.arraycopy(file_url, 0, data, 76, Math.min(file_url.length, 256));
			return data;
		}
	}
}
