/*
 * Carries a custom RTMP destination to the box as a PubNub request. Each setter fills one field,
 * and because of NON_NULL only the fields that were set appear in the JSON, under the names
 * streamUrl, streamKey, userName and password.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Asks the box to check a custom RTMP destination (YUPP_REQ_VALIDATE_RTMP_URL).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CustomRtmpPubNubRequest extends PubNubRequest {

    @JsonProperty("streamUrl")
    private String streamUrl;

    @JsonProperty("streamKey")
    private String streamKey;

    @JsonProperty("userName")
    private String userName;

    @JsonProperty("password")
    private String password;

    public void setStreamUrl(String streamUrl) {
        this.streamUrl = streamUrl;
    }

    public void setStreamKey(String streamKey) {
        this.streamKey = streamKey;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
