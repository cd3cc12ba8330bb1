/*
 * One class reads two shapes: a list answer fills items and leaves error null, while an error
 * answer fills error and leaves items null, so a caller tells them apart by which getter returns
 * non-null.
 */
package com.calrinia.youtube_events.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A YouTube liveBroadcasts list answer, or an error body of Google or Facebook
 * ({"error": {"message": ..., "errors": [{"message": ...}]}}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YouTubeEvent {

    /**
     * No default list, so items is null, not empty, on an error answer.
     */
    @JsonProperty("items")
    private List<Item> items;
    @JsonProperty("error")
    private ErrorBody error;

    public List<Item> getItems() {
        return items;
    }

    public ErrorBody getError() {
        return error;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ErrorBody {
        @JsonProperty("message")
        private String message;
        /**
         * errors may be null too; each ErrorItem keeps only its message, other keys being ignored.
         */
        @JsonProperty("errors")
        private List<ErrorItem> errors;

        public String getMessage() {
            return message;
        }

        public List<ErrorItem> getErrors() {
            return errors;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ErrorItem {
        @JsonProperty("message")
        private String message;

        public String getMessage() {
            return message;
        }
    }
}
