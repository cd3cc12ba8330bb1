/*
 * Holds one event and a list of posts, mapped to and from JSON by Jackson and passed between
 * Android components as a Parcelable. Jackson leaves null fields out when writing and skips
 * unknown keys when reading. The Parcel constructor must read the fields in the same order that
 * writeToParcel writes them: the event first, then the posts.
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

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonPropertyOrder({
        "event",
        "posts"
})
public class EventPostBean implements Parcelable
{

    @JsonProperty("event")
    private Event event;
    @JsonProperty("posts")
    private List<Object> posts = null;
    private static final long serialVersionUID = -7689852968805543484L;


    public EventPostBean()
    {
        // A bean made with this constructor already holds an empty Event before any setter or
        // Jackson binding runs.
        this.event=new Event();

    }


    protected EventPostBean(Parcel in)
    {
        // This must stay the first read because writeToParcel writes event first. Swapping the
        // order would decode the posts data as the event.
        this.event = ((Event) in.readValue((Event.class.getClassLoader())));
        this.posts = new ArrayList<>();
        // readList adds the stored elements into the list created just above.
        in.readList(this.posts, (Object.class.getClassLoader()));
    }

    public static final Creator<EventPostBean> CREATOR = new Creator<EventPostBean>() {
        @Override
        public EventPostBean createFromParcel(Parcel in) {
            return new EventPostBean(in);
        }

        @Override
        public EventPostBean[] newArray(int size) {
            return new EventPostBean[size];
        }
    };

    @JsonProperty("event")
    public Event getEvent() {
        return event;
    }

    @JsonProperty("event")
    public void setEvent(Event event) {
        this.event = event;
    }

    @JsonProperty("posts")
    public List<Object> getPosts() {
        return posts;
    }

    @JsonProperty("posts")
    public void setPosts(List<Object> posts) {
        this.posts = posts;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag with the value, and readValue in the Parcel constructor
        // uses that tag to rebuild the Event.
        dest.writeValue(event);
        dest.writeList(posts);
    }

    @Override
    public int describeContents() {
        return 0;
    }



    @Override
    public String toString() {
        return "EventPostBean{" +
                "event=" + event +
                ", posts=" + posts +
                '}';
    }
}
