/*
 * Jackson fills id and the three nested parts from one entry of a liveBroadcasts list, each getter
 * returning the part as read; a part missing from the entry stays null, so callers check before
 * reading into it.
 */
package com.calrinia.youtube_events.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One liveBroadcast of a YouTube list answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Item {

    @JsonProperty("id")
    private String id;
    @JsonProperty("snippet")
    private Snippet snippet;
    @JsonProperty("status")
    private Status status;
    @JsonProperty("contentDetails")
    private ContentDetails contentDetails;

    public String getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public Status getStatus() {
        return status;
    }

    public ContentDetails getContentDetails() {
        return contentDetails;
    }
}
