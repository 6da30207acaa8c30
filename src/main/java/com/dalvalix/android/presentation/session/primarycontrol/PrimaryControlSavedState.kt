/*
 * Carries a button state and a progress flag through Android view state saving, appending both
 * after the superclass state. writeToParcel and the Parcel constructor must keep the same order:
 * ordinal first, then flag.
 */
package com.dalvalix.android.presentation.session.primarycontrol

import android.os.Parcel
import android.os.Parcelable
import android.view.View

class PrimaryControlSavedState: View.BaseSavedState {
    internal var buttonState = PrimaryControlButton.State.DISABLED
    internal var isProgressActive = false

    private constructor(inParcel: Parcel): super(inParcel) {
        // Restores by enum ordinal, so reordering State entries changes what saved values map to.
        buttonState = PrimaryControlButton.State.values()[inParcel.readInt()]
        // The flag travels as 1 or 0.
        isProgressActive = inParcel.readInt() == 1
    }

    constructor(superState: Parcelable): super(superState)

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeInt(buttonState.ordinal)
        out.writeInt(if (isProgressActive) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<PrimaryControlSavedState> {
            override fun createFromParcel(source: Parcel): PrimaryControlSavedState {
                return PrimaryControlSavedState(source)
            }

            override fun newArray(size: Int): Array<PrimaryControlSavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
