package com.listeners;

import com.pubnub.api.models.consumer.PNStatus;

/**
 * Outcome of publishing one message to the box.
 */
public interface ListenerMessageSending {

    void success();

    void failure(PNStatus status);

    /**
     * No messaging client is available; the app has to start again.
     */
    void restart();
}
