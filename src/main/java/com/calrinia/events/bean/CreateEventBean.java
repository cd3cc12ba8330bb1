/*
 * Request model for creating an event; callers set title and description, and Jackson writes the
 * annotated private fields as the JSON body.
 */
package com.calrinia.events.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Body of the create-event request. Null fields are left out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CreateEventBean {

    /**
     * An unset title stays null and is left out, so the body may hold the description alone.
     */
    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
