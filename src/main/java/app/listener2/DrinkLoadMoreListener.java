/*
 * Answers a list adapter's load-more request on the drink detail screen by starting asynchronous
 * work through the shared WeakCallbacks helper. The work is given the activity, the helper's
 * default handler and a DrinkDetailListLambda bound to that same activity.
 */
package app.listener2;

import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class DrinkLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final DrinkDetailActivity activity;

    public DrinkLoadMoreListener(DrinkDetailActivity drinkDetailActivity) {
        this.activity = drinkDetailActivity;
    }

    @Override
    public final void onLoadMoreRequested() {
        DrinkDetailActivity drinkDetailActivity = this.activity;
        ArgChecks.checkParameter(drinkDetailActivity, com.google.gson.internal.g_2.c("H2gPc24w", "1ckfJHwh"));
        async.WeakCallbacks.INSTANCE.launchAsync(drinkDetailActivity, async.WeakCallbacks.INSTANCE.getDefaultHandler(), new DrinkDetailListLambda(drinkDetailActivity));
    }
}
