/*
 * Draws one horizontal bar. The view's own background is the track, and a single child layout is
 * the filled part. That child's weight, out of a sum of 100, sets how much of the width is filled.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BarGraphEntry extends LinearLayout {

    private LinearLayout foreground;

    public BarGraphEntry(Context context) {
        super(context);
        init();
    }

    public BarGraphEntry(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BarGraphEntry(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init () {
        foreground = new LinearLayout(getContext());
        // A zero width with a weight lets the weight alone size the fill. For example, a weight of
        // 40 against the sum of 100 fills 40 percent of the width.
        addView(foreground, new LayoutParams(0, LayoutParams.MATCH_PARENT));
        setWeightSum(100);
    }

    public void setPrimaryColor (int color) {
        // Takes a colour resource ID, not a packed colour value, and resolves it through the
        // resources.
        setBackgroundColor(getResources().getColor(color));
    }

    public void setSecondaryColor (int color) {
        foreground.setBackgroundColor(getResources().getColor(color));
    }

    public void setPercentage (int percent) {
        // Changes the existing params object and sets it back, so that the layout is requested
        // again with the new weight.
        LayoutParams params = (LayoutParams)foreground.getLayoutParams();
        params.weight = percent;
        foreground.setLayoutParams(params);
    }
}
