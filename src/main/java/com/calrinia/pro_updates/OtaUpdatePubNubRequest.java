/*
 * Message body for OTA replies: it extends the base request with a method name and a start flag,
 * which Jackson writes under the upper-case keys METHOD_NAME and START_OTA.
 */
package com.calrinia.pro_updates;

import com.CalteFen.PubNubRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

public class OtaUpdatePubNubRequest extends PubNubRequest {

    @JsonProperty("METHOD_NAME")
    private String METHOD_NAME = "";

    @JsonProperty("START_OTA")
    private boolean START_OTA = true;

    public void setMETHOD_NAME(String METHOD_NAME) {
        this.METHOD_NAME = METHOD_NAME;
    }

    public void setSTART_OTA(boolean START_OTA) {
        this.START_OTA = START_OTA;
    }
}
