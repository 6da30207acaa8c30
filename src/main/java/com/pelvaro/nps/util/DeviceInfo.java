/*
 * Static helpers that read device, platform, telephony, screen and network details and return them
 * as strings, or as a Boolean for SIM presence. Build constants and the default Locale need no
 * Context, while the rest query system services or resources through the Context passed in. The
 * methods share no state besides the log tag and can be called in any order. Several map platform
 * constants to fixed labels and fall back to "NONE", "Unknown" or null.
 */
package com.pelvaro.nps.util;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.Locale;

/**
 * <p>
 * Various methods used to get platform details from the device.
 * </p>
 * 
 */
public class DeviceInfo {

    private static final String TAG = "DeviceInfo";

    public static String getPlatformName() {
        return android.os.Build.DEVICE;
    }

    public static String getPlatformArchitecture() {
        return android.os.Build.CPU_ABI;
    }

    public static String getPlatformVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public static String getPlatformBuild() {
        // SDK_INT is an int, so it is converted to text: API level 23 becomes "23", whereas
        // getPlatformVersion returns the release name.
        return String.valueOf(android.os.Build.VERSION.SDK_INT);
    }
    
    public static String getPlatformLocale() {
        // Locale.toString joins language and country with an underscore, so a US English default
        // yields "en_US".
        return java.util.Locale.getDefault().toString();
    }
    
    public static String getHardwareMake() {
        return android.os.Build.MANUFACTURER;
    }

    public static String getHardwareModel() {
        return android.os.Build.MODEL;
    }

    public static String getHardwareBrand() {
        return android.os.Build.BRAND;
    }
    
    // Returns the ANDROID_ID value from the secure system settings.
    public static String getDeviceID(Context cxt) {
        return android.provider.Settings.Secure.getString(cxt.getContentResolver(), 
                android.provider.Settings.Secure.ANDROID_ID); 
    }
    
    public static String getPhoneType(Context cxt) {
        // If the telephony service is unavailable, the result is "NONE", the same label that
        // PHONE_TYPE_NONE or any unlisted phone type gets through the default branch.
        final TelephonyManager tm = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
        {
            switch (tm.getPhoneType())
            {
            case TelephonyManager.PHONE_TYPE_GSM:
                return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA:
                return "CDMA";          
            case TelephonyManager.PHONE_TYPE_SIP:
                return "SIP";           
            default:
                return "NONE";
            }
        }
        else
            return "NONE";
    }
    
    public static String getScreenSize(Context cxt) {
        // Masking keeps only the size bits of screenLayout. An undefined size, or any value beyond
        // the four listed, falls to the default and returns null, so callers must handle null.
        switch (cxt.getResources().getConfiguration().screenLayout &
            Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "Small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "Normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "Large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "XLarge";
            default:
                return null; 
        }
    }
    
    public static String getEnabledNetwork(Context cxt) {
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as active here, so it reports its type rather
        // than "No connection".
        if (activeNetInfo == null || !activeNetInfo.isConnectedOrConnecting())
            return "No connection";
        
        // Only mobile and WiFi get names; any other type, such as Ethernet, reports "Unknown".
        switch (activeNetInfo.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return "Mobile Data";
            case ConnectivityManager.TYPE_WIFI:
                return "WiFi";
            default:
                return "Unknown";
        }
    }
    
    public static String getCarrierName(Context cxt) {           
        TelephonyManager manager = (TelephonyManager) cxt.getSystemService(Context.TELEPHONY_SERVICE);     
        return manager.getNetworkOperatorName();
    }
    
    public static String getUserCountry(Context context) {
        try {
            final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM code is preferred, and only a value of exactly two characters counts. It is
            // lower-cased with Locale.US so that locale casing rules such as Turkish cannot alter
            // it.
            final String simCountry = tm.getSimCountryIso();
            if (simCountry != null && simCountry.length() == 2) { // SIM country code is available
                return simCountry.toLowerCase(Locale.US);
            }
            else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // network country is not used on CDMA phones
                // This is reached only when the SIM code is missing or not two characters long; a
                // network code that also fails the length check leaves the method returning null.
                String networkCountry = tm.getNetworkCountryIso();
                if (networkCountry != null && networkCountry.length() == 2) { // network country code is available
                    return networkCountry.toLowerCase(Locale.US);
                }
            }
        }
        catch (Exception e) {
            // Any exception, including one from a null telephony service, is logged at debug
            // level, and the method returns null instead of throwing.
            Log.d(TAG, "unable to get user country: " + e.getMessage());
        }
        return null;
    }
    
    /**
     * Checks whether a SIM card is present in the device.
     */
    public static Boolean isSimPresent(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        
        // Only SIM_STATE_ABSENT and SIM_STATE_UNKNOWN count as missing; any other state, for
        // example PIN-locked or ready, reports a SIM as present.
        int simState = tm.getSimState();
        
        //isPresent indicates if SIM card is in device or not
        Boolean isPresent = !(simState ==TelephonyManager.SIM_STATE_ABSENT || 
        simState ==TelephonyManager.SIM_STATE_UNKNOWN);
        
        return isPresent;
    }
}
