/*
 * Request body that carries a network name, a password and a capability string under fixed JSON
 * keys. Each field starts as an empty string. Jackson leaves a field out of the output only if a
 * setter set it to null, and it ignores unknown properties when reading.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WifiConectPubNub extends PubNubRequest {

    @JsonProperty("SSID")
    private String SSID = "";
    @JsonProperty("Password")
    private String Password = "";
    @JsonProperty("Capbility")
    private String Capbility = "";

    public void setSSID(String SSID) {
        this.SSID = SSID;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setCapbility(String capbility) {
        Capbility = capbility;
    }
}
