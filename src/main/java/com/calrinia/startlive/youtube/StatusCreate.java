/*
 * Carries the status part of a stream request, with privacyStatus as its one named key; a null
 * privacyStatus is left out when written. Any other key read in is kept in additionalProperties
 * and written back as a top-level key, so unknown fields survive a round trip.
 */
package com.calrinia.startlive.youtube;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.ToStringBuilder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "privacyStatus"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusCreate {

    @JsonProperty("privacyStatus")
    private String privacyStatus;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("privacyStatus")
    public String getPrivacyStatus() {
        return privacyStatus;
    }

    @JsonProperty("privacyStatus")
    public void setPrivacyStatus(String privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    // Returns the backing map itself, so entries a caller adds here are serialized beside
    // privacyStatus.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives every key other than privacyStatus; a repeated key overwrites the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("privacyStatus", privacyStatus).append("additionalProperties", additionalProperties).toString();
    }
}
