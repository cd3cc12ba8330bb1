/*
 * Holds the configuration for one stream. It covers whether video and audio are captured and their
 * settings, the preview surface, license, server URL and stream name, credentials, event listener,
 * adaptive bitrate and log settings, the RTMP and MP4 output choice, and the SSL certificate
 * options. Each constructor fills every field, the shorter ones with defaults, and plain getters
 * and setters read and replace them. Getters return the stored objects themselves, so changing a
 * returned VideoSettings or certificate list changes these settings.
 */
package net.lanvarel.nanoStream.streamer;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

public class nanoStreamSettings {

    /**
     * Default setup: video and audio are on with default settings, connection and credential
     * strings are empty, there is no listener or preview, RTMP sending is on, MP4 recording is
     * off, and certificate verification is on with an empty certificate list.
     */
    public nanoStreamSettings(){

        this.haveVideo = true;
        this.videoSettings = new VideoSettings();
        this.haveAudio = true;
        this.audioSettings = new AudioSettings();
        this.previewSurface = null;
        this.license = "";
        this.streamUrl = "";
        this.streamName = "";
        this.authUser = "";
        this.authPassword = "";
        this.eventListener = null;
        this.abcSettings = new AdaptiveBitrateControlSettings(AdaptiveBitrateControlSettings.AdaptiveBitrateControlMode.QUALITY_DEGRADE_AND_FRAME_DROP);
        // The bitrate ceiling is tied to the default video bitrate at 1.5 times, truncated by the
        // int cast; for example, a bitrate of 1001 gives 1501. Only this constructor sets it, and
        // the others take abcSettings as given.
        int maxBitrate = (int) (videoSettings.getBitrate()*1.5);
        this.abcSettings.SetMaximumBitrate(maxBitrate);
        this.logSettings = new Logging.LogSettings();
        sendRtmp = true;
        recordMp4 = false;
        mp4Path = "";
        verifySslCert = true;
        certificates = new ArrayList<String>();
    }

    /**
     * Stores each object as passed, without copying or null checks; RTMP sending stays on, MP4
     * recording off, and SSL verification on with an empty certificate list.
     */
    public nanoStreamSettings(boolean haveVideo,
                              VideoSettings videoSettings,
                              boolean haveAudio,
                              AudioSettings audioSettings,
                              SurfaceTexture previewSurface,
                              String license,
                              String streamUrl,
                              String streamName,
                              String authUser,
                              String authPassword,
                              NanostreamEventListener eventListener,
                              AdaptiveBitrateControlSettings abcSettings,
                              Logging.LogSettings logSettings){
        this.haveVideo = haveVideo;
        this.videoSettings = videoSettings;
        this.haveAudio = haveAudio;
        this.audioSettings = audioSettings;
        this.previewSurface = previewSurface;
        this.license = license;
        this.streamUrl = streamUrl;
        this.streamName = streamName;
        this.authUser = authUser;
        this.authPassword = authPassword;
        this.eventListener = eventListener;
        this.abcSettings = abcSettings;
        this.logSettings = logSettings;
        sendRtmp = true;
        recordMp4 = false;
        mp4Path = "";
        verifySslCert = true;
        certificates = new ArrayList<String>();
    }

    /**
     * Same as the previous constructor, except that the caller supplies the RTMP and MP4 choice
     * and the MP4 path.
     */
    public nanoStreamSettings(boolean haveVideo,
                              VideoSettings videoSettings,
                              boolean haveAudio,
                              AudioSettings audioSettings,
                              SurfaceTexture previewSurface,
                              String license,
                              String streamUrl,
                              String streamName,
                              String authUser,
                              String authPassword,
                              NanostreamEventListener eventListener,
                              AdaptiveBitrateControlSettings abcSettings,
                              Logging.LogSettings logSettings,
                              boolean sendRtmp,
                              boolean recordMp4,
                              String mp4Path){
        this.haveVideo = haveVideo;
        this.videoSettings = videoSettings;
        this.haveAudio = haveAudio;
        this.audioSettings = audioSettings;
        this.previewSurface = previewSurface;
        this.license = license;
        this.streamUrl = streamUrl;
        this.streamName = streamName;
        this.authUser = authUser;
        this.authPassword = authPassword;
        this.eventListener = eventListener;
        this.abcSettings = abcSettings;
        this.logSettings = logSettings;
        this.sendRtmp = sendRtmp;
        this.recordMp4 = recordMp4;
        this.mp4Path = mp4Path;
        verifySslCert = true;
        certificates = new ArrayList<String>();

    }

    /**
     * decide whether video should be present in stream
     */
    private boolean haveVideo;
    public boolean isHaveVideo() {
        return haveVideo;
    }
    public void setHaveVideo(boolean haveVideo) {
        this.haveVideo = haveVideo;
    }

