/*
 * Maps a JSON object with id, secure_stream_url and stream_url onto three strings, ignoring any
 * other keys.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class FBStreamDetails {


    /**
     * The stream_url accessors sit above their field; Jackson links getter, setter and field
     * through the shared property name.
     */
    @JsonProperty("stream_url")
    public String getStream_url() {
        return stream_url;
    }

    @JsonProperty("stream_url")
    public void setStream_url(String stream_url) {
        this.stream_url = stream_url;
    }


    /**
     * Each field starts as an empty string, so a key absent from the JSON reads back as empty
     * rather than null, and NON_NULL still writes all three.
     */
    @JsonProperty("id")
    String id="";

    @JsonProperty("secure_stream_url")
    String secure_stream_url="";

    @JsonProperty("stream_url")
    String stream_url="";


    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("id")
    public void setId(String id) {
        this.id = id;
    }

    @JsonProperty("secure_stream_url")
    public String getSecure_stream_url() {
        return secure_stream_url;
    }

    @JsonProperty("secure_stream_url")
    public void setSecure_stream_url(String secure_stream_url) {
        this.secure_stream_url = secure_stream_url;
    }
}
