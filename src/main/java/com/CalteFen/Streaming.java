/*
 * Holds stream settings (resolution, bitrate, source, audio source and input URL), all as strings,
 * and does not extend PubNubRequest. It has no setters, so values other than the empty-string
 * defaults arrive only when Jackson fills the annotated private fields from JSON. Its audio key is
 * audioSource, not the audio_source used by the request classes.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Streaming {
    @JsonProperty("resolution_WIDTH")
    private String resolution_WIDTH;

    @JsonProperty("resolution_HEIGHT")
    private String resolution_HEIGHT;

    @JsonProperty("bitrate_value")
    private String bitrate_value;

    @JsonProperty("source")
    private String source;

    @JsonProperty("audioSource")
    private String audioSource;

    @JsonProperty("ip_input_url")
    private String ip_input_url;

    public Streaming() {
        resolution_WIDTH = "";
        resolution_HEIGHT = "";
        bitrate_value = "";
        source = "";
        audioSource = "";
        ip_input_url = "";
    }
}
