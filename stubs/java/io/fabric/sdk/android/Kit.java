// Stand-in for io.fabric.sdk.android Kit of the Fabric SDK (not served here).
package io.fabric.sdk.android;

/** A feature that Fabric.with starts, such as crash reporting. */
public abstract class Kit {
}
