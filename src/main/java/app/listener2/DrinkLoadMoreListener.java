package app.listener2;

import app.checks.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Load more callback for the drink list, handing the work to an asynchronous load.
 */
public final class DrinkLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final DrinkDetailActivity activity;

    public DrinkLoadMoreListener(DrinkDetailActivity drinkDetailActivity) {
        this.activity = drinkDetailActivity;
    }

    @Override
    public final void onLoadMoreRequested() {
        DrinkDetailActivity drinkDetailActivity = this.activity;
        ArgChecks.checkParameter(drinkDetailActivity, com.google.gson.internal.g_2.c("H2gPc24w", "1ckfJHwh"));
        int initState = DrinkDetailActivity.INIT_STATE;
        // The activity is held through weak callbacks, so the lambda runs only while the activity
        // is still available.
        async.WeakCallbacks.launchAsync(drinkDetailActivity, null, new DrinkDetailListLambda(drinkDetailActivity), 1);
    }
}
