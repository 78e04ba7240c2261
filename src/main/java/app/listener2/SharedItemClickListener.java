package app.listener2;

import android.view.View;

import base.CompatActivity;
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.adjustdifficult.ui.AdjustRecommendActivity;
import com.google.gson.internal.g_2;

import recommend.RecommendItem;
import util.Intrinsics;

/**
 * Item click listener shared by several screens; {@code type} selects the handler.
 */
public final class SharedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int type;
    public final Object activity;

    public SharedItemClickListener(CompatActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        switch (type) {
            case 0:
                {
                    FavouritesActivity activity = (FavouritesActivity) this.activity;
                    Intrinsics.checkNotNullParameter(activity, g_2.c("", ""));
                    WorkoutInstructionActivity.Companion.startDefault(WorkoutInstructionActivity.Companion, activity,
                            activity.favourites.get(i).workoutId, 0, 0L, 12);
                    return;
                }
            default:
                {
                    AdjustRecommendActivity activity = (AdjustRecommendActivity) this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    RecommendItem item = (RecommendItem) activity.getRecommendList().get(i);
                    return;
                }
        }
    }
}
