// Stand-in for Fabric's Kit: what Fabric.with starts (here only Crashlytics).
package io.fabric.sdk.android;

public abstract class Kit {
}
