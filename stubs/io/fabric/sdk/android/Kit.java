// Stand-in for the Fabric SDK's kit base class (no registry serves Fabric).
package io.fabric.sdk.android;

/**
 * A feature started through Fabric.with.
 */
public abstract class Kit {
}
