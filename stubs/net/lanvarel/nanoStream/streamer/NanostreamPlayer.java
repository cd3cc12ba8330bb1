// Stand-in for the RTMP SDK's player (no registry serves the SDK). It renders nothing: the
// licence check refuses every licence, so no stream is ever opened.
package net.lanvarel.nanoStream.streamer;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

/**
 * Player of an RTMP stream onto a Surface. Events go to the listener on the main thread, after
 * the call that caused them has returned.
 */
public class NanostreamPlayer {

    public enum PlayerState {
        IDLE,
        STARTED,
        PLAYBACKCOMPLETED,
        STOPPED,
        ERROR,
        RELEASED
    }

    public interface PlayerEventListener {

        void onPlayerEvent(NanostreamEvent event, NanostreamPlayer player);
    }

    /**
     * Where and how to play; made with {@code player.new PlayerSettings()}.
     */
    public class PlayerSettings {

        private String license = "";
        private String url = "";
        private String streamname = "";
        private String authUsername = "";
        private String authPassword = "";
        private int bufferTimeMs;
        private long timeout;

        public void setLicense(String license) {
            this.license = license;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setStreamname(String streamname) {
            this.streamname = streamname;
        }

        public void setAuthUsername(String authUsername) {
            this.authUsername = authUsername;
        }

        public void setAuthPassword(String authPassword) {
            this.authPassword = authPassword;
        }

        public void setBufferTimeMs(int bufferTimeMs) {
            this.bufferTimeMs = bufferTimeMs;
        }

        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerSettings settings;
    private PlayerEventListener listener;
    private PlayerState state = PlayerState.IDLE;
    private Surface surface;

    NanostreamPlayer() {
    }

    public void setSettings(PlayerSettings settings) {
        this.settings = settings;
    }

    public PlayerSettings getSettings() {
        return settings;
    }

    public void setPlayerEventListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    public PlayerState getState() {
        return state;
    }

    /**
     * Format of the received video, or null while none has arrived (always, here).
     */
    public MediaFormat getVideoFormat() {
        return null;
    }

    /**
     * Format of the received audio, or null while none has arrived (always, here).
     */
    public MediaFormat getAudioFormat() {
        return null;
    }

    public void surfaceCreated(Surface surface) {
        this.surface = surface;
    }

    public void surfaceChanged(Surface surface, int width, int height) {
        this.surface = surface;
    }

    public void surfaceDestroyed(Surface surface) {
        if (this.surface == surface) {
            this.surface = null;
        }
    }

    /**
     * Checks the licence before connecting. This stand-in holds no valid licence, so every licence
     * string, empty or not, is refused: the state becomes ERROR and the listener gets the licence
     * error event.
     */
    public void start() {
        if (state == PlayerState.RELEASED || settings == null) {
            throw new IllegalStateException("Player is released or has no settings.");
        }
        state = PlayerState.ERROR;
        Logging.log(Logging.LogLevel.ERROR, "NanostreamPlayer", "License refused");
        report(new NanostreamEvent(0, NanostreamEvent.CODE_LICENSE_ERROR));
    }

    /**
     * Stops playing; a released player stays released.
     */
    public void stop() {
        if (state != PlayerState.RELEASED) {
            state = PlayerState.STOPPED;
        }
    }

    /**
     * Drops the listener and surface; events still pending are not delivered.
     */
    public void release() {
        state = PlayerState.RELEASED;
        listener = null;
        surface = null;
    }

    private void report(final NanostreamEvent event) {
        handler.post(() -> {
            if (listener != null) {
                listener.onPlayerEvent(event, NanostreamPlayer.this);
            }
        });
    }
}
