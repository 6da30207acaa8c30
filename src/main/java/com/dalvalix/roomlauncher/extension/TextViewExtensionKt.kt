/*
 * Sets the text colour from a colour resource id, not an ARGB value.
 */
package com.dalvalix.roomlauncher.extension

import android.widget.TextView

import androidx.core.content.ContextCompat

internal fun TextView.setColorOfText(color: Int) {
    setTextColor(ContextCompat.getColor(context, color))
}
