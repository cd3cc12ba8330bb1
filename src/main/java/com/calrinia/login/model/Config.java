/*
 * Carries the single userConsent flag that Jackson reads from JSON, false when the key is absent.
 * The login screen reads this flag to decide which consent dialog to show.
 */
package com.calrinia.login.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Config {

    @JsonProperty("userConsent")
    public boolean userConsent = false;

    @Override
    public String toString() {
        return "Config{" +
                "userConsent=" + userConsent +
                '}';
    }

    public boolean getUserConsent() {
        return userConsent;
    }

    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

}
