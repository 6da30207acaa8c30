/*
 * Answers connectivity and country questions by querying Android system services through the
 * Context given at construction. The connectivity checks read the ConnectivityManager, and the
 * cellular check reads a package-manager feature flag. The country code is resolved in three
 * steps: network ISO, then SIM ISO, then the device locale's country, and the result is
 * uppercased. The display country pairs a caller's code with the device language. toString runs
 * the live connectivity queries, so each call hits the system services again.
 */
package com.dalvalix.android.networking.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;

import com.dalvalix.android.networking.util.api.INetworkUtils;

import java.util.Locale;

public class NetworkUtils implements INetworkUtils {

    private Context context;
    private final String UNKNOWN = "Unknown";

    public NetworkUtils(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network counts only when an active one exists and reports itself available; no
            // active network yields false.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (RuntimeException e) {
            // treated as no network available
        }
        return false;
    }

    public boolean hasCellularConnection() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }

    @SuppressWarnings("ConstantConditions")
    public String getNetworkCountryCode() {
        TelephonyManager tel = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = null;
        // On CDMA phones the network ISO is never read, so resolution starts with the SIM country.
        if (tel.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            countryCode = tel.getNetworkCountryIso();
        }
        // An empty network ISO is treated like null. For example, network "" and SIM "us" give
        // "US".
        if (countryCode == null || countryCode.equals("")) {
            countryCode = tel.getSimCountryIso();
        }
        // When both the network and SIM values are empty, the locale country is used. That country
        // can itself be empty, which yields "" rather than "Unknown".
        if (countryCode == null || countryCode.equals("")) {
            Locale deviceLocale = context.getResources().getConfiguration().locale;
            if (deviceLocale != null) {
                countryCode = deviceLocale.getCountry();
            } else {
                // Only a null locale returns the literal "Unknown", which is not uppercased.
                return UNKNOWN;
            }
        }
        return countryCode.toUpperCase();
    }

    @SuppressWarnings("ConstantConditions")
    public String getDisplayCountry(String countryCode) {
        Locale deviceLocale = context.getResources().getConfiguration().locale;
        if (deviceLocale != null) {
            // The name comes from a Locale built from the device's language and the caller's
            // country code.
            return new Locale(deviceLocale.getLanguage(), countryCode).getDisplayCountry();
        } else {
            return UNKNOWN;
        }
    }

    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A missing Wi-Fi NetworkInfo counts as not connected.
        return wifiNetworkInfo != null && wifiNetworkInfo.isConnected();
    }

    @NonNull
    @Override
    public String toString() {
        return "NetworkUtils{"
                + "Context=" + context
                + ",NetworkAvailable=" + isNetworkAvailable()
                + ",WifiConnected=" + isWifiConnected()
                + ",CellularConnection=" + hasCellularConnection()
                + "}";
    }
}
