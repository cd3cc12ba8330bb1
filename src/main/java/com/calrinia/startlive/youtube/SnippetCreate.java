/*
 * Serves as the snippet object in both directions: Jackson writes it for requests, skipping null
 * fields, and can read one back, ignoring keys it lacks; each property carries its JSON name on
 * the field, getter and setter, so all three stay bound to one key.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The snippet part of a YouTube stream or broadcast request. Null fields are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SnippetCreate {

    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /**
     * Held as text, so the caller supplies the time already formatted; nothing here parses or
     * checks it.
     */
    @JsonProperty("scheduledStartTime")
    private String scheduledStartTime;

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("description")
    public String getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(String description) {
        this.description = description;
    }

    @JsonProperty("scheduledStartTime")
    public String getScheduledStartTime() {
        return scheduledStartTime;
    }

    @JsonProperty("scheduledStartTime")
    public void setScheduledStartTime(String scheduledStartTime) {
        this.scheduledStartTime = scheduledStartTime;
    }
}
