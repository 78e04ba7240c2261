package app.listener2;

import app.base.BaseToolbarActivity;
import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyCaloriesDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.data.model.WeekCaloriesInfo;
import com.google.gson.internal.g_2;

import app.workout.stats.RecentWorkoutRepository;
import coach.leap.fitness.home.workout.training.ui.activity.MyCaloriesDataSource;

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
        WeakCallbacks.INSTANCE.launchAsync(activity, null, new DrinkDetailListLambda(activity));
        return;
      }
      case 1: {
        MyCaloriesDetailActivity activity = (MyCaloriesDetailActivity) this.target;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        activity.page++;
        // continue from the oldest week currently shown
        List<WeekCaloriesInfo> list = RecentWorkoutRepository.getCaloriesByWeek(
                (WeekCaloriesInfo) activity.getWeekCaloriesList().get(activity.getWeekCaloriesList().size() - 1), 5,
                new MyCaloriesDataSource(activity));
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
        activity.loadMore();
        return;
      }
    }
  }

  public LoadMoreListener(BaseToolbarActivity activity,int kind){
    this.target = activity;
    this.kind = kind;
  }
}
