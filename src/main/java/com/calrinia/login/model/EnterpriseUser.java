/*
 * Holds the enterprise user section of the login response: a nested Config with the consent flag,
 * and a deactivation flag mapped from the key "isdeactivated". config starts null and is set only
 * when the JSON has a config key or setConfig is called.
 */
package com.calrinia.login.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EnterpriseUser {

    @JsonProperty("config")
    private Config config;

    @JsonProperty("isdeactivated")
    private boolean isdeactivated;

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    @Override
    public String toString() {
        return "EnterpriseUser{" +
                "config=" + config +
                '}';
    }

    public boolean isIsdeactivated() {
        return isdeactivated;
    }

    public void setIsdeactivated(boolean isdeactivated) {
        this.isdeactivated = isdeactivated;
    }
}
