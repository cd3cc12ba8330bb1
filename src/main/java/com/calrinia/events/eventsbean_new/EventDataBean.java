/*
 * Wraps a whole events response: a "summary" object and a "data" object holding the live and
 * offline event lists. Jackson builds it from JSON. As a Parcelable it writes both parts with
 * writeValue and reads them back in the same order, summary first.
 */
package com.calrinia.events.eventsbean_new;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"summary", "data"})
public class EventDataBean implements Parcelable {
    private static final long serialVersionUID = 8248193666174069214L;
    public static final Creator<EventDataBean> CREATOR = new Creator<EventDataBean>() {
        @Override
        public EventDataBean createFromParcel(Parcel parcel) {
            return new EventDataBean(parcel);
        }

        @Override
        public EventDataBean[] newArray(int size) {
            return new EventDataBean[size];
        }
    };
    @JsonProperty("data")
    private Data data;
    @JsonProperty("summary")
    private Summary summary;

    public String toString() {
        return "EventDataBean{summary=" + this.summary + ", data=" + this.data + '}';
    }

    // writeValue tags each part with its type and, for parcelable values, its class name.
    // readValue uses the given class loader to find that class, so each read must stay in write
    // order and use a loader that can see the class. A null part is written as a null tag and read
    // back as null.
    protected EventDataBean(Parcel in) {
        this.summary = (Summary) in.readValue(Summary.class.getClassLoader());
        this.data = (Data) in.readValue(Data.class.getClassLoader());
    }

    public EventDataBean() {
    }

    @JsonProperty("summary")
    public Summary getSummary() {
        return this.summary;
    }

    @JsonProperty("summary")
    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    @JsonProperty("data")
    public Data getData() {
        return this.data;
    }

    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.summary);
        dest.writeValue(this.data);
    }
}
