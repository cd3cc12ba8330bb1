package com.calrinia.social.firmware_app_updates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the box app market: one Value per requested package.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AppUpdateBean {

    @JsonProperty("values")
    private List<Value> values = new ArrayList<>();

    public List<Value> getValues() {
        return values;
    }

    public void setValues(List<Value> values) {
        this.values = values;
    }
}
