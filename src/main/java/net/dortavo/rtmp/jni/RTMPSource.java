/*
 * Java side of a native RTMP source that is configured first, then initialised and queried through
 * native methods. Prepare stores the connection, authentication and certificate values plus an
 * event listener. Init hands the stored values to the native nInit. The remaining controls (data
 * and format reads, pause, seek, close) go straight to native code. StatusCallback logs a status
 * code and, when a listener is set, forwards it as an event of type 0.
 */
package net.dortavo.rtmp.jni;

import android.media.MediaFormat;

import net.lanvarel.nanoStream.streamer.Logging;
import net.lanvarel.nanoStream.streamer.NanostreamEvent;
import net.lanvarel.nanoStream.streamer.NanostreamEventListener;

public class RTMPSource {

	private boolean isPrepared = false;
	private String m_strUri = "";
	private String m_strStreamname = "";
	private boolean m_bHaveVideo = true;
	private boolean m_bHaveAudio = true;
	private int m_iVideoWidth = 0;
	private int m_iVideoHeight = 0;
	private int m_iVideoFramerate = 0;
	private int m_iVideoBitrate = 0;
	private int m_iAudioSampleRate = 0;
	private int m_iAudioBitrate = 0;
	private int m_iAudioChannels = 0;
	private String m_strAuthUser = "";
	private String m_strAuthPass = "";
	private NanostreamEventListener listener;
	private int verifyCert;
	private String[] certificateLocations;

	static {
		try {
			System.loadLibrary("RTMPStream");
		} catch (Exception ex) {
			Logging.log(Logging.LogLevel.ERROR, "nanoStream_libs",
					"Failed to load native libs", ex);
		}
	}

	public RTMPSource() {
		// The constructor already marks the instance as prepared with the empty-string defaults
		// above, so Init() can be called without Prepare and then passes an empty URI, name and
		// credentials to native code.
		isPrepared = true;
        listener = null;
        m_NativeContext=0;
        verifyCert = 0;
        certificateLocations = null;
	}

	public void Prepare(String uri, String name, boolean haveVideo,
			boolean haveAudio, String authUser, String authPass, NanostreamEventListener eventListener, int verifyCertificate, String[] certificates) {
		m_strUri = uri;
		m_strStreamname = name;
		m_bHaveVideo = haveVideo;
		m_bHaveAudio = haveAudio;
		// Every Prepare resets the video and audio values to zero; of the shown setters, only
		// setWidth and setHeight change any of them afterwards.
		m_iVideoWidth = 0;
		m_iVideoHeight = 0;
		m_iVideoFramerate = 0;
		m_iVideoBitrate = 0;
		m_iAudioSampleRate = 0;
		m_iAudioBitrate = 0;
		m_iAudioChannels = 0;
		m_strAuthUser = authUser;
		m_strAuthPass = authPass;
		isPrepared = true;
        // StatusCallback forwards to the listener stored here; passing null stops the forwarding,
        // but logging continues.
        listener = eventListener;
        verifyCert = verifyCertificate;
        certificateLocations = certificates;
	}

	public int Init() {
		if (isPrepared) {
			// Only the stored URI, name, flags, credentials and certificate settings reach nInit;
			// the listener stays on the Java side.
			return nInit(m_strUri, m_strStreamname, m_bHaveVideo, m_bHaveAudio,
					m_strAuthUser, m_strAuthPass,verifyCert,certificateLocations);
		} else {
			throw new RuntimeException(
					new IllegalStateException(
							"You need to prepare the stream data before using this method."));
		}
	}

	public int Init(String uri, String name, boolean haveVideo,
			boolean haveAudio, String authUser, String authPass, int verifyCertificate, String[] certificates) {
		// This overload passes a null listener to Prepare, so afterwards StatusCallback only logs,
		// even if an earlier Prepare had set a listener.
		Prepare(uri, name, haveVideo, haveAudio, authUser, authPass,null,verifyCertificate,certificates);
		return nInit(uri, name, haveVideo, haveAudio, authUser, authPass,verifyCertificate,certificates);
	}

    protected native int nInit(String uri, String name, boolean haveVideo,
							   boolean haveAudio, String authUser, String authPass, int verifyCertificate, String[] certificateLocations);

    public native int Create(String uri, String streamname, int width, int height);

	public native int Release();

	public native int Close();

	public native long GetCurrentTimestamp();

	public native String GetMetaData(MetaData meta);

	public native int SetLogLevel(int level);

	public native int GetData(int track, MediaData data);

	public native int GetTrackFormat(int track, MediaFormat format,
			MediaData data);

	public native int Pause();

	public native int Unpause();

	public native int PauseTime(long timeStamp);

	public native int UnpauseTime(long timeStamp);

	public native int Seek(long timeStamp);

	public native int ClearAVConfig();

	public native int CanSeek();

	public native int CanPause();

	public native long GetDuration();

	public native Boolean IsLive();

	public void StatusCallback(int status) {
		Logging.log(Logging.LogLevel.DEBUG, "StatusCallback", "status : "
				+ status);
        // Wraps the code unchanged as NanostreamEvent(0, status); with no listener the status is
        // only logged.
        if (listener!=null) {
			listener.onNanostreamEvent(new NanostreamEvent(0, status));
		}
	}

    private long m_NativeContext;

	public void setUri(String uri) {
		this.m_strUri = uri;
	}

	public void setWidth(int width) {
		m_iVideoWidth = width;
	}

	public void setHeight(int height) {
		m_iVideoHeight = height;
	}
}
