// Stand-in for the RTMP SDK's video options (no registry serves the SDK).
package net.lanvarel.nanoStream.streamer;

public class VideoSettings {

    /** Video bitrate in bit/s. */
    private int bitrate = 500000;

    public VideoSettings() {
    }

    public int getBitrate() {
        return bitrate;
    }
}
