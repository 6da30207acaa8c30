/*
 * Callback for a t.c request that merges the returned entries into the attribution map given to
 * the constructor and stores that map as JSON under the key deeplinkAttribution through
 * AppsFlyerLib. On success it then hands the merged map to AppsFlyerLib. On error it stores the
 * map unchanged and passes the message to the static deep link listener. The context is held
 * weakly, so once it has been collected nothing is stored.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {
    private AppsFlyerLib appsFlyerLib;
    private Map attributionData;
    private WeakReference contextReference;

    @Override
    public final void onSuccess(Map<String, String> data) {
        // Entries are written into the caller's own map, so a returned key overwrites any existing
        // value for that key.
        for (String key : data.keySet()) {
            attributionData.put(key, data.get(key));
        }

        // Cache deeplink attribution.
        cacheAttribution(attributionData);
        AppsFlyerLib.access$11900(attributionData);
    }

    @Override
    public final void onError(String message) {
        // With no listener set, the failure is dropped and nothing is stored.
        if (AppsFlyerLib.deepLinkListener != null) {
            cacheAttribution(attributionData);
            AppsFlyerLib.deepLinkListener.onAttributionFailure(message);
        }
    }

    private void cacheAttribution(Map<String, String> attributionData) {
        if (this.contextReference.get() != null) {
            String json = new JSONObject(attributionData).toString();
            AppsFlyerLib.access$6000((Context) this.contextReference.get(), "deeplinkAttribution", json);
        }
    }

    AppsFlyerLib$1(AppsFlyerLib appsFlyerLib, Map map, WeakReference weakReference) {
        this.appsFlyerLib = appsFlyerLib;
        this.attributionData = map;
        this.contextReference = weakReference;
    }
}
