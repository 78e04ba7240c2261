/*
 * Builds the daily home screen. initView looks up the card views into fields, sizes the title
 * icons, wires the click listeners and then calls arrangeCards, which refills cardsContainer from
 * the saved card order and the on/off map. refreshCharts runs on every resume and on the
 * "daily_home_refresh" event. It updates the weight card from HealthPreferences, feeds fixed zero
 * values to the workout and calories charts, and refreshes the week calendar. The card getters
 * throw while their fields are still null, so arrangeCards depends on initView's lookups having
 * run first.
 */
package com.zaldadex.daily;

import app.fitness.helper.FitnessHelper;
import app.util2.AppUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.ui.base.BaseMainFragment;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.zaldadex.daily.model.DailyCardConfig;
import com.zaldadex.daily.view.WeekCalendarView;
import com.cytevex.widget.RoundProgressBar;
import com.google.gson.internal.e_2;
import coach.leap.fitness.home.workout.training.R;
import com.cytevex.widget.workoutchart.DailyCaloriesChartLayout;
import com.cytevex.widget.workoutchart.DailyWorkoutChartLayout;

import coach.leap.fitness.home.workout.training.ui.fragment.WeightCardClickListener;
import lib.fitness.dailycore.SetGoalClickListener;
import app.workout.list.ItemStatus;
import com.zaldadex.daily.data.DailySp;
import app.daily.router.DailyRouterHolder;
import lib.fitness.dailycore.RecordClickListener;
import app.health.HealthPreferences;

import kotlin.collections.CollectionsKt;

import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ChartCardClickListener;

/**
 * Of the calendar callbacks, only the workout image, workout name and the two flags return values;
 * the rest do nothing.
 */
public class DailyFragment extends BaseMainFragment implements WeekCalendarView.WeekCardOperateListener {
    /**
     * Assigned in initView and only read through the getters near the end, which throw while a
     * field is still null.
     */
    public View stepCard, waterCard;
    public CardView weightCard, dailyWorkoutChartCard, dailyCaloriesChartCard, weekHistoryCard;

    // Accessor for the fragment's activity
    public static final Activity activityOf(DailyFragment fragment) {
        return fragment.getMActivity();
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_daily;
    }

