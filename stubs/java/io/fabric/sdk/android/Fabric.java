// Stand-in for io.fabric.sdk.android Fabric of the Fabric SDK (not served here).
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Keeps the kits the app starts; the first call wins, later calls return the same instance. */
public class Fabric {
    private static Fabric singleton;
    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(Arrays.asList(kits.clone()));
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null.");
        }
        if (kits == null) {
            throw new IllegalArgumentException("Kits must not be null.");
        }
        if (singleton == null) {
            singleton = new Fabric(kits);
        }
        return singleton;
    }
}
