// Stand-in for Fabric (io.fabric.sdk.android), the older crash-reporting platform, which no
// registry here serves. It starts the kits it is given and nothing else.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static Fabric singleton;

    private final Context context;

    private Fabric(Context context) {
        this.context = context;
    }

    /**
     * The kits argument is ignored here, so no kit is started, unlike Fabric, whose with()
     * initializes each kit passed to it.
     */
    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext());
        }
        return singleton;
    }
}
