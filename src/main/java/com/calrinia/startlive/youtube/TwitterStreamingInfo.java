/*
 * Flattens a JSON response into three strings: rtmp_url and stream_key from the encoder object,
 * and id from the broadcast object. Jackson passes each nested object as a map to a private setter
 * annotated with its key. That setter copies the values out, and the plain getters then expose
 * them.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TwitterStreamingInfo {

    private String rtmp_url;
    private String stream_key;
    private String id;

    public String getRtmp_url() {
        return rtmp_url;
    }

    public void setRtmp_url(String rtmp_url) {
        this.rtmp_url = rtmp_url;
    }

    public String getStream_key() {
        return stream_key;
    }

    public void setStream_key(String stream_key) {
        this.stream_key = stream_key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "TwitterStreamingInfo{" +
                "rtmp_url='" + rtmp_url + '\'' +
                ", stream_key='" + stream_key + '\'' +
                ", id='" + id + '\'' +
                '}';
    }

    /**
     * The encoder object must contain both rtmp_url and stream_key, because each value is turned
     * into text with toString directly.
     */
    @JsonProperty("encoder")
    private void unpackNameFromNestedObject1(Map<String, Object> encoder) {
        rtmp_url = encoder.get("rtmp_url").toString();
        stream_key = encoder.get("stream_key").toString();
    }
    /**
     * The broadcast object must contain id; a number there is kept as its decimal text.
     */
    @JsonProperty("broadcast")
    private void unpackNameFromNestedObject2(Map<String, Object> broadcast) {
        id = broadcast.get("id").toString();
    }
}
