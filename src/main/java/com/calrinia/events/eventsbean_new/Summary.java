/*
 * Holds the events list's summary id and description. Jackson fills it through the annotated
 * accessors, and Android passes it between components as a Parcel that writes and reads the two
 * fields in the same order.
 */
package com.calrinia.events.eventsbean_new;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "summary" of the events list response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Summary implements Parcelable {
    /**
     * Android rebuilds instances through this creator, which reads the Parcel with the protected
     * constructor.
     */
    public static final Creator<Summary> CREATOR = new Creator<Summary>() {
        @Override
        public Summary createFromParcel(Parcel parcel) {
            return new Summary(parcel);
        }

        @Override
        public Summary[] newArray(int size) {
            return new Summary[size];
        }
    };
    @JsonProperty("id")
    private int id;
    @JsonProperty("description")
    private String description;

    public Summary() {
    }

    // Read order must match writeToParcel.
    protected Summary(Parcel in) {
        this.id = in.readInt();
        this.description = in.readString();
    }

    @JsonProperty("id")
    public int getId() {
        return this.id;
    }

    @JsonProperty("id")
    public void setId(int id) {
        this.id = id;
    }

    @JsonProperty("description")
    public String getDescription() {
        return this.description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        // A null description prints as the text null inside the quotes.
        return "Summary{id=" + this.id + ", description='" + this.description + "'}";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null description survives the Parcel round trip as null.
        dest.writeInt(this.id);
        dest.writeString(this.description);
    }
}
