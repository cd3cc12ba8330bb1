/*
 * Holds one parsed event-search response. The "data" array becomes the list of results, and the
 * nested "summary" object is flattened into an id and a description string. Unknown JSON keys are
 * ignored.
 */
package com.calrinia.events.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventSearchBean {
    private String descriptionServer;
    private String idServer;
    @JsonProperty("data")
    private List<EventsSearchSub> eventsList = null;

    public String getIdServer() {
        return this.idServer;
    }

    public void setIdServer(String idServer) {
        this.idServer = idServer;
    }

    public String getDescriptionServer() {
        return this.descriptionServer;
    }

    public void setDescriptionServer(String descriptionServer) {
        this.descriptionServer = descriptionServer;
    }

    @JsonProperty("summary")
    private void getSummary(Map<String, Object> map) {
        this.idServer = map.get("id").toString();
        this.descriptionServer = map.get("description").toString();
    }

    public String toString() {
        return "EventSearchBean{idServer='" + this.idServer + "', descriptionServer='" + this.descriptionServer + "', liveEvents=" + this.eventsList + '}';
    }

    public List<EventsSearchSub> getEventsList() {
        return this.eventsList;
    }

    public void setEventsList(List<EventsSearchSub> eventsList) {
        this.eventsList = eventsList;
    }
}
