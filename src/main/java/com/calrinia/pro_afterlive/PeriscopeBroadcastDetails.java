package com.calrinia.pro_afterlive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Answer of a Periscope publish; keeps the broadcast's state ("running" once live).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PeriscopeBroadcastDetails {

    private String state = "";

    public String getState() {
        return state;
    }

    /**
     * Takes state from the nested "broadcast" object.
     */
    @JsonProperty("broadcast")
    private void unpackBroadcast(Map<String, Object> broadcast) {
        if (broadcast != null && broadcast.get("state") != null) {
            state = broadcast.get("state").toString();
        }
    }
}
