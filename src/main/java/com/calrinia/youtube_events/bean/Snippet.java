/*
 * Jackson reads channelId, title, description and the default-broadcast flag out of the snippet,
 * skipping all other keys; with getters only, the values are read-only once set.
 */
package com.calrinia.youtube_events.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The broadcast's snippet object; only the parts the broadcast list shows are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Snippet {

    @JsonProperty("channelId")
    private String channelId;
    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /**
     * The flag reads false when the answer omits isDefaultBroadcast.
     */
    @JsonProperty("isDefaultBroadcast")
    private boolean isDefaultBroadcast;

    public String getChannelId() {
        return channelId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @JsonProperty("isDefaultBroadcast")
    public boolean getIsDefaultBroadcast() {
        return isDefaultBroadcast;
    }
}
