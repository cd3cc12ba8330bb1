/*
 * Exposes backend requests and local device-table operations to the presenter layer as RxJava
 * streams. Network methods hand back the Observable built by NetworkInterface, usually passed
 * through a map that returns each item unchanged, so values, errors and completion reach the
 * subscriber exactly as the network layer emits them. Device methods return Flowables tied to
 * CyvazoDbDao; the four write paths wrap the DAO call in fromCallable, run it on the io scheduler
 * and deliver on the Android main thread. Instances built with the one-argument constructor leave
 * the DAO unset, so only the network half works on them.
 */
package com.melvazo.core;

import android.content.SharedPreferences;

import com.dorraro.DeviceInfo;
import com.dorraro.DeviceInfoWithPairing;
import com.dorraro.CyvazoDbDao;
import com.melvazo.api.NetworkInterface;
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.json.JSONObject;

/**
 * Thin adapter between the presenter layer and two sources. Every network method forwards to
 * NetworkInterface and every device method forwards to CyvazoDbDao. No network call here sets
 * a scheduler, so the caller decides which threads subscription and delivery use.
 */
public class CyvazoInteractorImpl implements CyvazoInteractor {

    /**
     * Source of the backend Observables returned below; both constructors set it.
     */
    NetworkInterface networkInterface;
    /**
     * Device-table access. Only the two-argument constructor sets it; otherwise it stays null and
     * getAllDevices and getDevicePairingCode throw a NullPointerException at call time, while the
     * fromCallable-based methods report that exception through onError once subscribed.
     */
    CyvazoDbDao cyvazoDbDao;


    /**
     * Wiring for callers that need both network and device methods.
     */
    public CyvazoInteractorImpl(NetworkInterface networkInterface, CyvazoDbDao daoAccess) {
        this.networkInterface = networkInterface;
        this.cyvazoDbDao = daoAccess;
    }

    /**
     * Network-only wiring; the device methods then behave as described on the DAO field.
     */
    public CyvazoInteractorImpl(NetworkInterface networkInterface) {
        this.networkInterface = networkInterface;
    }

    @Override
    public Observable<SummaryBean> getInsertStreamTargets(String token, String key, String streamTargetName, String streaming_service, String type, String service, String rtmp_base_url, String rtmp_backup_url, String region, String stream_key) {
        // The map returns each SummaryBean unchanged, so subscribers see the same items and errors
        // as the NetworkInterface Observable. The ten Strings are passed on purely by position, so
        // swapping two of them still compiles but sends wrong values.
        return networkInterface.streamTargets(token, key, streamTargetName, streaming_service, type, service, rtmp_base_url, rtmp_backup_url, region, stream_key)
                .map(summaryBean -> {
                    return summaryBean;
                });
    }

    @Override
    public Observable<SummaryBean> getDeleteStreamTargetsInteractor(String token, String stream_targets, boolean isDeleteRemoteYn, boolean isDeleteRemoteYn1, boolean sure1, boolean sure) {
        // The four booleans reach streamTargetsDelete in this order: isDeleteRemoteYn,
        // isDeleteRemoteYn1, sure1, sure. CyvazoPresenter.getDeleteStreamTargets names its flags
        // differently, so line them up by position rather than by name.
        return networkInterface.streamTargetsDelete(token, stream_targets, isDeleteRemoteYn, isDeleteRemoteYn1, sure1, sure)
                .map(summaryBean -> {
                    return summaryBean;
                });
    }

    @Override
    public Observable<FBStreamDetails> getFbStreamDetails(String token, FBStreamRequest fbStreamRequest) {
        return networkInterface.createStreamFB(token, fbStreamRequest)
                .map(fbStreamDetails -> {
                    return fbStreamDetails;
                });
    }

    @Override
    public Observable<StreamStatus> getStreamStatus() {
        // Unlike most network methods here, this request takes no token; whatever the call needs
        // comes from NetworkInterface.streamStatus itself.
        return networkInterface.streamStatus().map(summaryBean -> {
            return summaryBean;
        });
    }


    @Override
    public Observable<StreamStatus> getTwitterStopBroadcast(String token, String broadcast_ids, PeriscopeBroadcastID id) {
        // Returned without a map; the result matches the mapped methods, since those maps pass
        // every item through untouched.
        return networkInterface.getTwitterStreamingStop(token, broadcast_ids, id);
    }

    @Override
    public Observable<PeriscopeBroadcastDetails> getTwitterPublish(String token, String broadcastId, PeriscopePublish periscopePublish) {
        return networkInterface.getTwitterStreamingPublish(token, broadcastId, periscopePublish)
                .map(periscopeBroadcastDetails -> {
                    return periscopeBroadcastDetails;
                });
    }

    @Override
    public Observable<TwitterStreamingInfo> getTwitterStreamingInfo(String token, String connectStream, Region region, int isChangedYn) {
        return networkInterface.getTwitterStreamingInfo(token, connectStream,
                region).map(twitterStreamingInfo -> {
            return twitterStreamingInfo;
        });
    }

