/*
 * Carries an event id and a stream name as a JSON object mapped by Jackson, filled through its
 * setters.
 */
package com.calrinia.mobile_broadcast;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * streamName is left out of the output while null, but the primitive eventId is always written, as
 * 0 if never set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventStop {

  @JsonProperty("eventId")
  public int eventId;

  @JsonProperty("streamName")
  public String streamName;

  public void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public void setStreamName(String streamName) {
    this.streamName = streamName;
  }
}
