/*
 * Holds only the playback states, whose names the audio broadcasts carry.
 */
package com.mivorio.dev741887.app964257;

public final class AudioService {
    public enum State { Preparing, Playing, Paused, Stopped }

    private AudioService() {
    }
}
