/*
 * Jackson reads the answer into a tree of three nested classes, and because cdn, ingestionInfo and
 * the string fields start non-null, a chain such as getCdn().getIngestionInfo().getStreamName()
 * returns "" rather than throwing when the answer omits those parts.
 */
package com.calrinia.social.youtube.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A YouTube liveStream or liveBroadcast answer: its id, where to send the stream (cdn) and the
 * stream status. The nested parts start empty, so a blank instance reads as empty strings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YouTubeStream {

    /**
     * id has no default and is null when the answer has none.
     */
    @JsonProperty("id")
    private String id;
    @JsonProperty("cdn")
    private Cdn cdn = new Cdn();
    /**
     * Status here is the nested class below, not the Status type that Item uses.
     */
    @JsonProperty("status")
    private Status status = new Status();

    public String getId() {
        return id;
    }

    public Cdn getCdn() {
        return cdn;
    }

    public Status getStatus() {
        return status;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Cdn {
        @JsonProperty("ingestionInfo")
        private IngestionInfo ingestionInfo = new IngestionInfo();

        public IngestionInfo getIngestionInfo() {
            return ingestionInfo;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IngestionInfo {
        @JsonProperty("ingestionAddress")
        private String ingestionAddress = "";
        @JsonProperty("streamName")
        private String streamName = "";

        public String getIngestionAddress() {
            return ingestionAddress;
        }

        public String getStreamName() {
            return streamName;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Status {
        /**
         * An answer without streamStatus leaves "", so comparing it against a status word simply
         * fails instead of throwing.
         */
        @JsonProperty("streamStatus")
        private String streamStatus = "";

        public String getStreamStatus() {
            return streamStatus;
        }
    }
}
