/*
 * Collects everything a start-broadcast command sends on top of the base method, type and chatUser
 * keys. That covers output resolution and bitrate, source and ingest addresses, event and session
 * identifiers, logo, branding, marquee details and a list of destination platforms. Callers set
 * each value through its own setter, and Jackson writes it under its annotated key. Numbers and
 * flags are primitives, so they are always written (0 or false when unset); strings, branding,
 * marquee details and the platform list are left out while null.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrinia.launcher.session.BrandingDetails;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StartBroadcastPubNubRequest extends PubNubRequest {

    /**
     * Because this is an int, an unset width is written as 0 rather than left out. The same holds
     * for height, bitrate, logo_pos and both event ids.
     */
    @JsonProperty("resolution_WIDTH")
    private int resolution_WIDTH;

    @JsonProperty("resolution_HEIGHT")
    private int resolution_HEIGHT;

    @JsonProperty("marqueeDetails")
    private MarqueeDetailsPubNub marqueeDetailsPubNub;

    @JsonProperty("isMarqueeEnabled")
    private boolean isMarqueeEnabled;


    @JsonProperty("deviceId")
    private String deviceId;

    @JsonProperty("userId")
    private String userId;

    @JsonProperty("boxid")
    private String boxid;

    @JsonProperty("sessionkey")
    private String sessionkey;

    @JsonProperty("bitrate_value")
    private int bitrate_value;

    @JsonProperty("source_host_name")
    private String source_host_name;

    @JsonProperty("source_stream_name")
    private String source_stream_name;

    /**
     * eventID and event_id are separate fields with separate keys and setters. Setting one leaves
     * the other at 0.
     */
    @JsonProperty("eventID")
    private int eventID;

    @JsonProperty("postTitle")
    private String postTitle;

    @JsonProperty("live_stream_url")
    private String live_stream_url;

    @JsonProperty("eventname")
    private String  eventname;

    @JsonProperty("event_id")
    private int event_id;

    @JsonProperty("streamkey")
    private String streamkey;

    @JsonProperty("streamhost")
    private String streamhost;

    /**
     * This object comes from the session package. When non-null, Jackson writes it through its own
     * properties.
     */
    @JsonProperty("brandingDetails")
    private BrandingDetails brandingDetails;

    /**
     * Each element is written as a nested PlatformPubNub object. NON_NULL only removes null, so an
     * empty list is still written as [], while a null list omits the key.
     */
    @JsonProperty("platforms")
    private List<PlatformPubNub> platformPubNubs;

    @JsonProperty("logo_pos")
    private int logo_pos;

    @JsonProperty("logo_url")
    private String logo_url;

    @JsonProperty("ip_input_url")
    private String ip_input_url;

    @JsonProperty("hostURL")
    private String hostURL;

    @JsonProperty("dns2")
    private String dns2;

    /**
     * This flag and the others down to ispublic are primitives. They are always written and read
     * false until their setters are called.
     */
    @JsonProperty("hostURL_Type")
    private boolean hostURL_Type;

    @JsonProperty("isPremium")
    private boolean isPremium;

    @JsonProperty("inputType")
    private boolean inputType;


    @JsonProperty("audio_source")
    private boolean audio_source;

    @JsonProperty("source")
    private boolean source;

    @JsonProperty("with_logo")
    private boolean with_logo;

    @JsonProperty("ispublic")
    private boolean ispublic;

    /**
     * The inherited no-argument constructor runs first and sets type to "Android". The explicit
     * false assignments match Java's defaults for boolean fields.
     */
    public StartBroadcastPubNubRequest()
    {
        hostURL_Type = false;
        isPremium = false;
        inputType = false;
        audio_source = false;
        source = false;
        with_logo = false;
        ispublic = false;
    }

    /**
     * Builds a one-line dump of every field. eventID and event_id are ints but are printed inside
     * quotes, for example eventID='42'. The nested marquee and platform objects contribute their
     * own toString output, and unset references print as null.
     */
    @Override
    public String toString() {
        return "StartBroadcastPubNubRequest{" +
                "resolution_WIDTH=" + resolution_WIDTH +
                ", resolution_HEIGHT=" + resolution_HEIGHT +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", boxid='" + boxid + '\'' +
                ", sessionkey='" + sessionkey + '\'' +
                ", bitrate_value=" + bitrate_value +
                ", source_host_name='" + source_host_name + '\'' +
                ", source_stream_name='" + source_stream_name + '\'' +
                ", eventID='" + eventID + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", live_stream_url='" + live_stream_url + '\'' +
                ", eventname='" + eventname + '\'' +
                ", event_id='" + event_id + '\'' +
                ", streamkey='" + streamkey + '\'' +
                ", streamhost='" + streamhost + '\'' +
                ", brandingDetails=" + brandingDetails +
                ", platformPubNubs=" + platformPubNubs +
                ", logo_pos=" + logo_pos +
                ", logo_url='" + logo_url + '\'' +
                ", ip_input_url='" + ip_input_url + '\'' +
                ", hostURL='" + hostURL + '\'' +
                ", dns2='" + dns2 + '\'' +
                ", hostURL_Type=" + hostURL_Type +
                ", isPremium=" + isPremium +
                ", inputType=" + inputType +
                ", audio_source=" + audio_source +
                ", source=" + source +
                ", with_logo=" + with_logo +
                ", ispublic=" + ispublic +
                ", marqueeDetails=" + marqueeDetailsPubNub +
                ", isMarqueeEnabled=" + isMarqueeEnabled +
                '}';
    }

    /**
     * Width and height are set independently. Nothing here checks them against each other or
     * against zero.
     */
    public void setResolution_WIDTH(int resolution_WIDTH)
    {
        this.resolution_WIDTH = resolution_WIDTH;
    }
    public void setResolution_HEIGHT(int resolution_HEIGHT)
    {
        this.resolution_HEIGHT = resolution_HEIGHT;
    }
    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }
    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }
    /**
     * The bitrate is stored as given, with no range check.
     */
    public void setBitrate_value(int bitrate_value) {
        this.bitrate_value = bitrate_value;
    }
    public void setSource_host_name(String source_host_name) {
        this.source_host_name = source_host_name;
    }

    public void setSource_stream_name(String source_stream_name) {
        this.source_stream_name = source_stream_name;
    }
    public void setEventID(int eventID) {
        this.eventID = eventID;
    }
    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }
    public void setLive_stream_url(String live_stream_url) {
        this.live_stream_url = live_stream_url;
    }
    public void setEventname(String eventname) {
        this.eventname = eventname;
    }
    public void setEvent_id(int event_id) {
        this.event_id = event_id;
    }

    public void setStreamkey(String streamkey) {
        this.streamkey = streamkey;
    }

    public void setStreamhost(String streamhost) {
        this.streamhost = streamhost;
    }

    public void setBrandingDetails(BrandingDetails brandingDetails) {
        this.brandingDetails = brandingDetails;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show up
     * in what is serialized.
     */
    public void setPlatformPubNubs(List<PlatformPubNub> platformPubNubs) {
        this.platformPubNubs = platformPubNubs;
    }

    public void setLogo_pos(int logo_pos) {
        this.logo_pos = logo_pos;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public void setIp_input_url(String ip_input_url) {
        this.ip_input_url = ip_input_url;
    }

    public void setHostURL(String hostURL) {
        this.hostURL = hostURL;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }

    public void setHostURL_Type(boolean hostURL_Type) {
        this.hostURL_Type = hostURL_Type;
    }

    /**
     * Writes the isPremium field, although the setter name drops the "is" prefix.
     */
    public void setPremium(boolean premium) {
        isPremium = premium;
    }

    public void setInputType(boolean inputType) {
        this.inputType = inputType;
    }

    public void setAudio_source(boolean audio_source) {
        this.audio_source = audio_source;
    }

    public void setSource(boolean source) {
        this.source = source;
    }

    public void setWith_logo(boolean with_logo) {
        this.with_logo = with_logo;
    }

    public void setIspublic(boolean ispublic) {
        this.ispublic = ispublic;
    }

    /**
     * Passing null removes marqueeDetails from the output. isMarqueeEnabled is a separate flag and
     * is not derived from whether details are present.
     */
    @JsonProperty("marqueeDetails")
    public void setMarqueeDetailsPubNub(MarqueeDetailsPubNub marqueeDetailsPubNub) {
        this.marqueeDetailsPubNub = marqueeDetailsPubNub;
    }

    @JsonProperty("isMarqueeEnabled")
    public void setIsMarqueeEnabled(boolean isMarqueeEnabled) {
        this.isMarqueeEnabled = isMarqueeEnabled;
    }
}
