/*
 * Puts the given space to the right of every item of a horizontal list except the last, so items
 * are separated with no gap after the final one.
 */
package com.ixnerio.classes.ui.ItemDecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RightMarginItemDecorator extends RecyclerView.ItemDecoration {

    private int space;

    public RightMarginItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // With five items, positions 0 to 3 get the space and position 4, equal to getItemCount()
        // - 1, gets none.
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            // last
            outRect.right = 0;
        } else {
            //Right margin for horizontal recyclerview
            outRect.right = space;
        }
    }
}
