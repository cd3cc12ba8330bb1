/*
 * Holds a latitude and longitude that Jackson writes under those JSON names, ignoring unknown
 * properties on read; values arrive only through the two setters.
 */
package com.calrinia.mobile_broadcast;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Where a phone broadcast is made from, sent with EventStart.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {

  @JsonProperty("latitude")
  private double latitude;

  @JsonProperty("longitude")
  private double longitude;

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }
}
