/*
 * Groups the events of one response into live and offline lists. Jackson reads them from JSON, and
 * the class is a Parcelable so the lists can be passed between Android components. writeToParcel
 * and the Parcel constructor must handle the two lists in the same order, live first, because the
 * parcel carries no names. Null fields are left out when the object is written back to JSON.
 */
package com.calrinia.events.eventsbean_new;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({"liveEvents", "offlineEvents"})
public class Data implements Parcelable {
    private static final long serialVersionUID = 6834586323197483928L;
    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel parcel) {
            return new Data(parcel);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
    @JsonProperty("liveEvents")
    private List<EventPostBean> liveEvents = null;
    @JsonProperty("offlineEvents")
    private List<EventPostBean> offlineEvents = null;

    // A list that was null when written comes back empty rather than null: writeList records null
    // as a negative count, and readList then adds nothing.
    protected Data(Parcel in) {
        // readList fills an existing list, so the targets must be created first
        this.liveEvents = new ArrayList<>();
        in.readList(this.liveEvents, EventPostBean.class.getClassLoader());
        this.offlineEvents = new ArrayList<>();
        in.readList(this.offlineEvents, EventPostBean.class.getClassLoader());
    }

    public Data() {
    }

    @JsonProperty("liveEvents")
    public List<EventPostBean> getLiveEvents() {
        return this.liveEvents;
    }

    @JsonProperty("liveEvents")
    public void setLiveEvents(List<EventPostBean> liveEvents) {
        this.liveEvents = liveEvents;
    }

    @JsonProperty("offlineEvents")
    public List<EventPostBean> getOfflineEvents() {
        return this.offlineEvents;
    }

    @JsonProperty("offlineEvents")
    public void setOfflineEvents(List<EventPostBean> offlineEvents) {
        this.offlineEvents = offlineEvents;
    }

    public String toString() {
        return "Data{liveEvents=" + this.liveEvents + ", offlineEvents=" + this.offlineEvents + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each element is written with a type tag, so EventPostBean values must be of a type
        // Parcel can write. The class loader passed on read must be able to load that type.
        dest.writeList(this.liveEvents);
        dest.writeList(this.offlineEvents);
    }
}
