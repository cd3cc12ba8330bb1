package com.calrinia.youtube_events.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

/**
 * Nested monitorStream object of ContentDetails. The same Jackson rules apply: nulls are left out
 * on output, and unknown names go to additionalProperties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "enableMonitorStream",
        "broadcastStreamDelayMs",
        "embedHtml"
})
public class MonitorStream implements Parcelable {

    @JsonProperty("enableMonitorStream")
    private Boolean enableMonitorStream;
    // Boxed so that a missing delay reads as null rather than 0.
    @JsonProperty("broadcastStreamDelayMs")
    private Integer broadcastStreamDelayMs;
    @JsonProperty("embedHtml")
    private String embedHtml;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public MonitorStream() {}

    /**
     * Indicates whether YouTube should enable the monitor stream for a broadcast, which allows broadcasters to preview the broadcast.
     *
     * @return The enableMonitorStream
     */
    @JsonProperty("enableMonitorStream")
    public Boolean getEnableMonitorStream() {
        return enableMonitorStream;
    }

    /**
     * Indicates whether YouTube should enable the monitor stream for a broadcast, which allows broadcasters to preview the broadcast.
     *
     * @param enableMonitorStream The enableMonitorStream
     */
    @JsonProperty("enableMonitorStream")
    public void setEnableMonitorStream(Boolean enableMonitorStream) {
        this.enableMonitorStream = enableMonitorStream;
    }

    /**
     * If you have set the enableMonitorStream property to true, then this property determines the length of the live broadcast delay.
     *
     * @return The broadcastStreamDelayMs
     */
    @JsonProperty("broadcastStreamDelayMs")
    public Integer getBroadcastStreamDelayMs() {
        return broadcastStreamDelayMs;
    }

    /**
     * If you have set the enableMonitorStream property to true, then this property determines the length of the live broadcast delay.
     *
     * @param broadcastStreamDelayMs The broadcastStreamDelayMs
     */
    @JsonProperty("broadcastStreamDelayMs")
    public void setBroadcastStreamDelayMs(Integer broadcastStreamDelayMs) {
        this.broadcastStreamDelayMs = broadcastStreamDelayMs;
    }

    /**
     * HTML code that embeds a player that plays the monitor stream.
     *
     * @return The embedHtml
     */
    @JsonProperty("embedHtml")
    public String getEmbedHtml() {
        return embedHtml;
    }

    /**
     * HTML code that embeds a player that plays the monitor stream.
     *
     * @param embedHtml The embedHtml
     */
    @JsonProperty("embedHtml")
    public void setEmbedHtml(String embedHtml) {
        this.embedHtml = embedHtml;
    }

    // Returns the live map, so a caller's changes are written out on the next serialization or
    // parcelling.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("enableMonitorStream", enableMonitorStream).append("broadcastStreamDelayMs", broadcastStreamDelayMs).append("embedHtml", embedHtml).append("additionalProperties", additionalProperties).toString();
    }

    public static final Creator<MonitorStream> CREATOR = new Creator<MonitorStream>() {
        @Override
        public MonitorStream createFromParcel(Parcel in) {
            return new MonitorStream(in);
        }

        @Override
        public MonitorStream[] newArray(int size) {
            return new MonitorStream[size];
        }
    };

    // The read order must match writeToParcel field for field: the flag, the delay, the HTML, then
    // the map. Changing one side alone misaligns every later value.
    protected MonitorStream(Parcel parcel) {
        enableMonitorStream = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        broadcastStreamDelayMs = (Integer) parcel.readValue(Integer.class.getClassLoader());
        embedHtml = (String) parcel.readValue(String.class.getClassLoader());
        // Parcel returns a HashMap; the cast does not check entry types.
        additionalProperties = (Map) parcel.readValue(Map.class.getClassLoader());
    }

    // Keep this order in step with the Parcel constructor. Map values must be types
    // Parcel.writeValue accepts, or this call throws.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(enableMonitorStream);
        parcel.writeValue(broadcastStreamDelayMs);
        parcel.writeValue(embedHtml);
        parcel.writeValue(additionalProperties);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
