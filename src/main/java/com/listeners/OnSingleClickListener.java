/*
 * Debounces clicks: subclasses implement onSingleClick, which the final onClick calls only after a
 * gap of more than 600 ms since the previous tap.
 */
package com.listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores a tap coming within 600 ms of the previous one.
 */
public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime = 0L;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        // Set before the check, so an ignored tap also restarts the window; taps every 400 ms
        // never get through.
        mLastClickTime = currentClickTime;
        if (elapsedTime <= MIN_CLICK_INTERVAL) {
            return;
        }
        onSingleClick(v);
    }
}
