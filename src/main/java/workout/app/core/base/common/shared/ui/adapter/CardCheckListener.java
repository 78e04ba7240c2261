package workout.app.core.base.common.shared.ui.adapter;

import android.widget.CompoundButton;

import coach.leap.fitness.home.workout.training.ui.adapter.MyDailySettingAdapter;

/** A card's switch in the daily settings list: keeps the card's new status, rebinds the rows and tells the screen which card changed. */
public class CardCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final MyDailySettingAdapter adapter;
    public final int cardId;

    public CardCheckListener(MyDailySettingAdapter adapter, int cardId) {
        this.adapter = adapter;
        this.cardId = cardId;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The status is stored before the rebind, so the rows draw the new value.
        adapter.getStatusMap().put(cardId, isChecked);
        adapter.notifyDataSetChanged();
        // The screen's listener is optional. Without it, only the list changes.
        if (adapter.getListener() != null) {
            adapter.getListener().onHeaderPositionChanged(cardId);
        }
    }
}
