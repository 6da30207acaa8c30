/*
 * Builds an AlertDialog from a DialogConfig and shows it at once, setting only the title, message
 * and buttons whose config values are non-null.
 */
package com.dalvalix.presentation.extension

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.dalvalix.presentation.base.DialogConfig

fun Context.showDialog(dialogConfig: DialogConfig): AlertDialog {
    val builder = AlertDialog.Builder(this, dialogConfig.themeRes)
        .setCancelable(dialogConfig.isCancelable)

    dialogConfig.title?.let { builder.setTitle(it) }
    // Each later setMessage call replaces the earlier one, so when several are set the spannable
    // message wins over the text, which wins over the resource message.
    dialogConfig.message?.let { builder.setMessage(it) }
    dialogConfig.messageAsText?.let { builder.setMessage(it) }
    dialogConfig.spannableMessage?.let { builder.setMessage(it) }

    dialogConfig.positiveButton?.let { builder.setPositiveButton(it, dialogConfig.positiveButtonListener) }
    dialogConfig.negativeButton?.let { builder.setNegativeButton(it, dialogConfig.negativeButtonListener) }

    return builder.show()
}
