/*
 * Carries no logic: every field starts null or false until a setter runs, and each getter returns
 * the stored value unchanged.
 */
package com.cyvazo;

/**
 * One spinner entry: a Facebook page, a YouTube broadcast or an IP setting (DHCP / STATIC).
 */
public class Page {

    private String id;
    private String name;
    private String access_token;
    private String category;
    private String channelId;
    /**
     * boundStreamId and channelId are plain strings; nothing checks that they match a real stream
     * or channel.
     */
    private String boundStreamId;
    private String statusValue;
    /**
     * perms has a setter but no getter, so nothing outside this class can read the stored array
     * back.
     */
    private String[] perms;
    /**
     * status and statusValue are separate fields; setting one does not change the other.
     */
    private boolean status;
    private boolean defaultBroadcast;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getBoundStreamId() {
        return boundStreamId;
    }

    public void setBoundStreamId(String boundStreamId) {
        this.boundStreamId = boundStreamId;
    }

    public String getStatusValue() {
        return statusValue;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public void setPerms(String[] perms) {
        this.perms = perms;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public boolean isDefaultBroadcast() {
        return defaultBroadcast;
    }

    public void setDefaultBroadcast(boolean defaultBroadcast) {
        this.defaultBroadcast = defaultBroadcast;
    }
}
