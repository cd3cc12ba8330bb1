/*
 * Jackson writes this request body from its annotated private fields, since the class has setters
 * only; the caller fills the five values through the setters, and any one left unset is dropped
 * from the JSON by the NON_NULL rule.
 */
package com.calrinia.social.twitter.request;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Periscope token request that trades the login code (grant_type "authorization_code").
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TwitterProfileBean_Redirect {

    @JsonProperty("client_id")
    private String client_id;
    @JsonProperty("client_secret")
    private String client_secret;
    /**
     * Nothing here fills grant_type; a caller that skips setGrant_type sends a body with no
     * grant_type key at all.
     */
    @JsonProperty("grant_type")
    private String grant_type;
    @JsonProperty("redirect_uri")
    private String redirect_uri;
    @JsonProperty("code")
    private String code;

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_secret(String client_secret) {
        this.client_secret = client_secret;
    }

    public void setGrant_type(String grant_type) {
        this.grant_type = grant_type;
    }

    public void setRedirect_uri(String redirect_uri) {
        this.redirect_uri = redirect_uri;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
