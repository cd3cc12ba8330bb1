/*
 * Holds a JSON response whose 'summary' object carries an id and a description, and whose 'data'
 * object carries eight string values, among them PubNub publish and subscribe keys and a box Wi-Fi
 * password. Jackson passes each nested object as a map to one of the two annotated private
 * methods, which store every entry as text. The public getters then read those values back.
 * Unknown top-level keys are skipped.
 */
package com.calrinia.launcher.modelbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)

public class KeysBean{
	private String idServer;
	private String descriptionServer;
	private String boxWifiPassword;
	private String pubnubPublishKey;
	private String iosLanvaRelKey;
	private String pubnubSubscribeKey;
	private String cookieMessage;
	private String andLanvaRelKey;
	private String cookieURL;
	private String gdprMessage;
	
	public String getIdServer() {
		return idServer;
	}

	public String getDescriptionServer() {
		return descriptionServer;
	}


	@JsonProperty("summary")
	private void getSummary(Map<String, Object> summary){
		// Each listed key must be present with a non-null value, because toString is called on
		// every map entry; a JSON number arrives as its decimal text, so 42 becomes "42".
		idServer= summary.get("id").toString();
		descriptionServer =summary.get("description").toString();
	}

	@JsonProperty("data")
	private void getData(Map<String, Object> data){
		// The same rule holds for all eight keys; fields assigned before a failing key keep their
		// new values.
		boxWifiPassword= data.get("boxWifiPassword").toString();
		pubnubPublishKey = data.get("pubnubPublishKey").toString();
		iosLanvaRelKey= data.get("iosLanvaRelKey").toString();
		pubnubSubscribeKey= data.get("pubnubSubscribeKey").toString();
		cookieMessage= data.get("cookieMessage").toString();
		andLanvaRelKey= data.get("andLanvaRelKey").toString();
		cookieURL= data.get("cookieURL").toString();
		gdprMessage= data.get("gdprMessage").toString();
	}




	public String getBoxWifiPassword() {
		return boxWifiPassword;
	}

	public String getPubnubPublishKey() {
		return pubnubPublishKey;
	}

	public String getIosLanvaRelKey() {
		return iosLanvaRelKey;
	}

	public String getPubnubSubscribeKey() {
		return pubnubSubscribeKey;
	}

	public String getCookieMessage() {
		return cookieMessage;
	}

	public String getAndLanvaRelKey() {
		return andLanvaRelKey;
	}

	public String getCookieURL() {
		return cookieURL;
	}


	public String getGdprMessage() {
		return gdprMessage;
	}

	@Override
	public String toString() {
		// Lists only the eight data values, under the label Data; the summary id and description
		// are left out.
		return "Data{" +
				"boxWifiPassword='" + boxWifiPassword + '\'' +
				", pubnubPublishKey='" + pubnubPublishKey + '\'' +
				", iosLanvaRelKey='" + iosLanvaRelKey + '\'' +
				", pubnubSubscribeKey='" + pubnubSubscribeKey + '\'' +
				", cookieMessage='" + cookieMessage + '\'' +
				", andLanvaRelKey='" + andLanvaRelKey + '\'' +
				", cookieURL='" + cookieURL + '\'' +
				", gdprMessage='" + gdprMessage + '\'' +
				'}';
	}
}
