/*
 * Describes a scrolling text banner: its position, colours, speed, text size and text. Preview and
 * broadcast requests nest it under the marqueeDetails key. Unlike those classes, it has no
 * NON_NULL rule, so a field set to null is written as a JSON null rather than left out.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarqueeDetailsPubNub {
    /**
     * A value of true selects the top position. The JSON key differs from the field name, so this
     * key and the one on setMarqueePosition must stay the same.
     */
    @JsonProperty("isTopMarquee")
    private boolean marqueePosition;

    @JsonProperty("bGHexCode")
    private String bgHexCode;

    @JsonProperty("marqueeSpeed")
    private String marqueeSpeed;

    @JsonProperty("fGHexCode")
    private String fgHexCode;

    @JsonProperty("marqueeTextSize")
    private int marqueeTextSize;

    @JsonProperty("marqueeText")
    private String marqueeText;

    public MarqueeDetailsPubNub() {
        marqueePosition = false;
        bgHexCode = "";
        // The speed is held as a string and starts at "0", while the other strings start empty.
        marqueeSpeed = "0";
        fgHexCode = "";
        marqueeTextSize = 0;
        marqueeText = "";
    }

    @JsonProperty("isTopMarquee")
    public void setMarqueePosition(boolean marqueePosition) {
        this.marqueePosition = marqueePosition;
    }

    @JsonProperty("bGHexCode")
    public void setBgHexCode(String bgHexCode) {
        this.bgHexCode = bgHexCode;
    }

    @JsonProperty("marqueeSpeed")
    public void setMarqueeSpeed(String marqueeSpeed) {
        this.marqueeSpeed = marqueeSpeed;
    }

    @JsonProperty("fGHexCode")
    public void setFgHexCode(String fgHexCode) {
        this.fgHexCode = fgHexCode;
    }

    @JsonProperty("marqueeTextSize")
    public void setMarqueeTextSize(int marqueeTextSize) {
        this.marqueeTextSize = marqueeTextSize;
    }

    @JsonProperty("marqueeText")
    public void setMarqueeText(String marqueeText) {
        this.marqueeText = marqueeText;
    }

    /**
     * StartBroadcastPubNubRequest.toString concatenates this object, so this output also appears
     * inside that dump.
     */
    @Override
    public String toString() {
        return "MarqueeDetailsPubNub{" +
                "marqueePosition=" + marqueePosition +
                ", bgHexCode='" + bgHexCode + '\'' +
                ", marqueeSpeed='" + marqueeSpeed + '\'' +
                ", fgHexCode='" + fgHexCode + '\'' +
                ", marqueeTextSize=" + marqueeTextSize +
                ", marqueeText='" + marqueeText + '\'' +
                '}';
    }
}
