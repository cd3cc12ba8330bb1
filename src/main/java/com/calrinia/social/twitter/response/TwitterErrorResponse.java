/*
 * Jackson maps an error answer onto the two read-only fields; unknown keys are dropped, and a
 * missing key leaves its getter returning null.
 */
package com.calrinia.social.twitter.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Periscope error body: {"error": ..., "error_description": ...}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterErrorResponse {

    @JsonProperty("error")
    private String error;
    @JsonProperty("error_description")
    private String errorDescription;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
