package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Whether a post is still live (events/isPostAlive); also the answer of a Periscope stop.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StreamStatus {

    @JsonProperty("isAlive")
    private boolean isAlive;

    @JsonProperty("isAlive")
    public boolean isAlive() {
        return isAlive;
    }

    @JsonProperty("isAlive")
    public void setAlive(boolean alive) {
        isAlive = alive;
    }
}
