/*
 * Replaces Robolectric's bindService and unbindService so that service connections behave as on a
 * device, with static sets shared across all context shadows and guarded by PENDING's monitor.
 * PENDING holds connections whose first delivery is still queued, so a second bind of the same
 * connection is absorbed. WAITING parks binds without BIND_AUTO_CREATE to a service that is not in
 * RUNNING, until created() reports the service and binds them again. BINDS records which intents
 * came from bindService, for wasBind to answer once; forgetConnections clears everything when a
 * new app begins.
 */
package com.dalvalix.start;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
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
 * A bind without BIND_AUTO_CREATE to a service that is not running (not started yet, or destroyed) waits for its start.
 * Named in src/test/resources/robolectric.properties.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class HostContextImpl extends ShadowContextImpl {

    /**
     * Identity-based, so two distinct connection objects that compare equal are tracked apart.
     */
    private static final Set<ServiceConnection> PENDING = Collections.newSetFromMap(new IdentityHashMap<>());
    /** The services (class names) that the host has made and not destroyed since. */
    static final Set<String> RUNNING = new HashSet<>();
    /**
     * Maps each parked connection to its intent; parking the same connection again replaces its
     * intent.
     */
    private static final Map<ServiceConnection, Intent> WAITING = new IdentityHashMap<>();
    /** Robolectric lists a bind among the started services; these intents were binds, not starts. */
    private static final Set<Intent> BINDS = Collections.newSetFromMap(new IdentityHashMap<>());

    /** A connection bound again while its first connection is still on its way is not connected twice. */
    @Override
    @Implementation
    protected boolean bindService(Intent service, ServiceConnection conn, int flags) {
        synchronized (PENDING) {
            // Only explicit intents are parked, since the check needs a component class name;
            // binds with BIND_AUTO_CREATE or to a running service go ahead.
            if ((flags & Context.BIND_AUTO_CREATE) == 0 && service.getComponent() != null
                    && !RUNNING.contains(service.getComponent().getClassName())) {
                WAITING.put(conn, service);
                // Returns true, as a bind that will connect later does, without calling
                // Robolectric, so no connection is delivered yet.
                return true;
            }
            // add returns false when the connection is already pending, so the repeat bind reports
            // success and delivers nothing.
            if (!PENDING.add(conn)) {
                return true;
            }
        }
        boolean bound = super.bindService(service, conn, flags);
        synchronized (PENDING) {
            // The intent object is recorded so that wasBind can later tell this entry apart from a
            // real start.
            BINDS.add(service);
        }
        // posted after Robolectric's own delivery, so it runs once the connection is made
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (PENDING) {
                // Once removed, a later bind of the same connection connects again.
                PENDING.remove(conn);
            }
        });
        return bound;
    }

    @Override
    @Implementation
    protected void unbindService(ServiceConnection conn) {
        synchronized (PENDING) {
            // A parked bind is dropped on unbind, so created never connects a connection that has
            // already been unbound.
            WAITING.remove(conn);
        }
        super.unbindService(conn);
    }

    /** Whether the app's started-service intent was a bind, which neither makes nor starts a service. */
    static boolean wasBind(Intent intent) {
        synchronized (PENDING) {
            // remove makes each recorded intent answer true only once.
            return BINDS.remove(intent);
        }
    }

    /** The host made the service: the binds that waited for it connect now. */
    static void created(Context context, String service) {
        // Matches are collected first and removed after the scan, so the map is not changed while
        // forEach walks it.
        Map<ServiceConnection, Intent> waited = new IdentityHashMap<>();
        synchronized (PENDING) {
            RUNNING.add(service);
            WAITING.forEach((conn, intent) -> {
                if (intent.getComponent().getClassName().equals(service)) {
                    waited.put(conn, intent);
                }
            });
            WAITING.keySet().removeAll(waited.keySet());
        }
        // The service is already in RUNNING, so these binds with flags 0 pass the parking check
        // and connect.
        waited.forEach((conn, intent) -> context.bindService(intent, conn, 0));
    }

    /** A new app: no service runs and no connection waits (Robolectric resets only its own shadows' state). */
    static void forgetConnections() {
        synchronized (PENDING) {
            PENDING.clear();
            RUNNING.clear();
            WAITING.clear();
            BINDS.clear();
        }
    }
}
