// Stand-in for the Fabric SDK's AsyncTask (no registry serves Fabric).
package io.fabric.sdk.android.services.concurrency;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a new background thread, then hands its result to onPostExecute on the
 * main thread.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final Result result = doInBackground(params);
            mainHandler.post(() -> onPostExecute(result));
        }, getClass().getSimpleName()).start();
        return this;
    }
}
