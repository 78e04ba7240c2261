/*
 * A decoration that first lets the base per-position getItemOffsets fill outRect, which zeroes it
 * by default, then sets every item's bottom offset to bottomSpace, which is 0 until assigned.
 */
package com.cylalor.explore.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int bottomSpace;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        getItemOffsets(outRect, position, parent);
        outRect.bottom = bottomSpace;
    }
}
