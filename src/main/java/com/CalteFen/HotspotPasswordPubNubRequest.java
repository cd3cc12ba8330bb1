package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks the box to set the password of its own Wi-Fi hotspot (YUPP_REQ_SET_HOTSPOT_PASSWORD).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class HotspotPasswordPubNubRequest extends PubNubRequest {

    @JsonProperty("Password")
    private String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
