/*
 * Adds one logo on/off flag to the inherited PubNubRequest payload, written by Jackson under the
 * key isLogoEnabled, while incoming keys with no matching property are skipped.
 */
package com.calrinia.overlay.pubnub;

import com.CalteFen.PubNubRequest;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PubNubLogoUpdateRequest extends PubNubRequest {


    @JsonProperty("isLogoEnabled")
    private boolean isLogoEnabled;

    /**
     * Named without a set prefix, so only this annotation ties it to the JSON key. Because the
     * field is a primitive, NON_NULL never leaves the flag out.
     */
    @JsonProperty("isLogoEnabled")
    public void isLogoEnabled(boolean isLogoEnabled) {
        this.isLogoEnabled = isLogoEnabled;
    }
}
