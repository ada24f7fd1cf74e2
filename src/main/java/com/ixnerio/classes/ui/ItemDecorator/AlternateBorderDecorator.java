/*
 * Adds a bottom offset equal to the configured spacing below the items at adapter positions 0 and
 * 1, and no offset for any other item.
 */
package com.ixnerio.classes.ui.ItemDecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AlternateBorderDecorator extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public AlternateBorderDecorator(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
         // spanCount must not be zero, or this remainder throws ArithmeticException.
         int column = position % spanCount; // item column

        // In a two-column grid these two positions form the first row; for example, spacing 16
        // puts 16 below each of them.
        if (position == 0 || position == 1)
            outRect.bottom = spacing; // bottom spacing for the first two items
    }
}
