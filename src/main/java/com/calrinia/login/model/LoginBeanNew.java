/*
 * Jackson fills this login answer: "data" maps straight to Data, and the "summary" object is split
 * by a private method into two string fields with getters only.
 */
package com.calrinia.login.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * Answer of the mobile login: the "summary" id and description, and the user's data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginBeanNew {

    /**
     * Filled only from "summary". For example, {"id":200,"description":"OK"} gives idServer "200"
     * and descriptionServer "OK".
     */
    private String idServer;
    private String descriptionServer;
    @JsonProperty("data")
    private Data data;

    public String getIdServer() {
        return idServer;
    }

    public String getDescriptionServer() {
        return descriptionServer;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Jackson calls this as the setter for "summary". A summary without "id" or "description"
     * makes the read fail, because toString is called on each value.
     */
    @JsonProperty("summary")
    private void getSummary(Map<String, Object> summary) {
        idServer = summary.get("id").toString();
        descriptionServer = summary.get("description").toString();
    }

    @Override
    public String toString() {
        return "LoginBeanNew{" +
                "idServer='" + idServer + '\'' +
                ", descriptionServer='" + descriptionServer + '\'' +
                ", data=" + data +
                '}';
    }
}
