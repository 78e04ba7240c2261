/*
 * An item decoration for a grid RecyclerView that spreads horizontal spacing across columns and
 * adds vertical spacing between rows. The first headerCount adapter positions get zero offsets.
 * isRtl switches to a mirrored scheme that also pads the outer edges and the bottom of every row.
 */
package com.cylalor.explore.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    public int spanCount;
    public int spacing;
    public int verticalSpacing;
    public boolean isRtl;
    public int headerCount;

    public GridSpacingItemDecoration(int spanCount, int spacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childPosition = parent.getChildAdapterPosition(view) - headerCount;
        if (childPosition >= 0) {
            int column = childPosition % spanCount;

            if (isRtl) {
                // With spanCount 3 and spacing 30, columns 0, 1 and 2 get left/right offsets of
                // 30/10, 20/20 and 10/30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (childPosition < spanCount) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                // With spanCount 3 and spacing 30, columns get left/right offsets of 0/20, 10/10
                // and 20/0. Each gap between neighbours sums to 30, and the outer edges get
                // nothing.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (childPosition >= spanCount) {
                    outRect.top = verticalSpacing;
                }
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
