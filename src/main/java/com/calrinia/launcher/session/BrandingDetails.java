/*
 * Carries logo layout settings read from JSON and passes them between Android components as a
 * Parcelable. Jackson fills the annotated fields by name, and the no-arg constructor gives
 * defaults for keys that are absent. writeToParcel and the Parcel constructor move the same eight
 * values in one fixed order. CREATOR is what Android calls to rebuild an instance from a Parcel.
 */
package com.calrinia.launcher.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BrandingDetails implements Parcelable {

	/**
	 * These are boxed types, so a JSON null stores null here in place of the false or 0 default;
	 * check for null before unboxing.
	 */
	@JsonProperty("enableLogoHeightWidth")
	private Boolean enableLogoHeightWidth;
	@JsonProperty("logoHeight")
	private Integer logoHeight;
	@JsonProperty("logoWidth")
	private Integer logoWidth;
	@JsonProperty("logoTopBottomMargin")
	private Integer logoTopBottomMargin;
	@JsonProperty("logoLeftRightMargin")
	private Integer logoLeftRightMargin;
	@JsonProperty("position")
	private String position;
	@JsonProperty("logoURL")
	private String logoURL;
	@JsonProperty("fullBackgroundLogo")
	private Boolean fullBackgroundLogo;

	/**
	 * No args constructor for use in serialization
	 */
	public BrandingDetails() {
		// Defaults used when a JSON key is missing: flags are false, sizes and margins are 0,
		// position is "0" and logoURL is empty.
		this.enableLogoHeightWidth = false;
		this.logoHeight = 0;
		this.logoWidth = 0;
		this.logoTopBottomMargin = 0;
		this.logoLeftRightMargin = 0;
		this.position = "0";
		this.logoURL = "";
		this.fullBackgroundLogo = false;
	}

	protected BrandingDetails(Parcel in) {
		// These defaults never survive: each is overwritten by the value read below, including a
		// null that was written.
		this.enableLogoHeightWidth = false;
		this.logoHeight = 0;
		this.logoWidth = 0;
		this.logoTopBottomMargin = 0;
		this.logoLeftRightMargin = 0;
		this.position = "0";
		this.logoURL = "";
		this.fullBackgroundLogo = false;
		// Reads must match the order of writeToParcel. Swapping two Integer reads silently
		// exchanges their values, and pairing a String read with an Integer slot throws
		// ClassCastException on the cast.
		this.enableLogoHeightWidth = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
		this.logoHeight = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.logoWidth = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.logoTopBottomMargin = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.logoLeftRightMargin = ((Integer) in.readValue((Integer.class.getClassLoader())));
		this.position = ((String) in.readValue((String.class.getClassLoader())));
		this.logoURL = ((String) in.readValue((String.class.getClassLoader())));
		this.fullBackgroundLogo = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
	}

	@Override
	public String toString() {
		return "BrandingDetails{" +
				"enableLogoHeightWidth=" + enableLogoHeightWidth +
				", logoHeight=" + logoHeight +
				", logoWidth=" + logoWidth +
				", logoTopBottomMargin=" + logoTopBottomMargin +
				", logoLeftRightMargin=" + logoLeftRightMargin +
				", position='" + position + '\'' +
				", logoURL='" + logoURL + '\'' +
				", fullBackgroundLogo=" + fullBackgroundLogo +
				'}';
	}

	/**
	 * @return The enableLogoHeightWidth
	 */
	public Boolean getEnableLogoHeightWidth() {
		return enableLogoHeightWidth;
	}

	/**
	 * @param enableLogoHeightWidth The enableLogoHeightWidth
	 */
	public void setEnableLogoHeightWidth(Boolean enableLogoHeightWidth) {
		// Accepts null, which writeToParcel then writes as a null value.
		this.enableLogoHeightWidth = enableLogoHeightWidth;
	}

	/**
	 * @return The logoHeight
	 */
	public Integer getLogoHeight() {
		return logoHeight;
	}

	/**
	 * @param logoHeight The logoHeight
	 */
	public void setLogoHeight(Integer logoHeight) {
		this.logoHeight = logoHeight;
	}

	/**
	 * @return The logoWidth
	 */
	public Integer getLogoWidth() {
		return logoWidth;
	}

	/**
	 * @param logoWidth The logoWidth
	 */
	public void setLogoWidth(Integer logoWidth) {
		this.logoWidth = logoWidth;
	}

	/**
	 * @return The logoTopBottomMargin
	 */
	public Integer getLogoTopBottomMargin() {
		return logoTopBottomMargin;
	}

	/**
	 * @param logoTopBottomMargin The logoTopBottomMargin
	 */
	public void setLogoTopBottomMargin(Integer logoTopBottomMargin) {
		this.logoTopBottomMargin = logoTopBottomMargin;
	}

	/**
	 * @return The logoLeftRightMargin
	 */
	public Integer getLogoLeftRightMargin() {
		return logoLeftRightMargin;
	}

	/**
	 * @param logoLeftRightMargin The logoLeftRightMargin
	 */
	public void setLogoLeftRightMargin(Integer logoLeftRightMargin) {
		this.logoLeftRightMargin = logoLeftRightMargin;
	}

	/**
	 * @return The position
	 */
	public String getPosition() {
		return position;
	}

	/**
	 * @param position The position
	 */
	public void setPosition(String position) {
		this.position = position;
	}

	/**
	 * @return The logoURL
	 */
	public String getLogoURL() {
		return logoURL;
	}

	/**
	 * @param logoURL The logoURL
	 */
	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}

	/**
	 * @return The fullBackgroundLogo
	 */
	public Boolean getFullBackgroundLogo() {
		return fullBackgroundLogo;
	}

	/**
	 * @param fullBackgroundLogo The fullBackgroundLogo
	 */
	public void setFullBackgroundLogo(Boolean fullBackgroundLogo) {
		this.fullBackgroundLogo = fullBackgroundLogo;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue tags each value with its type, which lets nulls and boxed values round-trip
		// through readValue.
		dest.writeValue(enableLogoHeightWidth);
		dest.writeValue(logoHeight);
		dest.writeValue(logoWidth);
		dest.writeValue(logoTopBottomMargin);
		dest.writeValue(logoLeftRightMargin);
		dest.writeValue(position);
		dest.writeValue(logoURL);
		dest.writeValue(fullBackgroundLogo);
	}

	/**
	 * Android looks up this static field by name to unmarshal the class; newArray supplies arrays
	 * of the requested length.
	 */
	public static final Parcelable.Creator<BrandingDetails> CREATOR = new Parcelable.Creator<BrandingDetails>() {
		@Override
		public BrandingDetails createFromParcel(Parcel source) {
			// Delegates to the Parcel constructor, which consumes the eight values in write order.
			return new BrandingDetails(source);
		}

		@Override
		public BrandingDetails[] newArray(int size) {
			return new BrandingDetails[size];
		}
	};
}
