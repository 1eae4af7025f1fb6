// Stand-in for com.crashlytics.android Crashlytics kit (not served here); it reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/** The crash-reporting kit passed to Fabric.with. */
public class Crashlytics extends Kit {
}