    @Override
    public Observable<YouTubeExpire> getYouTubeSession(String token) {
        return networkInterface.getYouTubeSession(token).map(youTubeExpire -> {
            return youTubeExpire;
        });
    }

    @Override
    public Observable<Region> getTwitterRegion(String token, String twitter_region, int twitter_broadcast_mode) {
        return networkInterface.getRegionDetails(token, twitter_region).map(region -> {
            return region;
        });
    }

    @Override
    public Observable<YouTubeStreamStatus> getYouTubeStreamStatus(String token, int isConnected) {
        return networkInterface.getYouTubeStreamStatus(token).map(youTubeStreamStatus -> {
            return youTubeStreamStatus;
        });
    }

    @Override
    public Observable<YouTubeStream> getYouTubeContentDetails(String token, ContentDetails contentDetails1, int videoId) {
        return networkInterface.getYouTubeContentDetails(token, contentDetails1).map(youTubeStream -> {
            return youTubeStream;
        });
    }

    @Override
    public Observable<YouTubeStream> getYouTubeStreamMonitor(String token, YouTubeContentDetailsMonitor youTubeContentDetailsMonitor, int videoId) {
        return networkInterface.getYouTubeStreamMonitor(token, youTubeContentDetailsMonitor).map(youTubeStream -> {
            return youTubeStream;
        });
    }

    @Override
    public Observable<YouTubeStream> getYouTubeStreamCreate(String token, YouTubeStreamCreateRequest createRequest, int videoId) {
        return networkInterface.getYouTubeStreamDetails(token, createRequest).map(youTubeStream -> {
            return youTubeStream;
        });
    }

    /**
     * Start and stop take no token argument; the EventStart or EventStop body is the whole request
     * passed to the network layer.
     */
    @Override
    public Observable<SummaryBean> streamStartInt(EventStart streamStartRequest) {
        return networkInterface.streamStart(streamStartRequest).map(summaryBean -> {
            return summaryBean;
        });
    }

    @Override
    public Observable<SummaryBean> streamStopInt(EventStop streamStopRequest) {
        return networkInterface.streamStop(streamStopRequest).map(summaryBean -> {
            return summaryBean;
        });
    }

    @Override
    public Observable<YouTubeEvent> getYouTubeEvents(String token, int refresh) {
        return networkInterface.getYouTubeEvents(token).map(youTubeEvent -> {
            return youTubeEvent;
        });
    }

    @Override
    public Observable<KeysBean> getKeysInteractor() {
        return networkInterface.getAppKeys().map(keysBean -> {
            return keysBean;
        });
    }

    @Override
    public Observable<VersionBean> getAndroidVersionDetails(String appVersion) {
        return networkInterface.getAndroidVersionDetails(appVersion).map(versionBean -> {
            return versionBean;
        });
    }

    @Override
    public Observable<LoginBeanNew> getLauncherInteractor(Login body) {
        return networkInterface.getLoginResponse(body).map(loginBeanNew -> {
            return loginBeanNew;
        });
    }

    @Override
    public Observable<SummaryBean> getConsentStatus(ConsentStatus body) {
        return networkInterface.getLoginResponseProfile(body).map(summaryBean -> {
            return summaryBean;
        });
    }

    @Override
    public Observable<LocationBean> getLocationDetails(String authorization) {
        return networkInterface.getLocationDetails(authorization).map(locationBean -> {
            return locationBean;
        });
    }

    @Override
    public Observable<SummaryBean> getSummaryValidate(String email, String cyvazoBox) {
        return networkInterface.isValidEmailAndBox(email, cyvazoBox).map(summaryBean -> {
            return summaryBean;
        });
    }

    @Override
    public Observable<SessionBeanNew> getSessionDetails() {
        return networkInterface.getSessionValidity().map(sessionBeanNew -> {
            return sessionBeanNew;
        });
    }

    @Override
    public Observable<TimeBean> getTimer(SharedPreferences.Editor mEditor) {
        return networkInterface.getTimerData().map(timeBean -> {
            return timeBean;
        });
    }

    @Override
    public Observable<TwitterBean> getTwitterBeanDetails(TwitterTokenBean_RefreshToken twitterTokenBean_refreshToken, String userid, int refreshToken_refresh_token) {
        // The argument order flips here: userid goes first to getTwitterResponse and the
        // refresh-token bean second, the reverse of this method's own parameters.
        return networkInterface.getTwitterResponse(userid, twitterTokenBean_refreshToken).map(twitterBean -> {
            return twitterBean;
        });
    }

    @Override
    public Observable<TwitterBean> getTwitterRedirectCode(TwitterProfileBean_Redirect profileResponseBody, String s, int code) {
        // Same flip as the refresh-token call: the String s goes first, the redirect bean second.
        return networkInterface.getTwitterResponseProfile_ByCode(s, profileResponseBody).map(twitterBean -> {
            return twitterBean;
        });
    }

