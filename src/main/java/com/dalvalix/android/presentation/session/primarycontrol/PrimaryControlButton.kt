/*
 * Custom CardView that inflates an icon and a progress bar, then maps a State value onto the View
 * enabled, activated and selected flags so drawables keyed on those flags can restyle it. The
 * constructor reads the styled attributes once and then calls updateState. Every updateState call
 * also hides the progress bar, so callers must turn progress on afterwards. Saved instance state
 * carries both the state and the progress flag, and restore replays them in that order.
 */
package com.dalvalix.android.presentation.session.primarycontrol

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.dalvalix.android.R

/**
 * Round session control button with an icon, a state and an optional progress indicator.
 */
open class PrimaryControlButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Only updateState assigns this after construction, which keeps it in step with the view
     * flags.
     */
    var currentState = State.DISABLED
        private set
    private var isProgressActive = false

    init {
        CardView.inflate(context, R.layout.button_primary_control, this)
        val tArray = context.obtainStyledAttributes(attrs, R.styleable.PrimaryControlButton)

        // Index 1 is read as a boolean, and true starts the button ENABLED instead of DISABLED.
        // Index 0 below supplies the icon and falls back to a blank drawable.
        if (tArray.getBoolean(1, false)) {
            currentState = State.ENABLED
        }

        findViewById<ImageView>(R.id.icon)
            .setImageResource(tArray.getResourceId(0, R.drawable.blank))

        // The progress bar's indeterminate drawable is taken from the styled attributes
        val progressTheme = tArray.getResourceId(2, R.drawable.blank)
        findViewById<ProgressBar>(R.id.progress).indeterminateDrawable = ContextCompat.getDrawable(context, progressTheme)
        tArray.recycle()

        updateState(currentState)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Make the button round
        radius = layoutParams.width / 2f
    }

    fun updateProgress(enabled: Boolean) {
        isProgressActive = enabled
        findViewById<ProgressBar>(R.id.progress).visibility =
            if (isProgressActive) View.VISIBLE else View.GONE
    }

    fun updateState(state: State) {
        // This flag is cleared first so only CLICKABLE_DISABLED leaves the view selected. ENABLED
        // keeps whatever activated value was set before.
        isSelected = false
        when (state) {
            State.ENABLED -> {
                isEnabled = true
            }
            State.DISABLED -> {
                isEnabled = false
                isActivated = false
            }
            State.ACTIVATED -> {
                isEnabled = true
                isActivated = true
            }
            State.DEACTIVATED -> {
                isEnabled = true
                isActivated = false
            }
            State.CLICKABLE_DISABLED -> {
                isEnabled = true
                isSelected = true
                isActivated = false
            }
        }
        currentState = state
        updateProgress(false)
    }


    enum class State {
        DISABLED,
        ACTIVATED,
        DEACTIVATED,
        ENABLED,
        CLICKABLE_DISABLED
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        superState?.let {
            val savedState = PrimaryControlSavedState(it)
            savedState.buttonState = currentState
            savedState.isProgressActive = isProgressActive
            return savedState
        }
        return null
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state != null) {
            // This expects the parcel written by onSaveInstanceState. Progress is applied after
            // updateState because updateState always hides it.
            val ss = state as PrimaryControlSavedState
            super.onRestoreInstanceState(ss.superState)
            updateState(ss.buttonState)
            updateProgress(ss.isProgressActive)
        } else {
            super.onRestoreInstanceState(state)
        }
    }
}
