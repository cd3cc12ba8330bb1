/*
 * The caller sets the snippet, status and contentDetails parts through the setters, and Jackson
 * writes each as a nested object under its key; with no getters, the annotated fields are what
 * Jackson serializes.
 */
package com.calrinia.social.youtube.bean;

import com.calrinia.startlive.youtube.SnippetCreate;
import com.calrinia.startlive.youtube.StatusCreate;
import com.calrinia.youtube_events.bean.ContentDetails;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of a YouTube liveBroadcasts insert. Parts left null are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class YouTubeContentDetailsMonitor {

    @JsonProperty("snippet")
    private SnippetCreate snippet;
    @JsonProperty("status")
    private StatusCreate status;
    /**
     * ContentDetails is the same type the broadcast list answer reads in Item, reused here for the
     * request.
     */
    @JsonProperty("contentDetails")
    private ContentDetails contentDetails;

    public void setSnippet(SnippetCreate snippet) {
        this.snippet = snippet;
    }

    public void setStatus(StatusCreate status) {
        this.status = status;
    }

    public void setContentDetails(ContentDetails contentDetails) {
        this.contentDetails = contentDetails;
    }
}
