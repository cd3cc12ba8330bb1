/*
 * Java side of a native RTMP publisher that can also write a local MP4 backup. Prepare fills the
 * shared fields, and PrepareMp4 can optionally supply separate MP4 video values. Init then calls
 * nInitRtmp and, when backup is enabled, nInitMp4, and in that case returns the MP4 result.
 * Encoded frames, metadata and buffer control go directly to the native methods. The update and
 * set methods only change stored fields, which take effect on the next Init, while
 * updateResolution re-runs initialisation itself; the two callbacks log their values and forward
 * them to the listener as events of type 0 and 1.
 */
package net.dortavo.rtmp.jni;

import java.nio.ByteBuffer;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamEventListener;

public class RTMPStream
{
    /**
     * Only PrepareMp4 sets this, and nothing clears it, so once MP4-specific video values are
     * given, every later Init() uses them for the MP4 output.
     */
    private boolean mp4Prepared = false;
	private boolean isPrepared = false;
    private String m_strUri;
    private String m_strStreamname;
    private boolean m_bHaveVideo;
    private boolean m_bHaveAudio;
    /**
     * Copied from Prepare; the no-argument Init() reads only m_bBackupMp4, while updateResolution
     * passes both flags on to the sixteen-argument Init.
     */
    private boolean m_bBackupMp4;
    private boolean m_bSendRtmp;
    private int m_iVideoWidth;
    /**
     * The Mp4 video fields are kept apart from the RTMP ones so the recording can use its own
     * size, frame rate and bitrate; they stay zero until PrepareMp4 or the Mp4 setters run.
     */
    private int m_iVideoWidthMp4;
    private int m_iVideoHeight;
    private int m_iVideoHeightMp4;
    private int m_iVideoFramerate;
    private int m_iVideoFramerateMp4;
    private int m_iVideoBitrate;
    private int m_iVideoBitrateMp4;
    private int m_iAudioSampleRate;
    private int m_iAudioBitrate;
    private int m_iAudioChannels;
    private String m_strAuthUser;
    private String m_strAuthPass;
    private String m_mp4RecordPath;
    private NanostreamEventListener listener;
    private int verifyCert;
    private String[] certificateLocations;

    /**
     * Loads the shared native library once per class so the native declarations below can link; an
     * exception thrown while loading is logged and swallowed.
     */
    static
    {
        try
        {
            System.loadLibrary("RTMPStream");
        }
        catch (Exception ex)
        {
            Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs", "Failed to load native libs", ex);
        }
    }

    public native int Create(String uri, String streamname, int width, int height, int framerate, int bitrate);
    public native int SetLogLevel(int level);
    protected native int nInitRtmp(String uri, String name,
                                   boolean haveVideo, int video_width, int video_height, int video_framerate, int video_bitrate,
                                   boolean haveAudio, int audio_samplerate, int audio_bitrate, int audio_channels,
                                   String authUser, String authPass, int verifyCert, String[] certificateLocations);
    protected native int nInitMp4(String mp4_path,
                                  boolean have_video, int video_width, int video_height, int video_framerate, int video_bitrate,
                                  boolean haveAudio, int audio_samplerate, int audio_bitrate, int audio_channels
    );
    public native int PutAudio(byte[] data, int size, long timestamp, int audio_info, int soundtype);
    public native int PutVideo(byte[] data, int size, long timestamp, int width, int height);
    public native int SwapVideoUVDirect(ByteBuffer buffer, int width, int height, int pixelstride, int rowstride);
    public native int cropTo(int toWidth, int toHeight, int width, int height, int framerate, byte[] src, byte[] dest);
    public native int SendMetaData(String artist, String date, String genre, boolean send_aac_asc);
    public native int SetConnectInfo(String info);
    public native int Release();
    public native int Close();
    public native int FlushBuffer();

