/*
 * Puts a divider under each list row except the last. getItemOffsets reserves the drawable's
 * intrinsic height below the row, and onDraw paints the drawable into that gap across the list's
 * width inside its padding. Both methods use the same last-item test, so the reserved space and
 * the drawing stay matched.
 */
package com.velrinia.tazkereh.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given divider below every row of a vertical list except the last.
 */
public class DividerItemDecorator extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerItemDecorator(Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Uses the adapter position against state.getItemCount(), not the child index, because
            // only the visible rows are children: with 10 items, the row at position 9 gets no
            // divider wherever it sits.
            if (parent.getChildAdapterPosition(child) == state.getItemCount() - 1)
                continue;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bottom margin is added so that the divider starts right below the row's laid-out
            // space, inside the offset from getItemOffsets.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1)
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }
}
