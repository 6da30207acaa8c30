/*
 * Keeps a floating panel at one of four screen corners, inset by the edge padding. Each touch goes
 * first to a gesture detector, which reports single taps to the listener. When the view is
 * movable, the touch then goes to processDrag, which moves the view under the finger and, on
 * release, picks the nearest corner. moveToPosition turns a corner into coordinates and records
 * currentPosition; dragging, padding changes and moveToDefaultPosition all go through it. The
 * screen size used for the corners is read once, at construction.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.dalvalix.android.R;

/**
 * The view that can only moves to edge of the screen.
 */
public class DragSnapView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

	private static final int DEFAULT_ANIMATION_TIME = 600;
	private float dX;
	private float dY;
	private float maxY;
	private float maxX;
	private float edgePaddingX;
	private float edgePaddingY;
	private Position currentPosition;
	private IDragSnapListener eventListener;
	private GestureDetector singleTapGestureDetector;
	private boolean isMovable;

	public DragSnapView( Context context ) {
		this( context, null );
	}

	public DragSnapView( Context context, AttributeSet attrs ) {
		this( context, attrs, 0 );
	}

	public DragSnapView( Context context, AttributeSet attrs, int defStyle ) {
		super( context, attrs, defStyle );
		TypedArray attributes = context.getTheme().obtainStyledAttributes( attrs, R.styleable.DragSnapView, 0, 0 );

		// Styleable index 1 feeds isMovable and defaults to true, so the view can be dragged
		// unless the attribute turns this off.
		isMovable = attributes.getBoolean( 1, true );

		// the same edge padding attribute is used for both axes
		float defaultPadding = getResources().getDimension( R.dimen.drag_snap_view_default_padding );
		edgePaddingX = attributes.getDimension( 0, defaultPadding );
		edgePaddingY = attributes.getDimension( 0, defaultPadding );

		attributes.recycle();

		init( context );
	}

	/**
	 * The view listens to its own touches and clicks. maxX and maxY come from the default display
	 * size in pixels and are assigned only here. currentPosition starts as BottomLeft without the
	 * view being moved, so the first placement needs a moveToPosition call.
	 */
	private void init( Context context ) {
		singleTapGestureDetector = new GestureDetector( context, new SingleTapListener( this ) );
		setOnTouchListener( this );
		setOnClickListener( this );
		Point point = new Point();
		WindowManager wm = ( (WindowManager) context.getSystemService( Context.WINDOW_SERVICE ) );
		wm.getDefaultDisplay().getSize( point );
		maxX = point.x;
		maxY = point.y;

		currentPosition = Position.BottomLeft;
	}

	/**
	 * Converts dp to pixels with the display density; for example, 16 dp at density 2 gives 32 px.
	 * The view re-snaps to its current corner, with animation, only when either value changed.
	 */
	public void setEdgePadding( int paddingInDpX, int paddingInDpY ) {
		float paddingPxX = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, paddingInDpX, getResources().getDisplayMetrics() );
		float paddingPxY = TypedValue.applyDimension( TypedValue.COMPLEX_UNIT_DIP, paddingInDpY, getResources().getDisplayMetrics() );

		if ( paddingPxX != edgePaddingX || paddingPxY != edgePaddingY ) {
			edgePaddingX = paddingPxX;
			edgePaddingY = paddingPxY;
			moveToPosition( currentPosition, true );
		}
	}

	public boolean isMovable() {
		return isMovable;
	}

	public void setMovable( boolean movable ) {
		this.isMovable = movable;
	}

	public void setDragSnapListener( IDragSnapListener dragSnapViewEvenListener ) {
		eventListener = dragSnapViewEvenListener;
	}

	public Position getPosition() {
		return currentPosition;
	}

	/**
	 * The listener is told only when a move actually happens. By then currentPosition is already
	 * BottomLeft, because moveToPosition sets it before the animation finishes.
	 */
	public void moveToDefaultPosition() {
		if(currentPosition != Position.BottomLeft) {
			moveToPosition( Position.BottomLeft, true );
			if ( eventListener != null ) {
				eventListener.onDragSnapViewSnapped( this, currentPosition );
			}
		}
	}

	/**
	 * moves the view to the given screen corner
	 */
	public void moveToPosition( Position position, boolean needsAnimation ) {

		float height = getHeight();
		float width = getWidth();
		float x = 0;
		float y = 0;

		// Both sizes are 0 before the first layout, so the default preview-window dimensions are
		// used instead to place the corner.
		if ( height == 0 && width == 0 ) {
			height = getResources().getDimension( R.dimen.preview_window_default_height );
			width = getResources().getDimension( R.dimen.preview_window_default_width );
		}

		// Example with maxX 1080, maxY 1920, a 300 x 200 view and 16 px padding: BottomRight gives
		// x = 1080 - 300 - 16 = 764 and y = 1920 - 200 - 16 = 1704.
		switch ( position ) {
			case BottomRight:
				x = maxX - width - edgePaddingX;
				y = maxY - height - edgePaddingY;
				break;
			case BottomLeft:
				x = edgePaddingX;
				y = maxY - height - edgePaddingY;
				break;
			case TopRight:
				x = maxX - width - edgePaddingX;
				y = edgePaddingY;
				break;
			case TopLeft:
				x = edgePaddingX;
				y = edgePaddingY;
				break;
		}

		moveToPoint( x, y, needsAnimation );
		// Set right after the move starts, so getPosition reports the target corner even while the
		// animation is still running.
		currentPosition = position;
	}

	private void moveToPoint( float newX, float newY, boolean needsAnimation ) {
		// The animated path overshoots slightly past the target before settling, over 600 ms. The
		// other path jumps there at once.
		if ( needsAnimation ) {
			this.animate()
					.x( newX )
					.y( newY )
					.setDuration( DEFAULT_ANIMATION_TIME )
					.setInterpolator( new OvershootInterpolator() )
					.start();
		} else {
			setX( newX );
			setY( newY );
		}
	}

	/**
	 * Every event reaches the gesture detector first, so taps are seen even during a drag. The
	 * event is consumed whenever the view is not movable, and otherwise for down, move and up.
	 * Clicks from touches therefore reach the listener through SingleTapListener.
	 */
	@Override
	public boolean onTouch( View view, MotionEvent motionEvent ) {
		singleTapGestureDetector.onTouchEvent( motionEvent );
		return !isMovable || processDrag( view, motionEvent );
	}

	private boolean processDrag( View view, MotionEvent motionEvent ) {
		switch ( motionEvent.getAction() ) {
			// Stores the offset between the view origin and the finger so the view keeps its grab
			// point. A view at x 200 touched at raw x 250 gives dX -50; a finger at 300 then puts
			// the view at 250.
			case MotionEvent.ACTION_DOWN:
				dX = view.getX() - motionEvent.getRawX();
				dY = view.getY() - motionEvent.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				// A zero-duration animation places the view at once for each move event.
				view.animate()
						.x( motionEvent.getRawX() + dX )
						.y( motionEvent.getRawY() + dY )
						.setDuration( 0 )
						.start();
				break;
			case MotionEvent.ACTION_UP:
				float x = view.getX();
				float y = view.getY();

				// distances from the view origin to each screen corner
				double bottomLeftDistance = Math.hypot( x, y - maxY );
				double bottomRightDistance = Math.hypot( x - maxX, y - maxY );
				double topLeftDistance = Math.hypot( x, y );
				double topRightDistance = Math.hypot( x - maxX, y );
				// Example with maxX 1080 and maxY 1920, released at (100, 1500): the distances are
				// about 432 to bottom-left, 1066 to bottom-right, 1503 to top-left and 1792 to
				// top-right, so the view snaps to BottomLeft.
				Position snapPosition;
				// Distances are taken from the view's top-left origin, not its centre. Because y
				// grows downward, (0, maxY) is the bottom-left corner. Ties fall through
				// to later branches, with TopRight last.
				if ( bottomLeftDistance < bottomRightDistance && bottomLeftDistance < topLeftDistance && bottomLeftDistance < topRightDistance ) {
					snapPosition = Position.BottomLeft;
				} else if ( bottomRightDistance < topLeftDistance && bottomRightDistance < topRightDistance ) {
					snapPosition = Position.BottomRight;
				} else if ( topLeftDistance < topRightDistance ) {
					snapPosition = Position.TopLeft;
				} else {
					snapPosition = Position.TopRight;
				}
				moveToPosition( snapPosition, true );
				if ( eventListener != null ) {
					eventListener.onDragSnapViewSnapped( view, snapPosition );
				}
				break;
			default:
				// Other actions, such as a cancel, return false and trigger no snap.
				return false;
		}
		return true;
	}

	@Override
	public void onClick( View v ) {
		if ( eventListener != null ) {
			eventListener.onDragSnapViewClicked( v );
		}
	}

	public enum Position {
		BottomLeft, BottomRight, TopLeft, TopRight
	}

	/**
	 * events that provides hosted activity
	 */
	public interface IDragSnapListener {

		/**
		 * invoked when view was snapped to the some edge
		 */
		void onDragSnapViewSnapped( View view, Position position );

		/**
		 * invoked when view on top was clicked
		 */
		void onDragSnapViewClicked( View view );
	}

	/**
	 * singletap listener
	 */
	private class SingleTapListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * The view passed to click callbacks; init hands in the enclosing DragSnapView.
		 */
		private View view;

		SingleTapListener( View view ) {
			this.view = view;
		}

		/**
		 * Fires only once the detector has ruled out a double tap, so a tap is reported after a
		 * short delay.
		 */
		@Override
		public boolean onSingleTapConfirmed( MotionEvent e ) {
			if ( eventListener != null && view != null ) {
				eventListener.onDragSnapViewClicked( view );
			}
			return super.onSingleTapConfirmed( e );
		}
	}

}
