// Stand-in for the RTMP SDK's adaptive bitrate options (no registry serves the SDK).
package net.lanvarel.nanoStream.streamer;

public class AdaptiveBitrateControlSettings {

    public enum AdaptiveBitrateControlMode {
        QUALITY_DEGRADE_AND_FRAME_DROP
    }

    private AdaptiveBitrateControlMode mode;
    private int maximumBitrate;

    public AdaptiveBitrateControlSettings(AdaptiveBitrateControlMode mode) {
        this.mode = mode;
    }

    public void SetMaximumBitrate(int maximumBitrate) {
        this.maximumBitrate = maximumBitrate;
    }
}
