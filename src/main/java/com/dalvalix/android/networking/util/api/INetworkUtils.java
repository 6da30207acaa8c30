/*
 * The contract for connectivity checks and country lookups that NetworkUtils implements.
 */
package com.dalvalix.android.networking.util.api;

public interface INetworkUtils {
    boolean isNetworkAvailable();
    String getDisplayCountry(String countryCode);
    boolean isWifiConnected();
    boolean hasCellularConnection();
    String getNetworkCountryCode();

}
