// Stand-in for the RTMP SDK's audio options (no registry serves the SDK).
package net.lanvarel.nanoStream.streamer;

public class AudioSettings {

    public AudioSettings() {
    }
}
