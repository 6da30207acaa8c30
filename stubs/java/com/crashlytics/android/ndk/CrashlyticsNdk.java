// Stand-in for the Fabric Crashlytics NDK kit (com.crashlytics.android.ndk), which no registry
// here serves. There is no native code to watch.
package com.crashlytics.android.ndk;

import io.fabric.sdk.android.Kit;

/**
 * Empty here, unlike Fabric's kit of this name, which sets up native crash reporting.
 */
public class CrashlyticsNdk extends Kit {
}
