/*
 * Empties the in-memory image cache held in CyvazoAppModule.imageCache on a background thread. The
 * caller creates the task with a Context and executes it. With a null Context nothing is cleared.
 */
package com.utils;

import android.content.Context;

import com.melvazo.module.CyvazoAppModule;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

public class ClearCache extends AsyncTask<Void, Void, Void> {

    Context mContext;

    public ClearCache(Context context){
        mContext = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        if(mContext!=null){

            Picasso.Builder builder = new Picasso.Builder(mContext);
            // The cache the app's own Picasso was built with.
            LruCache cache = CyvazoAppModule.imageCache;
            builder.memoryCache(cache);
            // Clearing the shared LruCache drops every bitmap held in memory, so later image loads
            // go back to their sources.
            cache.clear();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
