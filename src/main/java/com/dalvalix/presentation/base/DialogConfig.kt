/*
 * Holds the settings for an alert dialog as string and style resource ids, listeners and optional
 * text; every field has a default, so callers pass only what they need, and the theme defaults to
 * R.style.AlertDialog.
 */
package com.dalvalix.presentation.base

import android.content.DialogInterface
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.dalvalix.presentation.R

data class DialogConfig(
    @StringRes val title: Int? = null,
    @StringRes val message: Int? = null,
    @StringRes val positiveButton: Int? = null,
    val positiveButtonListener: DialogInterface.OnClickListener? = null,
    @StringRes val negativeButton: Int? = null,
    val negativeButtonListener: DialogInterface.OnClickListener? = null,
    val isCancelable: Boolean = true,
    @StyleRes val themeRes: Int = R.style.AlertDialog,
    val messageAsText: String? = null,
    val spannableMessage: SpannableStringBuilder? = null
)
