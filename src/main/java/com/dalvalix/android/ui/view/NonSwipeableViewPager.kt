/*
 * A ViewPager that ignores touch, so pages change only through code.
 */
package com.dalvalix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * NonSwipeableViewPager that overrides default swipe behaviour for ViewPager
 */
class NonSwipeableViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    override fun setCurrentItem(item: Int) {
        // Always jumps without the smooth-scroll animation.
        super.setCurrentItem(item, false)
    }

    /**
     * Returning false from both handlers means swipes are neither taken from child views nor
     * consumed here.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return false;
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return false
    }
}
