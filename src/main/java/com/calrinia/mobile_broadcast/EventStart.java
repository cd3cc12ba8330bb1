/*
 * Carries an event id, stream name, visibility flag, mode, title, device id and a Location as a
 * JSON object mapped by Jackson. The setters fill it and no getters are declared.
 */
package com.calrinia.mobile_broadcast;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Unknown JSON properties are skipped when reading, and null fields are left out when writing.
 * eventId and isPublic are primitives, so they are always written, as 0 and false if never set.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventStart {

  @JsonProperty("eventId")
  public int eventId;

  @JsonProperty("streamName")
  public String streamName;

  /**
   * This field is package-private, but its JsonProperty annotation still lets Jackson read and
   * write it.
   */
  @JsonProperty("isPublic")
  boolean isPublic;

  @JsonProperty("mode")
  public String mode;

  @JsonProperty("postTitle")
  public String postTitle;

  @JsonProperty("deviceId")
  public String deviceId;

  @JsonProperty("location")
  Location location;

  public void setEventId(int eventId) {
    this.eventId = eventId;
  }

  public void setStreamName(String streamName) {
    this.streamName = streamName;
  }

  public void setPublic(boolean aPublic) {
    isPublic = aPublic;
  }

  public void setMode(String mode) {
    this.mode = mode;
  }

  public void setPostTitle(String postTitle) {
    this.postTitle = postTitle;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public void setLocation(Location location) {
    this.location = location;
  }
}
