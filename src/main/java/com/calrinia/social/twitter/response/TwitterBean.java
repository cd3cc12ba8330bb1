/*
 * Jackson reads the token answer into these fields, ignoring unknown keys, and callers read it
 * back through the getters; the nested User holds the account part and turns its list of image
 * maps into one picture url.
 */
package com.calrinia.social.twitter.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

/**
 * Periscope token answer. The user part comes with a login by code; a refresh may leave it out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterBean {

    @JsonProperty("access_token")
    private String access_token;
    @JsonProperty("refresh_token")
    private String refresh_token;
    @JsonProperty("token_type")
    private String token_type;
    /**
     * expires_in has no getter; it is used only by toString, and reads 0 when the answer omits it.
     */
    @JsonProperty("expires_in")
    private long expires_in;
    /**
     * Stays null when the answer has no user object, so callers of getUser() must check for null.
     */
    @JsonProperty("user")
    private User user;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public String getToken_type() {
        return token_type;
    }

    public User getUser() {
        return user;
    }

    @Override
    public String toString() {
        // The access and refresh tokens are left out of the string, so logging this bean does not
        // print them.
        return "TwitterBean{token_type='" + token_type + "', expires_in=" + expires_in + ", user=" + user + '}';
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        @JsonProperty("id")
        private String id;
        @JsonProperty("username")
        private String username;
        @JsonProperty("display_name")
        private String display_name;
        /**
         * Each image entry is a loose JSON map; only its "url" key is read.
         */
        @JsonProperty("profile_image_urls")
        private List<Map<String, Object>> profile_image_urls;

        public String getId() {
            return id;
        }

        public String getUsername() {
            return username;
        }

        public String getDisplay_name() {
            return display_name;
        }

        /**
         * The first profile picture's url, "" when there is none.
         */
        public String getProfilePic() {
            // Checks in order for no list, an empty list and a first entry without a url, so
            // get(0) and toString() never run on a missing value.
            if (profile_image_urls == null || profile_image_urls.isEmpty() || profile_image_urls.get(0).get("url") == null) {
                return "";
            }
            return profile_image_urls.get(0).get("url").toString();
        }

        @Override
        public String toString() {
            return "User{id='" + id + "', username='" + username + "', display_name='" + display_name + "'}";
        }
    }
}
