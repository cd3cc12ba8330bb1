/*
 * Jackson fills items with one YouTubeStream per entry; the list starts empty, so an answer with
 * no items key still gives an empty list to iterate.
 */
package com.calrinia.social.youtube.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A YouTube liveStreams list answer.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YouTubeStreamStatus {

    @JsonProperty("items")
    private List<YouTubeStream> items = new ArrayList<>();

    public List<YouTubeStream> getItems() {
        return items;
    }
}