    /**
     * Stores all values without calling native code. It also replaces m_mp4RecordPath, so calling
     * it after PrepareMp4 overrides the path given there while keeping the MP4 video values.
     */
    public void Prepare(String uri, String name, boolean haveVideo,
                        int video_width, int video_height, int video_framerate, int video_bitrate,
                        boolean haveAudio, int audio_samplerate, int audio_bitrate, int audio_channels,
                        String authUser, String authPass, boolean sendRtmp, boolean backupMp4, String mp4Path, NanostreamEventListener eventListener, int verifyCertificate, String[] certificates)
    {
        this.m_strUri = uri;
        this.m_strStreamname = name;
        this.m_bHaveVideo = haveVideo;
        this.m_bHaveAudio = haveAudio;
        this.m_bBackupMp4 = backupMp4;
        this.m_bSendRtmp = sendRtmp;
        this.m_iVideoWidth = video_width;
        this.m_iVideoHeight = video_height;
        this.m_iVideoFramerate = video_framerate;
        this.m_iVideoBitrate = video_bitrate;
        this.m_iAudioSampleRate = audio_samplerate;
        this.m_iAudioBitrate = audio_bitrate;
        this.m_iAudioChannels = audio_channels;
        this.m_strAuthUser = authUser;
        this.m_strAuthPass = authPass;
        this.m_mp4RecordPath = mp4Path;
        isPrepared = true;
        this.listener = eventListener;
        this.verifyCert = verifyCertificate;
        this.certificateLocations = certificates;
    }

    /**
     * Stores the MP4 recording path and the video values that Init() uses instead of the RTMP
     * video values when backup is enabled.
     */
    public void PrepareMp4(String mp4Path, int video_width, int video_height, int video_framerate, int video_bitrate)
    {
        this.m_mp4RecordPath = mp4Path;
        this.m_iVideoWidthMp4 = video_width;
        this.m_iVideoHeightMp4 = video_height;
        this.m_iVideoFramerateMp4 = video_framerate;
        this.m_iVideoBitrateMp4 = video_bitrate;
        mp4Prepared = true;
    }

    public int Init() {
        if (isPrepared) {
            // nInitRtmp is called here whatever m_bSendRtmp holds; its result is what Init returns
            // when no MP4 backup is configured.
            int rtmp = nInitRtmp(m_strUri, m_strStreamname, m_bHaveVideo
                    , m_iVideoWidth, m_iVideoHeight,m_iVideoFramerate, m_iVideoBitrate
                    , m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels
                    , m_strAuthUser, m_strAuthPass, verifyCert, certificateLocations);
            // with MP4 backup the MP4 result is returned; its own video params are used if prepared
            if (m_bBackupMp4){
                if (mp4Prepared){
                    return nInitMp4(m_mp4RecordPath, m_bHaveVideo
                            , m_iVideoWidthMp4, m_iVideoHeightMp4,m_iVideoFramerateMp4, m_iVideoBitrateMp4
                            , m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels);
                } else{
                    return nInitMp4(m_mp4RecordPath, m_bHaveVideo
                            , m_iVideoWidth, m_iVideoHeight,m_iVideoFramerate, m_iVideoBitrate
                            , m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels);
                }
            } else {
                return rtmp;
            }
        } else {
            throw new RuntimeException(
                    new IllegalStateException(
                            "You need to prepare the stream data before using this method."));
        }
    }

    /**
     * Shorthand for RTMP-only streaming that passes sendRtmp true, backupMp4 false and an empty
     * MP4 path to the full overload.
     */
    public int Init(String uri, String name, boolean haveVideo,
                    int video_width, int video_height, int video_framerate, int video_bitrate,
                    boolean haveAudio, int audio_samplerate, int audio_bitrate, int audio_channels,
                    String authUser, String authPass) {
        return Init(uri, name, haveVideo,
                video_width, video_height, video_framerate, video_bitrate,
                haveAudio, audio_samplerate, audio_bitrate, audio_channels,
                authUser, authPass, true, false, "");
    }

    public int Init(String uri, String name, boolean haveVideo,
                    int video_width, int video_height, int video_framerate, int video_bitrate,
                    boolean haveAudio, int audio_samplerate, int audio_bitrate, int audio_channels,
                    String authUser, String authPass, boolean sendRtmp, boolean backupMp4, String mp4Path)
    {
        // Re-prepares with a null listener, verification 0 and no certificates, so this call
        // replaces any listener or certificate settings from an earlier Prepare.
        Prepare(uri, name, haveVideo,
                video_width, video_height, video_framerate, video_bitrate,
                haveAudio, audio_samplerate, audio_bitrate, audio_channels,
                authUser, authPass, sendRtmp, backupMp4, mp4Path, null, 0, null);
        // Stays 0 when sendRtmp is false, so with both sendRtmp and backupMp4 false the method
        // returns 0 without any native call.
        int rtmp = 0;
        if (sendRtmp)
            rtmp = nInitRtmp(uri, name, haveVideo,
                    video_width, video_height, video_framerate, video_bitrate,
                    haveAudio, audio_samplerate, audio_bitrate, audio_channels,
                    authUser, authPass, 0, null);
        // Here the MP4 output uses the RTMP video values, not the Mp4 fields set by PrepareMp4.
        if (backupMp4)
            return nInitMp4(mp4Path, haveVideo,
                    video_width, video_height, video_framerate, video_bitrate,
                    haveAudio, audio_samplerate, audio_bitrate, audio_channels
            );
        else
            return rtmp;
    }

