/*
 * Presenter that turns view requests into background calls and sends each outcome back to one
 * attached CyvazoPresenterAbstract view. Every public method takes an observable from
 * CyvazoInteractor, subscribes it on the RxJava io scheduler and observes it on the Android main
 * thread, so all success and failure handlers touch the view on the main thread. Success values go
 * to a matching view method, tagged with the caller's requestCode where the method takes one.
 * Failures go through errorData, which passes the throwable's message, or handleError, which turns
 * an HTTP error body into a Facebook, YouTube or Twitter style text. setViewAbstract must run
 * before results can reach a view, and destroy detaches it. Every request overwrites the single
 * fetchSubscription field.
 */
package com.melvazo.core;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.ObjectMapper;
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
import com.calrinia.social.twitter.response.TwitterErrorResponse;
import com.calrinia.social.youtube.bean.YouTubeContentDetailsMonitor;
import com.calrinia.startlive.youtube.FBStreamRequest;
import com.calrinia.startlive.youtube.PeriscopePublish;
import com.calrinia.startlive.youtube.Region;
import com.calrinia.startlive.youtube.YouTubeStreamCreateRequest;
import com.calrinia.youtube_events.bean.ContentDetails;
import com.calrinia.youtube_events.bean.YouTubeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;

import org.jsoup.Jsoup;

import retrofit2.HttpException;
import retrofit2.Response;

public class CyvazoPresenterImpl implements CyvazoPresenter {
    /**
     * Source of every observable this presenter subscribes to; it is set only by the constructor.
     */
    CyvazoInteractor moviesListingInteractor;
    /**
     * The view that receives results; it is null until setViewAbstract runs and null again after
     * destroy, which is why most handlers check isViewAttached before using it.
     */
    CyvazoPresenterAbstract cyvazoPresenterAbstract;
    /**
     * Holds only the subscription of the request started last, because every method assigns its
     * new subscription here; destroyDisposable therefore reaches that one request and no earlier
     * ones.
     */
    private Disposable fetchSubscription;


    /**
     * No view is attached here, so a request made before setViewAbstract still runs, but guarded
     * handlers drop its result.
     */
    public CyvazoPresenterImpl(CyvazoInteractor moviesListingInteractor) {
        this.moviesListingInteractor = moviesListingInteractor;
    }

    @Override
    public void setViewAbstract(CyvazoPresenterAbstract cyvazoPresenterAbstract1) {
        // Swapping the view leaves running requests alone, so results still pending are delivered
        // to the new view instance.
        cyvazoPresenterAbstract = cyvazoPresenterAbstract1;
    }

    @Override
    public void destroyDisposable() {
        // Disposes the most recent request only; requests started before it keep running and rely
        // on the isViewAttached checks once the view is gone.
        RxUtils.unsubscribe(fetchSubscription);
    }

    @Override
    public void destroy() {
        // Disposing before clearing the view stops the latest request first; any older request
        // that finishes later finds a null view and its guarded handler does nothing.
        destroyDisposable();
        // Guarded handlers see null from here on and stop calling the view.
        cyvazoPresenterAbstract = null;
    }

    /**
     * Every guarded handler runs on the main thread, so this check and destroy are read and
     * written on the same thread when destroy is also called there.
     */
    private boolean isViewAttached() {
        return cyvazoPresenterAbstract != null;
    }


