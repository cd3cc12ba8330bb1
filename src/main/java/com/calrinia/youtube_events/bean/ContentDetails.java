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
 * Bean for a broadcast's contentDetails object. Jackson fills it, and Android components pass it
 * to each other as a Parcelable. Fields absent from the JSON stay null. Under NON_NULL they are
 * also left out when the object is written back, so a round trip adds no explicit nulls. Names not
 * declared below are kept in additionalProperties by the any-setter instead of being discarded.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "boundStreamId",
        "boundStreamLastUpdateTimeMs",
        "monitorStream",
        "enableEmbed",
        "enableDvr",
        "enableContentEncryption",
        "startWithSlate",
        "recordFromStart",
        "enableClosedCaptions",
        "closedCaptionsType",
        "enableLowLatency",
        "latencyPreference",
        "projection",
        "enableAutoStart"
})
public class ContentDetails implements Parcelable {

    @JsonProperty("boundStreamId")
    private String boundStreamId;
    // Kept as the raw string from the JSON; nothing in this class parses it.
    @JsonProperty("boundStreamLastUpdateTimeMs")
    private String boundStreamLastUpdateTimeMs;
    // Parcelled as a Parcelable through writeValue, so MonitorStream must keep implementing
    // Parcelable.
    @JsonProperty("monitorStream")
    private MonitorStream monitorStream;
    // The flags are boxed Booleans so that "not sent" (null) stays distinct from false. Callers
    // that unbox must check for null first.
    @JsonProperty("enableEmbed")
    private Boolean enableEmbed;
    @JsonProperty("enableDvr")
    private Boolean enableDvr;
    @JsonProperty("enableContentEncryption")
    private Boolean enableContentEncryption;
    @JsonProperty("startWithSlate")
    private Boolean startWithSlate;
    @JsonProperty("recordFromStart")
    private Boolean recordFromStart;
    @JsonProperty("enableClosedCaptions")
    private Boolean enableClosedCaptions;
    @JsonProperty("closedCaptionsType")
    private String closedCaptionsType;
    @JsonProperty("enableLowLatency")
    private Boolean enableLowLatency;
    @JsonProperty("latencyPreference")
    private String latencyPreference;
    @JsonProperty("projection")
    private String projection;
    @JsonProperty("enableAutoStart")
    private Boolean enableAutoStart;
    // Hidden from normal property handling. Jackson reaches it only through the any-getter and
    // any-setter below, which flatten its entries into the same JSON object as the named fields.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    // Needed by Jackson, which creates the object empty and then calls the setters.
    public ContentDetails() {}

    /**
     * The value that YouTube uses to uniquely identify the stream.
     *
     * @return The boundStreamId
     */
    @JsonProperty("boundStreamId")
    public String getBoundStreamId() {
        return boundStreamId;
    }

    /**
     * The value that YouTube uses to uniquely identify the stream.
     *
     * @param boundStreamId The boundStreamId
     */
    @JsonProperty("boundStreamId")
    public void setBoundStreamId(String boundStreamId) {
        this.boundStreamId = boundStreamId;
    }

    /**
     * The date and time that YouTube software last updated the binding information within the liveBroadcast resource.
     *
     * @return The boundStreamLastUpdateTimeMs
     */
    @JsonProperty("boundStreamLastUpdateTimeMs")
    public String getBoundStreamLastUpdateTimeMs() {
        return boundStreamLastUpdateTimeMs;
    }

    /**
     * The date and time that YouTube software last updated the binding information within the liveBroadcast resource.
     *
     * @param boundStreamLastUpdateTimeMs The boundStreamLastUpdateTimeMs
     */
    @JsonProperty("boundStreamLastUpdateTimeMs")
    public void setBoundStreamLastUpdateTimeMs(String boundStreamLastUpdateTimeMs) {
        this.boundStreamLastUpdateTimeMs = boundStreamLastUpdateTimeMs;
    }

    @JsonProperty("monitorStream")
    public MonitorStream getMonitorStream() {
        return monitorStream;
    }

    @JsonProperty("monitorStream")
    public void setMonitorStream(MonitorStream monitorStream) {
        this.monitorStream = monitorStream;
    }

    @JsonProperty("enableEmbed")
    public Boolean getEnableEmbed() {
        return enableEmbed;
    }

    @JsonProperty("enableEmbed")
    public void setEnableEmbed(Boolean enableEmbed) {
        this.enableEmbed = enableEmbed;
    }

