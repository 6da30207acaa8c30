package com.dalvalix.roomlauncher.extension

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.Context
import android.content.pm.PackageManager

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat

/**
 * Both coarse and fine location must be granted; if either is missing, this is false.
 */
val Context.hasLocationPermissions: Boolean
    get() = ContextCompat.checkSelfPermission(
        this,
        ACCESS_COARSE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(
        this,
        ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

/**
 * Utility function to show an alert dialog. Only a [title, message, positive button, negative button, etc.]
 * that is not `null` will cause the relevant part of the dialog to be displayed.
 */
fun Context.showDialog(dialogConfig: DialogConfig): AlertDialog {
    // The theme can only be supplied when the builder is created, not set later.
    val builder = AlertDialog.Builder(this, dialogConfig.themeRes)
    builder.setCancelable(dialogConfig.isCancelable)
    dialogConfig.title?.let { builder.setTitle(it) }
    dialogConfig.message?.let { builder.setMessage(it) }
    dialogConfig.positiveButton?.let { builder.setPositiveButton(it, dialogConfig.positiveButtonListener) }
    dialogConfig.negativeButton?.let { builder.setNegativeButton(it, dialogConfig.negativeButtonListener) }

    // Builds and displays the dialog in one step; the returned dialog lets the caller dismiss it.
    return builder.show()
}
