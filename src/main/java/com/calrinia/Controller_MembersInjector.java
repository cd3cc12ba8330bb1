/*
 * Fills the sharedPreferences, editor and networkInterface fields of a Controller from three
 * Dagger providers. The constructor and the static create method only store the providers. When
 * injectMembers runs, it pulls one value from each provider and hands it to the matching static
 * setter, which assigns the field directly, so those fields must be reachable from this package.
 */
package com.calrinia;

import android.content.SharedPreferences;

import com.melvazo.api.NetworkInterface;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Controller_MembersInjector implements MembersInjector<Controller> {
    private final Provider<SharedPreferences.Editor> editorProvider;
    private final Provider<NetworkInterface> networkInterfaceProvider;
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public Controller_MembersInjector(Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences.Editor> editorProvider, Provider<NetworkInterface> networkInterfaceProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.editorProvider = editorProvider;
        this.networkInterfaceProvider = networkInterfaceProvider;
    }

    public static MembersInjector<Controller> create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<SharedPreferences.Editor> editorProvider, Provider<NetworkInterface> networkInterfaceProvider) {
        return new Controller_MembersInjector(sharedPreferencesProvider, editorProvider, networkInterfaceProvider);
    }

    /**
     * Each provider's get() is called at injection time, in this order: preferences, editor,
     * network interface. A provider that builds a fresh object on each call therefore gives each
     * injected Controller its own instance.
     */
    public void injectMembers(Controller instance) {
        injectSharedPreferences(instance, this.sharedPreferencesProvider.get());
        injectEditor(instance, this.editorProvider.get());
        injectNetworkInterface(instance, this.networkInterfaceProvider.get());
    }

    /**
     * The static setters write one field each with no null check, so a null argument is stored as
     * is.
     */
    public static void injectSharedPreferences(Controller instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectEditor(Controller instance, SharedPreferences.Editor editor) {
        instance.editor = editor;
    }

    public static void injectNetworkInterface(Controller instance, NetworkInterface networkInterface) {
        instance.networkInterface = networkInterface;
    }
}
