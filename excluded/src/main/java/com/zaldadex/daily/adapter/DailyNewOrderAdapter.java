/*
 * Backs a drag-to-reorder list of daily cards with a fixed header row at position 0, so each
 * adapter position is one more than the card's index in orderIds. The constructor finds the first
 * card whose status is false and stores its position as headerPosition, where a second section
 * header is drawn above that card. onGetItemDraggableRange keeps drags between the top header and
 * that position, and onMoveItem reorders orderIds in place as the drag runs. Switches write
 * straight into statusMap, and the listener is called once a drag ends. Both collections are kept
 * by reference, so the caller sees these changes.
 */
package com.zaldadex.daily.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.daily.R;
import com.zaldadex.daily.model.DailyCardConfig;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.HashMap;
import java.util.List;

public final class DailyNewOrderAdapter extends RecyclerView.Adapter<DailyNewOrderAdapter.DailyOrderViewHolder> implements DraggableItemAdapter<DailyNewOrderAdapter.DailyOrderViewHolder> {

    /**
     * Card ids in display order; index i is shown at adapter position i + 1. Drags reorder this
     * list in place, so they only take effect on a mutable list.
     */
    public List<Integer> orderIds;

    /**
     * Enabled state per card id, where false marks a disabled card; editable rows with id above 3
     * need an entry, or binding throws.
     */
    public HashMap<Integer, Boolean> statusMap;

    public OrderChangeListener listener;

    public boolean editable;

    /**
     * Adapter position of the first disabled card, where the disabled-section header is drawn, or
     * 0 when no card is disabled. It is set only in the constructor, so later switch changes do
     * not move it.
     */
    public int headerPosition;

    public DailyNewOrderAdapter(List<Integer> orderIds, HashMap<Integer, Boolean> statusMap, boolean editable, OrderChangeListener listener) {
        this.orderIds = orderIds;
        this.statusMap = statusMap;
        this.editable = editable;
        this.listener = listener;
        headerPosition = this.orderIds.size() + 1;
        setHasStableIds(true);
        // 从上到下寻找第一个为不可用状态的项
        int firstUnableIndex = -1;
        // Only an explicit false stops the scan; ids with no entry count as enabled. Example: ids
        // [1, 4, 5] with 5 mapped to false give firstUnableIndex 2.
        int index = 0;
        for (int i : this.orderIds) {
            if (Boolean.FALSE.equals(this.statusMap.get(Integer.valueOf(i)))) {
                firstUnableIndex = index;
                break;
            }
            index++;
        }

        // 第一个为不可用状态的项所在的位置作为 headerPosition
        if (firstUnableIndex + 1 >= 0) {
            // Add one for the header row, so index 2 becomes headerPosition 3. With no disabled
            // card the index stays -1 and headerPosition becomes 0, which matches no card row in
            // onBindViewHolder and makes the drag range fall back to the whole list.
            headerPosition = firstUnableIndex + 1;
        }
    }

    public final HashMap<Integer, Boolean> getStatusMap() {
        return statusMap;
    }

    public final List<Integer> getOrderIds() {
        return orderIds;
    }

