/*
 * Maps a broadcast response whose "data" object holds the stream details; the accessors expose
 * that field under the StreaimgBean name, and unknown keys are ignored.
 */
package com.calrinia.events.bean_broadcast;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrinia.launcher.modelbean.SummaryBean;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BroadcastGenerateBean extends SummaryBean {
    @JsonProperty("data")
    private StreaimgBean data;

    public StreaimgBean getStreaimgBean() {
        return this.data;
    }

    public String toString() {
        return "BroadcastGenerateBean{data=" + this.data + '}';
    }

    public void setStreaimgBean(StreaimgBean userSettings) {
        this.data = userSettings;
    }
}
