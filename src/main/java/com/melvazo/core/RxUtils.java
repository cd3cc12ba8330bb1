package com.melvazo.core;

import io.reactivex.disposables.Disposable;

public class RxUtils {

    /**
     * Disposes the subscription unless it is null or already disposed.
     */
    public static void unsubscribe(Disposable disposable) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
