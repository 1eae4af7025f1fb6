// Stand-in for com.crashlytics.android Crashlytics kit (not served here); it reports nothing.
package com.crashlytics.android;

/** The crash-reporting kit passed to Fabric.with. */
public class Crashlytics {
}
