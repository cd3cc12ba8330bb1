package com.utils;

import org.json.JSONObject;

/**
 * EventBus event carrying one message received from the box.
 */
public class ExtendedDataHolder {

    private final JSONObject jsonObject;

    public ExtendedDataHolder(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