    /**
     * Stores the new size and re-initialises through the sixteen-argument Init with the stored
     * settings. The native result is discarded, and that overload's Prepare clears the listener
     * and certificate settings. For example, updateResolution(1280, 720) calls nInitRtmp with
     * 1280x720 when m_bSendRtmp is true, and nInitMp4 with the same size when m_bBackupMp4 is
     * true.
     */
    public void updateResolution(int width, int height)
    {
        m_iVideoWidth = width;
        m_iVideoHeight = height;
        Init(m_strUri, m_strStreamname, m_bHaveVideo
                , m_iVideoWidth, m_iVideoHeight,m_iVideoFramerate, m_iVideoBitrate
                , m_bHaveAudio, m_iAudioSampleRate, m_iAudioBitrate, m_iAudioChannels
                , m_strAuthUser, m_strAuthPass, m_bSendRtmp, m_bBackupMp4, m_mp4RecordPath);
    }

    public void StatusCallback(int eventCode)
    {
        Logging.log(Logging.LogLevel.DEBUG, "StatusCallback", "eventCode : " + eventCode);
        // Event type 0 carries the code unchanged; with no listener the code is only logged.
        if (listener!=null)
            listener.onNanostreamEvent(new NanostreamEvent(0, eventCode));
    }

    public void StatisticsCallback(int output_buffer_size, int output_buffer_fillness, long output_bitrate)
    {
        Logging.log(Logging.LogLevel.DEBUG, "StatisticsCallback", "output_buffer_size: " + output_buffer_size);
        Logging.log(Logging.LogLevel.DEBUG, "StatisticsCallback", "output_buffer_fillness: " + output_buffer_fillness);
        Logging.log(Logging.LogLevel.DEBUG, "StatisticsCallback", "output_bitrate: " + output_bitrate);
        // Forwarded as event type 1 with the stored video frame rate appended, so a rate changed
        // by updateVideoParams is reported even before the next Init.
        if (listener!=null)
            listener.onNanostreamEvent(new NanostreamEvent(1, 0, output_buffer_size, output_buffer_fillness, output_bitrate, m_iVideoFramerate));
    }

    public void setUri(String uri)
    {
        this.m_strUri = uri;
    }

    public boolean isSendRtmp() {
        return m_bSendRtmp;
    }

    public boolean isBackupMp4() {
        return m_bBackupMp4;
    }

    /**
     * Like the other setters below, this only updates the stored value; native code sees it at the
     * next Init or updateResolution.
     */
    public void setWidth(int width)
    {
        this.m_iVideoWidth = width;
    }

    public void setWidthMp4(int width)
    {
        this.m_iVideoWidthMp4 = width;
    }

    public void setHeight(int height)
    {
        this.m_iVideoHeight = height;
    }

    public void setHeightMp4(int height)
    {
        this.m_iVideoHeightMp4 = height;
    }

    /**
     * Stores new RTMP video values without re-initialising; unlike updateResolution, the native
     * side sees them only at the next Init call.
     */
    public void updateVideoParams(int width, int height, int framerate, int bitrate)
    {
        this.m_iVideoBitrate = bitrate;
        this.m_iVideoFramerate = framerate;
        this.m_iVideoHeight = height;
        this.m_iVideoWidth = width;
    }

    public void updateVideoParamsMp4(int width, int height, int framerate, int bitrate)
    {
        this.m_iVideoBitrateMp4 = bitrate;
        this.m_iVideoFramerateMp4 = framerate;
        this.m_iVideoHeightMp4 = height;
        this.m_iVideoWidthMp4 = width;
    }

    /**
     * The RTMP and MP4 paths share these audio values, so this change affects both outputs at the
     * next Init.
     */
    public void updateAudioParams(int samplerate, int bitrate, int channels)
    {
        this.m_iAudioBitrate = bitrate;
        this.m_iAudioChannels = channels;
        this.m_iAudioSampleRate = samplerate;
    }
}
