/*
 * Base class for the command messages. It supplies the Method_NAME, type and chatUser keys that
 * every subclass writes along with its own fields, and it presets type to "Android".
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PubNubRequest {
    /**
     * Stays null until setMethodNAME is called, and until then NON_NULL leaves it out of the JSON.
     */
    @JsonProperty("Method_NAME")
    private String methodNAME;

    @JsonProperty("type")
    public String type;

    @JsonProperty("chatUser")
    private String chatUser;

    public PubNubRequest() {
        type = "Android";
    }

    /**
     * Stores chatUser directly and then again through setChatUser, both times with the same value.
     */
    public PubNubRequest(String chatUser) {
        type = "Android";
        this.chatUser = chatUser;
        setChatUser(chatUser);
    }

    public void setType(String type) {
        this.type = type;
    }

    @JsonProperty("chatUser")
    public void setChatUser(String chatUser) {
        this.chatUser = chatUser;
    }

    @JsonProperty("Method_NAME")
    public void setMethodNAME(String methodNAME) {
        this.methodNAME = methodNAME;
    }
}
