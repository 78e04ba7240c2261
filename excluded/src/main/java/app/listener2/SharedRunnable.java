package app.listener2;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import async.TaskRunner;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;

import com.zaldadex.workout.data.model.WeekWorkoutsInfo;
import com.google.gson.internal.g_2;

import util.Intrinsics;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runnable shared by several callers; {@code type} selects the task.
 */
public final class SharedRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public SharedRunnable(Object first, Object second, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    List weeks = (List) this.first;
                    StepDetailActivity activity = (StepDetailActivity) this.second;
                    Intrinsics.checkNotNullParameter(weeks, g_2.c("", ""));
                    Intrinsics.checkNotNullParameter(activity, g_2.c("", ""));
                    try {
                        if (weeks.size() >= 5) {
                            activity.getWeekAdapter().setEnableLoadMore(true);
                            activity.getWeekAdapter().setOnLoadMoreListener(new LoadMoreDispatcher(activity, 2),
                                    (RecyclerView) activity.findCachedView(R.id.recyclerView));
                        }
                        activity.getWeekAdapter().setNewData(weeks);
                        activity.refreshViews();
                        activity.getLoadedWeeks().clear();
                        List list = activity.getLoadedWeeks();
                        List<WeekWorkoutsInfo> data = activity.getWeekAdapter().getData();
                        Intrinsics.checkNotNullExpressionValue(data, g_2.c("", ""));
                        list.addAll(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 1:
                {
                    Context context = (Context) this.first;
                    String message = (String) this.second;
                    Intrinsics.checkNotNullParameter(context, g_2.c("", ""));
                    Intrinsics.checkNotNullParameter(message, g_2.c("", ""));
                    Toast.makeText(context, message, 0).show();
                    return;
                }
            case 2:
                {
                    TextView textView = (TextView) this.first;
                    String text = (String) this.second;
                    Intrinsics.checkNotNullParameter(textView, "$tv");
                    Intrinsics.checkNotNullParameter(text, "$text");
                    textView.setText(text);
                    textView.animate().setListener(null);
                    textView.animate().alpha(1.0F).setDuration(150L).start();
                    return;
                }
            default:
                {
                    Callable task = (Callable) this.first;
                    TaskRunner.Callback callback = (TaskRunner.Callback) this.second;
                    try {
                        Object result = task.call();
                        ((TaskRunner.DefaultCallback) callback).onSuccess(result);
                    } catch (Exception e) {
                        ((TaskRunner.DefaultCallback) callback).onError(e);
                    }
                    return;
                }
        }
    }
}
