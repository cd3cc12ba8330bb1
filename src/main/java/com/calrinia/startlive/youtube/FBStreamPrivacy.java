/*
 * Jackson reads and writes the single value through the annotated getter and setter; NON_NULL
 * drops it from the output when unset, giving {}.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Facebook live video audience, e.g. {"value":"EVERYONE"}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FBStreamPrivacy {

    @JsonProperty("value")
    private String value;

    @JsonProperty("value")
    public String getValue() {
        return value;
    }

    @JsonProperty("value")
    public void setValue(String value) {
        this.value = value;
    }
}
