/*
 * Uses the same ToggleState scheme on the com.github.clans floating action button, with two
 * additions. PROGRESS also switches the button into indeterminate progress. The srcCompat image is
 * read and applied in the constructor. Like the other toggle button, the state comes from XML
 * attributes, and setState refreshes the drawable state so onCreateDrawableState can merge the
 * matching custom state.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.app.AppCompatDelegate;
import android.util.AttributeSet;

import com.github.clans.fab.FloatingActionButton;
import com.dalvalix.android.R;

/**
 * Floating action button with on, off, disabled and progress drawable states
 */
public class ToggleStateFloatingButton extends FloatingActionButton {
	protected static int[] STATE_ON = {
			R.attr.state_on
	};
	protected static int[] STATE_DISABLED = {
			R.attr.state_disabled
	};
	protected static int[] STATE_PROGRESS = {
			R.attr.state_progress
	};
	static {

		// Before Lollipop, vector drawables referenced from resources load only when this
		// AppCompat switch is on. The static block turns it on once, when the class is first
		// loaded.
		if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ) {
			AppCompatDelegate.setCompatVectorFromResourcesEnabled( true );
		}
	}



	ToggleState state;

	public ToggleStateFloatingButton( Context context, AttributeSet attrs ) {
		super( context, attrs );

		// apply the image given through srcCompat
		setImageResourceFromSrcCompat( context, attrs );

		TypedArray typedArray = context.getTheme().obtainStyledAttributes( attrs, R.styleable.ToggleStateFloatingButton, 0, 0 );
		ToggleState state;
		try {
			// ON wins. Otherwise state_disabled defaults to true, so with neither attribute the
			// button starts DISABLED, and only an explicit false gives OFF.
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

	/**
	 * Reads the srcCompat attribute and sets it as the image resource
	 */
	private void setImageResourceFromSrcCompat( Context context, AttributeSet attrs ) {
		TypedArray drawableTypedArray = context.getTheme()
				.obtainStyledAttributes( attrs, R.styleable.AppCompatImageView, 0 , 0);
		// -1 is returned when srcCompat is absent, and then no image is set here.
		int imageDrawableId = drawableTypedArray.getResourceId( R.styleable.AppCompatImageView_srcCompat, -1 );

		if ( imageDrawableId > -1 ) {
			setImageResource( imageDrawableId );
		}
	}


	@Override
	public int[] onCreateDrawableState( int extraSpace ) {
		// Two slots are reserved for at most one merged state. state is null before the
		// constructor calls setState, so earlier calls keep only the superclass states.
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
		// Indeterminate mode is on only for PROGRESS; any other state turns it off.
		setIndeterminate( state == ToggleState.PROGRESS );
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
