/*
 * The caller fills title, description, privacy and stream_type through setters only, and Jackson
 * serializes the annotated fields, writing privacy as the nested FBStreamPrivacy object.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the Facebook Graph live_videos request. Null fields are not sent.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class FBStreamRequest {

    @JsonProperty("title")
    private String title;
    @JsonProperty("description")
    private String description;
    /**
     * The field name differs from its JSON key; the body carries the key "privacy", so keep the
     * annotation if the field is renamed.
     */
    @JsonProperty("privacy")
    private FBStreamPrivacy fbStreamPrivacy;
    @JsonProperty("stream_type")
    private String stream_type;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFbStreamPrivacy(FBStreamPrivacy fbStreamPrivacy) {
        this.fbStreamPrivacy = fbStreamPrivacy;
    }

    public void setStream_type(String stream_type) {
        this.stream_type = stream_type;
    }
}
