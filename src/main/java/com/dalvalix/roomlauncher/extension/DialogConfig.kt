package com.dalvalix.roomlauncher.extension

import android.content.DialogInterface

import androidx.annotation.StringRes
import androidx.annotation.StyleRes

import com.dalvalix.roomlauncher.R

/**
 * A data class providing a configuration for showing an alert dialog.
 * [title], [message], [positiveButton], [negativeButton] should be a reference to a string
 *  resource.
 *
 * NOTE: Only a [title, message, positive button, negative button, etc.]
 *       that is not `null` will cause the relevant part of the dialog to be displayed.
 */
data class DialogConfig(
    @StringRes val title: Int? = null,
    @StringRes val message: Int? = null,
    @StringRes val positiveButton: Int? = null,
    val positiveButtonListener: DialogInterface.OnClickListener? = null,
    @StringRes val negativeButton: Int? = null,
    val negativeButtonListener: DialogInterface.OnClickListener? = null,
    val isCancelable: Boolean = true,
    @StyleRes val themeRes: Int = R.style.AlertDialog
)
