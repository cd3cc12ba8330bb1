/*
 * Plain request model for the mobile login: callers set mode, password, device and email through
 * the setters, and nothing here checks or trims the values.
 */
package com.calrinia.login.requestmodel;

/**
 * Body of the mobile login request.
 */
public class Login {
    /**
     * mode is free text; no set of values is enforced here.
     */
    private String mode;
    private String password;
    private String device;
    private String emailAddress;
    /**
     * Both flags read false until they are set, so a caller need only set the one its flow uses.
     */
    private boolean webRegister = false;
    private boolean forgotPassword = false;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public boolean isWebRegister() {
        return webRegister;
    }

    public void setWebRegister(boolean webRegister) {
        this.webRegister = webRegister;
    }

    public boolean isForgotPassword() {
        return forgotPassword;
    }

    public void setForgotPassword(boolean forgotPassword) {
        this.forgotPassword = forgotPassword;
    }
}
