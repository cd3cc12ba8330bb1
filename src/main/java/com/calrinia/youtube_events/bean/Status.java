/*
 * Status holds the status block of a broadcast as three string fields mapped to JSON keys for
 * Jackson, and Android can pass it between components as a Parcelable. JSON keys with no matching
 * field go through the any-setter into additionalProperties, and the any-getter writes them back
 * out as top-level keys. The parcel constructor must read values in exactly the order
 * writeToParcel writes them, because the parcel carries no field names.
 */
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
 * Null fields are left out when serializing, so an unset status produces no key at all rather than
 * a JSON null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "lifeCycleStatus",
        "privacyStatus",
        "recordingStatus"
})
public class Status implements Parcelable {

    @JsonProperty("lifeCycleStatus")
    private String lifeCycleStatus;
    @JsonProperty("privacyStatus")
    private String privacyStatus;
    @JsonProperty("recordingStatus")
    private String recordingStatus;
    // Holds JSON keys this class does not declare; it starts empty so the any-setter can put into
    // it straight away.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Status() {}

    /**
     * The broadcast's status.
     *
     * @return The lifeCycleStatus
     */
    @JsonProperty("lifeCycleStatus")
    public String getLifeCycleStatus() {
        return lifeCycleStatus;
    }

    /**
     * The broadcast's status.
     *
     * @param lifeCycleStatus The lifeCycleStatus
     */
    @JsonProperty("lifeCycleStatus")
    public void setLifeCycleStatus(String lifeCycleStatus) {
        this.lifeCycleStatus = lifeCycleStatus;
    }

    /**
     * The broadcast's privacy status.
     *
     * @return The privacyStatus
     */
    @JsonProperty("privacyStatus")
    public String getPrivacyStatus() {
        return privacyStatus;
    }

    /**
     * The broadcast's privacy status.
     *
     * @param privacyStatus The privacyStatus
     */
    @JsonProperty("privacyStatus")
    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    @JsonProperty("recordingStatus")
    public String getRecordingStatus() {
        return recordingStatus;
    }

    @JsonProperty("recordingStatus")
    public void setRecordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map rather than a copy, so a caller's changes show up in later
        // serialization and parcelling.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated key replaces the earlier value, so only the last one seen is kept.
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("lifeCycleStatus", lifeCycleStatus).append("privacyStatus", privacyStatus).append("recordingStatus", recordingStatus).append("additionalProperties", additionalProperties).toString();
    }

    public static final Creator<Status> CREATOR = new Creator<Status>() {
        @Override
        public Status createFromParcel(Parcel in) {
            return new Status(in);
        }

        @Override
        public Status[] newArray(int size) {
            return new Status[size];
        }
    };

    // Reads in the same order as writeToParcel, so a new field must go in at the same position in
    // both methods.
    protected Status(Parcel parcel) {
        lifeCycleStatus = (String) parcel.readValue(String.class.getClassLoader());
        privacyStatus = (String) parcel.readValue(String.class.getClassLoader());
        recordingStatus = (String) parcel.readValue(String.class.getClassLoader());
        additionalProperties = (Map) parcel.readValue(Map.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(lifeCycleStatus);
        parcel.writeValue(privacyStatus);
        parcel.writeValue(recordingStatus);
        // Every map value must be a type that Parcel.writeValue accepts, otherwise writing fails
        // at runtime.
        parcel.writeValue(additionalProperties);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }
}
