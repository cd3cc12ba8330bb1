/*
 * Carries the parameters of a Wi-Fi connect command as a JSON message. Callers fill it through its
 * setters, and Jackson writes each annotated field under its key, along with the method name, type
 * and chat user inherited from PubNubRequest. Every string starts empty, so under the NON_NULL
 * rule each key is still written unless a setter stores null.
 */
package com.CalteFen;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ConnectWifiPubNubRequest extends PubNubRequest
{
    @JsonProperty("SSID")
    private String SSID;

    @JsonProperty("Capbility")
    private String Capbility;

    @JsonProperty("Password")
    private String Password;

    @JsonProperty("ipSettings")
    private String ipSettings;

    @JsonProperty("ipaddress")
    private String ipaddress;

    @JsonProperty("gateway")
    private String gateway;

    @JsonProperty("prefixlength")
    private String prefixlength;

    @JsonProperty("dns1")
    private String dns1;

    @JsonProperty("dns2")
    private String dns2;

    /**
     * This flag is a primitive, so it is always written, and it reads false until
     * setAdvancedSettingsSelected is called.
     */
    @JsonProperty("isAdvancedSettingsSelected")
    private boolean isAdvancedSettingsSelected;

    /**
     * The fields default to empty strings rather than null, so an unfilled request still carries
     * every key. For example, it writes "SSID":"" instead of leaving SSID out.
     */
    public ConnectWifiPubNubRequest()
    {
        SSID = "";
        Capbility = "";
        Password = "";
        ipSettings = "";
        ipaddress = "";
        gateway = "";
        prefixlength = "";
        dns1 = "";
        dns2 = "";
        isAdvancedSettingsSelected = false;
    }

    public void setSSID(String SSID)
    {
        this.SSID = SSID;
    }

    public void setCapbility(String capbility)
    {
        Capbility = capbility;
    }

    public void setPassword(String password)
    {
        Password = password;
    }

    public void setIpSettings(String ipSettings)
    {
        this.ipSettings = ipSettings;
    }

    public void setIpaddress(String ipaddress)
    {
        this.ipaddress = ipaddress;
    }

    public void setGateway(String gateway)
    {
        this.gateway = gateway;
    }

    public void setPrefixlength(String prefixlength)
    {
        this.prefixlength = prefixlength;
    }

    public void setDns1(String dns1)
    {
        this.dns1 = dns1;
    }

    public void setDns2(String dns2)
    {
        this.dns2 = dns2;
    }

    public void setAdvancedSettingsSelected(boolean advancedSettingsSelected)
    {
        isAdvancedSettingsSelected = advancedSettingsSelected;
    }
}
