/*
 * Holds branding settings that Jackson reads from JSON: a position number and a logo address.
 * There are no setters, so Jackson writes the annotated private fields directly; missing keys
 * leave position at 1 and logoURL empty.
 */
package com.calrinia.login.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandingDetails {

    @JsonProperty("position")
    private int position = 1;

    @JsonProperty("logoURL")
    private String logoURL = "";

    public int getPosition() {
        return position;
    }

    public String getLogoURL() {
        return logoURL;
    }

    @Override
    public String toString() {
        return "BrandingDetails{" +
                "position=" + position +
                ", logoURL='" + logoURL + '\'' +
                '}';
    }
}
