/*
 * Puts the given space below every item of a vertical list except the last, so no trailing gap
 * follows the final row.
 */
package com.ixnerio.classes.ui.ItemDecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BottomMarginVerticalItemDecorator extends RecyclerView.ItemDecoration {

    private int space;

    public BottomMarginVerticalItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // The last position is itemCount - 1 taken from the layout state of the current pass; with
        // ten items, positions 0 to 8 get the space and 9 gets 0.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            // last
            outRect.bottom = 0;
        } else {
            outRect.bottom = space;
        }
    }
}
