/*
 * Sets a bottom offset on every row except the last, exactly as
 * ChatListVerticalSpaceSeparatorDecoration does. The offset is read once, as whole pixels, from
 * R.dimen.list_vertical_space.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.R;

/**
 * Leaves a vertical gap below every row but the last.
 */
public class ParticipantVerticalSpaceSeparatorDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpace;

    public ParticipantVerticalSpaceSeparatorDecoration(Context context) {
        verticalSpace = context.getResources().getDimensionPixelSize(R.dimen.list_vertical_space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With 3 items, rows 0 and 1 get the gap and row 2 gets none. A view whose adapter
        // position is NO_POSITION gets no gap either.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = verticalSpace;
        }
    }
}
