package com.calrinia.events.requestmodel;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the generate-broadcast request for one event. Null fields are left out; eventId is
 * always written.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class GenerateBroadcastRequestBean {

    @JsonProperty("eventId")
    private int eventId;

    @JsonProperty("postTitle")
    private String postTitle;

    @JsonProperty("mode")
    private String mode;

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
