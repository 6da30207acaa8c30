package com.dalvalix.start;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Robolectric calls onServiceConnected for every bindService, also when the same connection is bound
 * again before its first connection arrives; the system connects such a connection once. A screen that binds in
 * onCreate and again in onStart (StartMeetingDialogFragment) must see one connection, as on a device.
 * A bind without BIND_AUTO_CREATE to a service that the host has destroyed, or could not make yet, waits for its next start.
 * Named in src/test/resources/robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    private static final Set<ServiceConnection> PENDING = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The services (class names) that the host destroyed, or could not make yet, and has not made since. */
    static final Set<String> DESTROYED = new HashSet<>();
    private static final Map<ServiceConnection, Intent> WAITING = new IdentityHashMap<>();

    /** A connection bound again while its first connection is still on its way is not connected twice. */
    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        synchronized (PENDING) {
            if ((flags & Context.BIND_AUTO_CREATE) == 0 && service.getComponent() != null
                    && DESTROYED.contains(service.getComponent().getClassName())) {
                WAITING.put(conn, service);
                return true;
            }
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

    @Override
    @Implementation
    protected void unbindService(ServiceConnection conn) {
        synchronized (PENDING) {
            WAITING.remove(conn);
        }
        super.unbindService(conn);
    }

    /** The host made the service anew: the binds that waited for it connect now. */
    static void created(Context context, String service) {
        Map<ServiceConnection, Intent> waited = new IdentityHashMap<>();
        synchronized (PENDING) {
            DESTROYED.remove(service);
            WAITING.forEach((conn, intent) -> {
                if (intent.getComponent().getClassName().equals(service)) {
                    waited.put(conn, intent);
                }
            });
            WAITING.keySet().removeAll(waited.keySet());
        }
        waited.forEach((conn, intent) -> context.bindService(intent, conn, 0));
    }

    @Resetter
    public static void forgetConnections() {
        synchronized (PENDING) {
            PENDING.clear();
            DESTROYED.clear();
            WAITING.clear();
        }
    }
}
