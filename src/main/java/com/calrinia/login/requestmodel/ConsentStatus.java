/*
 * Request body carrying one consent flag, false by default; the login screen sets it to true
 * before posting it to the consent service.
 */
package com.calrinia.login.requestmodel;

public class ConsentStatus {
    private boolean consentStatus = false;

    public boolean isConsentStatus() {
        return consentStatus;
    }

    public void setConsentStatus(boolean consentStatus) {
        this.consentStatus = consentStatus;
    }
}
