/*
 * Models the session object of a JSON response: the box, default destination settings, feature
 * flags, marquee and branding settings, user ids, a session key and a plan. Jackson maps each
 * top-level key to its annotated field. The constructor pre-builds every nested object and the
 * feature list, so a key missing from the JSON leaves a default rather than null. Getters hand out
 * the stored objects themselves, so a change made through one is seen by every holder of this
 * session.
 */
package com.calrinia.launcher.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DataSession {

	@JsonProperty("boxDetails")
	private BoxDetails boxDetails;
	@JsonProperty("defaults")
	private Defaults defaults;
	@JsonProperty("brandingEnabled")
	private Boolean brandingEnabled;
	@JsonProperty("features")
	private List<Feature> features;
	@JsonProperty("marqueeDetails")
	private MarqueeDetails marqueeDetails;
	@JsonProperty("brandingDetails")
	private BrandingDetails brandingDetails;
	/**
	 * The constructor does not set this field, unlike the others, so it stays null when the JSON
	 * has no loginUserId.
	 */
	@JsonProperty("loginUserId")
	private Integer loginUserId;
	@JsonProperty("marqueeEnabled")
	private Boolean marqueeEnabled;
	@JsonProperty("publicUserId")
	private String publicUserId;
	@JsonProperty("sessionKey")
	private String sessionKey;
	@JsonProperty("plan")
	private String plan;
	/**
	 * No args constructor for use in serialization
	 */
	public DataSession() {
		// Defaults builds its own empty CustomDestinationDetails, so
		// getDefaults().getCustomDestinationDetails() yields empty strings on a fresh session.
		this.boxDetails = new BoxDetails();
		this.defaults = new Defaults();
		this.brandingEnabled = false;
		// An empty list means no features. A JSON array replaces this list with the parsed Feature
		// objects, and an explicit null sets it to null.
		this.features = new ArrayList<>();
		this.marqueeDetails = new MarqueeDetails();
		this.brandingDetails = new BrandingDetails();
		this.marqueeEnabled = false;
		this.publicUserId = "";
		this.sessionKey = "";
		this.plan = "";
	}

	/**
	 * @return The boxDetails
	 */
	public BoxDetails getBoxDetails() {
		return boxDetails;
	}

	/**
	 * @param boxDetails The boxDetails
	 */
	public void setBoxDetails(BoxDetails boxDetails) {
		// A null argument replaces the default, after which getBoxDetails returns null.
		this.boxDetails = boxDetails;
	}

	@Override
	public String toString() {
		// Nests the toString of each child, so the output also carries the box pairing password
		// and the ingestion credentials.
		return "DataSession{" +
				"boxDetails=" + boxDetails +
				", defaults=" + defaults +
				", brandingEnabled=" + brandingEnabled +
				", features=" + features +
				", marqueeDetails=" + marqueeDetails +
				", brandingDetails=" + brandingDetails +
				", loginUserId=" + loginUserId +
				", marqueeEnabled=" + marqueeEnabled +
				", publicUserId='" + publicUserId + '\'' +
				", sessionKey='" + sessionKey + '\'' +
				", plan='" + plan + '\'' +
				'}';
	}

	/**
	 * @return The defaults
	 */
	public Defaults getDefaults() {
		return defaults;
	}

	/**
	 * @param defaults The defaults
	 */
	public void setDefaults(Defaults defaults) {
		this.defaults = defaults;
	}

	public Boolean getBrandingEnabled() {
		return brandingEnabled;
	}

	/**
	 * @param brandingEnabled The brandingEnabled
	 */
	public void setBrandingEnabled(Boolean brandingEnabled) {
		this.brandingEnabled = brandingEnabled;
	}

	/**
	 * @return The features
	 */
	public List<Feature> getFeatures() {
		// Returns the live list; adding or removing entries changes this session.
		return features;
	}

	/**
	 * @param features The features
	 */
	public void setFeatures(List<Feature> features) {
		this.features = features;
	}

	/**
	 * @return The marqueeDetails
	 */
	public MarqueeDetails getMarqueeDetails() {
		return marqueeDetails;
	}

	/**
	 * @param marqueeDetails The marqueeDetails
	 */
	public void setMarqueeDetails(MarqueeDetails marqueeDetails) {
		this.marqueeDetails = marqueeDetails;
	}

	/**
	 * @return The brandingDetails
	 */
	public BrandingDetails getBrandingDetails() {
		return brandingDetails;
	}

	/**
	 * @param brandingDetails The brandingDetails
	 */
	public void setBrandingDetails(BrandingDetails brandingDetails) {
		this.brandingDetails = brandingDetails;
	}

	/**
	 * @return The loginUserId
	 */
	public Integer getLoginUserId() {
		return loginUserId;
	}

	/**
	 * @param loginUserId The loginUserId
	 */
	public void setLoginUserId(Integer loginUserId) {
		this.loginUserId = loginUserId;
	}

	/**
	 * @return The marqueeEnabled
	 */
	public Boolean getMarqueeEnabled() {
		return marqueeEnabled;
	}

	/**
	 * @param marqueeEnabled The marqueeEnabled
	 */
	public void setMarqueeEnabled(Boolean marqueeEnabled) {
		this.marqueeEnabled = marqueeEnabled;
	}

	public String getPublicUserId() {
		return publicUserId;
	}

	public void setPublicUserId(String publicUserId) {
		this.publicUserId = publicUserId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getPlan() {
		return plan;
	}

	public void setPlan(String plan) {
		this.plan = plan;
	}

}
