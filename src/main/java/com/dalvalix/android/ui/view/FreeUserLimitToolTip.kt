/*
 * Wraps a focusable PopupWindow that explains the free-user limit and offers an upgrade button and
 * a close icon. The layout, the plural description and the width are set once at construction;
 * show only refreshes the header and anchors the popup under a view. Upgrade taps and every
 * dismissal are reported through one optional listener, which the owner sets and removes.
 */
package com.dalvalix.android.ui.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import com.dalvalix.android.R
import kotlin.math.min

class FreeUserLimitToolTip (private val context: Context, freeUserLimitMins: Int) {

    internal var popupWindow: PopupWindow
    private var freeUserLimitToolTipListener: FreeUserLimitToolTipListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val contentView = inflater.inflate(R.layout.free_user_limit_tooltip_layout, null)
        val description = contentView.findViewById<TextView>(R.id.free_user_limit_tooltip_description)
        // freeUserLimitMins is passed both as the count that picks the plural form and as the
        // format argument shown in the text.
        description.text = context.resources.getQuantityString(R.plurals.free_user_limit_tooltip_description, freeUserLimitMins, freeUserLimitMins)

        // The width is the smaller of the screen width less the margin and the fixed width: a 1080
        // px screen, a 64 px margin and a 960 px width give min(1016, 960) = 960, while a 720 px
        // screen gives 656.
        val width = min(
                context.resources.displayMetrics.widthPixels
                        - context.resources.getDimensionPixelSize(R.dimen.free_user_limit_tooltip_margin),
                context.resources.getDimensionPixelSize(R.dimen.free_user_limit_tooltip_width))
        popupWindow = PopupWindow (contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Focusable plus outside-touchable lets a touch outside the popup close it, which also
        // reaches onDismiss.
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        popupWindow.animationStyle = R.style.PopupWindowAnimation
        // Fires on every dismissal: the close icon, the upgrade button, an outside touch or a
        // dismiss() call.
        popupWindow.setOnDismissListener {
            freeUserLimitToolTipListener?.onDismiss()
        }

        val button = contentView.findViewById<Button>(R.id.free_user_limit_tooltip_upgrade_button)
        button.setOnClickListener {
            // The listener hears onUpgrade first, then onDismiss from the dismissal that follows.
            upgrade()
            dismiss()
        }

        val closeIcon = contentView.findViewById<ImageView>(R.id.free_user_limit_tooltip_close_button)
        closeIcon.setOnClickListener {
            dismiss()
        }
    }

    fun show(anchor: View, header: String) {
        // We need to update the tooltip header every time we show the tooltip as well in case
        // the header changes
        val toolTipHeaderTextView = popupWindow.contentView.findViewById<TextView>(R.id.free_user_limit_tooltip_header)
        toolTipHeaderTextView.text = header
        // The popup drops below the anchor, shifted by the x and y offset dimensions.
        popupWindow.showAsDropDown(anchor,
                context.resources.getDimensionPixelSize(R.dimen.free_user_limit_tooltip_offset_x),
                context.resources.getDimensionPixelSize(R.dimen.free_user_limit_tooltip_offset_y))
    }

    fun setFreeUserLimitToolTipListener(listener: FreeUserLimitToolTipListener) {
        this.freeUserLimitToolTipListener = listener
    }

    fun removeFreeUserLimitToolTipListener() {
        this.freeUserLimitToolTipListener = null
    }

    fun dismiss() {
        popupWindow.dismiss()
    }

    private fun upgrade() {
        freeUserLimitToolTipListener?.onUpgrade()
    }

    interface FreeUserLimitToolTipListener {
        fun onUpgrade()
        fun onDismiss()
    }
}
