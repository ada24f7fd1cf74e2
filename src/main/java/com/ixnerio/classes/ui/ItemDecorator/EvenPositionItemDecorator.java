/*
 * Gives items at odd adapter positions the space on both left and right, and even positions none;
 * for example, positions 1 and 3 get space while 0, 2 and 4 do not.
 */
package com.ixnerio.classes.ui.ItemDecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EvenPositionItemDecorator extends RecyclerView.ItemDecoration {

    private int space;

    public EvenPositionItemDecorator(int space) {
        this.space = space;
    }



    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Java's remainder keeps the sign, so a position of -1, which RecyclerView reports for an
        // item without a position, lands in the odd branch.
        if ((parent.getChildAdapterPosition(view)) % 2 != 0) {
            // odd
            outRect.left= outRect.right = space;

        } else {
            // even
            outRect.left= outRect.right = 0;
        }
    }
}
