/*
 * Holds the device, box id and pairing password strings of a pairing request. Each starts as an
 * empty string, so a getter returns "" rather than null until its setter runs. Setters store
 * whatever they are given, null included.
 */
package com.calrinia.pairing.requestmodel;

public class PairingBean {

    private String device = "";
    private String boxId = "";
    private String pairingPassword = "";

    /**
     * Prints all three fields, each in single quotes.
     */
    @Override
    public String toString() {
        return "PairingBean{" +
                "device='" + device + '\'' +
                ", boxId='" + boxId + '\'' +
                ", pairingPassword='" + pairingPassword + '\'' +
                '}';
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public String getPairingPassword() {
        return pairingPassword;
    }

    public void setPairingPassword(String pairingPassword) {
        this.pairingPassword = pairingPassword;
    }
}
