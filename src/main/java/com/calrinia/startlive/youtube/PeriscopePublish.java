/*
 * Adds a title and a should_not_tweet flag to the inherited fields for a JSON body; unknown keys
 * are ignored on read, and empty values are omitted on write.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrinia.pro_afterlive.PeriscopeBroadcastID;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class PeriscopePublish extends PeriscopeBroadcastID {

    @JsonProperty("title")
    private String title;

    @JsonProperty("should_not_tweet")
    private boolean should_not_tweet;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isShould_not_tweet() {
        return should_not_tweet;
    }

    public void setShould_not_tweet(boolean should_not_tweet) {
        this.should_not_tweet = should_not_tweet;
    }

    /**
     * Lists only the two fields declared here, so inherited fields do not show in the output.
     */
    @Override
    public String toString() {
        return "PeriscopePublish{" +
                "title='" + title + '\'' +
                ", should_not_tweet=" + should_not_tweet +
                '}';
    }
}