    @Override
    public void getDeleteStreamTargets(String email, String postBody, boolean youTube,
                                       boolean fb, boolean twitter, boolean periscope, int requestCode) {
        // Fire-and-report: a successful result is ignored, and only a failure reaches the view,
        // through errorData with the throwable's message.
        fetchSubscription = moviesListingInteractor.getDeleteStreamTargetsInteractor(email, postBody, youTube, fb, twitter, periscope)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {

                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getCreateStreamFB(String postBody, FBStreamRequest fbStreamRequest, int requestCode) {
        // Facebook stream creation; an HTTP failure is formatted by handleError with selector 0,
        // which reads the top-level error message from the body.
        fetchSubscription = moviesListingInteractor.getFbStreamDetails(postBody, fbStreamRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fbStreamDetails -> {
                    // This handler calls the view without isViewAttached, so the view must still
                    // be set when the response arrives.
                    cyvazoPresenterAbstract.getFbStreamResponse(fbStreamDetails);
                }, throwable -> handleError(throwable, requestCode, 0));
    }

    @Override
    public void getInsertStreamTargets(String email, String postBody, String insertBody, String boxMacAddr,
                                       String broadcastId, String key, String videoSource,
                                       String ipAddressTwoBytes, String fbStreamId,
                                       String fbStreamKey, int requestCode) {

        // All ten arguments go straight to the interactor; the presenter only routes the outcome.
        fetchSubscription = moviesListingInteractor.getInsertStreamTargets(email, postBody, insertBody,
                boxMacAddr, broadcastId, key, videoSource, ipAddressTwoBytes, fbStreamId, fbStreamKey)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genericMessageBean -> {
                    cyvazoPresenterAbstract.getValidEmailAndBox(genericMessageBean, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getStreamStart(EventStart eventStart, int requestCode) {
        // Start and stop both report through showConsentStatus, so the requestCode passed in is
        // what separates a start reply from a stop reply.
        fetchSubscription = moviesListingInteractor.streamStartInt(eventStart)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genericMessageBean -> {
                    if (isViewAttached()) {
                        // Same view callback as getStreamStop, getDataPostBody_Headers and
                        // isBoxAssociatedWithUserPresenter.
                        cyvazoPresenterAbstract.showConsentStatus(genericMessageBean, requestCode);
                    }
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getStreamStop(EventStop eventStop, int requestCode) {
        fetchSubscription = moviesListingInteractor.streamStopInt(eventStop)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genericMessageBean -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.showConsentStatus(genericMessageBean, requestCode);
                    }
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getStreamStatus(int requestCode) {
        // requestCode is not sent to the interactor and does not reach the view on success; it
        // only tags a failure.
        fetchSubscription = moviesListingInteractor.getStreamStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamStatus -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getStreamStaus(streamStatus);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getStopBroadcastTwitter(String twitterAccess, String email, PeriscopeBroadcastID broadcastID, int requestCode) {
        // On success nothing reaches the view; only failures are reported, through handleError
        // with the Twitter format.
        fetchSubscription = moviesListingInteractor.getTwitterStopBroadcast(twitterAccess, email, broadcastID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamStatus -> {
                    // The boolean result is discarded, so this handler has no effect.
                    isViewAttached();
                }, throwable -> handleError(throwable, requestCode, 2));
    }

    @Override
    public void getPublishBroadcastTwitter(String twitterAccess, String email, PeriscopePublish periscopePublish, int requestCode) {
        // Publishes a broadcast and hands the returned details to the view; HTTP failures are
        // formatted as "error: description" by twitterError.
        fetchSubscription = moviesListingInteractor.getTwitterPublish(twitterAccess, email, periscopePublish)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(periscopeBroadcastDetails -> {
                    // Called without isViewAttached, so a response arriving after destroy would
                    // find a null view.
                    cyvazoPresenterAbstract.getBroadcastDetailsTw(periscopeBroadcastDetails);
                }, throwable -> handleError(throwable, requestCode, 2));
    }

    @Override
    public void getSessionYouTube(String postBody, int requestCode) {
        // The result goes to getYouTubeExpire. An HTTP error hands on its body (an expired token
        // gives {"error":"invalid_token",...}, which the screens answer with a refresh), any other
        // failure its raw message.
        fetchSubscription = moviesListingInteractor.getYouTubeSession(postBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(youTubeExpire -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getYouTubeExpire(youTubeExpire, requestCode);
                    }
                }, throwable -> {
                    // This path bypasses handleError: the HTTP body is passed on as extracted text
                    // without the YouTube "Message:" formatting, and timeouts or other I/O errors
                    // report their own getMessage text.
                    if (isViewAttached())
                        cyvazoPresenterAbstract.loadingFailed(throwable instanceof HttpException
                                ? gettErrorBody(throwable) : throwable.getMessage(), requestCode);
                });
    }

    @Override
    public void getTwitterStreamingDetails(String postBody, String email, Region region, int requestCode) {
        // requestCode goes to the interactor as well as back to the view, so both sides see the
        // same tag.
        fetchSubscription = moviesListingInteractor.getTwitterStreamingInfo(postBody, email, region, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(twitterStreamingInfo -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getTwitterStreamingInfo(twitterStreamingInfo, requestCode);
                    }
                }, throwable -> handleError(throwable, requestCode, 2));
    }

    @Override
    public void getTwitterRegion(String postBody, String email, int requestCode) {
        // Region lookup precedes stream details in the Twitter flow only as far as the caller
        // orders them; each call here is independent and overwrites fetchSubscription.
        fetchSubscription = moviesListingInteractor.getTwitterRegion(postBody, email, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(region -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getRegionInfoTwitter(region, requestCode);
                    }
                }, throwable -> handleError(throwable, requestCode, 2));
    }

    @Override
    public void getYouTubeContentDetails(String postBody, ContentDetails contentDetails, int requestCode) {
        // The success value, named requestCode1 here, is whatever the interactor emits; it is
        // passed as the first argument of getYouTubeCreate, with the caller's requestCode as the
        // second.
        fetchSubscription = moviesListingInteractor.getYouTubeContentDetails(postBody, contentDetails, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestCode1 -> {
                    if (isViewAttached()) {
                        // getYouTubeCreate is shared by content details, stream monitor and stream
                        // create, so the requestCode is what tells these three results apart.
                        cyvazoPresenterAbstract.getYouTubeCreate(requestCode1, requestCode);
                    }
                }, throwable -> handleError(throwable, requestCode, 1));
    }

    @Override
    public void getYouTubeStreamMonitorPresenter(String postBody, YouTubeContentDetailsMonitor youTubeContentDetails, int requestCode) {
        // Monitor request; the YouTube selector 1 in handleError reduces an HTTP error to
        // "Message: " plus the first listed error message.
        fetchSubscription = moviesListingInteractor.getYouTubeStreamMonitor(postBody, youTubeContentDetails, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(youTubeStream -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getYouTubeCreate(youTubeStream, requestCode);
                    }
                }, throwable -> handleError(throwable, requestCode, 1));
    }

    @Override
    public void getYouTubeStreamCreatePresenter(String postBody, YouTubeStreamCreateRequest youTubeStreamCreateRequest, int requestCode) {
        // Stream creation; same success and failure routing as the monitor call above.
        fetchSubscription = moviesListingInteractor.getYouTubeStreamCreate(postBody, youTubeStreamCreateRequest, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(youTubeStream -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getYouTubeCreate(youTubeStream, requestCode);
                    }
                }, throwable -> handleError(throwable, requestCode, 1));
    }

    @Override
    public void getYouTubeEventsPresenter(String postBody, int requestCode) {
        // The event list goes to getYouTubeEvent; an HTTP failure body is parsed with the same
        // YouTubeEvent type that youtubeError uses.
        fetchSubscription = moviesListingInteractor.getYouTubeEvents(postBody, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(youTubeEvent -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getYouTubeEvent(youTubeEvent, requestCode);
                    }
                }, throwable -> handleError(throwable, requestCode, 1));
    }

    @Override
    public void getYouTubeStreamStatusPresenter(String postBody, int requestCode) {
        // Status polling; each call replaces fetchSubscription, so repeated polls leave only the
        // newest one disposable from here.
        fetchSubscription = moviesListingInteractor.getYouTubeStreamStatus(postBody, requestCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(youTubeStreamStatus -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getYouTubeStreamStatus(youTubeStreamStatus, requestCode);
                    }
                }, throwable -> handleError(throwable, requestCode, 1));
    }

    @Override
    public void getKeys(int requestCode) {
        // Key fetch takes no arguments; the requestCode only tags the view callback and failures.
        fetchSubscription = moviesListingInteractor.getKeysInteractor()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(keysBean -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.onShowDataKeys(keysBean, requestCode);
                    }
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getEmailAndBoxValidation(String url, String jsonBody, int requestCode) {
        // The url and JSON body are passed through unchanged; the reply goes to
        // getValidEmailAndBox.
        fetchSubscription = moviesListingInteractor.getSummaryValidate(url, jsonBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genericMessageBean -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.getValidEmailAndBox(genericMessageBean, requestCode);
                    }
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getTimeFromServer(final SharedPreferences.Editor editor, final int requestCode) {
        // The editor is given to the interactor and also kept by the handler, which writes the
        // clock offset into it.
        fetchSubscription = moviesListingInteractor.getTimer(editor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(timeBean -> {
                    // An offset is stored only when the view is attached and the server id equals
                    // "1" ignoring case; any other id leaves the stored value unchanged.
                    if (isViewAttached() && timeBean.getIdServer().equalsIgnoreCase("1")) {
                        // Local clock minus server time, which is meaningful only if the server
                        // sends milliseconds since the epoch; with a local value of 10,000 and a
                        // server value of 7,500, diff is 2,500, and a negative diff means the
                        // local clock is behind.
                        long diff = System.currentTimeMillis() - Long.valueOf(timeBean.getCurrentEpocheServerTime());
                        // commit writes synchronously on the main thread, so the offset is
                        // persisted before the handler returns.
                        editor.putLong("differencevalueTimeData", diff).commit();
                    }
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getAndroidVersionDetails(String url, int requestCode) {
        // The version payload goes to showVersionData; a failure reports the throwable message
        // only.
        fetchSubscription = moviesListingInteractor.getAndroidVersionDetails(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(versionBean -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.showVersionData(versionBean, requestCode);
                    }
                }, throwable -> errorData(throwable, requestCode));

    }

    @Override
    public void getDataLocation(String url, int requestCode) {
        // The location reply goes to onShowDataLocation; failures go through errorData.
        fetchSubscription = moviesListingInteractor.getLocationDetails(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(locationBean -> {
                    if (isViewAttached()) {
                        cyvazoPresenterAbstract.onShowDataLocation(locationBean, requestCode);
                    }
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getDataPostBody(final Login keyRequestBody, final int requestCode) {
        // Login request; the result goes to showKeyBeanData, and errors are not parsed, so an HTTP
        // failure reports only the exception message.
        fetchSubscription = moviesListingInteractor.getLauncherInteractor(keyRequestBody)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(lbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.showKeyBeanData(lbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getDataPostBody_Headers(final ConsentStatus keyRequestBody, final int requestCode) {
        // Consent status check; shares showConsentStatus with the stream start and stop calls.
        fetchSubscription = moviesListingInteractor.getConsentStatus(keyRequestBody)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.showConsentStatus(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getSessionDetails(final int requestCode) {
        // loadingStarted is sent before the request is built, so a view attached at this point
        // gets the loading signal even if the subscription later fails; the failure then arrives
        // as loadingFailed.
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        fetchSubscription = moviesListingInteractor.getSessionDetails()
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.showSessionBeanData(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getTwitterRefreshToken(String clientDetails, TwitterTokenBean_RefreshToken twitterTokenBean, int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // Token refresh and the redirect login both end in showTwitterProfile_ByCode, which takes
        // no requestCode, so the view cannot tell which of the two produced a profile.
        fetchSubscription = moviesListingInteractor.getTwitterBeanDetails(twitterTokenBean, clientDetails, requestCode)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.showTwitterProfile_ByCode(sbn);
                }, throwable -> handleError(throwable, requestCode, 2));
    }

    @Override
    public void getTwitterProfile_Redirect(String url, TwitterProfileBean_Redirect val, int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // Exchanges the redirect code for a profile; HTTP errors become "error: description" text
        // through twitterError.
        fetchSubscription = moviesListingInteractor.getTwitterRedirectCode(val, url, requestCode)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.showTwitterProfile_ByCode(sbn);
                }, throwable -> handleError(throwable, requestCode, 2));
    }

    @Override
    public void getProLoginData(final PairingBean postBody, final int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // Pairing login; the same view callback as getSessionDetails receives its result.
        fetchSubscription = moviesListingInteractor.getProBoxLogin(postBody, requestCode)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.showSessionBeanData(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }


    @Override
    public void getEventsData(int page, final int requestCode, String eventId, String status, String postBody) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // Only page is sent to the interactor; eventId, status and postBody do not take part in
        // the request.
        fetchSubscription = moviesListingInteractor.getEventsPages(page)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getEventsPages(sbn, requestCode, page);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getEventsSearch(String postBody, final int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // Search results go to a separate callback from the paged list, so the view can keep the
        // two lists apart.
        fetchSubscription = moviesListingInteractor.getEventsSearch(postBody)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getEventsPagesSearch(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }


    @Override
    public void getGenerateBroadcast_PostBody_Headers(GenerateBroadcastRequestBean
                                                              generateBroadcastRequestBean, int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // The request bean is passed through as-is; the reply goes to generateBroadcast.
        fetchSubscription = moviesListingInteractor.getGenerateBroadcast(generateBroadcastRequestBean)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.generateBroadcast(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getFirmwareResponse(String key,
                                    org.json.JSONObject postBody,
                                    int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // The emitted value is not given to the view; success is signalled only by getChappStore
        // with the requestCode.
        fetchSubscription = moviesListingInteractor.getFirmware(key, postBody, requestCode)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getChappStore(requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    /**
     * getMessage can be null, and that null is passed on to loadingFailed unchanged.
     */
    private void errorData(Throwable throwableObj, int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingFailed(throwableObj.getMessage(), requestCode);
    }

    /**
     * Builds "error: description" text from a Twitter style JSON error body; if parsing throws, a
     * default-constructed response is used, so the text comes from whatever its getters return by
     * default.
     */
    private String twitterError(String yourJSON) {
        ObjectMapper objectMapper = new ObjectMapper();
        TwitterErrorResponse redditObj;
        try {
            redditObj = objectMapper.readValue(yourJSON, TwitterErrorResponse.class);
        } catch (IOException e) {
            redditObj = new TwitterErrorResponse();
        }
        // A body whose error is "invalid_request" and whose description is "bad code" yields
        // "invalid_request: bad code".
        return redditObj.getError() + ": " + redditObj.getErrorDescription();

    }

    /**
     * Reads a YouTube style error body and returns "Message: " followed by the message of the
     * first entry in the error list.
     */
    private String youtubeError(String yourJSON) {
        ObjectMapper objectMapper = new ObjectMapper();
        YouTubeEvent redditObj;
        try {
            redditObj = objectMapper.readValue(yourJSON, YouTubeEvent.class);
        } catch (IOException e) {
            // A parse failure falls back to an empty event, which the lookup below then cannot
            // read.
            redditObj = new YouTubeEvent();
        }
        String msg = "Message: ";
        try {
            // Any exception here, such as a missing error object or an empty list, is swallowed
            // and leaves just "Message: "; a list whose first message is "Quota exceeded" gives
            // "Message: Quota exceeded".
            msg = msg + redditObj.getError().getErrors().get(0).getMessage();
        } catch (Exception e) {

        }
        return msg;
    }

    /**
     * Facebook error bodies are read with the YouTubeEvent type as well, but the top-level error
     * message is used instead of the first entry of the error list.
     */
    private String fbError(String yourJSON) {
        ObjectMapper objectMapper = new ObjectMapper();
        YouTubeEvent redditObj;
        try {
            redditObj = objectMapper.readValue(yourJSON, YouTubeEvent.class);
        } catch (IOException e) {
            redditObj = new YouTubeEvent();
            e.printStackTrace();
        }
        // Unlike youtubeError, this lookup is not wrapped in a catch, so an exception here
        // propagates to handleError's caller.
        return "Message: " + redditObj.getError().getMessage();

    }

    // s selects the error format: 0 = Facebook, 1 = YouTube, 2 = Twitter
    private void handleError(Throwable throwableObj, int requestCode, int s) {
        // On the HTTP path errorBody is the only text sent; error is the fallback for throwables
        // that are neither HTTP nor I/O.
        String errorBody = "";
        String error = "Please try again later.";
        // HTTP failures carry a server body, so only this branch parses; the body is read even
        // when no view is attached, and only the formatting and delivery are skipped.
        if (throwableObj instanceof HttpException) {
            errorBody = gettErrorBody(throwableObj);
            if (isViewAttached()) {
                // A selector outside 0 to 2 discards the body and sends an empty string.
                if (s == 0)
                    errorBody = fbError(errorBody);
                else if (s == 1)
                    errorBody = youtubeError(errorBody);
                else if (s == 2)
                    errorBody = twitterError(errorBody);
                else
                    errorBody = "";
                // The formatted text reaches the view with the caller's requestCode.
                cyvazoPresenterAbstract.loadingFailed(errorBody, requestCode);
            }
        } else if (throwableObj instanceof SocketTimeoutException) {
            if (isViewAttached()) {
                cyvazoPresenterAbstract.loadingFailed("Timeout Exception", requestCode);
            }
        } else if (throwableObj instanceof IOException) {
            // Any other I/O failure, such as a refused connection, gets this fixed text, and its
            // own message is dropped.
            if (isViewAttached()) {
                cyvazoPresenterAbstract.loadingFailed("I/O Exception", requestCode);
            }
        } else {
            // Everything else, including parse or mapping errors, shows the generic retry text.
            if (isViewAttached()) {
                cyvazoPresenterAbstract.loadingFailed(error, requestCode);
            }
        }
    }

    /**
     * Callers must pass an HttpException, because the cast fails on anything else; both callers
     * check instanceof first.
     */
    private String gettErrorBody(Throwable throwableObj) {
        HttpException httpException = (HttpException) throwableObj;
        Response<?> response = httpException.response();
        String errorBody = "";
        try {
            // The error body stream is read here, and a reading IOException leaves the result as
            // an empty string.
            errorBody = response.errorBody().string();
            // Jsoup parses the text as HTML and keeps only the body's visible text, so an HTML
            // error page is reduced to its words and entities are decoded; a JSON body comes
            // through with its characters intact but whitespace collapsed, so it can still be
            // parsed afterwards.
            errorBody = Jsoup.parse(errorBody, "ISO-8859-1").body().text();
        } catch (IOException e) {

        }
        return errorBody;
    }

    @Override
    public void getAppUpdateResponse(String key, int requestCode) {
        // App update check; the result and requestCode go to getAppUpdate.
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        fetchSubscription = moviesListingInteractor.getAppUpdate(key, requestCode)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getAppUpdate(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getCreateResponse(CreateEventBean createEventBean, int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // Event creation; the created event goes to getCreateData, and failures report the
        // exception message.
        fetchSubscription = moviesListingInteractor.createEventData(createEventBean)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getCreateData(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void logoutPresenter(String key, String sessionKey, String userId, int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // Logout sends the key, session key and user id to the interactor and reports the reply
        // through logoutResponse.
        fetchSubscription = moviesListingInteractor.logoutInteractor(key, sessionKey, userId)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.logoutResponse(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void isBoxAssociatedWithUserPresenter(String installationId, String macAddress, int requestCode) {
        if (isViewAttached())
            cyvazoPresenterAbstract.loadingStarted();
        // The interactor call takes no arguments, so installationId and macAddress do not reach
        // it; the reply goes to showConsentStatus.
        fetchSubscription = moviesListingInteractor.isBoxAssociatedWithUserInteractor()
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.showConsentStatus(sbn, requestCode);
                }, throwable -> errorData(throwable, requestCode));
    }


    @Override
    public void getAllDevices() {
        // The device methods take no requestCode from the caller, so each uses a fixed literal
        // that appears only when a failure is reported.
        int requestCode = 0X3f8f;
        fetchSubscription = moviesListingInteractor.getAllDevices()
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    // The device list goes to getAllDevices, which takes no requestCode.
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getAllDevices(sbn);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void getDevicePairingCode(String key) {
        // The pairing code for the given key goes to getPairingCode; a failure carries this
        // method's fixed code.
        int requestCode = 0X409;
        fetchSubscription = moviesListingInteractor.getDevicePairingCode(key)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                    if (isViewAttached())
                        cyvazoPresenterAbstract.getPairingCode(sbn);
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void resetTableData1() {
        // Reset result is ignored; only a failure reaches the view.
        int requestCode = 0X00BF;
        fetchSubscription = moviesListingInteractor.resetTableData()
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void insertDevice(DeviceInfo deviceInfo) {
        int requestCode = 0X0077;
        // Insert outcome is ignored on success; errors go to errorData with this method's fixed
        // code.
        fetchSubscription = moviesListingInteractor.insert(deviceInfo)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                }, throwable -> errorData(throwable, requestCode));

    }

    @Override
    public void deleteDevice1(String key) {
        // Deletion by key; a success is not reported to the view.
        int requestCode = 0X59F41;
        fetchSubscription = moviesListingInteractor.deleteDevice(key)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                }, throwable -> errorData(throwable, requestCode));
    }

    @Override
    public void insertDeviceWithPairing(DeviceInfoWithPairing deviceInfo) {
        // Uses the same literal as deleteDevice1, so loadingFailed receives an identical code for
        // a failed insert-with-pairing and a failed delete.
        int requestCode = 0X59F41;
        fetchSubscription = moviesListingInteractor.insertDevice(deviceInfo)
                .subscribeOn(Schedulers.io())  // we want this to happen in worker thread
                .observeOn(AndroidSchedulers.mainThread()) // on completion we want to come back to UI thread for giving the result to user
                .subscribe(sbn -> {
                }, throwable -> errorData(throwable, requestCode));
    }


}
