/*
 * Reports whether the app holds both the coarse and the fine location permission. It is false if
 * either one is missing.
 */
package com.dalvalix.roomlauncher.extension

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

internal val Context.hasLocationPermissions: Boolean
    get() = ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
