/*
 * Passes every touch that reaches it to a GestureDetector before dispatching it as usual. This
 * lets the callback hear about touch-downs and confirmed single taps without taking the touches
 * from the child. The callback is optional and can be replaced or cleared at any time; each
 * detector callback checks it for null when it fires.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the shared screen's view. Taps and touch-downs on it are reported to the callback; the
 * touches still reach the child view, which pans and zooms the screen.
 */
public class SessionContentLayout extends FrameLayout {

    public interface OnScreenUpdatedCallback {
        void onSingleTapConfirmed();

        void onDown();
    }

    /**
     * Null until setCallBack is called, and whenever it is cleared.
     */
    private OnScreenUpdatedCallback callBack;
    private final GestureDetector gestureDetector;

    public SessionContentLayout(Context context) {
        this(context, null);
    }

    public SessionContentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SessionContentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (callBack != null) {
                    callBack.onDown();
                }
                // This return value is discarded in dispatchTouchEvent, so it has no effect on who
                // consumes the touch.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (callBack != null) {
                    callBack.onSingleTapConfirmed();
                }
                return true;
            }
        });
        // Being clickable lets this layout consume a touch that its child ignores. The rest of
        // that gesture then still passes through dispatchTouchEvent, so the detector sees the up
        // event it needs to confirm a tap.
        setClickable(true);
    }

    /**
     * Null removes the callback.
     */
    public void setCallBack(OnScreenUpdatedCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Every touch is watched here, once, whether the child or this layout then handles it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector's result is ignored and super's result is returned unchanged, so watching
        // the touch never decides who consumes it.
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
