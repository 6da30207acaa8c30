package com.dalvalix.roomlauncher.extension

import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Easily set the text color of TextView objects.
 */
fun TextView.setColorOfText(@ColorRes color: Int) {
    // The argument is a color resource ID and is resolved through the view's context; a raw ARGB
    // value will not work.
    setTextColor(ContextCompat.getColor(context, color))
}
