/*
 * Gson reads the JSON keys Level, Link, ButtonTitles, Message and Title into an in-app message;
 * only level is declared non-null.
 */
package com.dalvalix.android.data

import com.google.gson.annotations.SerializedName

data class InAppMessage(
    @SerializedName("Level")
    val level: String,
    @SerializedName("Link")
    val link: String?,
    @SerializedName("ButtonTitles")
    val buttons: InAppMessageButtons?,
    @SerializedName("Message")
    val message: Map<String, String>?,
    @SerializedName("Title")
    val title: Map<String, String>?
)
