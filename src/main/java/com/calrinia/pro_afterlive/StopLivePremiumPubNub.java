/*
 * Stop-live message that extends PubNubRequest with a user-type flag, post title, session key, box
 * id, user id and event id. Fields are public and also have setters. Jackson writes them under the
 * annotated keys, omits any string left null and always writes the boolean.
 */
package com.calrinia.pro_afterlive;

import com.CalteFen.PubNubRequest;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class StopLivePremiumPubNub extends PubNubRequest {

    /**
     * The JSON key keeps the is prefix, while its setter is named setUserType.
     */
    @JsonProperty("isUserType")
    public boolean isUserType;

    @JsonProperty("postTitle")
    public String postTitle;

    /**
     * The keys sessionkey and boxid are all lowercase, unlike userId and eventID, so the receiving
     * side must match each spelling exactly.
     */
    @JsonProperty("sessionkey")
    public String sessionkey;

    @JsonProperty("boxid")
    public String boxid;

    @JsonProperty("userId")
    public String userId;

    @JsonProperty("eventID")
    public String eventID;

    /**
     * Only setters are given; reading goes through the public fields.
     */
    public void setUserType(boolean userType) {
        isUserType = userType;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }

    public void setBoxid(String boxid) {
        this.boxid = boxid;
    }
}
