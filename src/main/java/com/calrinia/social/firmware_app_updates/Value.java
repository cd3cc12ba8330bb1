/*
 * Jackson fills this bean from one entry of the app update answer through the @JsonProperty
 * fields, skipping unknown keys; the getters and setters only pass the two values through, and a
 * key missing from the JSON leaves the field's initial value in place.
 */
package com.calrinia.social.firmware_app_updates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Latest version of one box app. A blank Value reads as version "0", not forced.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Value {

    @JsonProperty("verInt")
    private String verInt = "0";

    @JsonProperty("forceUpgrade")
    private boolean forceUpgrade;

    public String getVerInt() {
        return verInt;
    }

    public void setVerInt(String verInt) {
        this.verInt = verInt;
    }

    public boolean getForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }
}
