/*
 * Stand-in for the sound-wave config library's text codec hook (voice.StringEncoder, vendor jar),
 * written from the app's implementation.
 */
package voice;

public interface StringEncoder {
	byte[] string2Bytes(String s);

	String bytes2String(byte[] bytes, int off, int len);
}
