/*
 * Reads and writes a single region string under the JSON key region, ignoring any other keys.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Region {

    @JsonProperty("region")
    private String region;

    @JsonProperty("region")
    public String getregion() {
        return region;
    }

    @JsonProperty("region")
    public void setregion(String region) {
        this.region = region;
    }
}
