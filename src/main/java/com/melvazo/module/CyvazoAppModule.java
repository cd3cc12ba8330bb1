/*
 * Turns the one Controller given to the constructor into app-wide singleton bindings. Some
 * providers read the controller field directly. Others take a Controller or Context parameter that
 * the graph resolves through getControllerReference and getAppliCationContextReference. Either
 * way, every binding here rests on that constructor argument.
 */
package com.melvazo.module;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;
import android.provider.Settings;

import com.facebook.CallbackManager;
import com.calrinia.Controller;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class CyvazoAppModule {

    /**
     * Set once by the constructor; getControllerReference and getResourcesData read it directly
     * instead of taking a parameter.
     */
    Controller controller;

    public CyvazoAppModule(Controller parseApp){
        this.controller = parseApp;
    }

    @Provides
    @Singleton
    Controller getControllerReference() {
        return controller;
    }

    @Provides
    @Singleton
    Context getAppliCationContextReference(Controller controller) {
        return controller.getApplicationContext();
    }

    @Provides
    @Singleton
    public static String getDeviceID(Context context){
        // ANDROID_ID is read through the content resolver; the method is static, so its factory
        // needs no module instance.
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return deviceId;
    }

    @Provides
    @Singleton
    Resources getResourcesData() {
        return controller.getResources();
    }

    @Provides
    @Singleton
    SharedPreferences getSharedPreferenceReference(Controller controllerClassReference) {
        return controllerClassReference.getSharedPreferences("SHAREDPREF_NAME_CYVAZO", Context.MODE_PRIVATE);
    }

    @Provides
    @Singleton
    SharedPreferences.Editor getEditorReference(Controller controllerClassReference) {
        // Opens the same file name with MODE_PRIVATE, as getSharedPreferenceReference does, so
        // edits land in the preferences it reads; changes persist only after apply or commit.
        return controllerClassReference.getSharedPreferences("SHAREDPREF_NAME_CYVAZO", Context.MODE_PRIVATE).edit();
    }

    @Provides
    @Singleton
    public LocationManager provideLocationManager(Context appContext) {
        return (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The memory cache of the app's Picasso, which ClearCache empties.
     */
    public static LruCache imageCache;

    @Provides
    @Singleton
    public Picasso getPicasso(Context applicationContext) {
        // Each call replaces the static imageCache, so it refers to the cache of the most recently
        // built Picasso.
        imageCache = new LruCache(applicationContext);
        return new Picasso.Builder(applicationContext).memoryCache(imageCache).build();
    }

    @Provides
    @Singleton
    public CallbackManager callbackManager() {
        return CallbackManager.Factory.create();
    }
}
