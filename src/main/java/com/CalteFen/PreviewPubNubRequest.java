/*
 * Builds a preview command from the base method, type and chat user fields plus stream settings,
 * logo, branding and optional marquee details. Most settings use boxed types that start null, so
 * NON_NULL drops any key whose setter was never called. Only the primitive isMarqueeEnabled and
 * the preset width are written by default.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrinia.launcher.session.BrandingDetails;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PreviewPubNubRequest extends PubNubRequest {
    @JsonProperty("marqueeDetails")
    private MarqueeDetailsPubNub marqueeDetailsPubNub;

    @JsonProperty("isMarqueeEnabled")
    private boolean isMarqueeEnabled;

    /**
     * The boxed Boolean lets "not set" (null, so the key is omitted) be told apart from an
     * explicit false.
     */
    @JsonProperty("isPremium")
    private Boolean isPremium;

    /**
     * When non-null, Jackson writes this through whatever properties BrandingDetails exposes. When
     * null, the key is left out.
     */
    @JsonProperty("brandingDetails")
    private BrandingDetails brandingDetails;

    @JsonProperty("logo_url")
    private String logoUrl;

    @JsonProperty("with_logo")
    private Boolean withLogo;

    @JsonProperty("logo_pos")
    private Integer logoPos;

    @JsonProperty("preview_stream_url")
    private String previewStreamUrl;

    @JsonProperty("source")
    private Boolean source;

    @JsonProperty("audio_source")
    private Boolean audioSource;

    /**
     * Height has no default, so a request can carry resolution_WIDTH without resolution_HEIGHT.
     */
    @JsonProperty("resolution_HEIGHT")
    private Integer resolutionHEIGHT;

    @JsonProperty("resolution_WIDTH")
    private Integer resolutionWIDTH;

    @JsonProperty("bitrate_value")
    private Integer bitrateValue;

    @JsonProperty("ip_input_url")
    private String ip_input_url;

    /**
     * Width starts at 1280, while every other boxed field starts null. For example, a fresh
     * request with only the method name set writes Method_NAME, type "Android", isMarqueeEnabled
     * false and resolution_WIDTH 1280.
     */
    public PreviewPubNubRequest() {
        resolutionWIDTH = 1280;
    }

    @JsonProperty("marqueeDetails")
    public void setMarqueeDetailsPubNub(MarqueeDetailsPubNub marqueeDetailsPubNub) {
        this.marqueeDetailsPubNub = marqueeDetailsPubNub;
    }

    /**
     * This setter and setIsMarqueeEnabled write the same field under the same key, so callers can
     * use either name.
     */
    @JsonProperty("isMarqueeEnabled")
    public void setMarqueeEnabled(boolean isMarqueeEnabled) {
        this.isMarqueeEnabled = isMarqueeEnabled;
    }

    @JsonProperty("isMarqueeEnabled")
    public void setIsMarqueeEnabled(boolean isMarqueeEnabled) {
        this.isMarqueeEnabled = isMarqueeEnabled;
    }

    @JsonProperty("isPremium")
    public void setPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    @JsonProperty("brandingDetails")
    public void setBrandingDetails(BrandingDetails brandingDetails) {
        this.brandingDetails = brandingDetails;
    }

    @JsonProperty("logo_url")
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    @JsonProperty("with_logo")
    public void setWithLogo(Boolean withLogo) {
        this.withLogo = withLogo;
    }

    @JsonProperty("logo_pos")
    public void setLogoPos(Integer logoPos) {
        this.logoPos = logoPos;
    }

    @JsonProperty("preview_stream_url")
    public void setPreviewStreamUrl(String previewStreamUrl) {
        this.previewStreamUrl = previewStreamUrl;
    }

    /**
     * Writes the same field as setPremium. Passing null here removes isPremium from the output.
     */
    @JsonProperty("isPremium")
    public void setIsPremium(Boolean isPremium) {
        this.isPremium = isPremium;
    }

    @JsonProperty("source")
    public void setSource(Boolean source) {
        this.source = source;
    }

    @JsonProperty("audio_source")
    public void setAudioSource(Boolean audioSource) {
        this.audioSource = audioSource;
    }

    @JsonProperty("resolution_HEIGHT")
    public void setResolutionHEIGHT(Integer resolutionHEIGHT) {
        this.resolutionHEIGHT = resolutionHEIGHT;
    }

    @JsonProperty("resolution_WIDTH")
    public void setResolutionWIDTH(Integer resolutionWIDTH) {
        // Passing null replaces the 1280 default and drops the key from the output.
        this.resolutionWIDTH = resolutionWIDTH;
    }

    @JsonProperty("bitrate_value")
    public void setBitrateValue(Integer bitrateValue) {
        this.bitrateValue = bitrateValue;
    }

    @JsonProperty("ip_input_url")
    public void setIp_input_url(String ip_input_url) {
        this.ip_input_url = ip_input_url;
    }
}
