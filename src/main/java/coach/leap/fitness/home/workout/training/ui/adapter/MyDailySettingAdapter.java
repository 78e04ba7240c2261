/*
 * Drives a draggable settings list of daily cards. Adapter position 0 is a fixed "enabled" header,
 * and positions 1..n show dataList[0..n-1], so every lookup subtracts one. headerPosition marks
 * the first disabled card, whose row also carries the "disabled" header, and it bounds the drag
 * range to the rows above it. When editable, cards with an id above 3 get a switch backed by
 * statusMap and a CardCheckListener, and dragging reorders dataList in place. The list and map are
 * the caller's objects, shared by reference, and an optional listener receives -1 when a drag
 * ends.
 */
package coach.leap.fitness.home.workout.training.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.daily.model.DailyCardConfig;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import workout.app.core.base.common.shared.ui.adapter.CardCheckListener;

public final class MyDailySettingAdapter
        extends RecyclerView.Adapter<MyDailySettingAdapter.DailyOrderViewHolder>
        implements DraggableItemAdapter<MyDailySettingAdapter.DailyOrderViewHolder> {
    /**
     * Adapter position of the first disabled card; it is dataList.size() + 1, one past the last
     * row, when no card is disabled.
     */
    public int headerPosition;
    public HashMap<Integer, Boolean> statusMap; // <cardId, status>
    public List<Integer> dataList;
    /**
     * When false, no switch is shown and every card shows its drag handle.
     */
    public boolean editable;
    public OnHeaderPositionListener listener;

    public final OnHeaderPositionListener getListener() {
        return this.listener;
    }

    public final List<Integer> getDataList() {
        return this.dataList;
    }

    public final HashMap<Integer, Boolean> getStatusMap() {
        return this.statusMap;
    }

    @Override
    public int getItemCount() {
        // One extra row for the enabled header at position 0, so an empty dataList still yields 1.
        return this.dataList.size() + 1;
    }

    @Override
    public long getItemId(int position) {
        // The header gets -1 and each card uses its id, so with stable ids on, each card id must
        // appear only once in dataList.
        if (position == 0) {
            return -1L;
        } else {
            return (long) ((Number) this.dataList.get(position - 1)).intValue();
        }
    }

    @Override
    public void onBindViewHolder(DailyOrderViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }
        // Row 0 reuses the card layout but hides the card part and shows only the enabled header.
        if (position == 0) {
            holder.getEnableHeader().setVisibility(View.VISIBLE);
            holder.getDisableHeader().setVisibility(View.GONE);
            holder.getItemLayout().setVisibility(View.GONE);
        } else {
            int cardId = ((Number) this.dataList.get(position - 1)).intValue();

            // 显示未启用的标题
            if (position == this.headerPosition) {
                // The disabled header shares a row with its card, so positions stay at dataList
                // index + 1.
                holder.getEnableHeader().setVisibility(View.GONE);
                holder.getDisableHeader().setVisibility(View.VISIBLE);
                holder.getItemLayout().setVisibility(View.VISIBLE);
            } else {
                holder.getEnableHeader().setVisibility(View.GONE);
                holder.getDisableHeader().setVisibility(View.GONE);
                holder.getItemLayout().setVisibility(View.VISIBLE);
            }

            holder.getIconView().setImageResource(DailyCardConfig.Companion.getCardIconRes(cardId));
            holder.getNameView().setText(DailyCardConfig.Companion.getCardTitleRes(cardId));

            SwitchCompat switchView = holder.getSwitchView();
            // Cards with ids up to 3 never get a switch and always show the handle. For any other
            // card, statusMap must hold its id, or a NullPointerException is thrown.
            if (this.editable && cardId > 3) {
                switchView.setVisibility(View.VISIBLE);
                Object status = this.statusMap.get(cardId);
                if (status == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                // The listener is removed before setChecked, so binding a recycled view does not
                // fire the previous card's listener with the new state.
                switchView.setOnCheckedChangeListener(null);
                switchView.setChecked(((Boolean) status).booleanValue());
                if (switchView.isChecked()) {
                    // An unchecked card hides its handle, so onCheckCanStartDrag can never start a
                    // drag on it.
                    holder.getDragView().setVisibility(View.VISIBLE);
                } else {
                    holder.getDragView().setVisibility(View.GONE);
                }
                switchView.setOnCheckedChangeListener(new CardCheckListener(this, cardId));
            } else {
                switchView.setVisibility(View.GONE);
                holder.getDragView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DailyOrderViewHolder holder, int position) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }

        // Only rows 1 to headerPosition - 1 may be dragged. Example: with headerPosition 3, rows 1
        // and 2 can be dragged; with four cards and none disabled it is 5, so rows 1 to 4 can be.
        return new ItemDraggableRange(1, this.headerPosition - 1);
    }

    @Override
    public DailyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            throw null;
        }

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkExpressionValueIsNotNull(parent.getContext(), "parent.context");
        View v = inflater.inflate(R.layout.item_daily_card_setting, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "inflater.inflate(R.layou…d_setting, parent, false)");
        return new DailyOrderViewHolder(v);
    }

    @Override
    public boolean onCheckCanStartDrag(DailyOrderViewHolder holder, int position, int x, int y) {
        if (holder == null) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            throw null;
        }

        // A drag starts only when the touch lands inside the handle's bounds.
        return this.isPointInView((View) holder.getDragView(), x, y);
    }

    @Override
    public void onItemDragStarted(int position) {
        // Rebinds every row when a drag begins.
        this.notifyDataSetChanged();
    }

    @Override
    public boolean onCheckCanDrop(int from, int to) {
        // Drops are always accepted; only the draggable range limits where rows go.
        return true;
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
        // After each drag, the whole list is rebound and the listener, if set, receives -1 rather
        // than a position.
        this.notifyDataSetChanged();
        if (this.listener != null) {
            this.listener.onHeaderPositionChanged(-1);
        }

    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Adapter positions are shifted down by one to index dataList. Example: moving row 3 to
        // row 1 removes dataList[2] and inserts it at index 0. Exceptions are printed and
        // swallowed.
        if (fromPosition != toPosition) {
            try {
                int target = ((Number) this.dataList.remove(fromPosition - 1)).intValue(); // remove后，后面的index会自动-1
                this.dataList.add(toPosition - 1, target);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Adds 0.5 to each translation and truncates it (2.6 becomes 3), then shifts the view's
     * parent-relative bounds by that amount. The point is tested against those bounds with
     * inclusive edges.
     */
    public final boolean isPointInView(View v, int localX, int localY) {
        if (v == null) {
            Intrinsics.checkParameterIsNotNull(v, "v");
            throw null;
        }

        int translationX = (int) (v.getTranslationX() + 0.5F); // getTranslationX()：移动绘图图层，产生的位移的X坐标。
        int translationY = (int) (v.getTranslationY() + 0.5F);
        int left = v.getLeft() + translationX;
        int right = v.getRight() + translationX;
        int top = v.getTop() + translationY;
        int bottom = v.getBottom() + translationY;
        return left <= localX && right >= localX && top <= localY && bottom >= localY;
    }

    /**
     * dataList and statusMap must be non-null, while listener may be null. Stable ids are turned
     * on before any binding, and headerPosition is derived from the initial statuses.
     */
    public MyDailySettingAdapter(List<Integer> dataList, HashMap<Integer, Boolean> statusMap, boolean editable, OnHeaderPositionListener listener) {
        if (dataList == null) {
            Intrinsics.checkParameterIsNotNull(dataList, "dataList");
            throw null;
        } else if (statusMap == null) {
            Intrinsics.checkParameterIsNotNull(statusMap, "statusMap");
            throw null;
        } else {
            // This value is a placeholder; the search below always replaces it.
            this.headerPosition = 6;
            this.dataList = dataList;
            this.statusMap = statusMap;
            this.editable = editable;
            this.listener = listener;
            this.setHasStableIds(true);

            int headerPosition = 0;
            // 找到第一个未开启对应的card，并取所在的索引值(+1)
            Iterator<Integer> listIterator = this.dataList.iterator();
            // Counts cards until it finds one whose status is exactly false, so a card missing
            // from statusMap counts as enabled. Example: dataList [1, 2, 5, 7] with 5 mapped to
            // false stops at index 2, giving headerPosition 3. If no status is false, it sets -1,
            // the increment makes that 0, and the size + 1 branch applies.
            while (true) {
                if (!listIterator.hasNext()) {
                    headerPosition = -1;
                    break;
                }

                int cardId = ((Number) listIterator.next()).intValue();
                if (Intrinsics.areEqual(this.statusMap.get(cardId), Boolean.valueOf(false))) {
                    break;
                }

                ++headerPosition;
            }

            ++headerPosition;
            if (headerPosition > 0) {
                this.headerPosition = headerPosition;
            } else {
                this.headerPosition = this.dataList.size() + 1;
            }
        }
    }

    /**
     * Holds the seven views of one row, each looked up once and checked, so a layout missing any
     * of these ids fails when the holder is created.
     */
    public static final class DailyOrderViewHolder extends AbstractDraggableItemViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public ImageView dragView;
        public SwitchCompat switchView;
        public TextView enableHeader;
        public TextView disableHeader;
        public LinearLayout itemLayout;

        public final ImageView getIconView() {
            return this.iconView;
        }

        public final ImageView getDragView() {
            return this.dragView;
        }

        public final LinearLayout getItemLayout() {
            return this.itemLayout;
        }

        public final SwitchCompat getSwitchView() {
            return this.switchView;
        }

        public final TextView getNameView() {
            return this.nameView;
        }

        public final TextView getDisableHeader() {
            return this.disableHeader;
        }

        public final TextView getEnableHeader() {
            return this.enableHeader;
        }

        public DailyOrderViewHolder(View v) {
            super(v);
            if (v == null) {
                Intrinsics.checkParameterIsNotNull(v, "v");
                throw null;
            } else {
                View found = v.findViewById(R.id.ivCardIcon);
                Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.ivCardIcon)");
                this.iconView = (ImageView) found;
                found = v.findViewById(R.id.tvCardName);
                Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.tvCardName)");
                this.nameView = (TextView) found;
                found = v.findViewById(R.id.ivDrag);
                Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.ivDrag)");
                this.dragView = (ImageView) found;
                found = v.findViewById(R.id.switchCard);
                Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.switchCard)");
                this.switchView = (SwitchCompat) found;
                found = v.findViewById(R.id.tvEnableHeader);
                Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.tvEnableHeader)");
                this.enableHeader = (TextView) found;
                found = v.findViewById(R.id.tvDisableHeader);
                Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.tvDisableHeader)");
                this.disableHeader = (TextView) found;
                found = v.findViewById(R.id.llItem);
                Intrinsics.checkExpressionValueIsNotNull(found, "v.findViewById(R.id.llItem)");
                this.itemLayout = (LinearLayout) found;
            }
        }
    }

    /**
     * Receives -1 from onItemDragFinished each time a drag ends.
     */
    public interface OnHeaderPositionListener {
        void onHeaderPositionChanged(int position);
    }
}
