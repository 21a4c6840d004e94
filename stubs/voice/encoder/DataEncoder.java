/*
 * Stand-in for the sound-wave config library's encoder (voice.encoder.DataEncoder, vendor jar),
 * written from the app's calls: it turns the text into bytes with the app's StringEncoder and
 * returns them as hex digits, the symbols the VoicePlayer stand-in would play.
 */
package voice.encoder;

import voice.StringEncoder;

public class DataEncoder {
	private static StringEncoder stringEncoder;

	public static void setStringEncoder(StringEncoder encoder) {
		stringEncoder = encoder;
	}

	public static String encodeString(String s) {
		byte[] bytes = stringEncoder != null ? stringEncoder.string2Bytes(s) : s.getBytes();
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
}
