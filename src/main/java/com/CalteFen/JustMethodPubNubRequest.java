/*
 * Adds a single isLogoEnabled flag to the base request fields.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JustMethodPubNubRequest extends PubNubRequest {
    @JsonProperty("isLogoEnabled")
    private boolean isLogoEnabled;

    public JustMethodPubNubRequest() {
    }

    /**
     * The annotation makes Jackson use this setter, despite its non-standard name, for the
     * isLogoEnabled key. The field is a primitive, so it is always written and is false by
     * default.
     */
    @JsonProperty("isLogoEnabled")
    public void isLogoEnabled(boolean isLogoEnabled) {
        this.isLogoEnabled = isLogoEnabled;
    }
}