    public final OrderChangeListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the top header at position 0.
        return (orderIds.size() + 1);
    }

    @Override
    public long getItemId(int position) {
        // The header row gets id -1 and card rows use their card id, so card ids must be distinct
        // for stable ids to hold.
        if (position == 0) {
            return -1;
        }
        return orderIds.get(position - 1);
    }

    @Override
    public void onBindViewHolder(DailyOrderViewHolder holder, int position) {
        // Position 0 is the top header only: its card layout is hidden and the method returns
        // before reading orderIds.
        if (position == 0) {
            holder.getEnableHeader().setVisibility(View.VISIBLE);
            holder.getDisableHeader().setVisibility(View.GONE);
            holder.getItemLayout().setVisibility(View.GONE);
            return;
        }
        int id = orderIds.get(position - 1);
        // The first disabled card carries the disabled-section header above its own card layout,
        // in the same row.
        if (position == headerPosition) {
            holder.getEnableHeader().setVisibility(View.GONE);
            holder.getDisableHeader().setVisibility(View.VISIBLE);
            holder.getItemLayout().setVisibility(View.VISIBLE);
        } else {
            holder.getEnableHeader().setVisibility(View.GONE);
            holder.getDisableHeader().setVisibility(View.GONE);
            holder.getItemLayout().setVisibility(View.VISIBLE);
        }

        holder.getCardIcon().setImageResource(DailyCardConfig.Companion.getIconRes(id));
        holder.getCardName().setText(DailyCardConfig.Companion.getName(id));

        SwitchCompat cardSwitch = holder.getCardSwitch();
        // Only cards with id above 3 can be switched, and only in editable mode. The drag handle
        // is hidden only for unchecked cards in this branch.
        if (editable && id > 3) {
            cardSwitch.setVisibility(View.VISIBLE);
            // A missing entry throws here, before the Boolean would be unboxed in setChecked.
            Boolean status = statusMap.get(id);
            if (status == null) {
                throw new NullPointerException();
            }
            // Clearing the listener before setChecked stops a recycled holder's old listener from
            // writing this state into the map under the previous card's id.
            cardSwitch.setOnCheckedChangeListener(null);
            cardSwitch.setChecked(status);
            if (cardSwitch.isChecked()) {
                holder.getDragHandle().setVisibility(View.VISIBLE);
            } else {
                holder.getDragHandle().setVisibility(View.GONE);
            }
            // Toggling only updates statusMap. The drag handle changes only when the row is bound
            // again, and headerPosition is not recomputed.
            cardSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // 记录卡片的启用状态
                statusMap.put(id, isChecked);
            });
        } else {
            // Non-switchable rows, and every row when not editable, keep their drag handle
            // visible.
            cardSwitch.setVisibility(View.GONE);
            holder.getDragHandle().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DailyOrderViewHolder holder, int position) {
        // 只能在启用区域内拖动
        int end = headerPosition - 1;
        // headerPosition 0 (no disabled card) gives -1, so the range becomes 1..size, the whole
        // card list. Example: headerPosition 3 gives 1..2, the two enabled cards above the
        // disabled header. Position 0 is never in range, so nothing moves above the top header.
        if (end < 0) {
            end = orderIds.size();
        }
        return new ItemDraggableRange(1, end);
    }

    @Override
    public DailyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_card_setting, parent, false);
        return new DailyOrderViewHolder(v);
    }

    @Override
    public boolean onCheckCanStartDrag(DailyOrderViewHolder holder, int position, int x, int y) {
        // A drag starts only from a touch inside the drag handle, not from anywhere else on the
        // row.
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
        // Any drop is accepted; the draggable range alone limits where a card can go.
        return true;
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // Rebind all rows after the moves, then notify the listener if one was given.
        notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onOrderChanged();
        }
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Any exception, such as an out-of-range index, is printed and not passed back to the drag
        // framework.
        try {
            // fromPosition - 1 is an int, so remove(int) removes by index and returns the id.
            // Example: from 3 to 1 removes index 2 and inserts it at index 0, shifting the cards
            // in between down by one.
            if (fromPosition != toPosition) {
                // 列表位置比数据下标多一个表头
                int movedId = orderIds.remove(fromPosition - 1);
                orderIds.add(toPosition - 1, movedId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public final boolean isPointInView(View v, int x, int y) {
        // Translation is rounded by adding 0.5 and truncating (2.6 becomes 3), so a handle shifted
        // by animation is hit-tested where it is drawn.
        int translationX = (int) (v.getTranslationX() + 0.5F);
        int translationY = (int) (v.getTranslationY() + 0.5F);
        int left = v.getLeft() + translationX;
        int right = v.getRight() + translationX;
        int top = v.getTop() + translationY;
        int bottom = v.getBottom() + translationY;
        // All four edges count as inside, and the bounds are in the parent's coordinates, so x and
        // y must be in that space too.
        return left <= x && right >= x && top <= y && bottom >= y;
    }

    /**
     * Holds the views of one item_daily_card_setting row. Each row contains both section headers
     * and the card layout, and onBindViewHolder chooses which of them are visible.
     */
    public static final class DailyOrderViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView cardIcon;
        public ImageView dragHandle;
        public LinearLayout itemLayout;
        public SwitchCompat cardSwitch;
        public TextView cardName;
        public TextView disableHeader;
        public TextView enableHeader;

        public DailyOrderViewHolder(View v) {
            super(v);
            View findViewById = v.findViewById(R.id.ivCardIcon);
            this.cardIcon = (ImageView) findViewById;
            View findViewById2 = v.findViewById(R.id.tvCardName);
            this.cardName = (TextView) findViewById2;
            View findViewById3 = v.findViewById(R.id.ivDrag);
            this.dragHandle = (ImageView) findViewById3;
            View findViewById4 = v.findViewById(R.id.switchCard);
            this.cardSwitch = (SwitchCompat) findViewById4;
            View findViewById5 = v.findViewById(R.id.tvEnableHeader);
            this.enableHeader = (TextView) findViewById5;
            View findViewById6 = v.findViewById(R.id.tvDisableHeader);
            this.disableHeader = (TextView) findViewById6;
            View findViewById7 = v.findViewById(R.id.llItem);
            this.itemLayout = (LinearLayout) findViewById7;
        }

        public final ImageView getCardIcon() {
            return cardIcon;
        }

        public final ImageView getDragHandle() {
            return dragHandle;
        }

        public final LinearLayout getItemLayout() {
            return itemLayout;
        }

        public final SwitchCompat getCardSwitch() {
            return cardSwitch;
        }

        public final TextView getCardName() {
            return cardName;
        }

        public final TextView getDisableHeader() {
            return disableHeader;
        }

        public final TextView getEnableHeader() {
            return enableHeader;
        }
    }

    // 拖动结束后回调
    public interface OrderChangeListener {
        /**
         * Called after every finished drag, whether or not the order changed.
         */
        void onOrderChanged();
    }
}
