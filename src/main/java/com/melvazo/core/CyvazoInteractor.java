/*
 * Declares the asynchronous operations the presenter layer calls through its interactor. Every
 * method returns an RxJava stream, so callers obtain results by subscribing rather than from the
 * return value. The six methods that insert, reset, delete or look up device records return
 * Flowable and sit together near the end; all others return Observable. Identifiers, keys and
 * tokens travel as plain strings, and several calls also take a separate int such as whatVersion
 * or version.
 */
package com.melvazo.core;

import android.content.SharedPreferences;

import com.dorraro.DeviceInfo;
import com.dorraro.DeviceInfoWithPairing;
import com.calrinia.events.bean.CreateEventBean;
import com.calrinia.events.bean.EventSearchBean;
import com.calrinia.events.bean_broadcast.BroadcastGenerateBean;
import com.calrinia.events.eventsbean_new.EventDataBean;
import com.calrinia.events.requestmodel.GenerateBroadcastRequestBean;
import com.calrinia.launcher.modelbean.KeysBean;
import com.calrinia.launcher.modelbean.LocationBean;
import com.calrinia.launcher.modelbean.SummaryBean;
import com.calrinia.launcher.modelbean.TimeBean;
import com.calrinia.launcher.modelbean.VersionBean;
import com.calrinia.launcher.session.SessionBeanNew;
import com.calrinia.login.model.LoginBeanNew;
import com.calrinia.login.requestmodel.ConsentStatus;
import com.calrinia.login.requestmodel.Login;
import com.calrinia.mobile_broadcast.EventStart;
import com.calrinia.mobile_broadcast.EventStop;
import com.calrinia.pairing.requestmodel.PairingBean;
import com.calrinia.pro_afterlive.PeriscopeBroadcastDetails;
import com.calrinia.pro_afterlive.PeriscopeBroadcastID;
import com.calrinia.social.firmware_app_updates.AppUpdateBean;
import com.calrinia.social.firmware_app_updates.FirmwareCheck;
import com.calrinia.social.twitter.request.TwitterProfileBean_Redirect;
import com.calrinia.social.twitter.request.TwitterTokenBean_RefreshToken;
import com.calrinia.social.twitter.response.TwitterBean;
import com.calrinia.social.youtube.bean.YouTubeContentDetailsMonitor;
import com.calrinia.social.youtube.bean.YouTubeStream;
import com.calrinia.social.youtube.bean.YouTubeStreamStatus;
import com.calrinia.startlive.youtube.FBStreamDetails;
import com.calrinia.startlive.youtube.FBStreamRequest;
import com.calrinia.startlive.youtube.PeriscopePublish;
import com.calrinia.startlive.youtube.Region;
import com.calrinia.startlive.youtube.StreamStatus;
import com.calrinia.startlive.youtube.TwitterStreamingInfo;
import com.calrinia.startlive.youtube.YouTubeExpire;
import com.calrinia.startlive.youtube.YouTubeStreamCreateRequest;
import com.calrinia.youtube_events.bean.ContentDetails;
import com.calrinia.youtube_events.bean.YouTubeEvent;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;

import org.json.JSONObject;

/**
 * The component builds implementations from a NetworkInterface and a CyvazoDbDao and creates a
 * new one for each presenter. State kept inside an implementation is therefore not shared between
 * injected activities.
 */
public interface CyvazoInteractor {

    Observable<KeysBean> getKeysInteractor();

    Observable<LoginBeanNew> getLauncherInteractor(Login login);

    Observable<SummaryBean> isBoxAssociatedWithUserInteractor();

    Observable<SummaryBean> getConsentStatus(ConsentStatus consentStatus);

    Observable<SessionBeanNew> getProBoxLogin(PairingBean pairingBean, int version);

    Observable<EventDataBean> getEventsPages(int fetchSize);

    Observable<SummaryBean> createEventData(CreateEventBean requestBean);

    Observable<BroadcastGenerateBean> getGenerateBroadcast(GenerateBroadcastRequestBean requestBean);

    Observable<EventSearchBean> getEventsSearch(String url);

    Observable<SessionBeanNew> getSessionDetails();

    /**
     * Takes the session id, key and user id as arguments instead of reading them itself, so the
     * caller must already hold all three before logging out.
     */
    Observable<SummaryBean> logoutInteractor(String sessionId, String sessionKey, String userId);

