/*
 * Reads a server time response. The 'summary' map supplies an id and a description, and the 'data'
 * map supplies epocheTime; the two annotated private methods store all three as strings.
 */
package com.calrinia.launcher.modelbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeBean {


	private String currentEpocheServerTime;
	private String idServer;
	private String descriptionServer;

	public String getCurrentEpocheServerTime() {
		return currentEpocheServerTime;
	}

	public void setCurrentEpocheServerTime(String currentEpocheServerTime) {
		this.currentEpocheServerTime = currentEpocheServerTime;
	}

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

	@JsonProperty("summary")
	private void getSummary(Map<String, Object> summary){
		idServer= summary.get("id").toString();
		descriptionServer= summary.get("description").toString();
	}



	@Override
	public String toString() {
		// Labelled KeysBeanTime rather than with this class's name.
		return "KeysBeanTime{" +
				"currentEpocheServerTime='" + currentEpocheServerTime + '\'' +
				", idServer='" + idServer + '\'' +
				", descriptionServer='" + descriptionServer + '\'' +
				'}';
	}

	@JsonProperty("data")
	private void unpackNameFromNestedObject(Map<String, Object> session) {
		// Kept as text rather than parsed, so a JSON number such as 1700000000 becomes
		// "1700000000"; a missing epocheTime key makes toString fail on null and aborts
		// deserialization.
		currentEpocheServerTime = session.get("epocheTime").toString();
	}


}