    @Override
    public void initView() {
        // Each lookup is checked non-null, so a missing id fails here during setup with the
        // expression text as its message, not later inside arrangeCards.
        View stepCardView = getRootView().findViewById(R.id.stepCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) stepCardView, "rootView.findViewById(R.id.stepCard)");
        stepCard = stepCardView;
        View waterCardView = getRootView().findViewById(R.id.waterCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) waterCardView, "rootView.findViewById(R.id.waterCard)");
        waterCard = waterCardView;
        View weightCardView = getRootView().findViewById(R.id.weightCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) weightCardView, "rootView.findViewById(R.id.weightCard)");
        weightCard = (CardView) weightCardView;
        View workoutChartCardView = getRootView().findViewById(R.id.dailyWorkoutChartCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) workoutChartCardView, "rootView.findViewById(R.id.dailyWorkoutChartCard)");
        dailyWorkoutChartCard = (CardView) workoutChartCardView;
        View caloriesChartCardView = getRootView().findViewById(R.id.dailyCaloriesChartCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) caloriesChartCardView, "rootView.findViewById(R.id.dailyCaloriesChartCard)");
        dailyCaloriesChartCard = (CardView) caloriesChartCardView;
        View weekHistoryCardView = getRootView().findViewById(R.id.weekHistoryCard);
        Intrinsics.checkExpressionValueIsNotNull((Object) weekHistoryCardView, "rootView.findViewById(R.id.weekHistoryCard)");
        weekHistoryCard = (CardView) weekHistoryCardView;

        TextView tvEmptyWeightTip = (TextView) getView().findViewById(R.id.tvEmptyWeightTip);
        Intrinsics.checkExpressionValueIsNotNull(tvEmptyWeightTip, "tvEmptyWeightTip");
        // The tip icon is drawn at 12 dp square, while the three-argument calls below fall back to
        // 18 dp.
        setDrawableBound(tvEmptyWeightTip, R.drawable.icon_daily_weight_b, AppUtils.dpToPx(getMActivity(), 12.0f));
        TextView tvEmptyWeightTitle = (TextView) getView().findViewById(R.id.tvEmptyWeightTitle);
        Intrinsics.checkExpressionValueIsNotNull(tvEmptyWeightTitle, "tvEmptyWeightTitle");
        // Size 0 with mask 4 tells the helper to substitute 18 dp, and the last argument must stay
        // null or the helper throws.
        setDrawableBound$default(this, tvEmptyWeightTitle, R.drawable.icon_daily_weight_a, 0, 4, null);
        TextView tvWeightTitle = (TextView) getView().findViewById(R.id.tvWeightTitle);
        Intrinsics.checkExpressionValueIsNotNull(tvWeightTitle, "tvWeightTitle");
        setDrawableBound$default(this, tvWeightTitle, R.drawable.icon_daily_weight_a, 0, 4, null);
        TextView tvWorkoutTitle = (TextView) getView().findViewById(R.id.tvWorkoutTitle);
        Intrinsics.checkExpressionValueIsNotNull(tvWorkoutTitle, "tvWorkoutTitle");
        setDrawableBound$default(this, tvWorkoutTitle, R.drawable.icon_daily_workout_a, 0, 4, null);
        TextView tvCaloriesTitle = (TextView) getView().findViewById(R.id.tvCaloriesTitle);
        Intrinsics.checkExpressionValueIsNotNull(tvCaloriesTitle, "tvCaloriesTitle");
        setDrawableBound$default(this, tvCaloriesTitle, R.drawable.icon_daily_calories_a, 0, 4, null);

        FitnessHelper.setClickListenerWithTrigger((TextView) getView().findViewById(R.id.btnSetGoal), 0L, new SetGoalClickListener(this), 1);

        ((TextView) getView().findViewById(R.id.btnRecord)).setOnClickListener(new RecordClickListener(this));

        // One listener class serves both chart cards, told apart only by its first argument: 0 for
        // the workout card and 1 for the calories card.
        FitnessHelper.setClickListenerWithTrigger((CardView) getView().findViewById(R.id.dailyWorkoutChartCard), 0L, new ChartCardClickListener(0, this), 1);
        FitnessHelper.setClickListenerWithTrigger((CardView) getView().findViewById(R.id.dailyCaloriesChartCard), 0L, new ChartCardClickListener(1, this), 1);

        ((WeekCalendarView) getView().findViewById(R.id.weekCalendarView)).setWeekCardOperateListener(this);

        // Must come after the card fields above are assigned, because arrangeCards reaches them
        // through the throwing getters.
        arrangeCards();
    }

    @Override
    public String[] listEvents() {
        // The only event onEvent acts on; it leads to refreshCharts.
        return new String[]{"daily_home_refresh"};
    }

    /**
     * Chooses between the empty weight layout and the filled one, depending on whether weight is
     * unlocked in DailySp. When filled, it sets the unit label, current weight, remaining distance
     * and ring progress. It returns at once when the fragment is not attached, since getView and
     * getString need an attached fragment.
     */
    public void refreshWeightCard() {
        if (!isAdded()) {
            return;
        }

        // Any exception, including a null getView(), is printed and swallowed instead of reaching
        // refreshCharts.
        try {
            // Locked: the empty layout is shown, the data layout is hidden and the method stops,
            // so no click listener is set on the weight card in this case.
            if (!DailySp.INSTANCE.getHasUnlockWeight()) {
                RelativeLayout weightEmptyLayout = (RelativeLayout) getView().findViewById(R.id.weightEmptyLayout);
                if (weightEmptyLayout != null) {
                    weightEmptyLayout.setVisibility(View.VISIBLE);
                }

                RelativeLayout weightLayout = (RelativeLayout) getView().findViewById(R.id.weightLayout);
                if (weightLayout != null) {
                    weightLayout.setVisibility(View.GONE);
                }
                return;
            }

            RelativeLayout weightEmptyLayout = (RelativeLayout) getView().findViewById(R.id.weightEmptyLayout);
            if (weightEmptyLayout != null) {
                weightEmptyLayout.setVisibility(View.GONE);
            }

            RelativeLayout weightLayout = (RelativeLayout) getView().findViewById(R.id.weightLayout);
            if (weightLayout != null) {
                weightLayout.setVisibility(View.VISIBLE);
            }

            // The weight card only becomes clickable once weight is unlocked.
            CardView weightCard = (CardView) getView().findViewById(R.id.weightCard);
            if (weightCard != null) {
                weightCard.setOnClickListener(new WeightCardClickListener(this));
            }

            int unitType = HealthPreferences.getWeightUnit();
            TextView tvCurWeightUnit = (TextView) getView().findViewById(R.id.tvCurWeightUnit);
            if (tvCurWeightUnit != null) {
                tvCurWeightUnit.setText(e_2.e0(unitType));
            }

            float curWeight = HealthPreferences.getLastInputWeight();
            TextView tvCurWeight = (TextView) getView().findViewById(R.id.tvCurWeight);
            if (tvCurWeight != null) {
                tvCurWeight.setText(e_2.z(e_2.r(curWeight, unitType), 1));
            }

            float startWeightKG = HealthPreferences.getWeightStart();
            float targetWeightKG = HealthPreferences.getWeightGoal();
            // A goal equal to the start counts as gaining. For example, start 70, goal 60 and
            // current 65 make this false, so left is 65 − 60 = 5.
            boolean gainWeight = targetWeightKG >= startWeightKG;

            // Distance still left from the current weight to the target, clamped at zero so
            // passing the target reads 0. Both the current weight and this value stay in
            // kilograms until they are converted for display.
            float left = gainWeight ? Math.max(targetWeightKG - curWeight, 0.0f) : Math.max(curWeight - targetWeightKG, 0.0f);

            TextView tvWeightLeft = (TextView) getView().findViewById(R.id.tvWeightLeft);
            if (tvWeightLeft != null) {
                // Fills R.string.xx_dist_left with the remaining distance in the chosen unit,
                // clamped at 0 again after conversion, and the same unit label used for
                // tvCurWeightUnit.
                tvWeightLeft.setText(getString(R.string.xx_dist_left, new Object[]{String.valueOf(Math.max(e_2.x(e_2.r(left, unitType), 1), 0.0d)), e_2.e0(unitType)}));
            }

            float progress;

            // The ratio is the distance still left over the whole planned change. Start 60, goal
            // 70 and current 64 give 6 / 10 = 0.6. Nothing caps it at 1, so current 58 gives 12 /
            // 10 = 1.2.
            if (targetWeightKG > startWeightKG) {
                progress = Math.max(targetWeightKG - curWeight, 0.0f) / (targetWeightKG - startWeightKG);
            } else if (targetWeightKG < startWeightKG) {
                progress = Math.max(curWeight - targetWeightKG, 0.0f) / (startWeightKG - targetWeightKG);
            } else {
                // Start equals goal: the ratio is fixed at 1 so the division by zero above is
                // never reached.
                progress = 1.0f;
            }
            // Scaled to the 0–100 range the bar's max is set to, so 0.6 becomes 60.
            float progress1 = 100 * progress;

            RoundProgressBar pbWeight = (RoundProgressBar) getView().findViewById(R.id.pbWeight);
            if (pbWeight != null) {
                pbWeight.setMax(100);
            }
            RoundProgressBar pbWeight1 = (RoundProgressBar) getView().findViewById(R.id.pbWeight);
            if (pbWeight1 != null) {
                // A negative value is raised to 0 before it reaches the bar.
                pbWeight1.setProgress(Math.max((int) e_2.y(progress1, 0), 0));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fixed 0, passed by refreshCharts as the calories chart's second argument.
     */
    public float getStartWeight() {
        return 0.0f;
    }

    /**
     * Fixed 0, the value refreshCharts loads into the workout chart.
     */
    public float getWorkoutProgress() {
        return (float) 0.0d;
    }

    /**
     * A fresh list of seven zeros on each call, given to the calories chart by refreshCharts.
     */
    public List<Float> emptyCaloriesData() {
        Float[] values = new Float[7];
        for (int i = 0; i < 7; i++) {
            values[i] = 0.0f;
        }
        return CollectionsKt.listOf(values);
    }

    @Override
    public void onEvent(String event, Object... objects) {
        // A null event or a null args array throws before any work is done.
        Intrinsics.checkParameterIsNotNull(event, "event");
        Intrinsics.checkParameterIsNotNull(objects, "args");

        if (Intrinsics.areEqual((Object) event, (Object) "daily_home_refresh")) {
            refreshCharts();
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // A null menu item gives a null id and does nothing; the click is reported as handled for
        // every item, known or not.
        Integer itemId = menuItem != null ? menuItem.getItemId() : null;
        int action_set_daily = R.id.action_daily_setting;
        if (itemId != null && itemId.intValue() == action_set_daily) {
            openDailySettings();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume so the cards show current stored values when the user comes back to
        // the fragment.
        refreshCharts();
    }

    public double getDefaultWeight() {
        return 65.0d;
    }

    public void openDailySettings() {
        // Launches the router's settings intent with request code 3.
        startActivityForResult(DailyRouterHolder.getRouter().getDailySettingIntent(getMActivity()), 3);
    }

    @Override
    public void onCalendarClicked() {
    }

    /**
     * Updates in a fixed order: weight card, workout chart, calories chart, then the week
     * calendar. An exception in a later step skips what follows it and is only printed.
     */
    public void refreshCharts() {
        try {
            refreshWeightCard();
            DailyWorkoutChartLayout dailyWorkoutChartLayout = (DailyWorkoutChartLayout) getView().findViewById(R.id.dailyWorkoutChartLayout);
            if (dailyWorkoutChartLayout != null) {
                dailyWorkoutChartLayout.loadData(getWorkoutProgress());
            }
            DailyCaloriesChartLayout dailyCaloriesChartLayout = (DailyCaloriesChartLayout) getView().findViewById(R.id.dailyCaloriesChartLayout);
            if (dailyCaloriesChartLayout != null) {
                dailyCaloriesChartLayout.showCalories(emptyCaloriesData(), getStartWeight());
            }

            WeekCalendarView weekCalendarView = (WeekCalendarView) getView().findViewById(R.id.weekCalendarView);
            if (weekCalendarView != null) {
                weekCalendarView.refresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears cardsContainer and adds the week history card first. It then adds, in saved order,
     * each id whose status-map entry is true: 1 weight, 2 workout chart, 3 calories chart, 4
     * steps, 5 water. Other ids are skipped. A null config or null list leaves the container
     * untouched.
     */
    public void arrangeCards() {
        DailyCardConfig dailyCardConfig = DailySp.INSTANCE.getDailyCardConfig();
        if (dailyCardConfig != null) {
            List<Integer> configList = dailyCardConfig.getConfigList();
            if (configList != null) {
                // Step (4) and water (5) cards go first when the saved order lacks them
                if (!configList.contains(4)) {
                    // If 4 is missing but 5 is present, only 4 is prepended; if 4 is present,
                    // nothing is added even when 5 is absent. For example, [1, 2, 3] becomes [4,
                    // 5, 1, 2, 3].
                    if (!configList.contains(5)) {
                        configList.add(0, 5);
                    }
                    configList.add(0, 4);
                }

                // The config is read a second time for the map, and a null map leaves only the
                // week history card in the container.
                DailyCardConfig statusConfig = DailySp.INSTANCE.getDailyCardConfig();
                HashMap<Integer, Boolean> cardStatusMap = statusConfig != null ? statusConfig.getCardStatusMap() : null;

                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).removeAllViews();
                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getWeekHistoryCard());

                // A duplicate id would add the same view twice, which Android rejects with an
                // IllegalStateException because the view already has a parent.
                for (int i : configList) {
                    // Only an explicit true enables a card; a null map, a missing key or false all
                    // skip it.
                    if (Intrinsics.areEqual(cardStatusMap != null ? (Boolean) cardStatusMap.get(i) : null, true)) {
                        switch (i) {
                            case 1: {
                                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getLoseWeightCard());
                                break;
                            }
                            case 2: {
                                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getDailyWorkoutChartCard());
                                break;
                            }
                            case 3: {
                                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getDailyCaloriesChartCard());
                                break;
                            }
                            case 4: {
                                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getStepTrackCard());
                                break;
                            }
                            case 5: {
                                ((LinearLayout) getView().findViewById(R.id.cardsContainer)).addView(getWaterCard());
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public ItemStatus getWorkoutImage(long time) {
        // Gives a new ItemStatus built from an empty string for every time value.
        return new ItemStatus("");
    }

    @Override
    public void onRecentWorkoutClick(long time, int position) {
    }

    @Override
    public void onMoreClicked() {
    }

    @Override
    public String getWorkoutName(long time, int position) {
        // Returns null as the name for any time and position.
        return null;
    }

    @Override
    public boolean isWorkoutsEnabled() {
        return true;
    }

    @Override
    public boolean shouldShowCalendar() {
        return true;
    }

    /**
     * Bridge for Kotlin default arguments. Bit 4 of mask replaces size with 18 dp, and a non-null
     * marker throws. The drawable is then bounded to a size × size square and set as the left
     * compound drawable. A null drawable leaves the text view unchanged.
     */
    public static void setDrawableBound$default(DailyFragment dailyFragment, TextView textView, int drawableRes, int size, int mask, Object marker) {
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setDrawableBound");
        }
        if ((mask & 4) != 0) {
            size = AppUtils.dpToPx(dailyFragment.getMActivity(), 18.0f);
        }
        Drawable drawable = ContextCompat.getDrawable(dailyFragment.getMActivity(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Same as the three-argument form with 18 dp.
     */
    public final void setDrawableBound(TextView textView, int drawableRes) {
        setDrawableBound$default(this, textView, drawableRes, 0, 4, null);
    }

    /**
     * setCompoundDrawables uses the bounds just set and not the drawable's intrinsic size, so
     * omitting setBounds would change what is drawn.
     */
    public final void setDrawableBound(TextView textView, int drawableRes, int size) {
        Drawable drawable = ContextCompat.getDrawable(getMActivity(), drawableRes);
        if (drawable != null) {
            drawable.setBounds(0, 0, size, size);
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    @Override
    public void setToolbar() {
        super.setToolbar();
        String title = getString(R.string.daily);
        Intrinsics.checkExpressionValueIsNotNull((Object) title, "getString(R.string.daily)");
        // toUpperCase() uses the device's default locale, so the casing follows that locale's
        // rules.
        String upperCase = title.toUpperCase();
        Intrinsics.checkExpressionValueIsNotNull((Object) upperCase, "(this as java.lang.String).toUpperCase()");
        setToolbarTitle(upperCase);

        // The menu inflated here is the one whose clicks onMenuItemClick handles.
        setToolbarMenu(R.menu.menu_daily_fragment);
    }

    /**
     * If initView has not assigned the field, this throws an exception naming it; the throw null
     * that follows is never reached. The getters below work the same way.
     */
    public final View getStepTrackCard() {
        View card = this.stepCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mStepTrackCard");
            throw null;
        }
        return card;
    }

    public final View getWaterCard() {
        View card = this.waterCard;
        if (card == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mWaterCard");
            throw null;
        }
        return card;
    }

    public final CardView getLoseWeightCard() {
        CardView cardView = this.weightCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mLoseWeightCard");
        throw null;
    }

    public final CardView getDailyWorkoutChartCard() {
        CardView cardView = this.dailyWorkoutChartCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDailyWorkoutChartCard");
        throw null;
    }

    public final CardView getDailyCaloriesChartCard() {
        CardView cardView = this.dailyCaloriesChartCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mDailyCaloriesChartCard");
        throw null;
    }

    public final CardView getWeekHistoryCard() {
        CardView cardView = this.weekHistoryCard;
        if (cardView != null) {
            return cardView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWeekHistoryCard");
        throw null;
    }

}
