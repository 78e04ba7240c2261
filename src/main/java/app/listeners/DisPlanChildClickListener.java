/*
 * Handles clicks on child views inside one grouped row of a DisPlanAdapter. The row's ExerciseItem
 * is captured at construction, and a tap on the card image passes the plan at the clicked child
 * position to the adapter's item click listener, if one is set.
 */
package app.listeners;

import android.view.View;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.adapter.DisPlanAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;

import app.util3.ArgChecks;

import workout.data.ExerciseItem;

public final class DisPlanChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final DisPlanAdapter adapter;
    public final ExerciseItem holder;

    @Override
	 // com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
    public final void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        DisPlanAdapter disPlanAdapter = this.adapter;
        ExerciseItem disPlanItem = this.holder;
        String adapterLabel = com.google.gson.internal.g_2.c("NWhac0Mw", "HoyRBp0l");
        ArgChecks.checkNotNullParam(disPlanAdapter, adapterLabel);
        String itemLabel = com.google.gson.internal.g_2.c("TGkGZS5EJHRh", "DRfKccoE");
        ArgChecks.checkNotNullParam(disPlanItem, itemLabel);
        // Other child views are ignored. The holder must be an ExerciseItem.GroupItem, otherwise
        // the cast throws, and i must be within its plan list.
        if (view.getId() == R.id.card_img) {
            DisPlanAdapter.OnItemClickListener disPlanClickListener = disPlanAdapter.itemClickListener;
            if (disPlanClickListener != null) {
                disPlanClickListener.onItemClick(((ExerciseItem.GroupItem) disPlanItem).getPlans().get(i));
            }
        }
    }

    public DisPlanChildClickListener(DisPlanAdapter disPlanAdapter, ExerciseItem disPlanItem) {
        this.adapter = disPlanAdapter;
        this.holder = disPlanItem;
    }
}
