package app.ui;

import checks.ArgChecks;

public final class PagerScrollListener implements android.view.ViewTreeObserver.OnScrollChangedListener {
    public final coach.leap.fitness.home.workout.training.view.PagerPicker pager;

    @Override
    public final void onScrollChanged() {
        coach.leap.fitness.home.workout.training.view.PagerPicker pager = this.pager;
        int defaultValue = coach.leap.fitness.home.workout.training.view.PagerPicker.INSTANCE;
        ArgChecks.checkParameterIsNotNull(pager, com.google.gson.internal.g_2.c("", ""));
        int scrollX = pager.getScrollX();
        functions.TwoArgCallback listener = pager.scrollListener;
        if (listener != null) {
            listener.invoke(pager, scrollX);
        }
    }

    public PagerScrollListener(coach.leap.fitness.home.workout.training.view.PagerPicker pager) {
        this.pager = pager;
    }
}
