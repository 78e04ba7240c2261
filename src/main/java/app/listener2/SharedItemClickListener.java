package app.listener2;

import android.view.View;

import app.base.BaseToolbarActivity;
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.adjustdifficult.ui.AdjustRecommendActivity;
import com.google.gson.internal.g_2;

import app.model.ExerciseInfo;
import kotlin.jvm.internal.Intrinsics;

/**
 * Item click listener shared by several screens; {@code type} selects the handler.
 */
public final class SharedItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final int type;
    public final Object activity;

    public SharedItemClickListener(BaseToolbarActivity activity, int type) {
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
                    WorkoutInstructionActivity.Navigator.start(activity,
                            activity.favourites.get(i).getTimestamp(), 0, 0L);
                    return;
                }
            default:
                {
                    AdjustRecommendActivity activity = (AdjustRecommendActivity) this.activity;
                    Intrinsics.checkNotNullParameter(activity, "this$0");
                    ExerciseInfo item = (ExerciseInfo) activity.getRecommendList().get(i);
                    return;
                }
        }
    }
}
