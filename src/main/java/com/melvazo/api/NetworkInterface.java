/*
 * Declares the HTTP calls the app makes, as a Retrofit service interface. Each method maps to one
 * endpoint and returns an RxJava Observable that makes the request when subscribed and emits the
 * body converted into the stated bean type. Methods with a fixed path go to the configured base
 * URL. Methods taking an @Url argument go to whatever absolute URL the caller passes, which is how
 * the social streaming, location, update and firmware calls reach hosts other than the backend.
 * RequestInterceptor adds session headers or query parameters to many of the fixed backend paths,
 * so several methods here take no credentials of their own.
 */
package com.melvazo.api;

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

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The fixed paths start with "/", so Retrofit resolves each one from the host root of the base URL
 * and drops any path the base URL carries.
 */
public interface NetworkInterface {

    @POST("/userauth")
    Observable<LoginBeanNew> getLoginResponse(@Body Login loginBean);

    @POST("/v2/freedocast/enterprise/box/logIn")
    Observable<SessionBeanNew> getProLoginResponse(@Body PairingBean pairingBean);

    @GET("/cyvazo/enterprise/events/searchEventsForUser")
    Observable<EventSearchBean> getEventsPagesSearch(@Query("title") String title);

    /**
     * A primitive int cannot be null, so pageNumber is always sent.
     */
    @GET("/cyvazo/enterprise/v2/events/list")
    Observable<EventDataBean> getEventsPages(@Query("pageNumber") int pageNumber);

    /**
     * Takes no parameters because RequestInterceptor appends eId and id from saved preferences to
     * this exact URL.
     */
    @GET("/cyvazo/enterprise/box/isBoxAssociatedWithUser")
    Observable<SummaryBean> isBoxAssociatedWithUser();

    /**
     * The session token and user id travel as explicit headers here; this path is not in the
     * interceptor's list of paths that receive them.
     */
    @PUT("/cyvazo/enterprise/box/logOut")
    Observable<SummaryBean> logout(@Header("X-Auth-Token") String sessionKey, @Header("X-User-Id") String userId);

    /**
     * The interceptor never adds X-Type-Id to URLs starting with /logout, so this call carries
     * only the two headers given here.
     */
    @POST("/logout")
    Observable<SummaryBean> logoutMobile(@Header("X-Auth-Token") String sessionKey, @Header("X-User-Id") String userId);

    /**
     * The boxId and sessionId query parameters are added by RequestInterceptor, which matches this
     * full URL only when it carries no query.
     */
    @GET("/v2/freedocast/enterprise/box/isSessionIdValid")
    Observable<SessionBeanNew> getSessionValidity();

    @GET("/cyvazo/enterprise/events/isPostAlive")
    Observable<StreamStatus> streamStatus();

    /**
     * The fixed OStype query stays in the path; Retrofit appends existingVersion after it, as in
     * ?OStype=AND&existingVersion=1.2.
     */
    @GET("/cyvazoPro/version?OStype=AND")
    Observable<VersionBean> getAndroidVersionDetails(@Query("existingVersion") String existingVersion);

    @GET("/config/keys")
    Observable<KeysBean> getAppKeys();

    @GET("/cyvazo/enterprise/box/forgotPairingId")
    Observable<SummaryBean> isValidEmailAndBox(@Query("boxId") String boxId,
                                               @Query("emailAddress") String emailAddress);

    @POST("/cyvazo/enterprise/events/start")
    Observable<SummaryBean> streamStart(@Body EventStart eventStart);

    @POST("/cyvazo/enterprise/events/stop")
    Observable<SummaryBean> streamStop(@Body EventStop eventStop);

    @POST("/wowza/streamTargets")
    @FormUrlEncoded
    Observable<SummaryBean> streamTargets(@Field("wowzaStreamServer") String wowzaStreamServer,
                                          @Field("streamName") String streamName,
                                          @Field("fbRtmpUrl") String fbRtmpUrl,
                                          @Field("ytRtmpUrl") String ytRtmpUrl,
                                          @Field("twRtmpUrl") String twRtmpUrl,
                                          @Field("rtRtmpUrl") String rtRtmpUrl,
                                          @Field("userName") String userName,
                                          @Field("password") String password,
                                          @Field("eventId") String eventId,
                                          @Header("X-Type-Id") String serviceType);

