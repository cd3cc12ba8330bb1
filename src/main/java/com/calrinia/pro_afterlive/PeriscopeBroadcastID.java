/*
 * Jackson model of one broadcast_id string. Unknown keys are ignored when reading, and NON_EMPTY
 * leaves the key out when writing if the id is null or empty.
 */
package com.calrinia.pro_afterlive;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PeriscopeBroadcastID {

    @JsonProperty("broadcast_id")
    private String broadcast_id;

    public String getBroadcast_id() {
        return broadcast_id;
    }

    public void setBroadcast_id(String broadcast_id) {
        this.broadcast_id = broadcast_id;
    }

    /**
     * A null id prints as 'null' inside the quotes, which looks the same as the text null.
     */
    @Override
    public String toString() {
        return "PeriscopeBroadcastID{" +
                "broadcast_id='" + broadcast_id + '\'' +
                '}';
    }
}
