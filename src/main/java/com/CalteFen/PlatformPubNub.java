/*
 * Holds one streaming platform's account and stream details. StartBroadcastPubNubRequest sends a
 * list of these under the platforms key. Every string starts empty and the flag starts false, so
 * each key appears in the JSON unless a setter stores null. Unlike the request classes, it carries
 * no ignoreUnknown annotation, so reading JSON with extra keys depends on how the mapper is
 * configured.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PlatformPubNub {

    @JsonProperty("custom_userName")
    private String custom_userName;

    @JsonProperty("custom_password")
    private String custom_password;

    @JsonProperty("platform_name")
    private String platform_name;

    @JsonProperty("platform_userName")
    private String platform_userName;

    @JsonProperty("platform_profilePic")
    private String platform_profilePic;

    @JsonProperty("stopparam")
    private String stopparam;

    @JsonProperty("platform_streaming")
    private String platform_streaming;

    /**
     * This flag is a primitive, so it is written as false until setUserDetails(true) is called.
     */
    @JsonProperty("userDetails")
    private boolean userDetails;

    /**
     * Empty strings instead of null keep each key in the output under the NON_NULL rule. For
     * example, an unset platform_name is written as "".
     */
    public PlatformPubNub() {
        custom_userName = "";
        custom_password = "";
        platform_name = "";
        platform_userName = "";
        platform_profilePic = "";
        stopparam = "";
        platform_streaming = "";
        userDetails = false;
    }

    public void setPlatform_name(String platform_name) {
        this.platform_name = platform_name;
    }

    public void setPlatform_userName(String platform_userName) {
        this.platform_userName = platform_userName;
    }

    public void setPlatform_profilePic(String platform_profilePic) {
        this.platform_profilePic = platform_profilePic;
    }

    public void setStopparam(String stopparam) {
        this.stopparam = stopparam;
    }

    /**
     * Prints every field in declaration order. StartBroadcastPubNubRequest.toString includes this
     * output through its platforms list.
     */
    @Override
    public String toString() {
        return "PlatformPubNub{" +
                "custom_userName='" + custom_userName + '\'' +
                ", custom_password='" + custom_password + '\'' +
                ", platform_name='" + platform_name + '\'' +
                ", platform_userName='" + platform_userName + '\'' +
                ", platform_profilePic='" + platform_profilePic + '\'' +
                ", stopparam='" + stopparam + '\'' +
                ", platform_streaming='" + platform_streaming + '\'' +
                ", userDetails=" + userDetails +
                '}';
    }

    public void setPlatform_streaming(String platform_streaming) {
        this.platform_streaming = platform_streaming;
    }

    public void setUserDetails(boolean userDetails) {
        this.userDetails = userDetails;
    }

    public void setCustom_userName(String custom_userName) {
        this.custom_userName = custom_userName;
    }

    public void setCustom_password(String custom_password) {
        this.custom_password = custom_password;
    }
}
