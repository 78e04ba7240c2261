package app.listener2;

import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.internal.g_2;

import kotlin.jvm.internal.Intrinsics;

public final class StepDetailLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final StepDetailActivity activity;

    @Override
    public final void onLoadMoreRequested() {
        StepDetailActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, g_2.c("", ""));
        activity.loadMore();
    }

    public StepDetailLoadMoreListener(StepDetailActivity activity) {
        this.activity = activity;
    }
}
