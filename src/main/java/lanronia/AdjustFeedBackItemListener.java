/*
 * Handles taps inside rows of the difficulty feedback list, acting only on the item text view. A
 * tap on an enabled item makes it the single checked one and refreshes the list. The item's id is
 * stored as the feel answer in the initial state, or as the selected item type in any other state.
 * The code then works out whether the flow can finish now and labels the done button "next" or
 * "done". Finally it fades the button in and binds its click the first time a choice is made.
 */
package lanronia;

import android.view.View;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity;

import java.util.Iterator;

import collections.CollectionUtils;

public final class AdjustFeedBackItemListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final LanroNiaFeedBackActivity activity;

    public AdjustFeedBackItemListener(LanroNiaFeedBackActivity lanroNiaFeedBackActivity) {
        this.activity = lanroNiaFeedBackActivity;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        final LanroNiaFeedBackActivity lanroNiaFeedBackActivity = this.activity;

        if (view.getId() == R.id.tv_item) {
            // getOrNull yields null for a position outside the list, so a stale or out-of-range
            // tap is ignored.
            final FeedBackItem feedBackItem = kotlin.collections.CollectionsKt.getOrNull(lanroNiaFeedBackActivity.items, position);
            // Taps on disabled items are ignored, and the current selection stays as it is.
            if (feedBackItem != null && !feedBackItem.isDisable) {
                // Single choice: uncheck all, then check the clicked item
                Iterator<FeedBackItem> iterator = lanroNiaFeedBackActivity.items.iterator();
                while (iterator.hasNext()) {
                    FeedBackItem item = iterator.next();
                    item.checked = false;
                }
                feedBackItem.checked = true;

                // A full refresh is needed because any row's checked flag may have changed.
                baseQuickAdapter.notifyDataSetChanged();

                // Outside the initial state checkedFeel keeps its earlier value, and that value
                // still feeds the finish test below.
                if (lanroNiaFeedBackActivity.currentState == lanroNiaFeedBackActivity.initialState) {
                    lanroNiaFeedBackActivity.checkedFeel = feedBackItem.id;
                }
                else {
                    lanroNiaFeedBackActivity.selectedItemType = feedBackItem.id;
                }

                // && binds tighter than ||, so this is true when checkedFeel is 0, or when it is
                // negative and the recommended level is already minLevel, or when it is positive
                // and the level is already maxLevel. For example, at maxLevel a feel of 1 gives
                // true, while a feel of -1 gives false.
                lanroNiaFeedBackActivity.firstLaunch = lanroNiaFeedBackActivity.checkedFeel == 0
                        || lanroNiaFeedBackActivity.getRecommendedLevel() == lanroNiaFeedBackActivity.minLevel && lanroNiaFeedBackActivity.checkedFeel < 0
                        || lanroNiaFeedBackActivity.getRecommendedLevel() == lanroNiaFeedBackActivity.maxLevel && lanroNiaFeedBackActivity.checkedFeel > 0;

                ((TextView) lanroNiaFeedBackActivity.getViewById(R.id.tv_done))
                        .setText(!lanroNiaFeedBackActivity.firstLaunch && lanroNiaFeedBackActivity.currentState != lanroNiaFeedBackActivity.feedbackState
                                ? lanroNiaFeedBackActivity.getString(R.string.td_next)
                                : lanroNiaFeedBackActivity.getString(R.string.done));

                // The 300 ms fade runs only while the button is not fully opaque, so later taps do
                // not restart it.
                if (((TextView) lanroNiaFeedBackActivity.getViewById(R.id.tv_done)).getAlpha() != 1.0F) {
                    ((TextView) lanroNiaFeedBackActivity.getViewById(R.id.tv_done)).animate().alpha(1.0F).setDuration(300L).start();
                }

                // Binding only while the button has no click listener keeps bindDoneClick to a
                // single call.
                if (!((TextView) lanroNiaFeedBackActivity.getViewById(R.id.tv_done)).hasOnClickListeners()) {
                    ((TextView) lanroNiaFeedBackActivity.getViewById(R.id.tv_done)).setClickable(true);
                    lanroNiaFeedBackActivity.bindDoneClick();
                }
                return;
            }
        }
    }
}
