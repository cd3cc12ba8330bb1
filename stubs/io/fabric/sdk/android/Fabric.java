// Stand-in for the Fabric SDK entry point (no registry serves Fabric). It keeps the kits it is
// given and sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Arrays.asList(kits);
    }

    public static Fabric with(Context context, Kit... kits) {
        Fabric fabric = new Fabric(kits);
        for (Kit kit : fabric.kits) {
            Log.i("Fabric", "Started " + kit.getClass().getSimpleName());
        }
        return fabric;
    }
}
