/*
 * Spaces grid items evenly by deriving each item's left and right offsets from its column, so
 * every gap between neighbours equals the spacing; includeEdge chooses whether the outer edges and
 * the first row also get spacing.
 */
package com.ixnerio.classes.ui.ItemDecorator;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BottomMarginItemDecorator extends RecyclerView.ItemDecoration{

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public BottomMarginItemDecorator(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position
        int column = position % spanCount; // item column

        if (includeEdge) {

            // Example with spanCount 3 and spacing 30: columns 0, 1, 2 get left 30, 20, 10 and
            // right 10, 20, 30, so outer edges are 30 and inner gaps 10+20 = 30; multiplying
            // before dividing keeps integer truncation small.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets a top offset; bottom on every item then gives one spacing
            // between rows and below the last row.
            if (position < spanCount) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {

            // Same example without edges: left 0, 10, 20 and right 20, 10, 0, so outer edges are 0
            // and inner gaps stay 30.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /     spanCount) * spacing)

            // A top offset on every row but the first separates rows without adding space above
            // the grid.
            if (position >= spanCount) outRect.top = spacing; // item top
        }
    }
}
