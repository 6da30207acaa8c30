/*
 * Shows an icon as its own overlay window above other apps. show and hide add it to and remove it
 * from the WindowManager. Touches go through touchListener, which feeds the gesture detector and
 * moves the window by rewriting layoutParams. The gesture callbacks only turn a confirmed single
 * tap into onFloatingWidgetClicked. The window starts at the left edge at a configured y offset,
 * uses one dimension for both width and height, and never takes focus.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.dalvalix.android.R;

/**
 * This floating widget displays on all android screen
 */
public class FloatingWidget extends AppCompatImageView implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {


	/**
	 * Raw screen coordinates are used because the window itself moves; view-relative coordinates
	 * would shift under the finger.
	 */
	private View.OnTouchListener touchListener = new View.OnTouchListener() {

		private int initialX;
		private int initialY;
		private float initialTouchX;
		private float initialTouchY;

		@Override
		public boolean onTouch( View v, MotionEvent event ) {
			gestureDetector.onTouchEvent( event );
			switch ( event.getAction() ) {
				case MotionEvent.ACTION_DOWN:

					initialX = layoutParams.x;
					initialY = layoutParams.y;
					initialTouchX = event.getRawX();
					initialTouchY = event.getRawY();
					// Returning true on the down event is needed to keep receiving the move events
					// of this gesture.
					return true;
				case MotionEvent.ACTION_MOVE:
					// The window moves by the finger's travel since the down event. A window at x
					// 0 touched at raw x 100 and dragged to 150 ends at x 50.
					layoutParams.x = initialX + ( int ) ( event.getRawX() - initialTouchX );
					layoutParams.y = initialY + ( int ) ( event.getRawY() - initialTouchY );
					updateViewLayout();
					return true;
			}
			return false;
		}
	};
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;
	private FloatingWidgetListener listener;
	private GestureDetector gestureDetector;
	private boolean isShowing;

	public FloatingWidget( Context context, AttributeSet attrs ) {
		super( context, attrs );
		// Creation from XML always throws. Only the other constructor sets up the window
		// parameters, the icon and the listener.
		throw new UnsupportedOperationException( "FloatingWidget must be created programmatically" );
	}


	public FloatingWidget( Context context, @DrawableRes int iconRes, FloatingWidgetListener floatingWidgetListener ) {
		super( context );

		setOnTouchListener( touchListener );
		setImageResource( iconRes );
		setContentDescription( context.getString( R.string.content_description_floating_widget ) );
		listener = floatingWidgetListener;
		gestureDetector = new GestureDetector( context, this );
		gestureDetector.setOnDoubleTapListener( this );
		windowManager = ( WindowManager ) context.getSystemService( Context.WINDOW_SERVICE );
		int layoutType;

		// From Android O, windows drawn over other apps must use TYPE_APPLICATION_OVERLAY; older
		// versions use TYPE_SYSTEM_ALERT. Both need the draw-over-other-apps permission.
		if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			layoutType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
		} else {
			layoutType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		}

		// FLAG_NOT_FOCUSABLE lets key input keep going to the window underneath. TRANSLUCENT keeps
		// the icon's transparent pixels see-through.
		layoutParams = new WindowManager.LayoutParams(
				( int ) getResources().getDimension( R.dimen.floating_widget_size ),
				( int ) getResources().getDimension( R.dimen.floating_widget_size ),
				layoutType,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT );

		// With TOP|LEFT gravity, x and y are offsets from the top-left corner of the screen, which
		// the drag arithmetic relies on.
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		layoutParams.x = 0;
		layoutParams.y = ( int ) context.getResources().getDimension( R.dimen.floating_widget_start_y );

	}

	@Override
	public boolean onSingleTapConfirmed( MotionEvent motionEvent ) {
		if ( listener != null ) {
			listener.onFloatingWidgetClicked();
		}
		return true;
	}

	/**
	 * Double taps are left unhandled. Because a double-tap listener is set, onSingleTapConfirmed
	 * waits until a second tap has been ruled out.
	 */
	@Override
	public boolean onDoubleTap( MotionEvent motionEvent ) {
		return false;
	}

	@Override
	public boolean onDoubleTapEvent( MotionEvent motionEvent ) {
		return false;
	}

	@Override
	public boolean onDown( MotionEvent motionEvent ) {
		return true;
	}

	@Override
	public void onShowPress( MotionEvent motionEvent ) {

	}

	@Override
	public boolean onSingleTapUp( MotionEvent motionEvent ) {
		return false;
	}

	@Override
	public boolean onScroll( MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1 ) {
		return true;
	}

	@Override
	public void onLongPress( MotionEvent motionEvent ) {

	}

	@Override
	public boolean onFling( MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1 ) {
		return true;
	}

	/**
	 * Applies the edited layoutParams to the live window so the drag becomes visible.
	 */
	private void updateViewLayout() {
		windowManager.updateViewLayout( this, layoutParams );
	}

	/**
	 * isShowing guards against adding the view twice and against removing it when it is not added.
	 */
	public void show() {
		if ( !isShowing ) {
			windowManager.addView( this, layoutParams );
			isShowing = true;
		}
	}

	public void hide() {
		if ( isShowing ) {
			windowManager.removeView( this );
			isShowing = false;
		}
	}

	protected void setListener( FloatingWidgetListener floatingWidgetListener ) {
		listener = floatingWidgetListener;
	}

	public interface FloatingWidgetListener {
		void onFloatingWidgetClicked();
	}
}
