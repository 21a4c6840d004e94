/*
 * Stand-in for the sound-wave config player (voice.encoder.VoicePlayer, vendor jar), written from
 * the app's calls: it plays no sound (the stand-in camera is configured through
 * com.ubia.IOTC.WiFiDirectConfig).
 */
package voice.encoder;

public class VoicePlayer {
	private int[] freqs;

	public void setFreqs(int[] freqs) {
		this.freqs = freqs;
	}

	/**
	 * packetIntervalMs between symbols, repeatIntervalMs between repeats.
	 */
	public void play(String text, int packetIntervalMs, int repeatIntervalMs) {
	}

	public void stop() {
	}
}
