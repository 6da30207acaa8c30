/*
 * Adds a ToggleState to the design-library floating action button. ON, DISABLED and PROGRESS each
 * add one custom drawable state, so a state-list drawable can style them; OFF adds none. The state
 * is read from XML in the constructor and changed with setState. setState refreshes the drawable
 * state, which calls onCreateDrawableState to merge the matching state.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;

import com.dalvalix.android.R;

/**
 * Floating action button with on, off, disabled and progress drawable states
 */
public class DrivingModeFloatingActionButton extends FloatingActionButton {
	protected static int[] STATE_ON = {
			R.attr.state_on
	};
	protected static int[] STATE_DISABLED = {
			R.attr.state_disabled
	};
	protected static int[] STATE_PROGRESS = {
			R.attr.state_progress
	};
	ToggleState state;

	public DrivingModeFloatingActionButton( Context context, AttributeSet attrs ) {
		super( context, attrs );
		TypedArray typedArray = context.getTheme().obtainStyledAttributes( attrs, R.styleable.ToggleStateFloatingButton, 0, 0 );
		ToggleState state;
		try {
			// ON wins. Otherwise state_disabled defaults to true, so a button with neither
			// attribute starts DISABLED, and only an explicit false gives OFF.
			boolean stateIsOn = typedArray.getBoolean( R.styleable.ToggleStateFloatingButton_state_on, false );
			if ( stateIsOn ) {
				state = ToggleState.ON;
			} else {
				boolean stateIsDisabled = typedArray.getBoolean( R.styleable.ToggleStateFloatingButton_state_disabled, true );
				state = stateIsDisabled ? ToggleState.DISABLED : ToggleState.OFF;
			}
		} finally {
			typedArray.recycle();
		}
		setState( state );
	}

	@Override
	public int[] onCreateDrawableState( int extraSpace ) {
		// Two extra slots are reserved, though at most one custom state is merged. state is null
		// until the constructor calls setState, so any earlier call keeps only the superclass
		// states.
		final int[] drawableState = super.onCreateDrawableState( extraSpace + 2 );
		if ( state != null ) {
			switch ( state ) {
				case ON:
					mergeDrawableStates( drawableState, STATE_ON );
					break;
				case DISABLED:
					mergeDrawableStates( drawableState, STATE_DISABLED );
					break;
				case PROGRESS:
					mergeDrawableStates( drawableState, STATE_PROGRESS );
					break;
			}
		}
		return drawableState;
	}

	public void setState( ToggleState state ) {
		this.state = state;
		refreshDrawableState();
	}

	public ToggleState getState() {
		return state;
	}

	public enum ToggleState {

		/**
		 * Object is in disabled state
		 */
		DISABLED,

		/**
		 * Object is in off state
		 */
		OFF,
		/**
		 * Object is in on state
		 */
		ON,

		/**
		 * Object shows progress;
		 */
		PROGRESS
	}
}
