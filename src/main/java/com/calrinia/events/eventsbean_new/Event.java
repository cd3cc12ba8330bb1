/*
 * Models one event as received from the server: times, title, description, counts, mode, owner id,
 * thumbnail and flags. Jackson fills it by key, ignores unknown keys, and on output omits nulls
 * and writes keys in the fixed order of the property-order list. It is also a Parcelable:
 * writeToParcel and the Parcel constructor walk the thirteen fields in the same sequence. The two
 * must be kept in step whenever a field is added, removed or reordered.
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
@JsonPropertyOrder({"startTime", "description", "archived", "endTime", "totalVideosCount", "id", "isCloudPlayout", "mode", "userId", "title", "livePostsCount", "liveThumbnail", "updatedTime"})
public class Event implements Parcelable {
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel parcel) {
            return new Event(parcel);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
    private static final long serialVersionUID = 6965120367158843317L;
    // The boxed Boolean keeps an absent value (null) distinct from false, so callers that unbox it
    // must check for null first.
    @JsonProperty("archived")
    private Boolean archived;
    @JsonProperty("description")
    private String description;
    // The three time fields are primitive longs, so a key missing from the JSON leaves them at 0.
    // The Integer, Boolean and String fields stay null when their key is absent.
    @JsonProperty("endTime")
    private long endTime;
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("isCloudPlayout")
    private Boolean isCloudPlayout;
    @JsonProperty("liveThumbnail")
    private String liveThumbnail;
    @JsonProperty("livePostsCount")
    private Integer livePostsCount;
    @JsonProperty("mode")
    private String mode;
    @JsonProperty("startTime")
    private long startTime;
    @JsonProperty("title")
    private String title;
    @JsonProperty("totalVideosCount")
    private Integer totalVideosCount;
    @JsonProperty("updatedTime")
    private long updatedTime;
    @JsonProperty("userId")
    private String userId;

    public String toString() {
        return "Event{startTime=" + this.startTime + ", description='" + this.description + "', archived=" + this.archived + ", endTime=" + this.endTime + ", totalVideosCount=" + this.totalVideosCount + ", id=" + this.id + ", isCloudPlayout=" + this.isCloudPlayout + ", mode='" + this.mode + "', userId='" + this.userId + "', title='" + this.title + "', livePostsCount=" + this.livePostsCount + ", liveThumbnail='" + this.liveThumbnail + "', updatedTime=" + this.updatedTime + '}';
    }

    // Values come back in exactly the order writeToParcel wrote them: startTime, description,
    // archived, endTime, totalVideosCount, id, isCloudPlayout, mode, userId, title,
    // livePostsCount, liveThumbnail, updatedTime. Reading one out of place casts a value to the
    // wrong type and throws ClassCastException.
    protected Event(Parcel in) {
        // Times are written as boxed Long, so this cast and unboxing succeed for data produced by
        // writeToParcel. The loader argument matters only for parcelable or serializable values,
        // not for built-in types like this one.
        this.startTime = ((Long) in.readValue(Integer.class.getClassLoader())).longValue();
        this.description = (String) in.readValue(String.class.getClassLoader());
        // Wrapper fields may be null; readValue returns null for a null written by writeValue, so
        // nulls survive the round trip.
        this.archived = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.endTime = ((Long) in.readValue(Integer.class.getClassLoader())).longValue();
        this.totalVideosCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isCloudPlayout = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.mode = (String) in.readValue(String.class.getClassLoader());
        this.userId = (String) in.readValue(Integer.class.getClassLoader());
        this.title = (String) in.readValue(String.class.getClassLoader());
        this.livePostsCount = (Integer) in.readValue(Integer.class.getClassLoader());
        this.liveThumbnail = (String) in.readValue(String.class.getClassLoader());
        this.updatedTime = ((Long) in.readValue(Integer.class.getClassLoader())).longValue();
    }

    public Event() {
    }

    // The accessor annotations repeat the field keys, so Jackson binds each JSON name through both
    // the field and its methods. If a key is renamed, the field and method annotations must change
    // together.
    @JsonProperty("startTime")
    public long getStartTime() {
        return this.startTime;
    }

    @JsonProperty("startTime")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @JsonProperty("description")
    public String getDescription() {
        return this.description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("archived")
    public Boolean getArchived() {
        return this.archived;
    }

    @JsonProperty("archived")
    public void setArchived(Boolean archived) {
        this.archived = archived;
    }

    @JsonProperty("endTime")
    public long getEndTime() {
        return this.endTime;
    }

    @JsonProperty("endTime")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @JsonProperty("totalVideosCount")
    public Integer getTotalVideosCount() {
        return this.totalVideosCount;
    }

    @JsonProperty("totalVideosCount")
    public void setTotalVideosCount(Integer totalVideosCount) {
        this.totalVideosCount = totalVideosCount;
    }

    @JsonProperty("id")
    public Integer getId() {
        return this.id;
    }

    @JsonProperty("id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("isCloudPlayout")
    public Boolean getIsCloudPlayout() {
        return this.isCloudPlayout;
    }

    @JsonProperty("isCloudPlayout")
    public void setIsCloudPlayout(Boolean isCloudPlayout) {
        this.isCloudPlayout = isCloudPlayout;
    }

    @JsonProperty("mode")
    public String getMode() {
        return this.mode;
    }

    @JsonProperty("mode")
    public void setMode(String mode) {
        this.mode = mode;
    }

    @JsonProperty("userId")
    public String getUserId() {
        return this.userId;
    }

    @JsonProperty("userId")
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @JsonProperty("title")
    public String getTitle() {
        return this.title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("livePostsCount")
    public Integer getLivePostsCount() {
        return this.livePostsCount;
    }

    @JsonProperty("livePostsCount")
    public void setLivePostsCount(Integer livePostsCount) {
        this.livePostsCount = livePostsCount;
    }

    @JsonProperty("liveThumbnail")
    public String getLiveThumbnail() {
        return this.liveThumbnail;
    }

    @JsonProperty("liveThumbnail")
    public void setLiveThumbnail(String liveThumbnail) {
        this.liveThumbnail = liveThumbnail;
    }

    @JsonProperty("updatedTime")
    public long getUpdatedTime() {
        return this.updatedTime;
    }

    @JsonProperty("updatedTime")
    public void setUpdatedTime(long updatedTime) {
        this.updatedTime = updatedTime;
    }

    // Returns 0 because no field holds a file descriptor.
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The primitive times are boxed so that every slot uses the same tagged writeValue format
        // as the wrapper fields. For example, a startTime of 0 is written as Long 0 and read back
        // as 0.
        dest.writeValue(Long.valueOf(this.startTime));
        dest.writeValue(this.description);
        dest.writeValue(this.archived);
        dest.writeValue(Long.valueOf(this.endTime));
        dest.writeValue(this.totalVideosCount);
        dest.writeValue(this.id);
        dest.writeValue(this.isCloudPlayout);
        dest.writeValue(this.mode);
        dest.writeValue(this.userId);
        dest.writeValue(this.title);
        dest.writeValue(this.livePostsCount);
        dest.writeValue(this.liveThumbnail);
        dest.writeValue(Long.valueOf(this.updatedTime));
    }
}
