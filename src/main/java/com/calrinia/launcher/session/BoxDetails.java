package com.calrinia.launcher.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Box record from the session payload. Constructor defaults keep the fields non-null when keys are
 * absent from the JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoxDetails {


	@JsonProperty("boxName")
	private String boxName;
	/**
	 * verifiedOn and addedOn are primitive longs and can never be null, unlike the boxed fields.
	 */
	@JsonProperty("verifiedOn")
	private long verifiedOn;
	@JsonProperty("boxId")
	private String boxId;
	@JsonProperty("pairingPassword")
	private String pairingPassword;
	/**
	 * id and userId are boxed and become null if the JSON sends null or a setter is given null.
	 */
	@JsonProperty("id")
	private Integer id;
	@JsonProperty("addedOn")
	private long addedOn;
	@JsonProperty("userId")
	private Integer userId;
	@JsonProperty("verified")
	private Boolean verified;


	/**
	 * No args constructor for use in serialization
	 *
	 */
	public BoxDetails() {
		this.boxName = "";
		// Unlike addedOn, verifiedOn starts at 1, so an absent key does not read as zero.
		this.verifiedOn = 1;
		this.boxId = "";
		this.pairingPassword = "";
		this.id = 0;
		this.addedOn = 0;
		this.userId = 0;
		this.verified = false;
	}

	@Override
	public String toString() {
		return "BoxDetails{" +
				"boxName='" + boxName + '\'' +
				", verifiedOn=" + verifiedOn +
				", boxId='" + boxId + '\'' +
				", pairingPassword='" + pairingPassword + '\'' +
				", id=" + id +
				", addedOn=" + addedOn +
				", userId=" + userId +
				", verified=" + verified +
				'}';
	}

	/**
	 * @return The boxName
	 */
	public String getBoxName() {
		return boxName;
	}

	/**
	 * @param boxName The boxName
	 */
	public void setBoxName(String boxName) {
		this.boxName = boxName;
	}

	/**
	 * @return The verifiedOn
	 */
	public long getVerifiedOn() {
		return verifiedOn;
	}

	/**
	 * @param verifiedOn The verifiedOn
	 */
	public void setVerifiedOn(long verifiedOn) {
		this.verifiedOn = verifiedOn;
	}

	/**
	 * @return The boxId
	 */
	public String getBoxId() {
		return boxId;
	}

	/**
	 * @param boxId The boxId
	 */
	public void setBoxId(String boxId) {
		this.boxId = boxId;
	}

	/**
	 * @return The pairingPassword
	 */
	public String getPairingPassword() {
		return pairingPassword;
	}

	/**
	 * @param pairingPassword The pairingPassword
	 */
	public void setPairingPassword(String pairingPassword) {
		this.pairingPassword = pairingPassword;
	}

	/**
	 * @return The id
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * @param id The id
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * @return The addedOn
	 */
	public long getAddedOn() {
		return addedOn;
	}

	/**
	 * @param addedOn The addedOn
	 */
	public void setAddedOn(long addedOn) {
		this.addedOn = addedOn;
	}

	/**
	 * @return The userId
	 */
	public Integer getUserId() {
		return userId;
	}

	/**
	 * @param userId The userId
	 */
	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	/**
	 * @return The verified
	 */
	public Boolean getVerified() {
		return verified;
	}

	/**
	 * @param verified The verified
	 */
	public void setVerified(Boolean verified) {
		this.verified = verified;
	}
}
