/*
 * Jackson writes this renewal body from the annotated fields, as only setters exist; the caller
 * sets the four values, and each one left null is left out of the JSON.
 */
package com.calrinia.social.twitter.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Periscope token request that renews the access token (grant_type "refresh_token").
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TwitterTokenBean_RefreshToken {

    @JsonProperty("client_id")
    private String client_id;
    @JsonProperty("client_secret")
    private String client_secret;
    /**
     * grant_type has no default here; an unset one is omitted from the body rather than sent as
     * null.
     */
    @JsonProperty("grant_type")
    private String grant_type;
    @JsonProperty("refresh_token")
    private String refresh_token;

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
