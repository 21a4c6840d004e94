package cn.sylato.util;

import voice.encoder.VoicePlayer;

/**
 * The one sound-wave player used to send Wi-Fi settings to a camera.
 */
public class MyVoicePlayer {
    private static VoicePlayer player;

    public static synchronized VoicePlayer getInstance() {
        if (player == null) {
            player = new VoicePlayer();
        }
        return player;
    }
}
