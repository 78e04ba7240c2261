/*
 * Backs a drag-to-reorder list of daily cards where each adapter position equals the card's index
 * in orderIds, with no header row. Each row shows a card's icon and title looked up by id. A drag
 * can start only from the row's drag handle. onMoveItem reorders the caller's list in place during
 * the drag, and the listener is called once the drag finishes.
 */
package com.zaldadex.daily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coach.leap.fitness.home.workout.training.R;
import com.zaldadex.daily.model.DailyCardConfig;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.List;

public final class DailyOrderAdapter extends RecyclerView.Adapter<DailyOrderAdapter.DailyOrderViewHolder> implements DraggableItemAdapter<DailyOrderAdapter.DailyOrderViewHolder> {

    /**
     * Card ids in display order, reordered in place by drags. They also serve as stable item ids,
     * so they must be distinct.
     */
    public List<Integer> orderIds;

    public OrderChangeListener listener;


    public DailyOrderAdapter(List<Integer> orderIds, OrderChangeListener listener) {
        this.orderIds = orderIds;
        this.listener = listener;
        setHasStableIds(true);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DailyOrderViewHolder holder, int position) {
        // 限制可拖动的范围
        int start = 0;
        // Only positions 0 through 2 take part in dragging, whatever the list length, so cards
        // move only within the first three rows.
        int end = 2;
        return new ItemDraggableRange(start, end);
    }

    @Override
    public int getItemCount() {
        return orderIds.size();
    }

    @Override
    public long getItemId(int position) {
        // The card id doubles as the stable id.
        return orderIds.get(position);
    }

    @Override
    public void onBindViewHolder(DailyOrderViewHolder holder, int position) {
        int id = orderIds.get(position);
        // Only the icon and title are bound. The layout's switch and header views are not
        // referenced by this holder and keep whatever the layout gives them.
        holder.getCardIcon().setImageResource(DailyCardConfig.Companion.getCardIconRes(id));
        holder.getCardName().setText(DailyCardConfig.Companion.getCardTitleRes(id));
    }

    @Override
    public DailyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_card_setting, parent, false);
        return new DailyOrderViewHolder(v);
    }


    @Override
    public boolean onCheckCanStartDrag(DailyOrderViewHolder holder, int position, int x, int y) {
        // A drag starts only from a touch inside the drag handle.
        boolean isInView = isPointInView(holder.getDragHandle(), x, y);
        return isInView;
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row when a drag starts.
        notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // Drops are always allowed; the fixed range from onGetItemDraggableRange is the only
        // limit.
        return true;
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Refresh all rows, then notify the listener if one was given, even when the drag ended
        // where it began.
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onOrderChanged();
        }
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        try {
            // Positions map directly to indexes, and remove(int) removes by index and returns the
            // id. Example: moving 2 to 0 turns [a, b, c] into [c, a, b]. Any exception is printed
            // rather than thrown.
            if (fromPosition != toPosition) {
                int movedId = orderIds.remove(fromPosition);
                orderIds.add(toPosition, movedId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final boolean isPointInView(View v, int x, int y) {
        // Translation is rounded by adding 0.5 and truncating, so the handle is hit-tested where
        // it is drawn. Edges count as inside.
        int translationX = (int) (v.getTranslationX() + 0.5F);
        int translationY = (int) (v.getTranslationY() + 0.5F);
        int left = v.getLeft() + translationX;
        int right = v.getRight() + translationX;
        int top = v.getTop() + translationY;
        int bottom = v.getBottom() + translationY;
        return left <= x && right >= x && top <= y && bottom >= y;
    }

    /**
     * Binds only the icon, title and drag handle from the shared item_daily_card_setting layout.
     */
    public static final class DailyOrderViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView cardIcon;
        public ImageView dragHandle;
        public TextView cardName;

        public DailyOrderViewHolder(View v) {
            super(v);
            View findViewById = v.findViewById(R.id.ivCardIcon);
            this.cardIcon = (ImageView) findViewById;
            View findViewById2 = v.findViewById(R.id.tvCardName);
            this.cardName = (TextView) findViewById2;
            View findViewById3 = v.findViewById(R.id.ivDrag);
            this.dragHandle = (ImageView) findViewById3;
        }

        public final ImageView getCardIcon() {
            return cardIcon;
        }

        public final ImageView getDragHandle() {
            return dragHandle;
        }

        public final TextView getCardName() {
            return cardName;
        }
    }

    // 拖动结束后回调
    public interface OrderChangeListener {
        /**
         * Called after each finished drag; the drag result is ignored.
         */
        void onOrderChanged();
    }
}
