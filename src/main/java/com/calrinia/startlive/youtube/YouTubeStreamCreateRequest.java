/*
 * Builds the body of a stream-create request from three parts, snippet, status and cdn. Jackson
 * writes them in that order and omits any part that is null. Each part is its own bean, so the
 * nested JSON objects come from SnippetCreate, StatusCreate and CdnCreate. Top-level keys outside
 * these three are collected into additionalProperties on read and written back beside them on
 * write. StatusCreate and CdnCreate do the same at their own level.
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
        "snippet",
        "status",
        "cdn"
})
@JsonIgnoreProperties(ignoreUnknown = true)
public class YouTubeStreamCreateRequest {

    @JsonProperty("snippet")
    private SnippetCreate snippet;
    @JsonProperty("status")
    private StatusCreate status;
    @JsonProperty("cdn")
    private CdnCreate cdn;
    // Holds top-level keys other than snippet, status and cdn; unknown keys inside a part stay in
    // that part's own bean.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("snippet")
    public SnippetCreate getSnippet() {
        return snippet;
    }

    @JsonProperty("snippet")
    public void setSnippet(SnippetCreate snippet) {
        this.snippet = snippet;
    }

    @JsonProperty("status")
    public StatusCreate getStatus() {
        return status;
    }

    @JsonProperty("status")
    public void setStatus(StatusCreate status) {
        this.status = status;
    }

    @JsonProperty("cdn")
    public CdnCreate getCdn() {
        return cdn;
    }

    @JsonProperty("cdn")
    public void setCdn(CdnCreate cdn) {
        this.cdn = cdn;
    }

    // Returns the live map, so a caller can add extra top-level keys to the request before it is
    // serialized.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    @Override
    public String toString() {
        // Nests each part's own toString, so StatusCreate and CdnCreate print their fields and
        // extra maps inline.
        return new ToStringBuilder(this).append("snippet", snippet).append("status", status).append("cdn", cdn).append("additionalProperties", additionalProperties).toString();
    }
}
