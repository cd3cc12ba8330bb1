/*
 * Copies ten dependencies into a BaseActivity's fields for Dagger. Each Provider passed to create
 * or the constructor is held in a final field. When injectMembers runs, it asks every provider for
 * one value and hands it to the matching static setter, which writes straight into the activity's
 * field. The static setters can also be called alone to set one field without touching the others.
 * Because the setters assign fields directly, the target fields must be visible from the
 * com.calrinia.base package. Values land only when injectMembers runs, so anything that reads them
 * earlier sees Java defaults.
 */
package com.calrinia.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.location.LocationManager;

import com.facebook.CallbackManager;
import com.melvazo.core.CyvazoPresenter;
import com.calrinia.Controller;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<LocationManager> managerProvider;

  private final Provider<CallbackManager> callbackManagerProvider;

  private final Provider<Context> mContextProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Resources> resourcesProvider;

  private final Provider<Controller> controllerProvider;

  private final Provider<CyvazoPresenter> cyvazoPresenterViewProvider;

  /**
   * Supplies the device ID as a plain String, and nothing here checks its value, so null or empty
   * text is stored exactly as given.
   */
  private final Provider<String> deviceIDProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * The editor comes from its own provider, separate from sharedPreferencesProvider, so nothing in
   * this class ties the injected editor to the injected preferences instance.
   */
  private final Provider<SharedPreferences.Editor> editorProvider;

  public BaseActivity_MembersInjector(
      Provider<LocationManager> managerProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<Context> mContextProvider,
      Provider<Picasso> picassoProvider,
      Provider<Resources> resourcesProvider,
      Provider<Controller> controllerProvider,
      Provider<CyvazoPresenter> cyvazoPresenterViewProvider,
      Provider<String> deviceIDProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    // Only the providers are stored here, and no value is requested until injectMembers. Whether
    // each injection gets a fresh object or a shared one is decided by the binding behind each
    // provider.
    this.managerProvider = managerProvider;
    this.callbackManagerProvider = callbackManagerProvider;
    this.mContextProvider = mContextProvider;
    this.picassoProvider = picassoProvider;
    this.resourcesProvider = resourcesProvider;
    this.controllerProvider = controllerProvider;
    this.cyvazoPresenterViewProvider = cyvazoPresenterViewProvider;
    this.deviceIDProvider = deviceIDProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.editorProvider = editorProvider;
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Calls each provider once per injection, in this fixed order. If a provider throws, every
    // field after it stays unset for that activity.
    injectManager(instance, managerProvider.get());
    injectCallbackManager(instance, callbackManagerProvider.get());
    injectMContext(instance, mContextProvider.get());
    injectPicasso(instance, picassoProvider.get());
    injectResources(instance, resourcesProvider.get());
    injectController(instance, controllerProvider.get());
    injectCyvazoPresenterView(instance, cyvazoPresenterViewProvider.get());
    injectDeviceID(instance, deviceIDProvider.get());
    injectSharedPreferences(instance, sharedPreferencesProvider.get());
    injectEditor(instance, editorProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor. Swapping two arguments of the same
   * type would compile without error, but the ten types here are all different.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<LocationManager> managerProvider,
      Provider<CallbackManager> callbackManagerProvider,
      Provider<Context> mContextProvider,
      Provider<Picasso> picassoProvider,
      Provider<Resources> resourcesProvider,
      Provider<Controller> controllerProvider,
      Provider<CyvazoPresenter> cyvazoPresenterViewProvider,
      Provider<String> deviceIDProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<SharedPreferences.Editor> editorProvider) {
    return new BaseActivity_MembersInjector(
        managerProvider,
        callbackManagerProvider,
        mContextProvider,
        picassoProvider,
        resourcesProvider,
        controllerProvider,
        cyvazoPresenterViewProvider,
        deviceIDProvider,
        sharedPreferencesProvider,
        editorProvider);
  }

  /**
   * Each static setter writes one field with no null check, so a null value is stored as it is.
   */
  public static void injectManager(BaseActivity instance, LocationManager manager) {
    instance.manager = manager;
  }

  public static void injectCallbackManager(BaseActivity instance, CallbackManager callbackManager) {
    instance.callbackManager = callbackManager;
  }

  public static void injectMContext(BaseActivity instance, Context mContext) {
    instance.mContext = mContext;
  }

  public static void injectPicasso(BaseActivity instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectResources(BaseActivity instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectController(BaseActivity instance, Controller controller) {
    instance.controller = controller;
  }

  public static void injectCyvazoPresenterView(
      BaseActivity instance, CyvazoPresenter cyvazoPresenterView) {
    instance.cyvazoPresenterView = cyvazoPresenterView;
  }

  public static void injectDeviceID(BaseActivity instance, String deviceID) {
    instance.deviceID = deviceID;
  }

  public static void injectSharedPreferences(
      BaseActivity instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectEditor(BaseActivity instance, SharedPreferences.Editor editor) {
    instance.editor = editor;
  }
}
