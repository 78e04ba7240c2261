/*
 * Drives the daily dashboard screen. It builds and orders the step, water, weight, workout chart
 * and calories chart cards, refreshes them on lifecycle changes and named events, and routes card
 * clicks to the detail and settings screens. arrangeCards reads the saved card configuration and
 * rebuilds the cards container, while refreshCharts reloads chart data and re-attaches click
 * listeners. onEvent sends the names returned by listEvents to these same refresh paths. On API 29
 * and later, step counting needs the activity recognition permission: requestStepPermission asks
 * for it with request code 1001, onRequestPermissionsResult handles the answer, and
 * needRequestPermission and permissionRequested record whether a request is still owed.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.util3.ArgChecks;
import app.fitness.helper.FitnessHelper;
import app.prefs.AlarmPrefs;
import app.prefs.WaterPlanPrefs;
import app.util2.AppUtils;
import app.util2.CardHelper;
import com.google.gson.internal.e_2;
import drink.DrinkModelCenter;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.listener.DrinkViewListener;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyDailySettingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;
import coach.leap.fitness.home.workout.training.utils.PermissionGuideUtils;
import coach.leap.fitness.home.workout.training.utils.StepUtils;
import coach.leap.fitness.home.workout.training.view.DailyDrinkView;
import coach.leap.fitness.home.workout.training.view.DailyStepView;
import com.cytevex.widget.workoutchart.DailyCaloriesChartLayout;
import com.cytevex.widget.workoutchart.DailyWorkoutChartLayout;

import com.zaldadex.daily.DailyFragment;
import com.zaldadex.daily.data.DailySp;
import com.zaldadex.daily.model.DailyCardConfig;
import com.zaldadex.daily.router.DailyRouter;
import com.zaldadex.daily.view.WeekCalendarView;
import com.cytevex.widget.RoundProgressBar;
import app.health.HealthPreferences;
import app.workout.list.ItemStatus;

import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionDialog;
import ralrerio.dumbbellapp.homeworkout.permission.HealthPermissionGoToSetDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.ranges.LongRange;

import logging.Logger;
import toast.ToastHelper;
import lib.fitness.dailycore.RecordClickListener;
import lib.fitness.dailycore.SetGoalClickListener;
import app.daily.router.DailyRouterHolder;

import unnamed.CardClickListener;
import unnamed.ChartCardClickListener;

/**
 * Registers itself as the drink card's DrinkViewListener in arrangeCards and unregisters in
 * onDestroy, so drink-card callbacks reach openDrinkDetail only while the fragment lives.
 */
public final class MyDailyFragment extends DailyFragment implements DrinkViewListener {

    /**
     * Looked up inside the step track card in initView and null before that, which is why every
     * use is null-checked.
     */
    public DailyStepView stepView;
    /**
     * Fetched from the water card each time arrangeCards runs; onDestroy clears its listener.
     */
    public DailyDrinkView drinkView;
    /**
     * One calorie value per day of the current week, indexed like the ranges from
     * ArgChecks.getRanges. It stays empty until the first emptyCaloriesData call and is replaced
     * wholesale on a full reload.
     */
    public ArrayList<Float> caloriesData = new ArrayList<>();
    /**
     * Time in milliseconds of the last full reload of caloriesData, compared by year and day of
     * year to choose between a one-slot update and a full reload.
     */
    public long caloriesDataTime;
    /**
     * While true, initView and onResume run a silent permission check; requestStepPermission
     * clears it on API 29 and later, and on lower API levels it keeps its value.
     */
    public boolean needRequestPermission;
    /**
     * Makes onSupportVisible show the permission prompt at most once per fragment instance.
     */
    public boolean permissionRequested;

    /**
     * Returns the base DailyFragment type, so callers get a plain instance with no arguments set.
     */
    public static final DailyFragment newInstance() {
        return new MyDailyFragment();
    }

    /**
     * Static accessors that hand the host activity and the step view to code outside the class;
     * the step view may be null before initView.
     */
    public static final Activity getActivityOf(MyDailyFragment myDailyFragment) {
        return myDailyFragment.getMActivity();
    }

