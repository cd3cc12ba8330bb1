package com.calrinia;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Patterns;
import android.webkit.CookieManager;

import com.CalteFen.PubNubRequest;
import com.cyvazo.Page;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.scribejava.core.builder.ServiceBuilder;
import com.google.gson.JsonElement;
import com.listeners.ListenerMessageSending;
import com.melvazo.api.NetworkInterface;
import com.melvazo.component.DaggerFreedocatsComponent;
import com.melvazo.component.FreedocatsComponent;
import com.melvazo.module.CyvazoAppModule;
import com.melvazo.module.NetworkModule;
import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.PNCallback;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.enums.PNStatusCategory;
import com.pubnub.api.models.consumer.PNPublishResult;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;
import com.pubnub.api.models.consumer.pubsub.PNSignalResult;
import com.pubnub.api.models.consumer.pubsub.message_actions.PNMessageActionResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNMembershipResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNSpaceResult;
import com.pubnub.api.models.consumer.pubsub.objects.PNUserResult;
import com.utils.Constants;
import com.utils.ExtendedDataHolder;
import com.utils.YuppLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.inject.Inject;

/**
 * The application: builds the Dagger component and holds the PubNub link to the box. Box messages
 * go out on EventBus, update notices (METHOD_NAME "YUPP_OTA_*" or an "isFirmwareUpdate" key) as
 * the plain JSONObject and every other message wrapped in an ExtendedDataHolder.
 */
public class Controller extends Application {

    public FreedocatsComponent appCompatDelegate;

    @Inject
    SharedPreferences sharedPreferences;
    @Inject
    SharedPreferences.Editor editor;
    @Inject
    NetworkInterface networkInterface;

    public PubNub mPubNub;
    /**
     * The channel of the box PubNub was opened for: its box id.
     */
    private String boxChannel;

    private String youtubeId;
    private String youtubePrimaryId;
    private boolean youtubeEvents;
    private boolean statusYt;
    private String tokenCodeData;
    private boolean localBroadcast;
    /**
     * The last "isLiveStarted" the box reported.
     */
    private boolean stateOfLive;

    @Override
    public void onCreate() {
        super.onCreate();
        appCompatDelegate = DaggerFreedocatsComponent.builder()
                .cyvazoAppModule(new CyvazoAppModule(this))
                .networkModule(new NetworkModule(this))
                .build();
        appCompatDelegate.Inject(this);
    }

    public static boolean isNetworkAvailable(Context context) {
        return Constants.isNetworkAvailable(context);
    }

