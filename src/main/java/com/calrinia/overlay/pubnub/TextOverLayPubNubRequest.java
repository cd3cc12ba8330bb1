/*
 * Describes a marquee text overlay message made of an enabled flag, an updated flag and a details
 * object, each under the key given in its @JsonProperty. It sets no ignoreUnknown or inclusion
 * rule, unlike the logo request beside it, so the ObjectMapper's own settings decide how unknown
 * keys and null details are handled.
 */
package com.calrinia.overlay.pubnub;

import com.CalteFen.MarqueeDetailsPubNub;
import com.CalteFen.PubNubRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

public class TextOverLayPubNubRequest extends PubNubRequest {

    @JsonProperty("isMarqueeEnabled")
    private boolean isMarqueeEnabled;

    @JsonProperty("isMarqueeUpdated")
    private boolean isMarqueeUpdated;

    /**
     * Package-private, so code in this package can set it directly as well as through
     * setMarqueeDetails.
     */
    @JsonProperty("marqueeDetails")
    MarqueeDetailsPubNub marqueeDetails;

    /**
     * The accessors drop the is prefix that the field and its JSON key keep.
     */
    public boolean isMarqueeEnabled() {
        return isMarqueeEnabled;
    }

    public void setMarqueeEnabled(boolean marqueeEnabled) {
        isMarqueeEnabled = marqueeEnabled;
    }

    public boolean isMarqueeUpdated() {
        return isMarqueeUpdated;
    }

    public void setMarqueeUpdated(boolean marqueeUpdated) {
        isMarqueeUpdated = marqueeUpdated;
    }

    @Override
    public String toString() {
        // marqueeDetails is printed through its own toString, or as null when unset.
        return "TextOverLayPubNubRequest{" +
                "isMarqueeEnabled=" + isMarqueeEnabled +
                ", isMarqueeUpdated=" + isMarqueeUpdated +
                ", marqueeDetails=" + marqueeDetails +
                '}';
    }

    public MarqueeDetailsPubNub getMarqueeDetails() {
        return marqueeDetails;
    }

    public void setMarqueeDetails(MarqueeDetailsPubNub marqueeDetails) {
        this.marqueeDetails = marqueeDetails;
    }
}
