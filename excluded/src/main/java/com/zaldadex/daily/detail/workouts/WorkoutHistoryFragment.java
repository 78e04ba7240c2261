/*
 * Shows a list of past workouts, sets up a calendar header, and reacts to taps and long presses on
 * workout rows. Loading, refreshing, list setup and calendar setup are packed into task objects
 * passed to g_2.a. Those tasks reach back into the fragment through the static access helpers to
 * read and replace originalDataList, dataList and emptyView. buildItems flattens loaded week
 * records into list rows, and buildSchemeMap turns workout timestamps into calendar entries keyed
 * by their string form. A tap hands the workout to the host activity, a long press opens a delete
 * popup, and a daily_history_refresh event starts a refresh task.
 */
package com.zaldadex.daily.detail.workouts;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.ui.base.WorkoutSupportFragment;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.daily.detail.workouts.adapter.HistoryMultiAdapter;
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView;
import com.zaldadex.daily.view.DeletePop;
import com.zaldadex.workout.data.model.WeekWorkoutsInfo;
import com.zaldadex.workout.data.model.Workout;

import app.daily.base.detail.workouts.items.HistoryItem;
import app.daily.base.detail.workouts.items.HistoryWorkoutItem;
import app.daily.base.detail.workouts.items.HistoryMonthItem;
import app.daily.base.detail.workouts.items.HistoryWeekInfoItem;
import app.daily.base.detail.workouts.DeleteWorkoutCallback;
import app.daily.base.detail.workouts.HistoryAdapterInitializer;
import app.daily.base.detail.workouts.InitHistoryListTask;
import app.daily.base.detail.workouts.LoadHistoryTask;
import app.daily.base.detail.workouts.RefreshHistoryTask;
import app.daily.base.detail.workouts.UpdateCalendarTask;
import app.daily.base.Fonts;
import app.daily.base.Layouts;
import app.daily.base.ViewIds;
import app.tools.general.helpers.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import shared.utils.time.date.ext.DpUtils;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import r.b.a.g_2;

import unnamed.CalendarMonthClickListener;