    @JsonProperty("enableDvr")
    public Boolean getEnableDvr() {
        return enableDvr;
    }

    @JsonProperty("enableDvr")
    public void setEnableDvr(Boolean enableDvr) {
        this.enableDvr = enableDvr;
    }

    /**
     * The enableContentEncryption property indicates whether YouTube should enable content encryption for the broadcast.
     *
     * @return The enableContentEncryption
     */
    @JsonProperty("enableContentEncryption")
    public Boolean getEnableContentEncryption() {
        return enableContentEncryption;
    }

    /**
     * The enableContentEncryption property indicates whether YouTube should enable content encryption for the broadcast.
     *
     * @param enableContentEncryption The enableContentEncryption
     */
    @JsonProperty("enableContentEncryption")
    public void setEnableContentEncryption(Boolean enableContentEncryption) {
        this.enableContentEncryption = enableContentEncryption;
    }

    /**
     * Indicates whether the broadcast starts with a slate.
     *
     * @return The startWithSlate
     */
    @JsonProperty("startWithSlate")
    public Boolean getStartWithSlate() {
        return startWithSlate;
    }

    /**
     * Indicates whether the broadcast starts with a slate.
     *
     * @param startWithSlate The startWithSlate
     */
    @JsonProperty("startWithSlate")
    public void setStartWithSlate(Boolean startWithSlate) {
        this.startWithSlate = startWithSlate;
    }

    /**
     * The recordFromStart property indicates whether YouTube should immediately start recording the broadcast when the broadcaster starts streaming video to a liveBroadcast resource.
     *
     * @return The recordFromStart
     */
    @JsonProperty("recordFromStart")
    public Boolean getRecordFromStart() {
        return recordFromStart;
    }

    /**
     * The recordFromStart property indicates whether YouTube should immediately start recording the broadcast when the broadcaster starts streaming video to a liveBroadcast resource.
     *
     * @param recordFromStart The recordFromStart
     */
    @JsonProperty("recordFromStart")
    public void setRecordFromStart(Boolean recordFromStart) {
        this.recordFromStart = recordFromStart;
    }

    /**
     * Indicates whether closed captioning is enabled for this broadcast.
     *
     * @return The enableClosedCaptions
     */
    @JsonProperty("enableClosedCaptions")
    public Boolean getEnableClosedCaptions() {
        return enableClosedCaptions;
    }

    /**
     * Indicates whether closed captioning is enabled for this broadcast.
     *
     * @param enableClosedCaptions The enableClosedCaptions
     */
    @JsonProperty("enableClosedCaptions")
    public void setEnableClosedCaptions(Boolean enableClosedCaptions) {
        this.enableClosedCaptions = enableClosedCaptions;
    }

    /**
     * The type of the closed captions stream which will be used for the broadcast.
     *
     * @return The closedCaptionsType
     */
    @JsonProperty("closedCaptionsType")
    public String getClosedCaptionsType() {
        return closedCaptionsType;
    }

    /**
     * The type of the closed captions stream which will be used for the broadcast.
     *
     * @param closedCaptionsType The closedCaptionsType
     */
    @JsonProperty("closedCaptionsType")
    public void setClosedCaptionsType(String closedCaptionsType) {
        this.closedCaptionsType = closedCaptionsType;
    }

    /**
     * Indicates whether this broadcast uses the Low-Latency broadcast delay mode.
     *
     * @return The enableLowLatency
     */
    @JsonProperty("enableLowLatency")
    public Boolean getEnableLowLatency() {
        return enableLowLatency;
    }

    /**
     * Indicates whether this broadcast uses the Low-Latency broadcast delay mode.
     *
     * @param enableLowLatency The enableLowLatency
     */
    @JsonProperty("enableLowLatency")
    public void setEnableLowLatency(Boolean enableLowLatency) {
        this.enableLowLatency = enableLowLatency;
    }

    /**
     * The 'latency_preference' indicates which latency this current broadcast belongs to.
     *
     * @return The latencyPreference
     */
    @JsonProperty("latencyPreference")
    public String getLatencyPreference() {
        return latencyPreference;
    }

    /**
     * The 'latency_preference' indicates which latency this current broadcast belongs to.
     *
     * @param latencyPreference The latencyPreference
     */
    @JsonProperty("latencyPreference")
    public void setLatencyPreference(String latencyPreference) {
        this.latencyPreference = latencyPreference;
    }