    public static String getIPAddress(Context context) {
        return Constants.getIPAddress(context);
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The server sends each key from /config/keys as the Base64 (standard alphabet) of its UTF-8
     * text; this turns it back into the key.
     */
    public static String decrypt(String value) throws Exception {
        return new String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    /**
     * Jackson text of a bean, as ObjectMapper.readValue reads it back; "" if it cannot be written.
     */
    public static String getJson(Object object) {
        try {
            return new ObjectMapper().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            YuppLog.dataError("Controller", "getJson: " + e);
            return "";
        }
    }

    /**
     * Opens the PubNub client with the keys from /config/keys and subscribes to the box's channel,
     * which is named by the box id. The phone's ANDROID_ID is the client's uuid.
     */
    public void initPubNub(String boxId) {
        clearPubnub(Controller.class);
        final String uuid = CyvazoAppModule.getDeviceID(this);
        PNConfiguration pnConfiguration = new PNConfiguration();
        pnConfiguration.setPublishKey(sharedPreferences.getString("E_PUBLISH_KEY", ""));
        pnConfiguration.setSubscribeKey(sharedPreferences.getString("E_SUBSCRIBE_KEY", ""));
        pnConfiguration.setUuid(uuid);
        mPubNub = new PubNub(pnConfiguration);
        boxChannel = boxId;
        mPubNub.addListener(new SubscribeCallback() {
            @Override
            public void status(PubNub pubnub, PNStatus status) {
                if (status.getCategory() == PNStatusCategory.PNConnectedCategory) {
                    try {
                        EventBus.getDefault().post(new ExtendedDataHolder(new JSONObject("{\"METHOD_NAME\":\"YUPP_PUBNUB_SUCCESS\"}")));
                    } catch (JSONException ignored) {
                    }
                }
            }

            @Override
            public void message(PubNub pubnub, PNMessageResult message) {
                // Own requests come back on the channel too; only the box's messages go on.
                if (message.getPublisher() != null && message.getPublisher().equals(uuid)) {
                    return;
                }
                JsonElement element = message.getMessage();
                JSONObject json;
                try {
                    json = new JSONObject(element.isJsonPrimitive() ? element.getAsString() : element.toString());
                } catch (JSONException e) {
                    YuppLog.dataError("Controller", "not a JSON object: " + element);
                    return;
                }
                if (json.has("isLiveStarted")) {
                    stateOfLive = json.optBoolean("isLiveStarted");
                }
                if (json.optString("METHOD_NAME").startsWith("YUPP_OTA_") || json.has("isFirmwareUpdate")) {
                    EventBus.getDefault().post(json);
                } else {
                    EventBus.getDefault().post(new ExtendedDataHolder(json));
                }
            }

            @Override
            public void presence(PubNub pubnub, PNPresenceEventResult presence) {
            }

            @Override
            public void signal(PubNub pubnub, PNSignalResult signal) {
            }

            @Override
            public void user(PubNub pubnub, PNUserResult user) {
            }

            @Override
            public void space(PubNub pubnub, PNSpaceResult space) {
            }

            @Override
            public void membership(PubNub pubnub, PNMembershipResult membership) {
            }

            @Override
            public void messageAction(PubNub pubnub, PNMessageActionResult messageAction) {
            }
        });
        mPubNub.subscribe().channels(Collections.singletonList(boxId)).execute();
    }

    public void clearPubnub(Class<?> caller) {
        if (mPubNub != null) {
            mPubNub.unsubscribeAll();
            mPubNub.destroy();
            mPubNub = null;
        }
    }

    /**
     * Publishes the request, in the form its Jackson annotations give, on the box's channel.
     */
    public void publishMyOwnMessage(PubNubRequest request, final ListenerMessageSending listener) {
        if (mPubNub == null) {
            if (listener != null) {
                listener.restart();
            }
            return;
        }
        Map<?, ?> message = new ObjectMapper().convertValue(request, Map.class);
        mPubNub.publish()
                .message(message)
                .channel(boxChannel)
                .async(new PNCallback<PNPublishResult>() {
                    @Override
                    public void onResponse(PNPublishResult result, PNStatus status) {
                        if (listener == null) {
                            return;
                        }
                        if (status.isError()) {
                            listener.failure(status);
                        } else {
                            listener.success();
                        }
                    }
                });
    }

    /**
     * Nothing in the app starts a timer of its own here, so there is nothing to stop.
     */
    public void stopRunnableData() {
    }

    public boolean getStateOfLive() {
        return stateOfLive;
    }

    /**
     * Entry 0 is DHCP and entry 1 is STATIC; the network screens rely on that order.
     */
    public void createDataForSpinner(ArrayList<Page> pages) {
        Page dhcp = new Page();
        dhcp.setName("DHCP");
        pages.add(dhcp);
        Page staticIp = new Page();
        staticIp.setName("STATIC");
        pages.add(staticIp);
    }

    /**
     * Google OAuth client with its callback and YouTube scope; callers add the secret and build.
     */
    public ServiceBuilder getServiceBuilder() {
        ServiceBuilder serviceBuilder = new ServiceBuilder(Constants.google_client_id)
                .callback(Constants.google_callback);
        serviceBuilder.defaultScope(Constants.google_scope);
        return serviceBuilder;
    }

    public void clearCookies(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    public void setLocalBroadcast(boolean localBroadcast) {
        this.localBroadcast = localBroadcast;
    }

    public boolean isLocalBroadcast() {
        return localBroadcast;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    public String getYoutubePrimaryId() {
        return youtubePrimaryId;
    }

    public void setYoutubePrimaryId(String youtubePrimaryId) {
        this.youtubePrimaryId = youtubePrimaryId;
    }

    public boolean isYoutubeEvents() {
        return youtubeEvents;
    }

    public void setYoutubeEvents(boolean youtubeEvents) {
        this.youtubeEvents = youtubeEvents;
    }

    public boolean isStatusYt() {
        return statusYt;
    }

    public void setStatusYt(boolean statusYt) {
        this.statusYt = statusYt;
    }

    public String getTokenCodeData() {
        return tokenCodeData;
    }

    public void setTokenCodeData(String tokenCodeData) {
        this.tokenCodeData = tokenCodeData;
    }
}