public final class WorkoutHistoryFragment extends WorkoutSupportFragment implements BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Written and read only through accessSetEmptyView and accessEmptyView in this class.
     */
    public View emptyView;
    /**
     * Week records as last stored by a task; it stays null until then, and accessOriginalDataList
     * throws an uninitialized-property error if it is read earlier.
     */
    public List<WeekWorkoutsInfo> originalDataList;
    /**
     * Rows built from the week records; accessDataList and the fallback branch of createAdapter
     * throw while this is still null.
     */
    public List<HistoryItem> dataList;

    /**
     * The adapter is built on the first getAdapter call, and that same instance is returned on
     * every later call.
     */
    public final Lazy adapterLazy = DisplayUtils.lazy(new HistoryAdapterInitializer(this));

    // Accessors used by the background tasks and callbacks of this fragment
    public static final Activity accessMActivity(WorkoutHistoryFragment fragment) {
        return fragment.getMActivity();
    }

    public static final HistoryMultiAdapter accessAdapter(WorkoutHistoryFragment fragment) {
        return fragment.getAdapter();
    }

    public static final List accessDataList(WorkoutHistoryFragment fragment) {
        List<HistoryItem> dataList = fragment.dataList;
        if (dataList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDataList");
            throw null;
        }
        return dataList;
    }

    public static final View accessEmptyView(WorkoutHistoryFragment fragment) {
        return fragment.emptyView;
    }

    public static final List accessOriginalDataList(WorkoutHistoryFragment fragment) {
        List<WeekWorkoutsInfo> originalDataList = fragment.originalDataList;
        if (originalDataList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mOriginalDataList");
            throw null;
        }
        return originalDataList;
    }

    public static final void accessLoadHistory(WorkoutHistoryFragment fragment) {
        fragment.loadHistory();
    }

    public static final List accessBuildItems(WorkoutHistoryFragment fragment, List list) {
        return fragment.buildItems(list);
    }

    public static final HashMap accessBuildSchemeMap(WorkoutHistoryFragment fragment, List list) {
        return fragment.buildSchemeMap(list);
    }

    public static final void accessSetDataList(WorkoutHistoryFragment fragment, List dataList) {
        fragment.dataList = dataList;
    }

    public static final void accessSetOriginalDataList(WorkoutHistoryFragment fragment, List originalDataList) {
        fragment.originalDataList = originalDataList;
    }

    public static final void accessUpdateCalendar(WorkoutHistoryFragment fragment, View view, boolean refresh) {
        fragment.updateCalendar(view, refresh);
    }

    public static final void accessSetEmptyView(WorkoutHistoryFragment fragment, View emptyView) {
        fragment.emptyView = emptyView;
    }

    // refresh falls back to false when bit 2 of mask is set
    public static void updateCalendarDefault(WorkoutHistoryFragment fragment, View view, boolean refresh, int mask) {
        fragment.updateCalendar(view, (mask & 2) != 0 ? false : refresh);
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_workout_history;
    }

    @Override
    public void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMActivity());
        RecyclerView recyclerView = (RecyclerView) getRootView().findViewById(ViewIds.recyclerView);
        // If the layout has no recyclerView, the list task is never started and the list stays
        // unset.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
            // Nested scrolling is turned off so the list does not run its own nested scroll inside
            // the page.
            recyclerView.setNestedScrollingEnabled(false);
            g_2.a(this, null, new InitHistoryListTask(this, recyclerView), 1);
        }
    }

    @Override
    public String[] listEvents() {
        // This is the only event subscribed to, and onEvent compares against the same string, so
        // the two must be kept in step.
        return new String[]{"daily_history_refresh"};
    }

    /**
     * Each week record becomes a month row, a week-summary row, then one row per workout, and only
     * the week's final workout gets true. For example, weeks with 3 and 0 workouts give month,
     * info, false, false, true, then month, info: 7 rows. A month row is added for every week
     * record, even when weeks share a month.
     */
    public final List<HistoryItem> buildItems(List<WeekWorkoutsInfo> originalDataList) {
        List<HistoryItem> items = new ArrayList<>();
        if (originalDataList.isEmpty()) {
            return items;
        }
        for (WeekWorkoutsInfo info : originalDataList) {
            items.add(new HistoryMonthItem(info.getYearMonth()));
            items.add(new HistoryWeekInfoItem(info.getWorkoutsInfo()));
            int count = 0;
            Iterator<Workout> iterator = info.getWorkouts().iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                int i = count + 1;
                // Stops before the running index can wrap past Integer.MAX_VALUE.
                if (count < 0) {
                    DisplayUtils.throwIndexOverflow();
                    throw null;
                }
                Workout workout = (Workout) next;
                // Every workout except the last of its week is marked false. A week with one
                // workout marks that workout true.
                if (count < info.getWorkouts().size() - 1) {
                    items.add(new HistoryWorkoutItem(workout, false));
                } else {
                    items.add(new HistoryWorkoutItem(workout, true));
                }
                count = i;
            }
        }
        return items;
    }



    /**
     * Builds one calendar entry per timestamp, using its year, month and day from DpUtils, and
     * keys the entry by its toString.
     */
    public final HashMap<String, e.q.a.c.c_2> buildSchemeMap(List<Long> workouts) {
        HashMap<String, e.q.a.c.c_2> map = new HashMap<>();
        for (Number workout : workouts) {
            // The entry is built twice, once for the key string and once for the stored value.
            // Timestamps whose entries print the same string share one key, and the later one
            // replaces the earlier.
            String calendar = createSchemeCalendar(DpUtils.getYear(workout.longValue()), DpUtils.getMonth(workout.longValue()), DpUtils.getDayOfMonth(workout.longValue())).toString();
            Intrinsics.checkExpressionValueIsNotNull((Object) calendar, "getSchemeCalendar(workou…ndexOfMonth()).toString()");
            map.put(calendar, createSchemeCalendar(DpUtils.getYear(workout.longValue()), DpUtils.getMonth(workout.longValue()), DpUtils.getDayOfMonth(workout.longValue())));
        }
        return map;
    }



    /**
     * Does nothing on a null view. Otherwise it fills the header controls first, then hands them
     * and the refresh flag to an UpdateCalendarTask.
     */
    public final void updateCalendar(final View view, final boolean refresh) {
        if (view == null) {
            return;
        }
        final TextView textView = (TextView) view.findViewById(ViewIds.tvMonthTitle);
        final ImageView imageView = (ImageView) view.findViewById(ViewIds.btnPreMonth);
        final ImageView imageView2 = (ImageView) view.findViewById(ViewIds.btnNextMonth);
        final WorkoutCalendarView workoutCalendarView = (WorkoutCalendarView) view.findViewById(ViewIds.calendarView);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tvCalendarTitle");
        // The title comes from the system clock, so it shows the current month whatever data has
        // loaded.
        textView.setText(DpUtils.formatMonthTitle(System.currentTimeMillis(), false, 1));
        // The next-month button gets listener code 0 and the previous-month button code 1, both
        // bound to the same calendar view.
        imageView2.setOnClickListener(new CalendarMonthClickListener(0, workoutCalendarView));
        imageView.setOnClickListener(new CalendarMonthClickListener(1, workoutCalendarView));
        Intrinsics.checkExpressionValueIsNotNull(workoutCalendarView, "calendarView");
        // The calendar view is made non-clickable before the task is started.
        workoutCalendarView.setClickable(false);
        workoutCalendarView.setWeekTypeface(ResourcesCompat.getFont(getMActivity(), Fonts.lato_regular));
        g_2.a(this, null, new UpdateCalendarTask(this, refresh, workoutCalendarView, imageView, imageView2, textView), 1);
    }
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
        HistoryItem item = this.getAdapter().getItem(position);
        // Item types 0 and 3 are the ones treated as workout rows and cast to HistoryWorkoutItem.
        // Other types and null items are ignored.
        if (item != null && item.getItemType() == 0 || item != null && item.getItemType() == 3) {
            Activity activity = getMActivity();
            // Nothing happens unless the host activity is WorkoutDataDetailActivity.
            if (activity instanceof WorkoutDataDetailActivity) {
                HistoryWorkoutItem workoutItem = (HistoryWorkoutItem) item;
                WorkoutDataDetailActivity workoutDataDetailActivity = (WorkoutDataDetailActivity) activity;
                // The selection is updated with false first, and only then is the same workout
                // shown.
                workoutDataDetailActivity.updateSelectedWorkout(workoutItem.workout.getWorkoutId(), workoutItem.workout.getDay(), false);
                workoutDataDetailActivity.showWorkout(workoutItem.workout);
            }
        }
    }
    @Override
    public boolean onItemLongClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, final int index) {
        HistoryItem item;
        if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        }
        item = this.getAdapter().getItem(index);
        // Rows other than types 0 and 3 still return true, consuming the press without any action.
        if ((item == null || item.getItemType() != 0) && (item == null || item.getItemType() != 3)) {
            return true;
        }
        final Workout workout = ((HistoryWorkoutItem) item).workout;
        view.setAlpha(0.5f);
        FragmentActivity activity = getActivity();
        // Throws if the fragment has no activity at the time of the long press.
        if (activity == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        // The callback gets the row, its index, its workout and the dimmed view, so the popup's
        // outcome can act on that exact row.
        new DeletePop(activity).showAtAnchor(view, new DeleteWorkoutCallback(this, item, index, workout, view));
        return true;
    }

    public final void loadHistory() {
        g_2.a(this, null, new LoadHistoryTask(this), 1);
    }

    @Override
    public void onEvent(String str, Object... objArr) {
        // A null event or null args throws before the name is checked; any name other than the
        // refresh event is ignored.
        if (str == null) {
            Intrinsics.throwParameterIsNullException("event");
            throw null;
        } else if (objArr == null) {
            Intrinsics.throwParameterIsNullException("args");
            throw null;
        } else if (Intrinsics.areEqual((Object) str, (Object) "daily_history_refresh")) {
            g_2.a(this, null, new RefreshHistoryTask(this), 1);
        }
    }

    /**
     * When the host is WorkoutDataDetailActivity it builds the adapter from the given list.
     * Otherwise it builds from the dataList field, which must already be set or an
     * uninitialized-property error is thrown.
     */
    public HistoryMultiAdapter createAdapter(List<HistoryItem> dataList) {
        if (dataList == null) {
            Intrinsics.throwParameterIsNullException("dataList");
            throw null;
        }
        Activity mActivity = getMActivity();
        if (mActivity instanceof WorkoutDataDetailActivity) {
            return ((WorkoutDataDetailActivity) mActivity).createHistoryAdapter(dataList);
        }
        List<HistoryItem> list = this.dataList;
        if (list != null) {
            return new HistoryMultiAdapter(list);
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDataList");
        throw null;
    }

    public final HistoryMultiAdapter getAdapter() {
        return (HistoryMultiAdapter) this.adapterLazy.getValue();
    }

    /**
     * Creates a c_2 with year, month and day in fields a, b and c. It then adds one fresh a_2 to
     * its list i, creating that list first when it is null.
     */
    public final e.q.a.c.c_2 createSchemeCalendar(int year, int month, int day) {
        e.q.a.c.c_2 calendar = new e.q.a.c.c_2();
        calendar.a = year;
        calendar.b = month;
        calendar.c = day;
        e.q.a.c.c_2.a_2 scheme = new e.q.a.c.c_2.a_2();
        if (calendar.i == null) {
            calendar.i = new ArrayList<>();
        }
        calendar.i.add(scheme);
        return calendar;
    }
}
