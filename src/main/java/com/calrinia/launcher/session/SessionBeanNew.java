/*
 * Wraps a session response parsed by Jackson into a Summary section under the key "summary" and a
 * DataSession section under "data", ignoring any other keys. Both sections start as fresh empty
 * objects, so the getters return non-null values unless null is set in their place.
 */
package com.calrinia.launcher.session;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SessionBeanNew {

    @JsonProperty("summary")
    private Summary summary = new Summary();
    @JsonProperty("data")
    private DataSession data = new DataSession();

    /**
     * @return The summary
     */
    public Summary getSummary() {
        return summary;
    }

    /**
     * @param summary The summary
     */
    public void setSummary(Summary summary) {
        this.summary = summary;
    }

    /**
     * @return The data
     */
    public DataSession getData() {
        return data;
    }

    @Override
    public String toString() {
        return "SessionBeanNew{" +
                "summary=" + summary +
                ", data=" + data +
                '}';
    }

    /**
     * @param data The data
     */
    public void setData(DataSession data) {
        this.data = data;
    }

}
