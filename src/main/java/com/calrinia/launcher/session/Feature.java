/*
 * Holds one entry of a session's feature list: an id, a name and two on/off flags. Jackson fills
 * the annotated fields directly because there are no setters, so other code can only read them.
 */
package com.calrinia.launcher.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Feature {

	@JsonProperty("id")
	private Integer id;
	@JsonProperty("featureName")
	private String featureName;
	@JsonProperty("active")
	private Boolean active;
	@JsonProperty("enable")
	private Boolean enable;

	/**
	 * No args constructor for use in serialization
	 *
	 */
	public Feature() {
		// Defaults for keys missing from a JSON entry: id 0, an empty name, and both flags false.
		this.id = 0;
		this.featureName = "";
		this.active = false;
		this.enable = false;
	}

	@Override
	public String toString() {
		return "Feature{" +
				"id=" + id +
				", featureName='" + featureName + '\'' +
				", active=" + active +
				", enable=" + enable +
				'}';
	}

	/**
	 * @return The id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @return The featureName
	 */
	public String getFeatureName() {
		return featureName;
	}

	/**
	 * @return The active
	 */
	public Boolean getActive() {
		return active;
	}

	/**
	 * @return The enable
	 */
	public Boolean getEnable() {
		return enable;
	}
}
