/*
 * Request subtype holding one version string under the JSON key API_VERSION_WIFI_SCAN_LIST. The
 * string defaults to empty, is dropped from the output only when set to null, and unknown
 * properties are ignored when reading.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WifiScanListPubNub extends PubNubRequest {

    @JsonProperty("API_VERSION_WIFI_SCAN_LIST")
    private String API_VERSION_WIFI_SCAN_LIST = "";

    public void setAPI_VERSION_WIFI_SCAN_LIST(String API_VERSION_WIFI_SCAN_LIST) {
        this.API_VERSION_WIFI_SCAN_LIST = API_VERSION_WIFI_SCAN_LIST;
    }
}