    Observable<SummaryBean> streamStartInt(EventStart bean);

    Observable<StreamStatus> getStreamStatus();

    /**
     * Four boolean flags follow the broadcast id and key in Facebook, Twitter, YouTube, Periscope
     * order; since they share one type, a swapped argument still compiles.
     */
    Observable<SummaryBean> getDeleteStreamTargetsInteractor(String Broadcast_Id, String mRtmpKey, boolean mFacebookToggle, boolean mTwitterToggle, boolean mYoutubeToggle, boolean mPeriscopeToggle);

    /**
     * All ten parameters are strings, so the compiler cannot catch two swapped arguments; callers
     * must keep the declared order, from broadcast_ID through encoderType.
     */
    Observable<SummaryBean> getInsertStreamTargets(String broadcast_ID, String youtubePublish, String youtubeToken, String twitterPublish, String periscope_Region_Id, String periscope_fixKey, String facebookPublish, String facebookToken, String encodersName, String encoderType);

    Observable<YouTubeExpire> getYouTubeSession(String interactor);

    Observable<YouTubeStream> getYouTubeStreamCreate(final String s, final YouTubeStreamCreateRequest youTubeStreamCreateRequest, int whatVersion);

    Observable<YouTubeStreamStatus> getYouTubeStreamStatus(final String ID, int whatVersion);

    Observable<YouTubeStream> getYouTubeContentDetails(final String ID, final ContentDetails contentDetails, int whatVersion);

    Observable<YouTubeEvent> getYouTubeEvents(final String s, int whatVersion);

    Observable<YouTubeStream> getYouTubeStreamMonitor(final String ID, final YouTubeContentDetailsMonitor contentDetails, int whatVersion);

    Observable<FBStreamDetails> getFbStreamDetails(final String selectedPageId, final FBStreamRequest request);

    Observable<PeriscopeBroadcastDetails> getTwitterPublish(String streamTime, String streamTime2, PeriscopePublish periscopePublish);

    Observable<Region> getTwitterRegion(final String auth_Token, final String ID, int whatVersion);

    Observable<TwitterStreamingInfo> getTwitterStreamingInfo(final String auth_Token, final String responseIDTwo, final Region region, int whatVersion);

    Observable<StreamStatus> getTwitterStopBroadcast(final String auth_Token, final String responseID, final PeriscopeBroadcastID broadcastID);

    /**
     * The caller passes the editor in because the component builds interactors from only a
     * NetworkInterface and a CyvazoDbDao, so an implementation gets no editor from the component.
     */
    Observable<TimeBean> getTimer(SharedPreferences.Editor editor);

    Observable<SummaryBean> streamStopInt(EventStop bean);

    Observable<AppUpdateBean> getAppUpdate(String packageName, int whichVersion);

    Observable<VersionBean> getAndroidVersionDetails(String packageName);

    Observable<SummaryBean> getSummaryValidate(String productName, String licenceKey);

    Observable<LocationBean> getLocationDetails(String ipAddress);

    /**
     * insert takes a DeviceInfo and insertDevice a DeviceInfoWithPairing; both emit a Long, and
     * callers pick the one matching the record type they hold.
     */
    Flowable<Long> insert(DeviceInfo device);
    Flowable<Long> insertDevice(DeviceInfoWithPairing device);

    Flowable<Integer> resetTableData();

    /**
     * deleteDevice and getDevicePairingCode are keyed by the same pairing code string.
     */
    Flowable<Integer> deleteDevice(String devicePairingCode);

    Flowable<DeviceInfoWithPairing> getDevicePairingCode(String devicePairingCode);

    Flowable<List<DeviceInfo>> getAllDevices();

    /**
     * version is a String here while whatVersion is an int; the two are separate arguments.
     */
    Observable<TwitterBean> getTwitterRedirectCode(TwitterProfileBean_Redirect redirect, String version, int whatVersion);

    Observable<TwitterBean> getTwitterBeanDetails(TwitterTokenBean_RefreshToken bean, String twitterToken, int whatVersion);

    /**
     * Takes a raw org.json JSONObject instead of a request bean, so the caller alone decides the
     * shape of that object.
     */
    Observable<FirmwareCheck> getFirmware(String auth_Token, JSONObject jo, int whatVersion);
}