    @HTTP(method = "DELETE", path = "/wowza/streamTargets", hasBody = true)
    @FormUrlEncoded
    Observable<SummaryBean> streamTargetsDelete(@Field("wowzaStreamServer") String wowzaStreamServer,
                                          @Field("streamName") String streamName,
                                          @Field("fbRtmpUrl") boolean fbRtmpUrl,
                                          @Field("ytRtmpUrl") boolean ytRtmpUrl,
                                          @Field("twRtmpUrl") boolean twRtmpUrl,
                                          @Field("rtRtmpUrl") boolean rtRtmpUrl);

    /**
     * The whole request URL comes from the caller; no base URL or fixed path is applied.
     */
    @GET
    Observable<LocationBean> getLocationDetails(@Url String url);

    /**
     * Sends the consent status as the body of a PUT; the interceptor adds the auth headers for
     * this path.
     */
    @PUT("/profile")
    Observable<SummaryBean> getLoginResponseProfile(@Body ConsentStatus loginBean);

    @POST("/cyvazo/enterprise/events/create")
    Observable<SummaryBean> createEvent(@Body CreateEventBean createEventBean);

    @POST("/cyvazo/enterprise/events/generateBroadcast")
    Observable<BroadcastGenerateBean> generateBroadcast(@Body GenerateBroadcastRequestBean requestBean);

    //Social Services - Twitter
    @POST
    Observable<TwitterBean> getTwitterResponse(@Url String url, @Body TwitterTokenBean_RefreshToken twitterReq);

    /**
     * Posts the redirect bean to the full URL the caller supplies.
     */
    @POST
    Observable<TwitterBean> getTwitterResponseProfile_ByCode(@Url String url, @Body TwitterProfileBean_Redirect twitterReq);

    //Social Services - YouTube
    @GET
    Observable<YouTubeExpire> getYouTubeSession(@Url String url);

    @GET
    Observable<YouTubeEvent> getYouTubeEvents(@Url String url);

    @POST
    Observable<YouTubeStream> getYouTubeStreamMonitor(@Url String url, @Body YouTubeContentDetailsMonitor youTubeContentDetailsMonitor);

    /**
     * This call, the monitor call and the content call all post different bodies but share the
     * YouTubeStream response type.
     */
    @POST
    Observable<YouTubeStream> getYouTubeStreamDetails(@Url String url, @Body YouTubeStreamCreateRequest youTubeStreamCreateRequest);

    @POST
    Observable<YouTubeStream> getYouTubeContentDetails(@Url String url, @Body ContentDetails contentDetails);

    @GET
    Observable<YouTubeStreamStatus> getYouTubeStreamStatus(@Url String url);
    //Social Services - Twitter Streaming Info
    @GET
    Observable<Region> getRegionDetails(@Url String url, @Header("Authorization") String bearerToken);

    /**
     * The Authorization value is sent exactly as passed, so any scheme prefix must already be in
     * the string.
     */
    @POST
    Observable<TwitterStreamingInfo> getTwitterStreamingInfo(@Url String url,
                                                             @Header("Authorization") String bearerToken,
                                                             @Body Region region);

    @POST
    Observable<PeriscopeBroadcastDetails> getTwitterStreamingPublish(@Url String url,
                                                                     @Header("Authorization") String bearerToken,
                                                                     @Body PeriscopePublish publish);

    /**
     * The stop request is read back as a StreamStatus, the same type isPostAlive returns.
     */
    @POST
    Observable<StreamStatus> getTwitterStreamingStop(@Url String url,
                                                     @Header("Authorization") String bearerToken,
                                                     @Body PeriscopeBroadcastID broadcastID);

    @GET
    Observable<AppUpdateBean> getAppUpdateCheck(@Url String url);

    @POST
    Observable<FBStreamDetails> createStreamFB(@Url String url, @Body FBStreamRequest request);

    /**
     * Takes no parameters, so the fixed path is resolved against the base URL each time.
     */
    @GET("/v1/server/time")
    Observable<TimeBean> getTimerData();

    /**
     * The JSONObject is turned into text and sent as the single URL-encoded query value named
     * json.
     */
    @GET
    Observable<FirmwareCheck> getFirmwareCheck(@Url String url,  @Query("json") JSONObject object);
}
