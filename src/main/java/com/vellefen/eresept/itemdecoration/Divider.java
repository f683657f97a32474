/*
 * Reserves space for the lines in getItemOffsets and paints them in onDraw using the same position
 * rules. Offsets and drawing must stay in step, or lines would overlap rows or leave empty gaps.
 */
package com.vellefen.eresept.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A line of the given height and colour below each row, optionally also above the first row and
 * below the last.
 */
public class Divider extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();
    private final boolean aboveFirst;
    private final boolean belowLast;

    /**
     * height is in pixels and applies to both the offset and the drawn line.
     */
    public Divider(int height, int color, boolean aboveFirst, boolean belowLast) {
        this.height = height;
        this.aboveFirst = aboveFirst;
        this.belowLast = belowLast;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the row at adapter position 0 gets a top gap, and only when aboveFirst is set.
        outRect.top = position == 0 && aboveFirst ? height : 0;
        // With 5 items, positions 0 to 3 get a bottom gap since they are below 4. Position 4 gets
        // one only if belowLast is set.
        outRect.bottom = position < state.getItemCount() - 1 || belowLast ? height : 0;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && aboveFirst) {
                // Drawn in the gap above the first row, across the child's own width.
                canvas.drawRect(child.getLeft(), child.getTop() - height, child.getRight(), child.getTop(), paint);
            }
            if (position < state.getItemCount() - 1 || belowLast) {
                // Drawn in the bottom gap that getItemOffsets reserved for this position.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + height, paint);
            }
        }
    }
}
