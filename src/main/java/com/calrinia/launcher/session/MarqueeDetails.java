/*
 * Holds marquee display settings (position, background and foreground colour codes, scroll speed,
 * text size and text), read from JSON by Jackson and passed between Android components as a
 * Parcelable. Jackson builds the object through the no-argument constructor, sets the annotated
 * fields and skips unknown keys. The Parcel constructor and writeToParcel handle the same six
 * fields in one fixed order. Each of the two Integer fields is preceded by a presence byte so that
 * a null value survives the round trip. CREATOR rebuilds instances from a Parcel by calling the
 * Parcel constructor.
 */
package com.calrinia.launcher.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarqueeDetails implements Parcelable {

    /**
     * Each field starts as an empty string or zero, and that value stays when the JSON omits its
     * key.
     */
    @JsonProperty("marqueePosition")
    private String marqueePosition = "";
    @JsonProperty("bgHexCode")
    private String bgHexCode = "";

    @JsonProperty("marqueeSpeed")
    private Integer marqueeSpeed = 0;
    @JsonProperty("fgHexCode")
    private String fgHexCode = "";
    @JsonProperty("marqueeTextSize")
    private Integer marqueeTextSize = 0;
    @JsonProperty("marqueeText")
    private String marqueeText = "";

    /**
     * Jackson creates the object through this constructor and then fills the fields from the JSON.
     */
    public MarqueeDetails() {
    }

    @Override
    public String toString() {
        return "MarqueeDetails{" +
                "marqueePosition='" + marqueePosition + '\'' +
                ", bgHexCode='" + bgHexCode + '\'' +
                ", marqueeSpeed=" + marqueeSpeed +
                ", fgHexCode='" + fgHexCode + '\'' +
                ", marqueeTextSize=" + marqueeTextSize +
                ", marqueeText='" + marqueeText + '\'' +
                '}';
    }

    public String getMarqueePosition() {
        return marqueePosition;
    }

    public void setMarqueePosition(String marqueePosition) {
        this.marqueePosition = marqueePosition;
    }

    public String getBgHexCode() {
        return bgHexCode;
    }

    public void setBgHexCode(String bgHexCode) {
        this.bgHexCode = bgHexCode;
    }

    public Integer getMarqueeSpeed() {
        return marqueeSpeed;
    }

    public void setMarqueeSpeed(Integer marqueeSpeed) {
        this.marqueeSpeed = marqueeSpeed;
    }

    public String getFgHexCode() {
        return fgHexCode;
    }

    public void setFgHexCode(String fgHexCode) {
        this.fgHexCode = fgHexCode;
    }

    public Integer getMarqueeTextSize() {
        return marqueeTextSize;
    }

    public void setMarqueeTextSize(Integer marqueeTextSize) {
        this.marqueeTextSize = marqueeTextSize;
    }

    public String getMarqueeText() {
        return marqueeText;
    }

    public void setMarqueeText(String marqueeText) {
        this.marqueeText = marqueeText;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, so a change on one side
     * must be matched on the other or later values come from the wrong bytes. A String written as
     * null comes back as null, not as the empty default.
     */
    protected MarqueeDetails(Parcel in) {
        marqueePosition = in.readString();
        bgHexCode = in.readString();
        // A zero presence byte means the Integer was null when written and no int follows; any
        // other byte means the next int is the value.
        if (in.readByte() == 0) {
            marqueeSpeed = null;
        } else {
            marqueeSpeed = in.readInt();
        }
        fgHexCode = in.readString();
        if (in.readByte() == 0) {
            marqueeTextSize = null;
        } else {
            marqueeTextSize = in.readInt();
        }
        marqueeText = in.readString();
    }


    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.marqueePosition);
        dest.writeString(this.bgHexCode);
        // a leading byte marks whether the Integer is present, matching the Parcel constructor
        if (this.marqueeSpeed == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.marqueeSpeed);
        }
        dest.writeString(this.fgHexCode);
        // For example, a null text size writes only byte 0, while a size of 14 writes byte 1
        // followed by int 14.
        if (this.marqueeTextSize == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.marqueeTextSize);
        }
        dest.writeString(this.marqueeText);

    }

    /**
     * The Android framework uses this to rebuild single instances and typed arrays when reading
     * this class from a Parcel.
     */
    public static final Creator<MarqueeDetails> CREATOR = new Creator<MarqueeDetails>() {
        @Override
        public MarqueeDetails createFromParcel(Parcel in) {
            return new MarqueeDetails(in);
        }

        @Override
        public MarqueeDetails[] newArray(int size) {
            return new MarqueeDetails[size];
        }
    };
}
