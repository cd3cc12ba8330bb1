/*
 * Adds an SSID to the base request fields for a forget-Wi-Fi command. ssID stays null until
 * setSsID is called, and until then NON_NULL leaves the key out.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)

public class ForgetWifiPubNubRequest extends PubNubRequest
{
    @JsonProperty("SSID")
    private String ssID;

    @JsonProperty("SSID")
    public void setSsID(String ssID) {
        this.ssID = ssID;
    }
    public ForgetWifiPubNubRequest()
    {

    }

}
