/*
 * Carries the streaming settings returned for a broadcast: publishing and preview RTMP URLs,
 * playback URLs, a stream name, streaming-server and host identifiers, and optional branding and
 * marquee objects. Jackson fills each field from the JSON key in its annotation and skips unknown
 * keys. Renaming a Java field therefore leaves parsing intact, but changing an annotation value
 * breaks it. No value is validated, so callers must handle null for any key the server omits.
 */
package com.calrinia.events.bean_broadcast;

import com.CalteFen.MarqueeDetailsPubNub;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrinia.launcher.session.BrandingDetails;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StreaimgBean {
    /**
     * required = false marks the key as optional; when it is absent the field stays null.
     */
    @JsonProperty(required = false, value = "brandingDetails")
    private BrandingDetails brandingDetails;
    /**
     * Identifiers are kept as strings exactly as received; nothing here converts them to numbers
     * or URLs.
     */
    @JsonProperty("akamaiCpcode")
    private String akamaiCpcode;
    @JsonProperty("akamaiHostId")
    private String akamaiHostId;
    @JsonProperty("akamaiStreamId")
    private String akamaiStreamId;
    @JsonProperty(required = false, value = "marqueeDetails")
    private MarqueeDetailsPubNub marqueeDetails;
    /**
     * The preview and main RTMP URLs arrive under separate keys. This class builds neither one
     * from the other or from streamName.
     */
    @JsonProperty("previewRtmpUrl")
    private String previewRtmpUrl;
    @JsonProperty("publishingPlayBackUrl")
    private String publishingPlayBackUrl;
    @JsonProperty("publishingPreviewPlayBackUrl")
    private String publishingPreviewPlayBackUrl;
    @JsonProperty("streamName")
    private String streamName;
    @JsonProperty("wowzaStreamingServer")
    private String wowzaStreamingServer;
    @JsonProperty("rtmpUrl")
    private String rtmpUrl;

    public BrandingDetails getBrandingDetails() {
        return this.brandingDetails;
    }

    public MarqueeDetailsPubNub getMarqueeDetails() {
        return this.marqueeDetails;
    }

    public void setMarqueeDetails(MarqueeDetailsPubNub marqueeDetails) {
        this.marqueeDetails = marqueeDetails;
    }

    public void setBrandingDetails(BrandingDetails brandingDetails) {
        this.brandingDetails = brandingDetails;
    }

    public String getAkamaiHostId() {
        return this.akamaiHostId;
    }

    public void setAkamaiHostId(String akamaiHostId) {
        this.akamaiHostId = akamaiHostId;
    }

    public String getPublishingPreviewPlayBackUrl() {
        return this.publishingPreviewPlayBackUrl;
    }

    public void setPublishingPreviewPlayBackUrl(String publishingPreviewPlayBackUrl) {
        this.publishingPreviewPlayBackUrl = publishingPreviewPlayBackUrl;
    }

    public String getAkamaiCpcode() {
        return this.akamaiCpcode;
    }

    public void setAkamaiCpcode(String akamaiCpcode) {
        this.akamaiCpcode = akamaiCpcode;
    }

    public String getAkamaiStreamId() {
        return this.akamaiStreamId;
    }

    public void setAkamaiStreamId(String akamaiStreamId) {
        this.akamaiStreamId = akamaiStreamId;
    }

    public String getWowzaStreamingServer() {
        return this.wowzaStreamingServer;
    }

    public void setWowzaStreamingServer(String wowzaStreamingServer) {
        this.wowzaStreamingServer = wowzaStreamingServer;
    }

    public String getPreviewRtmpUrl() {
        return this.previewRtmpUrl;
    }

    public void setPreviewRtmpUrl(String previewRtmpUrl) {
        this.previewRtmpUrl = previewRtmpUrl;
    }

    public String getPublishingPlayBackUrl() {
        return this.publishingPlayBackUrl;
    }

    public void setPublishingPlayBackUrl(String publishingPlayBackUrl) {
        this.publishingPlayBackUrl = publishingPlayBackUrl;
    }

    public String getStreamName() {
        return this.streamName;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public String getRtmpUrl() {
        return this.rtmpUrl;
    }

    public void setRtmpUrl(String rtmpUrl) {
        this.rtmpUrl = rtmpUrl;
    }

    /**
     * The text leaves out brandingDetails and marqueeDetails, so the nested objects never appear
     * in output built from it.
     */
    public String toString() {
        return "StreaimgBean{akamaiHostId='" + this.akamaiHostId + "', publishingPreviewPlayBackUrl='" + this.publishingPreviewPlayBackUrl + "', akamaiCpcode='" + this.akamaiCpcode + "', akamaiStreamId='" + this.akamaiStreamId + "', wowzaStreamingServer='" + this.wowzaStreamingServer + "', previewRtmpUrl='" + this.previewRtmpUrl + "', publishingPlayBackUrl='" + this.publishingPlayBackUrl + "', streamName='" + this.streamName + "', rtmpUrl='" + this.rtmpUrl + "'}";
    }
}
