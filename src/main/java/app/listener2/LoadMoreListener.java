package app.listener2;

import app.base.BaseToolbarActivity;
import checks.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyCaloriesDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.data.model.WeekCaloriesInfo;
import com.google.gson.internal.g_2;

import history.RecentWorkoutRepository;

import java.util.List;

import async.WeakCallbacks;

public final class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

  public final Object target;

  public final int kind;

  @Override
  public final void onLoadMoreRequested() {
    switch(this.kind){
      case 0: {
        DrinkDetailActivity activity = (DrinkDetailActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        WeakCallbacks.doAsync(activity, null, new DrinkRecordsLoadTask(activity), 1);
        return;
      }
      case 1: {
        MyCaloriesDetailActivity activity = (MyCaloriesDetailActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        activity.page++;
        // continue from the oldest week currently shown
        List<WeekCaloriesInfo> list = RecentWorkoutRepository.getPreviousWeeks(
                (WeekCaloriesInfo) activity.getDataList().get(activity.getDataList().size() - 1), 5,
                new CaloriesLoadCallback(activity));
        if (list.size() > 0) {
          activity.getAdapter().addData(list);
          activity.getAdapter().loadMoreComplete();
        } else {
          activity.getAdapter().loadMoreEnd(true);
        }
        return;
      }
      default: {
        StepDetailActivity activity = (StepDetailActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        activity.loadMoreData();
        return;
      }
    }
  }

  public LoadMoreListener(BaseToolbarActivity activity,int kind){
    this.target = activity;
    this.kind = kind;
  }
}
