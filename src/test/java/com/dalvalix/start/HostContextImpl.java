package com.dalvalix.start;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Robolectric calls onServiceConnected for every bindService, also when the same connection is bound
 * again before its first connection arrives; the system connects such a connection once. A screen that binds in
 * onCreate and again in onStart (StartMeetingDialogFragment) must see one connection, as on a device.
 * Named in src/test/resources/robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    private static final Set<ServiceConnection> PENDING = Collections.newSetFromMap(new IdentityHashMap<>());

    /** A connection bound again while its first connection is still on its way is not connected twice. */
    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        synchronized (PENDING) {
            if (!PENDING.add(conn)) {
                return true;
            }
        }
        boolean bound = super.bindService(service, conn, flags);
        // posted after Robolectric's own delivery, so it runs once the connection is made
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (PENDING) {
                PENDING.remove(conn);
            }
        });
        return bound;
    }

    @Resetter
    public static void forgetConnections() {
        synchronized (PENDING) {
            PENDING.clear();
        }
    }
}
