/*
 * Overrides the filter threshold and the focus handler so that gaining focus filters the
 * suggestions and opens the dropdown. setCursorPosition clamps a requested caret position to the
 * text.
 */
package com.dalvalix.android.presentation.outofsession.manualjoincontrol

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/**
 * An auto-complete field that offers its suggestions as soon as it gets focus, before anything is
 * typed, and lets its owner place the cursor.
 */
class InstantAutoCompleteTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.autoCompleteTextViewStyle
) : AppCompatAutoCompleteTextView(context, attrs, defStyleAttr) {

    /**
     * Suggestions are filtered even for empty text, so the whole list shows.
     */
    override fun enoughToFilter(): Boolean = true

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Only while attached: a popup needs a window token.
        if (focused && adapter != null && windowToken != null) {
            // Filters with the current text, even when empty, then opens the list; keyCode 0 means
            // no key press triggered the filtering.
            performFiltering(text, 0)
            showDropDown()
        }
    }

    /**
     * Moves the cursor, kept within the text.
     */
    fun setCursorPosition(position: Int) {
        // Clamped to the text length. With text "12345", 9 becomes 5 and -2 becomes 0; null text
        // allows only 0.
        setSelection(position.coerceIn(0, text?.length ?: 0))
    }
}
