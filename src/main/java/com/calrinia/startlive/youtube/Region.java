package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Wraps a single region string.
 */
public class Region {

    @JsonProperty("region")
    private String region;

    @JsonProperty("region")
    public String getregion() {
        return region;
    }

    @JsonProperty("kind")
    public void setregion(String region) {
        this.region = region;
    }
}
