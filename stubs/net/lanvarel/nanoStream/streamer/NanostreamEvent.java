// Stand-in for the RTMP SDK's event class (no registry serves the SDK).
package net.lanvarel.nanoStream.streamer;

/**
 * One status or statistics report of a player or streamer. Type 0 is a status event, type 1 a
 * statistics event; the app's listeners switch on the plain code numbers.
 */
public class NanostreamEvent {

    /** Licence refused. The app's listeners treat 3, 6 and 200 alike as a player error. */
    static final int CODE_LICENSE_ERROR = 3;

    private final int type;
    private final int code;
    private final int bufferSize;
    private final int bufferFillness;
    private final long bitrate;
    private final int framerate;

    public NanostreamEvent(int type, int code) {
        this(type, code, 0, 0, 0L, 0);
    }

    public NanostreamEvent(int type, int code, int bufferSize, int bufferFillness, long bitrate, int framerate) {
        this.type = type;
        this.code = code;
        this.bufferSize = bufferSize;
        this.bufferFillness = bufferFillness;
        this.bitrate = bitrate;
        this.framerate = framerate;
    }

    public int GetCode() {
        return code;
    }

    public String GetDescription() {
        if (type == 1) {
            return "Statistics: buffer " + bufferFillness + "/" + bufferSize + ", bitrate " + bitrate + ", framerate " + framerate;
        }
        if (code == CODE_LICENSE_ERROR) {
            return "License invalid";
        }
        return "Status " + code;
    }
}