    /**
     * VideoSettings information
     */
    private VideoSettings videoSettings;
    public VideoSettings getVideoSettings() {
        return videoSettings;
    }
    public void setVideoSettings(VideoSettings videoSettings) {
        this.videoSettings = videoSettings;
    }

    /**
     * decide whether this library should capture audio or not
     */
    private boolean haveAudio;
    public boolean isHaveAudio() {
        return haveAudio;
    }
    public void setHaveAudio(boolean haveAudio) {
        this.haveAudio = haveAudio;
    }

    /**
     * Audio information
     */
    private AudioSettings audioSettings;
    public AudioSettings getAudioSettings() {
        return audioSettings;
    }
    public void setAudioSettings(AudioSettings audioSettings) {
        this.audioSettings = audioSettings;
    }

    /**
     * Preview surface
     */
    private Object previewSurface;
    public Object getPreviewSurface() {
        return previewSurface;
    }
    public void setPreviewSurface(Object previewSurface) {
        this.previewSurface = previewSurface;
    }

    @Deprecated
    public void setPreviewHolder(SurfaceHolder previewSurface) { setPreviewSurface(previewSurface); }

    @Deprecated
    public SurfaceHolder getPreviewHolder() {
        // Returns null whenever the stored surface is not a SurfaceHolder, for example when a
        // SurfaceTexture was passed to a constructor.
        if (previewSurface instanceof SurfaceHolder ) {
            return (SurfaceHolder) previewSurface;
        } else {
            return null;
        }
    }

    /**
     * License information
     */
    private String license;
    public String getLicense() {
        return license;
    }
    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * the server where to stream the data to (data: rtmp://127.0.0.1/live)
     */
    private String streamUrl;
    public String getStreamUrl() {
        return streamUrl;
    }
    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    /**
     * the stream name which is connected to the data
     */
    private String streamName;
    public String getStreamName() {
        return streamName;
    }
    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }
    /**
     * if the stream needs authorization use this user to login
     */
    private String authUser;
    public String getAuthUser() {
        return authUser;
    }
    public void setAuthUser(String authUser) {
        this.authUser = authUser;
    }

    /**
     * if the stream needs authorization use this password to login
     */
    private String authPassword;
    public String getAuthPassword() {
        return authPassword;
    }
    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    /**
     * your nanoStreamEventListener implementation
     */
    private NanostreamEventListener eventListener;
    public NanostreamEventListener getEventListener() {
        return eventListener;
    }
    public void setEventListener(NanostreamEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Adaptive bitrate control settings
     */
    private AdaptiveBitrateControlSettings abcSettings;
    public AdaptiveBitrateControlSettings getAbcSettings() {
        return abcSettings;
    }
    public void setAbcSettings(AdaptiveBitrateControlSettings abcSettings) {
        this.abcSettings = abcSettings;
    }

    /**
     * Log level settings
     */
    private Logging.LogSettings logSettings;
    public Logging.LogSettings getLogSettings() {
        return logSettings;
    }
    public void setLogSettings(Logging.LogSettings logSettings) {
        this.logSettings = logSettings;
    }

    /**
     * decides if the stream is send via rtmp to the server
     */
    private boolean sendRtmp;
    /**
     * True in the first two constructors; only the longest constructor or setSendRtmp can turn it
     * off.
     */
    public boolean isSendRtmp() {
        return sendRtmp;
    }

    public void setSendRtmp(boolean sendRtmp) {
        this.sendRtmp = sendRtmp;
    }

    /**
     * decides if the stream is recorded locally to the specified MP4-file
     */
    private boolean recordMp4;
    /**
     * This flag is separate from sendRtmp, so both, either or neither output can be selected here.
     */
    public boolean isRecordMp4() {
        return recordMp4;
    }

    public void setRecordMp4(boolean recordMp4) {
        this.recordMp4 = recordMp4;
    }

    /**
     * decides where to save the file to
     */
    private String mp4Path;
    public String getMp4Path() {
        return mp4Path;
    }

    public void setMp4Path(String mp4Path) {
        this.mp4Path = mp4Path;
    }

    /**
     * decides whether or not to verify certificates when using SSL
     */
    private boolean verifySslCert;
    /**
     * The getter and the setter share the name verifySSLCert and differ only by parameter; every
     * constructor sets verification to true.
     */
    public boolean verifySSLCert() {
        return verifySslCert;
    }
    public void verifySSLCert(boolean verifySslCert) {
        this.verifySslCert = verifySslCert;
    }

    /**
     * CA certificates to supply when using SSL
     */
    private List<String> certificates;
    /**
     * Each constructor starts with a new empty ArrayList. setCertificates replaces it with the
     * caller's list, and this getter hands back the live list, so entries can be added to it
     * directly.
     */
    public List<String> getCertificates() {
        return certificates;
    }
    public void setCertificates(List<String> certificates) {
        this.certificates = certificates;
    }
}
