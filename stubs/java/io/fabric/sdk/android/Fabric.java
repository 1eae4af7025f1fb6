// Stand-in for io.fabric.sdk.android Fabric of the Fabric SDK (not served here); it starts nothing.
package io.fabric.sdk.android;

import android.content.Context;

/** Starts the app's kits, such as Crashlytics; here there is nothing to start. */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
