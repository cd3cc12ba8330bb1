/*
 * Wraps the customDestinationDetails object of a session's defaults so Jackson can bind it by key;
 * the constructor supplies an empty instance for when the key is absent.
 */
package com.calrinia.launcher.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Defaults {
	@JsonProperty("customDestinationDetails")
	private CustomDestinationDetails customDestinationDetails;


	/**
	 * No args constructor for use in serialization
	 *
	 */
	public Defaults() {
		this.customDestinationDetails = new CustomDestinationDetails();
	}

	/**
	 * @return The customDestinationDetails
	 */
	public CustomDestinationDetails getCustomDestinationDetails() {
		return customDestinationDetails;
	}

	/**
	 * @param customDestinationDetails The customDestinationDetails
	 */
	public void setCustomDestinationDetails(CustomDestinationDetails customDestinationDetails) {
		// Accepts null, which then replaces the empty default and makes the getter return null.
		this.customDestinationDetails = customDestinationDetails;
	}

	@Override
	public String toString() {
		return "Defaults{" +
				"customDestinationDetails=" + customDestinationDetails +
				'}';
	}
}