    public static final DailyStepView getStepViewOf(MyDailyFragment myDailyFragment) {
        return myDailyFragment.stepView;
    }

    /**
     * Does nothing unless the fragment is added. Any exception, for example from getView()
     * returning null, is printed and swallowed, so the card stays as it was. Each looked-up view
     * is null-checked, so a layout without one of these ids skips only that step.
     */
    public static final void refreshWeight(MyDailyFragment myDailyFragment) {
        if (myDailyFragment.isAdded()) {
            try {
                if (DailySp.INSTANCE.getHasUnlockWeight()) {
                    RelativeLayout relativeLayout = (RelativeLayout) myDailyFragment.getView().findViewById(R.id.weightEmptyLayout);
                    if (relativeLayout != null) {
                        // 8 is View.GONE and 0 is View.VISIBLE: the unlocked branch hides the
                        // empty prompt and shows the data layout.
                        relativeLayout.setVisibility(8);
                    }
                    RelativeLayout relativeLayout2 = (RelativeLayout) myDailyFragment.getView().findViewById(R.id.weightLayout);
                    if (relativeLayout2 != null) {
                        relativeLayout2.setVisibility(0);
                    }
                    // CardView extends FrameLayout, so the cast result fits the FrameLayout
                    // variable; the click listener is bound to this fragment.
                    FrameLayout frameLayout = (CardView) myDailyFragment.getView().findViewById(R.id.weightCard);
                    if (frameLayout != null) {
                        frameLayout.setOnClickListener(new WeightCardClickListener(myDailyFragment));
                    }
                    // The unit is read once and used both for the label and for converting every
                    // displayed weight, so the numbers and the unit shown always agree.
                    int unit = HealthPreferences.getWeightUnit();
                    TextView textView = (TextView) myDailyFragment.getView().findViewById(R.id.tvCurWeightUnit);
                    if (textView != null) {
                        textView.setText(e_2.e0(unit));
                    }
                    float current = HealthPreferences.getLastInputWeight();
                    TextView textView2 = (TextView) myDailyFragment.getView().findViewById(R.id.tvCurWeight);
                    if (textView2 != null) {
                        textView2.setText(e_2.z(e_2.r(current, unit), 1));
                    }
                    float target = HealthPreferences.getWeightGoal();
                    float initial = HealthPreferences.getWeightStart();
                    // Remaining distance to the goal, never below zero; the three-way comparison
                    // is 1, 0 or -1, so a value of at least 0 means the start is at or above the
                    // goal. Example: start 80, goal 70, current 74 gives 74 - 70 = 4; at current
                    // 68 it gives max(-2, 0) = 0. With start 60 and goal 65, current 62 gives 3.
                    float left = (initial > target ? 1 : (initial == target ? 0 : -1)) >= 0 ? Math.max(current - target, 0.0f) : Math.max(target - current, 0.0f);
                    TextView textView3 = (TextView) myDailyFragment.getView().findViewById(R.id.tvWeightLeft);
                    if (textView3 != null) {
                        textView3.setText(myDailyFragment.getString(R.string.xx_dist_left, String.valueOf(Math.max(e_2.x(e_2.r(left, unit), 1), 0.0d)), e_2.e0(unit)));
                    }
                    // Share of the way from the initial weight to the target weight
                    float progress = initial > target ? Math.max(initial - current, 0.0f) / (initial - target) : initial < target ? Math.max(current - initial, 0.0f) / (target - initial) : 1.0f;
                    // The bar is set to a maximum of 100 so the fraction below can be shown as a
                    // percentage. Example: start 80, goal 70, current 74 gives (80 - 74) / (80 -
                    // 70) = 0.6, shown as 60. A current weight above the start gives 0, and an
                    // equal start and goal always gives 1.0, shown as 100.
                    RoundProgressBar roundProgressBar = (RoundProgressBar) myDailyFragment.getView().findViewById(R.id.pbWeight);
                    if (roundProgressBar != null) {
                        roundProgressBar.setMax(100);
                    }
                    RoundProgressBar roundProgressBar2 = (RoundProgressBar) myDailyFragment.getView().findViewById(R.id.pbWeight);
                    if (roundProgressBar2 != null) {
                        // Scales the fraction by 100 and clamps the result at 0 from below before
                        // passing it to the bar.
                        roundProgressBar2.setProgress(Math.max((int) e_2.y(progress * ((float) 100), 0), 0));
                        return;
                    }
                    return;
                }
                // Locked branch: the empty prompt becomes visible and the weight data layout is
                // hidden.
                RelativeLayout relativeLayout3 = (RelativeLayout) myDailyFragment.getView().findViewById(R.id.weightEmptyLayout);
                if (relativeLayout3 != null) {
                    relativeLayout3.setVisibility(0);
                }
                RelativeLayout relativeLayout4 = (RelativeLayout) myDailyFragment.getView().findViewById(R.id.weightLayout);
                if (relativeLayout4 != null) {
                    relativeLayout4.setVisibility(8);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static wrapper, so outside code can open step detail with request code 1000 and get the
     * refresh in onActivityResult.
     */
    public static final void startStepDetail(MyDailyFragment myDailyFragment) {
        myDailyFragment.openStepDetail();
    }

    public static final void setNeedRequestPermission(MyDailyFragment myDailyFragment, boolean needRequest) {
        myDailyFragment.needRequestPermission = needRequest;
    }

    /**
     * Bit 0 of defaults forces a non-silent request. Example: defaults 1 calls
     * requestStepPermission(false) whatever silent is; defaults 0 passes silent through unchanged.
     */
    public static void requestStepPermissionWithDefaults(MyDailyFragment myDailyFragment, boolean silent, int defaults) {
        myDailyFragment.requestStepPermission((defaults & 1) != 0 ? false : silent);
    }

    /**
     * Runs only when added and either below API 29 or with activity recognition already granted (0
     * is PERMISSION_GRANTED). The persisted AppSp flag is set before guiding, so the guide appears
     * at most once across launches even if guiding does not complete.
     */
    public final void showStepPermissionGuide() {
        if (isAdded()) {
            if (!(Build.VERSION.SDK_INT >= 29 && ContextCompat.checkSelfPermission(getMActivity(), "android.permission.ACTIVITY_RECOGNITION") != 0)) {
                PermissionGuideUtils instance = PermissionGuideUtils.getInstance(getMActivity());
                if (instance.shouldGuide(getMActivity(), false) && !AppSp.INSTANCE.getPermissionGuideShown()) {
                    AppSp.INSTANCE.setPermissionGuideShown(true);
                    instance.guideIfNeeded(getMActivity(), false);
                }
            }
        }
    }

    /**
     * Request code 1000 makes onActivityResult refresh the step view on return, whatever the
     * result code.
     */
    public final void openStepDetail() {
        startActivityForResult(new Intent(getActivity(), StepDetailActivity.class), 1000);
    }

    @Override
    public void onMoreClicked() {
        // Ignored when not added. If getActivity() returns null after that check, the
        // NullPointerException is thrown to the caller uncaught.
        if (isAdded()) {
            DailyRouter router = DailyRouterHolder.getRouter();
            FragmentActivity activity = getActivity();
            if (activity != null) {
                Intent workoutDataDetailIntent = router.getWorkoutDataDetailIntent(activity);
                // Tab 2 of the workout data detail screen is opened when more is clicked;
                // onCalendarClicked opens tab 1.
                workoutDataDetailIntent.putExtra("workout_history_detail_pager_index", 2);
                startActivity(workoutDataDetailIntent);
                return;
            }
            throw new NullPointerException();
        }
    }

    /**
     * Called as the DrinkViewListener callback and by the daily_open_drink_detail event; it is
     * skipped when the fragment is not attached.
     */
    @Override
    public void openDrinkDetail() {
        if (isAdded()) {
            startActivity(new Intent(getActivity(), DrinkDetailActivity.class));
        }
    }

    /**
     * The card fields must be filled before arrangeCards, because arrangeCards adds those same
     * views to the cards container. stepView is assigned only after arrangeCards, so the step view
     * refresh at the end of arrangeCards does nothing on this first call.
     */
    @Override
    public void initView() {
        View findViewById = getRootView().findViewById(R.id.stepCard);
        this.stepCard = findViewById;
        View findViewById2 = getRootView().findViewById(R.id.waterCard);
        this.waterCard = findViewById2;
        View findViewById3 = getRootView().findViewById(R.id.weightCard);
        this.weightCard = (CardView) findViewById3;
        View findViewById4 = getRootView().findViewById(R.id.dailyWorkoutChartCard);
        this.dailyWorkoutChartCard = (CardView) findViewById4;
        View findViewById5 = getRootView().findViewById(R.id.dailyCaloriesChartCard);
        this.dailyCaloriesChartCard = (CardView) findViewById5;
        View findViewById6 = getRootView().findViewById(R.id.weekHistoryCard);
        this.weekHistoryCard = (CardView) findViewById6;
        TextView textView = (TextView) getView().findViewById(R.id.tvEmptyWeightTip);
        // Only the empty-weight tip gets an explicit 12 dp icon size; the titles use the overload
        // without a size.
        setDrawableBound(textView, R.drawable.icon_daily_weight_b, AppUtils.dpToPx(getMActivity(), 12.0f));
        TextView textView2 = (TextView) getView().findViewById(R.id.tvEmptyWeightTitle);
        setDrawableBound(textView2, R.drawable.icon_daily_weight_a);
        TextView textView3 = (TextView) getView().findViewById(R.id.tvWeightTitle);
        setDrawableBound(textView3, R.drawable.icon_daily_weight_a);
        TextView textView4 = (TextView) getView().findViewById(R.id.tvWorkoutTitle);
        setDrawableBound(textView4, R.drawable.icon_daily_workout_a);
        TextView textView5 = (TextView) getView().findViewById(R.id.tvCaloriesTitle);
        setDrawableBound(textView5, R.drawable.icon_daily_calories_a);
        FitnessHelper.setClickListenerWithTrigger((TextView) getView().findViewById(R.id.btnSetGoal), 0L, new SetGoalClickListener(this), 1);
        ((TextView) getView().findViewById(R.id.btnRecord)).setOnClickListener(new RecordClickListener(this));
        // Both chart cards share one listener type, told apart by index: 0 for the workout chart,
        // 1 for the calories chart.
        FitnessHelper.setClickListenerWithTrigger((CardView) getView().findViewById(R.id.dailyWorkoutChartCard), 0L, new ChartCardClickListener(0, this), 1);
        FitnessHelper.setClickListenerWithTrigger((CardView) getView().findViewById(R.id.dailyCaloriesChartCard), 0L, new ChartCardClickListener(1, this), 1);
        ((WeekCalendarView) getView().findViewById(R.id.weekCalendarView)).setWeekCardOperateListener(this);
        // Builds the card order before the step view is looked up from the step track card, which
        // works even after the card has been moved into the container.
        arrangeCards();
        AppUtils.addStatusBarPaddingAndHeight((FrameLayout) getView().findViewById(R.id.ly_top), false);
        this.stepView = (DailyStepView) getStepTrackCard().findViewById(R.id.stepCardView);
        // A silent check: it never shows a system dialog, but it clears needRequestPermission.
        if (this.needRequestPermission) {
            requestStepPermission(true);
        }
        ((TextView) getView().findViewById(R.id.btnRecord)).setOnClickListener(new RecordButtonClickListener(this));
    }

    /**
     * Opens pager tab 1 of the workout data detail screen. Unlike onMoreClicked, it does not check
     * isAdded first.
     */
    @Override
    public void onCalendarClicked() {
        DailyRouter router = DailyRouterHolder.getRouter();
        Activity mActivity = getMActivity();
        Intent workoutDataDetailIntent = router.getWorkoutDataDetailIntent(mActivity);
        workoutDataDetailIntent.putExtra("workout_history_detail_pager_index", 1);
        startActivity(workoutDataDetailIntent);
    }

    @Override
    public String[] listEvents() {
        return new String[]{"daily_home_refresh", "daily_open_step", "daily_refresh_step", "daily_refresh_drink", "daily_open_drink_detail", "daily_drink_finish", "daily_request_step_permission"};
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        if (isAdded()) {
            if (i == 3 && i2 == -1) {
                DailyCardConfig config = DailySp.INSTANCE.getDailyCardConfig();
                HashMap<Integer, Boolean> cardStatusMap = config != null ? config.getCardStatusMap() : null;
                if (cardStatusMap != null) {
                    if (Boolean.TRUE.equals(cardStatusMap.get(4))) {
                        // Turning the step card on re-enables tracking only when the saved step
                        // state is above 0; turning it off always disables tracking.
                        if (StepUtils.getSavedStepState(getMActivity()) > 0) {
                            StepUtils.setStepTrackingEnabled(getMActivity(), true);
                        }
                    } else {
                        StepUtils.setStepTrackingEnabled(getMActivity(), false);
                    }
                    // The water module is enabled only when the card is on and drink is unlocked;
                    // a card that is on while drink is still locked disables the module.
                    if (Boolean.TRUE.equals(cardStatusMap.get(5)) && AppSp.INSTANCE.getDrinkUnlocked()) {
                        WaterPlanPrefs.INSTANCE.setModuleEnable(true);
                        // When further reminders are on, the next alarm time is stored before
                        // rescheduling.
                        if (WaterPlanPrefs.INSTANCE.getFurtherReminder()) {
                            AlarmPrefs timeSettings = AlarmPrefs.INSTANCE;
                            DrinkModelCenter.Companion companion = DrinkModelCenter.Companion;
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                timeSettings.setInstallAlarmDrink(companion.getInstance(activity).getReminderManager().getNextAlarmTime());
                            } else {
                                throw new NullPointerException();
                            }
                        }
                        DrinkModelCenter.Companion companion2 = DrinkModelCenter.Companion;
                        FragmentActivity activity2 = getActivity();
                        if (activity2 != null) {
                            // The reminder schedule is rebuilt whenever the water module is
                            // enabled here, whether or not further reminders are on.
                            companion2.getInstance(activity2).getReminderManager().reschedule();
                        } else {
                            throw new NullPointerException();
                        }
                    } else {
                        WaterPlanPrefs.INSTANCE.setModuleEnable(false);
                    }
                }
                // Runs even when no card config is saved, so the toast appears after any accepted
                // settings result.
                arrangeCards();
                ToastHelper.INSTANCE.show(getMActivity(), getString(R.string.save_successfully_with_excl));
            }
            // Return from step detail (code 1000) refreshes the step view for any result code.
            if (i == 1000) {
                DailyStepView dailyStepView = this.stepView;
                if (dailyStepView != null) {
                    dailyStepView.refreshViews();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DailyStepView dailyStepView = this.stepView;
        if (dailyStepView != null) {
            dailyStepView.getStepTracker().release();
        }
        DailyDrinkView dailyDrinkView = this.drinkView;
        if (dailyDrinkView != null) {
            dailyDrinkView.setListener(null);
        }
    }

    @Override
    public void onEvent(String str, Object... objArr) {
        if ("daily_home_refresh".equals(str)) {
            refreshCharts();
        } else {
            // A String switch throws NullPointerException for a null name, so callers must pass a
            // non-null event name.
            switch (str) {
                case "daily_request_step_permission":
                    requestStepPermission(false);
                    return;
                case "daily_open_step":
                    // This event shows the permission guide; the step detail screen itself is
                    // opened elsewhere.
                    showStepPermissionGuide();
                    return;
                case "daily_open_drink_detail":
                    try {
                        openDrinkDetail();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case "daily_refresh_step":
                    try {
                        ((DailyCaloriesChartLayout) getView().findViewById(R.id.dailyCaloriesChartLayout)).showCalories(emptyCaloriesData(), getStartWeight());
                        return;
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        return;
                    }
                case "daily_refresh_drink":
                    try {
                        DailyDrinkView dailyDrinkView = this.drinkView;
                        if (dailyDrinkView != null) {
                            dailyDrinkView.refreshUnlockState(false);
                            return;
                        }
                        return;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        return;
                    }
                case "daily_drink_finish":
                    try {
                        DailyDrinkView dailyDrinkView2 = this.drinkView;
                        if (dailyDrinkView2 != null) {
                            dailyDrinkView2.refreshUnlockState(false);
                            return;
                        }
                        return;
                    } catch (Exception e4) {
                        e4.printStackTrace();
                        return;
                    }
                default:
                    return;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        mDelegate.onHiddenChanged(hidden);
        if (isAdded()) {
            if (!hidden) {
                if (StepUtils.isStepTrackingEnabled(getMActivity())) {
                    showStepPermissionGuide();
                }
                if (DrinkModelCenter.Companion.getInstance(getMActivity()).isEnabled()) {
                    DailyDrinkView dailyDrinkView = this.drinkView;
                    if (dailyDrinkView != null) {
                        dailyDrinkView.refreshUnlockState(false);
                    }
                }
            } else {
                app.steps.util.StepUtils.requestServiceUpdate(getMActivity());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 1001) {
            if ((!(iArr.length == 0)) && iArr[0] == 0) {
                Logger.forest.debug("health permission granted", new Object[0]);
                DailyStepView dailyStepView = this.stepView;
                if (dailyStepView != null) {
                    dailyStepView.refreshViews();
                    return;
                }
                return;
            }
            if (i == 1001 && (((iArr.length == 0) || iArr[0] != 0) && Build.VERSION.SDK_INT >= 29)) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getMActivity(), "android.permission.ACTIVITY_RECOGNITION")) {
                    new HealthPermissionGoToSetDialog(getMActivity()).setListener(new GoToSettingsListener(this));
                    return;
                }
                new HealthPermissionDialog(getMActivity()).setListener(new PermissionDialogListener(this));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isAdded() && DrinkModelCenter.Companion.getInstance(getMActivity()).isEnabled()) {
            DailyDrinkView dailyDrinkView = this.drinkView;
            if (dailyDrinkView != null) {
                dailyDrinkView.refreshUnlockState(false);
            }
        }
        if (this.needRequestPermission) {
            requestStepPermission(true);
        }
    }

    @Override
    public void onSupportVisible() {
        mDelegate.onSupportVisible();
        if (StepUtils.isStepTrackingEnabled(getMActivity()) && !this.permissionRequested) {
            requestStepPermission(false);
            this.permissionRequested = true;
        }
    }

    @Override
    public void setToolbar() {
        Toolbar toolbar = getToolbar();
        if (toolbar != null) {
            AppUtils.addStatusBarPaddingToToolbar(toolbar);
        }
        setToolbarTitle("");
        setToolbarMenu(R.menu.menu_daily_fragment);
    }

    @Override
    public List<Float> emptyCaloriesData() {
        try {
            long currentTimeMillis = System.currentTimeMillis();
            if (!this.caloriesData.isEmpty()) {
                long j = this.caloriesDataTime;
                Calendar instance = Calendar.getInstance();
                instance.setTimeInMillis(currentTimeMillis);
                Calendar instance2 = Calendar.getInstance();
                instance2.setTimeInMillis(j);
                int i = -1;
                // On the same day only today's slot of the cached week is updated
                if ((instance.get(1) == instance2.get(1) && instance.get(6) == instance2.get(6))) {
                    List<LongRange> weekDays = ArgChecks.getRanges(System.currentTimeMillis());
                    int length = weekDays.size();
                    // If several ranges contain the current time, the last match wins.
                    for (int i2 = 0; i2 < length; i2++) {
                        long start = weekDays.get(i2).getFirst();
                        long end = weekDays.get(i2).getLast();
                        if (start <= currentTimeMillis && end >= currentTimeMillis) {
                            i = i2;
                        }
                    }
                    // Example: a cache loaded at 09:00 and read at 15:00 the same day, with today
                    // in range index 3, gets only caloriesData[3] replaced by the current total. A
                    // cache shorter than index 3 throws, and the caller receives an empty list.
                    if (i >= 0) {
                        this.caloriesData.set(i, Float.valueOf((float) app.steps.util.StepUtils.totalCalorie));
                        return this.caloriesData;
                    }
                    // No range holds the current time: the week is reloaded but caloriesDataTime
                    // keeps its old value.
                    this.caloriesData = (ArrayList<Float>) StepUtils.getWeekCalories(getMActivity(), System.currentTimeMillis());
                    return this.caloriesData;
                }
                // The cast requires getWeekCalories to return an ArrayList; any other list type
                // throws, and the method returns an empty list.
                this.caloriesData = (ArrayList<Float>) StepUtils.getWeekCalories(getMActivity(), System.currentTimeMillis());
                this.caloriesDataTime = currentTimeMillis;
                return this.caloriesData;
            }
            this.caloriesData = (ArrayList<Float>) StepUtils.getWeekCalories(getMActivity(), System.currentTimeMillis());
            this.caloriesDataTime = currentTimeMillis;
            return this.caloriesData;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    @Override
    public void openDailySettings() {
        if (isAdded()) {
            startActivityForResult(new Intent(getMActivity(), MyDailySettingActivity.class), 3);
        }
    }

    @Override
    public void refreshCharts() {
        try {
            refreshWeightCard();
            DailyWorkoutChartLayout myDailyWorkoutChartLayout = (DailyWorkoutChartLayout) getView().findViewById(R.id.dailyWorkoutChartLayout);
            if (myDailyWorkoutChartLayout != null) {
                myDailyWorkoutChartLayout.loadData(getWorkoutProgress());
            }
            DailyCaloriesChartLayout myDailyCaloriesChartLayout = (DailyCaloriesChartLayout) getView().findViewById(R.id.dailyCaloriesChartLayout);
            if (myDailyCaloriesChartLayout != null) {
                myDailyCaloriesChartLayout.showCalories(emptyCaloriesData(), getStartWeight());
            }
            WeekCalendarView weekCalendarView = (WeekCalendarView) getView().findViewById(R.id.weekCalendarView);
            if (weekCalendarView != null) {
                weekCalendarView.refresh();
            }
            if (StepUtils.isStepTrackingEnabled(getActivity())) {
                FragmentActivity activity = getActivity();
                StepUtils.startStepService(activity);
            }
            getStepTrackCard().setOnClickListener(new CardClickListener(0, this));
            // Refreshes the step card on the main thread one second later, after the step service
            // start above.
            new Handler(Looper.getMainLooper()).postDelayed(new StepCardRefreshRunnable(this), 1000L);
            DrinkModelCenter.Companion companion = DrinkModelCenter.Companion;
            FragmentActivity activity2 = getActivity();
            if (activity2 != null) {
                if (companion.getInstance(activity2).isEnabled()) {
                    DailyDrinkView dailyDrinkView = this.drinkView;
                    if (dailyDrinkView != null) {
                        dailyDrinkView.refreshUnlockState(false);
                    }
                }
                getWaterCard().setOnClickListener(new CardClickListener(1, this));
                FrameLayout frameLayout = (CardView) getView().findViewById(R.id.weightCard);
                if (frameLayout != null) {
                    frameLayout.setOnClickListener(new CardClickListener(2, this));
                    return;
                }
                return;
            }
            // With no activity, this throws into the catch below, so the water and weight card
            // listeners are not set.
            throw new NullPointerException();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void arrangeCards() {
        if (isAdded()) {
            this.drinkView = (DailyDrinkView) getWaterCard().findViewById(R.id.drinkCardView);
            DailyDrinkView dailyDrinkView = this.drinkView;
            if (dailyDrinkView != null) {
                dailyDrinkView.setListener(this);
            }
            getStepTrackCard().setOnClickListener(new StepCardClickListener(this));
            getMActivity();
            // The step card is always visible. The water card is visible only if CardHelper allows
            // it, but it is still added when its status is on.
            getStepTrackCard().setVisibility(0);
            if (CardHelper.isDrinkCardVisible(getMActivity())) {
                getWaterCard().setVisibility(0);
            } else {
                getWaterCard().setVisibility(8);
            }
            DailyCardConfig config = DailySp.INSTANCE.getDailyCardConfig();
            if (config != null) {
                List<Integer> configList = config.getConfigList();
                if (configList != null) {
                    // Missing step and water ids are inserted at the front, water after step, so a
                    // list without both becomes [5, 4, ...].
                    if (!configList.contains(4)) {
                        configList.add(0, 4);
                    }
                    if (!configList.contains(5)) {
                        configList.add(0, 5);
                    }
                    DailyCardConfig statusConfig = DailySp.INSTANCE.getDailyCardConfig();
                    HashMap<Integer, Boolean> cardStatusMap = statusConfig != null ? statusConfig.getCardStatusMap() : null;
                    if (cardStatusMap != null) {
                        // A card with no saved status defaults to enabled.
                        if (!cardStatusMap.containsKey(4)) {
                            cardStatusMap.put(4, true);
                        }
                        if (!cardStatusMap.containsKey(5)) {
                            cardStatusMap.put(5, true);
                        }
                    }
                    ((LinearLayout) getView().findViewById(R.id.cardsContainer)).removeAllViews();
                    ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getWeekHistoryCard());
                    Iterator<Integer> it = configList.iterator();
                    while (it.hasNext()) {
                        int intValue = it.next().intValue();
                        // A missing status map, a missing key or a false value all leave the card
                        // out.
                        if (Boolean.TRUE.equals(cardStatusMap != null ? cardStatusMap.get(Integer.valueOf(intValue)) : null)) {
                            if (intValue != 1) {
                                if (intValue != 2) {
                                    if (intValue != 3) {
                                        if (intValue != 4) {
                                            if (intValue == 5) {
                                                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getWaterCard());
                                            }
                                        } else {
                                            ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getStepTrackCard());
                                        }
                                    } else {
                                        ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getDailyCaloriesChartCard());
                                    }
                                } else {
                                    ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getDailyWorkoutChartCard());
                                }
                            } else {
                                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getLoseWeightCard());
                            }
                        }
                    }
                    // Refreshes the step view after its card has been re-added; this is skipped
                    // while stepView is still null.
                    DailyStepView dailyStepView = this.stepView;
                    if (dailyStepView != null) {
                        dailyStepView.refreshViews();
                    }
                }
            }
        }
    }

    /**
     * Below API 29 it does nothing. When the permission is missing, the dialog is shown only if
     * silent is false, but the flag is cleared either way, so a silent call at resume is not
     * retried. When it is granted and a request was owed, the flag is cleared and the step view
     * refreshes.
     */
    public final void requestStepPermission(boolean silent) {
        if (isAdded()) {
            // Step counting needs the activity recognition permission from Android 10 on
            if (Build.VERSION.SDK_INT >= 29) {
                if (!(ContextCompat.checkSelfPermission(getMActivity(), "android.permission.ACTIVITY_RECOGNITION") == 0)) {
                    if (!silent) {
                        requestPermissions(new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 1001);
                    }
                    this.needRequestPermission = false;
                    return;
                }
                if (this.needRequestPermission) {
                    this.needRequestPermission = false;
                    DailyStepView dailyStepView = this.stepView;
                    if (dailyStepView != null) {
                        dailyStepView.refreshViews();
                    }
                }
            }
        }
    }

    @Override
    public ItemStatus getWorkoutImage(long j) {
        return new ItemStatus("");
    }

    @Override
    public String getWorkoutName(long j, int i) {
        if (!isAdded()) {
            return "";
        }
                FragmentActivity activity = getActivity();
        if (activity != null) {
            return FitnessHelper.instanceA.getDayTitle(activity, j, i, false);
        }
        throw new NullPointerException();
    }

    @Override
    public boolean isWorkoutsEnabled() {
        return false;
    }

    @Override
    public void onRecentWorkoutClick(long j, int i) {
    }

    /**
     * Week reset has no effect here.
     */
    public void onWeekReset() {
    }
}
