/*
 * Adds vertical space around list items: topSpacing above the first item and 100dp below the last,
 * with no side offsets.
 */
package com.zaldadex.workout.mytraining.adapter;

import display.DensityUtils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacesItemDecoration extends RecyclerView.ItemDecoration {
   public int topSpacing;
   public final int bottomSpacing;

   public SpacesItemDecoration(Context context) {
      super();
      this.bottomSpacing = DensityUtils.dpToPx(context, 100.0F);
   }

   /**
    * With three items, position 0 gets topSpacing on top, position 2 gets bottomSpacing below and
    * position 1 gets nothing; a single item gets both.
    */
   @Override
   public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
      int position = parent.getChildLayoutPosition(view);
      RecyclerView.Adapter adapter = parent.getAdapter();

      // Only the last item gets space below it
      int bottom = this.bottomSpacing;
      if (position != adapter.getItemCount() - 1) {
         bottom = 0;
      }

      int top = 0;
      if (position == 0) {
         top = this.topSpacing;
      }

      outRect.top = top;
      outRect.left = 0;
      outRect.right = 0;
      outRect.bottom = bottom;
   }
}
