/*
 * Carries Wi-Fi join details (network name, password, a capability string and optional IP
 * settings) as a request whose Jackson annotations fix the JSON key for each field.
 */
package com.calrinia.pro_wifi_auth;

import com.CalteFen.PubNubRequest;
import com.fasterxml.jackson.annotation.JsonProperty;

public class WifiConnectPubNubRequest extends PubNubRequest {
    public WifiConnectPubNubRequest() {
        super();
    }

    /**
     * JSON keys come from these annotations, case included, not from the Java names: ssID is
     * written as "SSID" and capbility as "Capbility", so renaming a field leaves the payload
     * unchanged but editing an annotation alters it.
     */
    @JsonProperty("SSID")
    public String ssID;
    @JsonProperty("Password")
    public String password;
    /**
     * isAdvancedSettingsSelected and gateway are package-private, yet the annotation still makes
     * Jackson include them.
     */
    @JsonProperty("isAdvancedSettingsSelected")
    boolean isAdvancedSettingsSelected;
    @JsonProperty("Capbility")
    public String capbility;
    @JsonProperty("ipSettings")
    public String ipSettings;
    @JsonProperty("ipaddress")
    public String ipaddress;
    @JsonProperty("gateway")
    String gateway;
    @JsonProperty("prefixlength")
    public String prefixlength;
    @JsonProperty("dns1")
    public String dns1;
    @JsonProperty("dns2")
    public String dns2;

    public void setSsID(String ssID) {
        this.ssID = ssID;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAdvancedSettingsSelected(boolean advancedSettingsSelected) {
        isAdvancedSettingsSelected = advancedSettingsSelected;
    }

    public void setCapbility(String capbility) {
        this.capbility = capbility;
    }

    public void setIpSettings(String ipSettings) {
        this.ipSettings = ipSettings;
    }

    public void setIpaddress(String ipaddress) {
        this.ipaddress = ipaddress;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public void setPrefixlength(String prefixlength) {
        this.prefixlength = prefixlength;
    }

    public void setDns1(String dns1) {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2) {
        this.dns2 = dns2;
    }


}
