/*
 * Captures only the id and description of a response's 'summary' object, converted to text; every
 * other key in the response is ignored.
 */
package com.calrinia.launcher.modelbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SummaryBean {

	private String idServer;
	private String descriptionServer;

	public String getIdServer() {
		return idServer;
	}

	public void setIdServer(String idServer) {
		this.idServer = idServer;
	}

	public String getDescriptionServer() {
		return descriptionServer;
	}

	public void setDescriptionServer(String descriptionServer) {
		this.descriptionServer = descriptionServer;
	}

	@Override
	public String toString() {


		return "SummaryBean{" +
				"idServer='" + idServer + '\'' +
				", descriptionServer='" + descriptionServer + '\'' +
				'}';
	}

	@JsonProperty("summary")
	private void getSummary(Map<String, Object> summary) {
		// Both keys must be present and non-null; a numeric id such as 7 is stored as "7".
		setIdServer(summary.get("id").toString());
		setDescriptionServer(summary.get("description").toString());
	}
}
