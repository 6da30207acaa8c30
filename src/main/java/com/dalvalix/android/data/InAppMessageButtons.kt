/*
 * Gson maps ButtonTitle1 to negativeButton and ButtonTitle2 to positiveButton; each is an optional
 * string map.
 */
package com.dalvalix.android.data

import com.google.gson.annotations.SerializedName

data class InAppMessageButtons(
    @SerializedName("ButtonTitle1")
    val negativeButton: Map<String, String>?,
    @SerializedName("ButtonTitle2")
    val positiveButton: Map<String, String>?
)
