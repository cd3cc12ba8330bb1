// Stand-in for the RTMP SDK's streamer (no registry serves the SDK). It captures and sends
// nothing: the licence check refuses every licence, so no stream is ever opened.
package net.lanvarel.nanoStream.streamer;

import android.os.Handler;
import android.os.Looper;

/**
 * Streams camera and microphone to the RTMP server named in its settings, and makes players.
 * Events go to the settings' listener on the main thread, after the call that caused them.
 */
public class nanoStream {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final nanoStreamSettings settings;

    public nanoStream(nanoStreamSettings settings) {
        this.settings = settings;
    }

    public static NanostreamPlayer createNanostreamPlayer() {
        return new NanostreamPlayer();
    }

    /**
     * Checks the licence before connecting. This stand-in holds no valid licence, so every licence
     * string, empty or not, is refused and the listener gets the licence error event.
     */
    public void start() {
        Logging.log(Logging.LogLevel.ERROR, "nanoStream", "License refused");
        final NanostreamEventListener listener = settings.getEventListener();
        if (listener != null) {
            handler.post(() -> listener.onNanostreamEvent(new NanostreamEvent(0, NanostreamEvent.CODE_LICENSE_ERROR)));
        }
    }

    /**
     * Ends the stream; as start never opens one, there is nothing to close.
     */
    public void stop() {
    }
}
