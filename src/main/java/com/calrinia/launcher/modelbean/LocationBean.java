/*
 * Response model for the location lookup: Jackson fills the country code and skips every other
 * key.
 */
package com.calrinia.launcher.modelbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the location lookup; only the country code is kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationBean {

	/**
	 * Starts empty, so a response without the key yields "" rather than null.
	 */
	@JsonProperty("countryCode")
	private String countryCode = "";

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	@Override
	public String toString() {
		return "LocationBean{countryCode='" + countryCode + '\'' + '}';
	}
}
