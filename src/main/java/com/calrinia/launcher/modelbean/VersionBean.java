/*
 * Reads an app version response. The 'summary' map gives an id and a description, and the 'data'
 * map gives the version string and an isMandatory flag. The version and isMandatory fields are
 * also annotated, so top-level keys with the same names write them directly; whichever value
 * Jackson handles last is kept.
 */
package com.calrinia.launcher.modelbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VersionBean {

	private String idServer;

	private String descriptionServer;

	@JsonProperty("isMandatory")
	private boolean isMandatory;

	@JsonProperty("version")
	private String version;


	public String getIdServer() {
		return idServer;
	}

	public String getDescriptionServer() {
		return descriptionServer;
	}

	public void setDescriptionServer(String descriptionServer) {
		this.descriptionServer = descriptionServer;
	}

	public void setIdServer(String idServer) {


		this.idServer = idServer;
	}


	@JsonProperty("summary")
	private void getSummary(Map<String, Object> summary) {
		setIdServer(summary.get("id").toString());
		setDescriptionServer(summary.get("description").toString());
	}

	@Override
	public String toString() {
		return "VersionBean{" +
				"idServer='" + idServer + '\'' +
				", descriptionServer='" + descriptionServer + '\'' +
				", isMandatory=" + isMandatory +
				", version='" + version + '\'' +
				'}';
	}


	public boolean isMandatory() {
		return isMandatory;
	}

	public void setMandatory(boolean mandatory) {
		isMandatory = mandatory;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}


	@JsonProperty("data")
	private void unpackNameFromNestedObject(Map<String, Object> session) {
		setVersion(session.get("version").toString());
		// data.isMandatory must be a JSON true or false: another type fails the Boolean cast, and
		// a missing or null value fails when it is unboxed for setMandatory.
		setMandatory((Boolean) session.get("isMandatory"));
	}


}
