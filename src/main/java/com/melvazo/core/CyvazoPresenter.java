/*
 * Declares the operations a presenter offers to the view layer: backend requests, stream-target
 * and broadcast control, and device-table operations. Every method returns void, so results cannot
 * come back through return values. setViewAbstract is the only method that takes a view-side
 * object.
 */
package com.melvazo.core;

import android.content.SharedPreferences;

import com.dorraro.DeviceInfo;
import com.dorraro.DeviceInfoWithPairing;
import com.calrinia.CyvazoPresenterAbstract;
import com.calrinia.events.bean.CreateEventBean;
import com.calrinia.events.requestmodel.GenerateBroadcastRequestBean;
import com.calrinia.login.requestmodel.ConsentStatus;
import com.calrinia.login.requestmodel.Login;
import com.calrinia.mobile_broadcast.EventStart;
import com.calrinia.mobile_broadcast.EventStop;
import com.calrinia.pairing.requestmodel.PairingBean;
import com.calrinia.pro_afterlive.PeriscopeBroadcastID;
import com.calrinia.social.twitter.request.TwitterProfileBean_Redirect;
import com.calrinia.social.twitter.request.TwitterTokenBean_RefreshToken;
import com.calrinia.social.youtube.bean.YouTubeContentDetailsMonitor;
import com.calrinia.startlive.youtube.FBStreamRequest;
import com.calrinia.startlive.youtube.PeriscopePublish;
import com.calrinia.startlive.youtube.Region;
import com.calrinia.startlive.youtube.YouTubeStreamCreateRequest;
import com.calrinia.youtube_events.bean.ContentDetails;

import org.json.JSONObject;

/**
 * Most request methods end in an int argument that CyvazoInteractorImpl's matching methods do not
 * take in that form. Check each implementation before reusing such a value.
 */
public interface CyvazoPresenter {

    void destroy();

    void getDataPostBody(Login body, int refresh);

    void getDataPostBody_Headers(ConsentStatus body, int refresh);

    void getDataLocation(String authorization, int refresh);

    void getEmailAndBoxValidation(String email, String cyvazoBox, int suspend);

    void setViewAbstract(CyvazoPresenterAbstract lc);

    /**
     * The refresh, sessionKey and userId parameters line up with
     * CyvazoInteractorImpl.logoutInteractor, where a refresh of "2" selects logout and anything
     * else, including null, selects logoutMobile.
     */
    void logoutPresenter(String refresh, String sessionKey, String userId, int suspend);

    void getSessionDetails(int suspend);

    void getTimeFromServer(SharedPreferences.Editor mEditor, int editor);

    void getTwitterRefreshToken(String userid, TwitterTokenBean_RefreshToken twitterTokenBean_refreshToken, int refreshToken_refresh_token);

    void getTwitterProfile_Redirect(String s, TwitterProfileBean_Redirect profileResponseBody, int code);

    void getAndroidVersionDetails(String appVersion, int version);

    void getKeys(int keys);

    void getProLoginData(PairingBean body, int refresh);

    /**
     * Takes five arguments, three of them Strings next to each other, so callers must keep the
     * order exact; the compiler cannot catch a swap.
     */
    void getEventsData(int eventsNext, int refresh, String current, String refresh1, String eventsRefresh);

    void getEventsSearch(String refresh, int suspend);

    void getGenerateBroadcast_PostBody_Headers(GenerateBroadcastRequestBean generateBroadcastRequestBean, int test);

    void getFirmwareResponse(String firmwareCheckFW, JSONObject firmwareBodyFW, int firmware);

    void getAppUpdateResponse(String appUpdateBean_refresh, int version);

    void getCreateResponse(CreateEventBean body, int refresh);

    void getInsertStreamTargets(String token, String key, String streamTargetName, String streamingService, String type, String service, String rtmpUrl, String backupUrl, String region, String streamKey, int insertTargets);

    /**
     * Takes seven arguments with four booleans. Their names differ from the four flags of
     * CyvazoInteractorImpl.getDeleteStreamTargetsInteractor, so match them by position when
     * tracing a call.
     */
    void getDeleteStreamTargets(String key, String streamTargets, boolean isDeleteRemoteYn, boolean is_forceYn, boolean is_redirectYn, boolean is_silentYn, int deleteStreamTargets);

    void getStreamStart(EventStart refresh, int streamStartEvent);

    void getStreamStatus(int streamStarted);

    void getStreamStop(EventStop refresh, int streamStopEvent);

    void getYouTubeEventsPresenter(String refresh, int refresh1);

    void getYouTubeStreamStatusPresenter(String refresh, int isConnected);

    void getYouTubeContentDetails(String refresh, ContentDetails contentDetails, int videoId);

    void getYouTubeStreamMonitorPresenter(String refresh, YouTubeContentDetailsMonitor contentDetails, int videoId);

    void getYouTubeStreamCreatePresenter(String refresh, YouTubeStreamCreateRequest createRequest, int videoId);

    void getSessionYouTube(String refresh, int videoId);

    void getTwitterRegion(String twitter_region, String region, int twitter_broadcast_mode);

    void getTwitterStreamingDetails(String connectStream, String twitterStreamingInfo, Region region, int twitterStreamingInfo1);

    void getPublishBroadcastTwitter(String token, String broadcastId, PeriscopePublish periscopePublish, int periscopeBroadcastDetails);

    void getStopBroadcastTwitter(String token, String broadcast_ids, PeriscopeBroadcastID periscopePublish, int periscopeBroadcastDetails);

    void isBoxAssociatedWithUserPresenter(String token, String userId, int remove);

    void getCreateStreamFB(String stream_targets, FBStreamRequest fbStreamDetails, int fBStreamDetails);

    /**
     * Unlike most methods above, the device-table methods from here on take no trailing int. They
     * correspond one to one with the Flowable methods of CyvazoInteractorImpl.
     */
    void getAllDevices();

    void getDevicePairingCode(String serialNumber);

    void deleteDevice1(String pairingCode);

    void resetTableData1();

    void insertDevice(DeviceInfo deviceInfo);

    void insertDeviceWithPairing(DeviceInfoWithPairing deviceInfoWithPairing);

    /**
     * A second teardown method next to destroy; the interface fixes no order between the two.
     */
    void destroyDisposable();
}
