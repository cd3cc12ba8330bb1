/*
 * Session summary read by Jackson: the numeric id decides the outcome, and the description carries
 * the server's text.
 */
package com.calrinia.launcher.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The "summary" of a session response: id 1 is success, 8 a session to end.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Summary {

    /**
     * Stays 0 when the key is missing, which matches neither 1 nor 8.
     */
    @JsonProperty("id")
    private int id;
    /**
     * Empty rather than null when the key is absent.
     */
    @JsonProperty("description")
    private String description = "";

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return "Summary{id=" + id + ", description='" + description + '\'' + '}';
    }
}