    @Override
    public Observable<SessionBeanNew> getProBoxLogin(PairingBean body, int refresh) {
        return networkInterface.getProLoginResponse(body)
                .map(sessionBeanNew -> {
                    return sessionBeanNew;
                });
    }

    @Override
    public Observable<EventDataBean> getEventsPages(int refresh) {
        // The int is forwarded to getEventsPages unchanged; which values it accepts is decided by
        // the network layer.
        return networkInterface.getEventsPages(refresh)
                .map(eventDataBean -> {
                    return eventDataBean;
                });

    }

    @Override
    public Observable<EventSearchBean> getEventsSearch(String refresh) {
        return networkInterface.getEventsPagesSearch(refresh).map(eventS -> {
            return eventS;
        });
    }

    @Override
    public Observable<BroadcastGenerateBean> getGenerateBroadcast(GenerateBroadcastRequestBean generateBroadcastRequestBean) {
        return networkInterface.generateBroadcast(generateBroadcastRequestBean).map(broadcastGenerateBean -> {
            return broadcastGenerateBean;
        });
    }

    @Override
    public Observable<FirmwareCheck> getFirmware(String firmwareCheckFW, JSONObject firmwareBodyFW, int firmware) {
        return networkInterface.getFirmwareCheck(firmwareCheckFW, firmwareBodyFW)
                .map(firmwareCheck -> {
                    return firmwareCheck;
                });
    }

    @Override
    public Observable<AppUpdateBean> getAppUpdate(String appUpdateBean_refresh, int version) {
        return networkInterface.getAppUpdateCheck(appUpdateBean_refresh)
                .map(appUpdateBean -> {
                    return appUpdateBean;
                });
    }

    @Override
    public Observable<SummaryBean> createEventData(CreateEventBean body) {
        return networkInterface.createEvent(body).map(summaryBean -> {
            return summaryBean;
        });
    }

    /**
     * Chooses the logout endpoint from refresh. For example, "2" calls logout(sessionKey, userId),
     * while "1", an empty string or null calls logoutMobile(sessionKey, userId). Both branches
     * pass the same two arguments and relay the result unchanged.
     */
    @Override
    public Observable<SummaryBean> logoutInteractor(String refresh, String sessionKey, String userId) {
        // The null check runs first, so a null refresh falls to the mobile branch instead of
        // throwing. Apart from letter case the match is exact, so " 2" or "02" also take the
        // mobile branch.
        if (refresh != null && refresh.equalsIgnoreCase("2"))
            return networkInterface.logout(sessionKey, userId).map(summaryBean -> {
                return summaryBean;
            });
        else
            return networkInterface.logoutMobile(sessionKey, userId).map(summaryBean -> {
                return summaryBean;
            });

    }

    @Override
    public Observable<SummaryBean> isBoxAssociatedWithUserInteractor() {
        return networkInterface.isBoxAssociatedWithUser().map(summaryBean -> {
            return summaryBean;
        });
    }

    /**
     * Returns the DAO's Flowable directly, and no subscribeOn or observeOn is added. This differs
     * from the write methods below, which fix their own threads.
     */
    @Override
    public Flowable<List<DeviceInfo>> getAllDevices() {
        return cyvazoDbDao.getAllDevices();
    }

    /**
     * Also returned straight from the DAO with no scheduler added; the serial number is passed as
     * given.
     */
    @Override
    public Flowable<DeviceInfoWithPairing> getDevicePairingCode(String serialNumber) {
        return cyvazoDbDao.getDevicePairingCode(serialNumber);
    }

    /**
     * fromCallable defers the DAO delete until subscription. Nothing is removed before someone
     * subscribes, and each further subscription runs the delete again. The Flowable emits the
     * DAO's Integer once and completes, or signals onError if the DAO throws.
     */
    @Override
    public Flowable<Integer> deleteDevice(String pairingCode) {
        // subscribeOn moves the DAO call onto an io thread, keeping database work off the main
        // thread. observeOn then delivers the result on the Android main thread, where view code
        // can use it directly.
        return Flowable.fromCallable(() -> cyvazoDbDao.deleteDevice(pairingCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Same deferred one-shot pattern as deleteDevice: nothing is reset until subscription, and the
     * Integer returned by resetTableData is emitted on the main thread.
     */
    @Override
    public Flowable<Integer> resetTableData() {
        return Flowable.fromCallable(() -> cyvazoDbDao.resetTableData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits the Long returned by the DAO insert once, on the main thread, after the insert has run
     * on an io thread at subscription.
     */
    @Override
    public Flowable<Long> insert(DeviceInfo deviceInfo) {
        return Flowable.fromCallable(() -> cyvazoDbDao.insert(deviceInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<Long> insertDevice(DeviceInfoWithPairing deviceInfoWithPairing) {
        // This calls the insert overload that takes a DeviceInfoWithPairing. Java picks the
        // overload from the argument's static type, so each of the two insert methods here always
        // reaches its own DAO overload.
        return Flowable.fromCallable(() -> cyvazoDbDao.insert(deviceInfoWithPairing))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
