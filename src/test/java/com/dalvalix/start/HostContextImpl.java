package com.dalvalix.start;

import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * Robolectric calls onServiceConnected for every bindService, also when the same connection is bound
 * again before it is unbound; the system connects such a connection once. A screen that binds in
 * onCreate and again in onStart (StartMeetingDialogFragment) must see one connection, as on a device.
 * Named in src/test/resources/robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    private static final Set<ServiceConnection> BOUND = Collections.newSetFromMap(new IdentityHashMap<>());

    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        synchronized (BOUND) {
            if (!BOUND.add(conn)) {
                return true;
            }
        }
        return super.bindService(service, conn, flags);
    }

    @Override
    @Implementation
    protected void unbindService(ServiceConnection conn) {
        synchronized (BOUND) {
            BOUND.remove(conn);
        }
        super.unbindService(conn);
    }

    @Resetter
    public static void forgetConnections() {
        synchronized (BOUND) {
            BOUND.clear();
        }
    }
}
