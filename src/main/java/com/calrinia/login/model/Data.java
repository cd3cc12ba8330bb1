/*
 * Holds the data section of a login response as parsed by Jackson: enterprise user, addon names,
 * features, defaults, branding and session id, with unknown keys ignored. The user id is not read
 * from a key at this level. Jackson instead passes the nested "usr" object to a private method
 * that copies its "userid" entry. Defaults and branding start as fresh objects, and the other
 * references stay null until set.
 */
package com.calrinia.login.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calrinia.launcher.session.Defaults;
import com.calrinia.launcher.session.Feature;

import java.util.Arrays;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Data {

    @JsonProperty("enterpriseUser")
    private EnterpriseUser enterpriseUser;
    @JsonProperty("addons")
    private String[] addons;
    @JsonProperty("features")
    private Feature[] features;
    @JsonProperty("defaults")
    Defaults defaultsData = new Defaults();
    /**
     * When the key is absent, the BrandingDetails created here stays in place, so a missing key
     * does not leave this field null.
     */
    @JsonProperty(value = "brandingDetails", required = false)
    private BrandingDetails brandingDetails = new BrandingDetails();

    /**
     * Filled when Jackson meets the usr key, through unpackNameFromNestedObject.
     */
    private String userid;
    @JsonProperty("sessionId")
    private String sessionId;


    public EnterpriseUser getEnterpriseUser() {
        return enterpriseUser;
    }

    public void setEnterpriseUser(EnterpriseUser enterpriseUser) {
        this.enterpriseUser = enterpriseUser;
    }

    public String[] getAddons() {
        return addons;
    }

    public void setAddons(String[] addons) {
        this.addons = addons;
    }

    public Feature[] getFeatures() {
        return features;
    }

    public void setFeatures(Feature[] features) {
        this.features = features;
    }

    public Defaults getDefaultsData() {
        return defaultsData;
    }

    public void setDefaultsData(Defaults defaultsData) {
        this.defaultsData = defaultsData;
    }

    public BrandingDetails getBrandingDetails() {
        return brandingDetails;
    }

    public void setBrandingDetails(BrandingDetails brandingDetails) {
        this.brandingDetails = brandingDetails;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    @Override
    public String toString() {
        return "Data{" +
                "userid='" + userid + '\'' +
                ", enterpriseUser=" + enterpriseUser +
                ", addons=" + Arrays.toString(addons) +
                ", features=" + Arrays.toString(features) +
                ", defaultsData=" + defaultsData +
                ", brandingDetails=" + brandingDetails +
                '}';
    }

    /**
     * Jackson calls this private method with the usr object as a map. The userid entry is
     * converted with toString, so a numeric id such as 42 is stored as "42".
     */
    @JsonProperty("usr")
    private void unpackNameFromNestedObject(Map<String, Object> usr) {
        userid = usr.get("userid").toString();
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
