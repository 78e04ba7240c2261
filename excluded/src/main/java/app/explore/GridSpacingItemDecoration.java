/*
 * Spreads a fixed gap across grid columns so that inner gaps add up to spacing and outer edges
 * stay flush. Rows after the first get topOffset above them.
 */
package app.explore;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public int topOffset;

    public GridSpacingItemDecoration(int spanCount, int spacing, int topOffset) {
        super();
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.topOffset = topOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        int position = parent.N(view); // item position
        if (position >= 0) {
            int column = position % spanCount; // item column
            // With spanCount 3 and spacing 30, the columns get left/right offsets of 0/20, 10/10
            // and 20/0, so each inner gap sums to 30.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing -
                    (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = topOffset; // item top
            }
        } else {
            // A negative value from parent.N clears all four offsets.
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }
}
