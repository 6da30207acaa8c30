/*
 * A Robolectric shadow for Retrofit's Platform. It replaces the platform lookup so that every call
 * answers with a new Platform.Android, whatever JVM is running.
 */
package retrofit2;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * On a device Retrofit sees the Dalvik VM and delivers callbacks on the main thread; under Robolectric it sees
 * a plain JVM and would call back on OkHttp's threads, where the app's UI code can't run. With retrofit2 in a
 * test's instrumentedPackages, this shadow makes Retrofit take its Android platform, as on a device.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowAndroidPlatform {

    @Implementation
    protected static Platform findPlatform() {
        return new Platform.Android();
    }
}
