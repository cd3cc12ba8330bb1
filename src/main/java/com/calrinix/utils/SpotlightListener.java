package com.calrinix.utils;

/**
 * Callback for spotlight clicks; the id tells which spotlight was tapped when several share one
 * listener.
 */
public interface SpotlightListener {

    /**
     * This method will be invoked when a user has clicked on a spotlight.
     */
    public void onUserClicked(String spotlightId);
}