    /**
     * The projection property indicates which video projection this broadcast belongs to.
     *
     * @return The projection
     */
    @JsonProperty("projection")
    public String getProjection() {
        return projection;
    }

    /**
     * The projection property indicates which video projection this broadcast belongs to.
     *
     * @param projection The projection
     */
    @JsonProperty("projection")
    public void setProjection(String projection) {
        this.projection = projection;
    }

    /**
     * Automatically start stream when it is ready.
     *
     * @return The enableAutoStart
     */
    @JsonProperty("enableAutoStart")
    public Boolean getEnableAutoStart() {
        return enableAutoStart;
    }

    /**
     * Automatically start stream when it is ready.
     *
     * @param enableAutoStart The enableAutoStart
     */
    @JsonProperty("enableAutoStart")
    public void setEnableAutoStart(Boolean enableAutoStart) {
        this.enableAutoStart = enableAutoStart;
    }

    // Returns the live map, so a caller's changes show up in later serialization, parcelling and
    // toString.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A later call with the same name replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("boundStreamId", boundStreamId).append("boundStreamLastUpdateTimeMs", boundStreamLastUpdateTimeMs).append("monitorStream", monitorStream).append("enableEmbed", enableEmbed).append("enableDvr", enableDvr).append("enableContentEncryption", enableContentEncryption).append("startWithSlate", startWithSlate).append("recordFromStart", recordFromStart).append("enableClosedCaptions", enableClosedCaptions).append("closedCaptionsType", closedCaptionsType).append("enableLowLatency", enableLowLatency).append("latencyPreference", latencyPreference).append("projection", projection).append("enableAutoStart", enableAutoStart).append("additionalProperties", additionalProperties).toString();
    }

    // Android uses this to rebuild instances from a Parcel; newArray lets it allocate typed
    // arrays.
    public static final Creator<ContentDetails> CREATOR = new Creator<ContentDetails>() {
        @Override
        public ContentDetails createFromParcel(Parcel in) {
            return new ContentDetails(in);
        }

        @Override
        public ContentDetails[] newArray(int size) {
            return new ContentDetails[size];
        }
    };

    // Reads must follow exactly the order and count of writeToParcel. Inserting, removing or
    // reordering a field on only one side shifts every later value and makes the casts fail.
    // writeValue records a type tag for each value, so null fields come back as null.
    protected ContentDetails(Parcel parcel) {
        boundStreamId = (String) parcel.readValue(String.class.getClassLoader());
        boundStreamLastUpdateTimeMs = (String) parcel.readValue(String.class.getClassLoader());
        // The MonitorStream class loader is passed so the nested Parcelable can be resolved from
        // the class name stored in the parcel.
        monitorStream = (MonitorStream) parcel.readValue(MonitorStream.class.getClassLoader());
        enableEmbed = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        enableDvr = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        enableContentEncryption = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        startWithSlate = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        recordFromStart = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        enableClosedCaptions = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        closedCaptionsType = (String) parcel.readValue(String.class.getClassLoader());
        enableLowLatency = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        latencyPreference = (String) parcel.readValue(String.class.getClassLoader());
        projection = (String) parcel.readValue(String.class.getClassLoader());
        enableAutoStart = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        // Parcel rebuilds the map as a HashMap, and the raw cast leaves its entry types unchecked.
        additionalProperties = (Map) parcel.readValue(Map.class.getClassLoader());
    }

    // The field order here is the wire format shared with the Parcel constructor above, so keep
    // both lists in step. The flags argument is not used.
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(boundStreamId);
        parcel.writeValue(boundStreamLastUpdateTimeMs);
        parcel.writeValue(monitorStream);
        parcel.writeValue(enableEmbed);
        parcel.writeValue(enableDvr);
        parcel.writeValue(enableContentEncryption);
        parcel.writeValue(startWithSlate);
        parcel.writeValue(recordFromStart);
        parcel.writeValue(enableClosedCaptions);
        parcel.writeValue(closedCaptionsType);
        parcel.writeValue(enableLowLatency);
        parcel.writeValue(latencyPreference);
        parcel.writeValue(projection);
        parcel.writeValue(enableAutoStart);
        // Every value in the map must be a type Parcel.writeValue accepts; any other value makes
        // this call throw at runtime.
        parcel.writeValue(additionalProperties);
    }

    // No file descriptors are written, so no content flags are reported.
    @Override
    public int describeContents() {
        return 0;
    }
}
