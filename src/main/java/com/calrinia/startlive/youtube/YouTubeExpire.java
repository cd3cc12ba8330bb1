/*
 * Reads the expires_in value of a JSON response as a string and ignores other keys; a numeric
 * value arrives as its text.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YouTubeExpire {

    @JsonProperty("expires_in")
    private String expires_in;
    
    @JsonProperty("expires_in")
    public String geteExpires_in() {
        return expires_in;
    }

    @JsonProperty("expires_in")
    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }
}
