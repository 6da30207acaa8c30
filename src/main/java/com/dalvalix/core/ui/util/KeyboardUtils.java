/*
 * Shows or hides the soft keyboard through InputMethodManager, either for an activity's focused
 * view or for a given view.
 */
package com.dalvalix.core.ui.util;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {
	public static void showKeyboard( @NonNull Activity activity ) {
		InputMethodManager imm = ( InputMethodManager ) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE );
		// Targets whichever view has focus. SHOW_IMPLICIT marks the request as not explicitly made
		// by the user.
		imm.showSoftInput( activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT );
	}

	public static void showKeyboard( @NonNull View view ) {
		InputMethodManager imm = ( InputMethodManager ) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE );
		imm.showSoftInput( view, InputMethodManager.SHOW_IMPLICIT );
	}

	public static void hideKeyboard( @NonNull Activity activity ) {
		InputMethodManager imm = ( InputMethodManager ) activity.getSystemService(
				Context.INPUT_METHOD_SERVICE );
		// A null token is passed when nothing has focus. HIDE_IMPLICIT_ONLY hides the keyboard
		// only if it was shown implicitly, so one the user opened explicitly stays up.
		imm.hideSoftInputFromWindow( activity.getCurrentFocus() == null ? null : activity.getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_IMPLICIT_ONLY );
	}

	public static void hideKeyboard( @NonNull View view ) {
		InputMethodManager imm = ( InputMethodManager ) view.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE );
		// Flags 0 hides the keyboard whether it was shown implicitly or explicitly.
		imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
	}
}
