/*
 * Holds four ingestion settings for a custom destination: a server URL, a stream key, a user name
 * and a password. Jackson binds them to the JSON keys of the same names. The object is reached
 * through Defaults, and the no-arg constructor makes absent keys read back as empty strings rather
 * than null.
 */
package com.calrinia.launcher.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomDestinationDetails {

	@JsonProperty("ingestionServerUrl")
	private String ingestionServerUrl;
	@JsonProperty("ingestionStreamKey")
	private String ingestionStreamKey;
	@JsonProperty("ingestionUserName")
	private String ingestionUserName;
	@JsonProperty("ingestionPassword")
	private String ingestionPassword;

	/**
	 * No args constructor for use in serialization
	 *
	 */
	public CustomDestinationDetails() {
		// Empty strings, not null, so callers can test isEmpty without a null check unless the
		// JSON sends an explicit null.
		this.ingestionServerUrl = "";
		this.ingestionStreamKey = "";
		this.ingestionUserName = "";
		this.ingestionPassword = "";
	}

	/**
	 * @return The ingestionServerUrl
	 */
	public String getIngestionServerUrl() {
		return ingestionServerUrl;
	}

	@Override
	public String toString() {
		// Prints all four values verbatim, including ingestionPassword; DataSession.toString
		// includes this output through Defaults.
		return "CustomDestinationDetails{" +
				"ingestionServerUrl='" + ingestionServerUrl + '\'' +
				", ingestionStreamKey='" + ingestionStreamKey + '\'' +
				", ingestionUserName='" + ingestionUserName + '\'' +
				", ingestionPassword='" + ingestionPassword + '\'' +
				'}';
	}

	/**
	 * @param ingestionServerUrl The ingestionServerUrl
	 */
	public void setIngestionServerUrl(String ingestionServerUrl) {
		// Replaces the value with no validation; null is accepted.
		this.ingestionServerUrl = ingestionServerUrl;
	}

	/**
	 * @return The ingestionStreamKey
	 */
	public String getIngestionStreamKey() {
		return ingestionStreamKey;
	}

	/**
	 * @param ingestionStreamKey The ingestionStreamKey
	 */
	public void setIngestionStreamKey(String ingestionStreamKey) {
		this.ingestionStreamKey = ingestionStreamKey;
	}

	/**
	 * @return The ingestionUserName
	 */
	public String getIngestionUserName() {
		return ingestionUserName;
	}

	/**
	 * @param ingestionUserName The ingestionUserName
	 */
	public void setIngestionUserName(String ingestionUserName) {
		this.ingestionUserName = ingestionUserName;
	}

	/**
	 * @return The ingestionPassword
	 */
	public String getIngestionPassword() {
		return ingestionPassword;
	}

	/**
	 * @param ingestionPassword The ingestionPassword
	 */
	public void setIngestionPassword(String ingestionPassword) {
		this.ingestionPassword = ingestionPassword;
	}
}
