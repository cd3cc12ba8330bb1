/*
 * Holds the cdn part of a stream request as a Jackson bean, with ingestionType and format as its
 * JSON keys, written in that order. Null fields are left out when written. Any other key is not
 * dropped despite ignoreUnknown: it goes through setAdditionalProperty into a map, and
 * getAdditionalProperties writes it back out as a top-level key, so a read-then-write round trip
 * keeps it.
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
        "ingestionType",
        "format"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class CdnCreate {

    @JsonProperty("ingestionType")
    private String ingestionType;
    @JsonProperty("format")
    private String format;
    // Catch-all for keys other than the two named ones; ignored as a property itself, so its
    // entries appear only through the any-getter and any-setter.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("ingestionType")
    public String getIngestionType() {
        return ingestionType;
    }

    @JsonProperty("ingestionType")
    public void setIngestionType(String ingestionType) {
        this.ingestionType = ingestionType;
    }

    @JsonProperty("format")
    public String getFormat() {
        return format;
    }

    @JsonProperty("format")
    public void setFormat(String format) {
        this.format = format;
    }

    // Returns the backing map itself, not a copy, so entries a caller adds here are serialized
    // beside ingestionType and format.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // A repeated key overwrites the earlier value, as HashMap.put does.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        return new ToStringBuilder(this).append("ingestionType", ingestionType).append("format", format).append("additionalProperties", additionalProperties).toString();
    }
}
