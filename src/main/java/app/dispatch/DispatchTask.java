package app.dispatch;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.SplashActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity;
import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuideGeneratingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SetFirstReminderActivity;
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity;
import coach.leap.fitness.home.workout.training.ui.activity.UserGuidePlanActivity;
import coach.leap.fitness.home.workout.training.view.DailyStepView;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;
import coach.leap.fitness.home.workout.training.view.GenderSelectView;
import coach.leap.fitness.home.workout.training.view.LevelChooseView;
import coach.leap.fitness.home.workout.training.view.PagerPicker;

import com.solrodex.fliptimerviewlibrary.CountDownDigit;
import com.zaldadex.workout.waterplan.data.WaterRecord;
import com.zaldadex.workout.waterplan.data.WaterRecordRepository;
import com.google.gson.internal.g_2;
import com.brinevo.pudding.Pudding;

import action.video.LiveActionVideoPlayer;
import puddingview.PuddingConfig;
import analytics.Analytics;
import app.exercise.ViewFades;
import app.fitness.helper.FitnessHelper;
import app.guide.CurrentWeightFragment;
import app.guide.PlanFragment;
import app.guide.GuideAgeFragment;
import app.guide.IapPromoteFragment;
import app.guide.ReadyFragment;
import app.guide.RestFragment;
import app.listener2.AllActionsExitListener;
import app.player.ActionPlayer2;
import app.prefs.WaterRecordDataSource;
import app.settings.widget.LoginDialog;
import app.steps.util.AppUtils;
import app.subscription.SubscriptionPrefs;
import kotlin.Pair;
import app.util3.ArgChecks;
import confetti.ConfettiBuilder;
import confetti.ConfettiView;
import app.plan.AppGlobals;
import display.DensityUtils;
import drink.DrinkFormatter;
import login.LoginCancelListener;
import particles.ConfettiShape;
import particles.ConfettiSize;
import particles.ConfettiTiming;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.IntRange;
import noise.DoubleSampler;
import noise.FloatSampler;

import java.util.Calendar;
import java.util.Collections;
import java.util.Objects;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = 1;
        switch (this.kind) {
            case 0:
                ((DelegateCallback) this.target).delegate.onQuery("END TRANSACTION", Collections.emptyList());
                return;
            case 1:
                MainActivity mainActivity = (MainActivity) this.target;
                int mainZero = MainActivity.zero;
                ArgChecks.checkNotNullParameter((Object) mainActivity, g_2.c("", ""));
                try {
                    AppGlobals.init(mainActivity);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 2:
                final SplashActivity splashActivity = (SplashActivity) this.target;
                if (splashActivity.routed) {
                    splashActivity.startActivity(AppUtils.buildIntent(splashActivity, UserGuideActivity.class, new Pair[0]));
                    splashActivity.finish();
                    return;
                }
                SubscriptionPrefs subscriptionPrefs = SubscriptionPrefs.instance;
                Objects.requireNonNull(subscriptionPrefs);
                if (!subscriptionPrefs.isSubscribed()) {
                    PremiumActivity.Companion.start(splashActivity, 10, "");
                    splashActivity.finish();
                    return;
                }
                splashActivity.startMainActivity();
                return;
            case 3:
                DebugActivity debugActivity = (DebugActivity) this.target;
                int debugInitialValue = DebugActivity.INITIAL_VALUE;
                ArgChecks.checkNotNullParameter((Object) debugActivity, g_2.c("", ""));
                WaterRecordDataSource dataSource = WaterRecordRepository.Companion.getInstance(debugActivity).recordDao();
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.MILLISECOND, 0);
                instance.set(Calendar.SECOND, 0);
                // Fill the past 366 days with 5..10 random water records each
                int day = 0;
                while (day < 366) {
                    int nextInt = RandomKt.nextInt(Random.Default, new IntRange(5, 10));
                    if (1 <= nextInt) {
                        int count = 1;
                        while (true) {
                            dataSource.insertRecord(new WaterRecord(instance.getTimeInMillis(), FitnessHelper.toDateCode(instance), 0, DrinkFormatter.INSTANCE.getIntakeSteps()[0], 0));
                            if (count == nextInt) {
                                break;
                            }
                            count++;
                        }
                    }
                    instance.add(Calendar.DAY_OF_YEAR, -1);
                    day++;
                }
                return;
            case 4:
                DrinkWaterActivity drinkWaterActivity = (DrinkWaterActivity) this.target;
                DrinkWaterActivity.Companion companion = DrinkWaterActivity.Companion;
                ArgChecks.checkNotNullParameter((Object) drinkWaterActivity, g_2.c("", ""));
                try {
                    ((ConstraintLayout) drinkWaterActivity.findViewById(R.id.ly_drinking)).animate().alpha(0.0f).setDuration(300).start();
                    ConstraintLayout constraintLayout = (ConstraintLayout) drinkWaterActivity.findViewById(R.id.ly_drink_complete);
                    constraintLayout.setAlpha(0.0f);
                    ConstraintLayout constraintLayout2 = (ConstraintLayout) drinkWaterActivity.findViewById(R.id.ly_drink_complete);
                    constraintLayout2.setVisibility(View.VISIBLE);
                    ((ConstraintLayout) drinkWaterActivity.findViewById(R.id.ly_drink_complete)).animate().alpha(1.0f).setDuration(300).start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 5:
                ExerciseResultActivity exerciseResultActivity = (ExerciseResultActivity) this.target;
                ExerciseResultActivity.Launcher launcher = ExerciseResultActivity.Companion;
                ArgChecks.checkNotNullParameter((Object) exerciseResultActivity, g_2.c("", ""));
                try {
                    ConfettiView confettiView = new ConfettiView(exerciseResultActivity);
                    ConfettiBuilder builder = new ConfettiBuilder(confettiView);
                    builder.colors = new int[]{exerciseResultActivity.getResources().getColor(R.color.lt_yellow), exerciseResultActivity.getResources().getColor(R.color.lt_orange), exerciseResultActivity.getResources().getColor(R.color.lt_purple), exerciseResultActivity.getResources().getColor(R.color.lt_pink)};
                    DoubleSampler doubleSampler = builder.angle;
                    doubleSampler.setDoubleMean(Math.toRadians(0.0));
                    doubleSampler.setBoxedDoubleMean(Math.toRadians(360 - 1));
                    doubleSampler.setFloatDeviation(4.0f < 0.0f ? 0.0f : 4.0f);
                    Float valueOf = Float.valueOf(9.0f);
                    doubleSampler.setBoxedFloatDeviation(valueOf.floatValue() < 0.0f ? Float.valueOf(0.0f) : valueOf);
                    ConfettiTiming confettiTiming = builder.timing;
                    confettiTiming.enabled = true;
                    confettiTiming.duration = 1800;
                    builder.addShapes(ConfettiShape.RECT, ConfettiShape.CIRCLE);
                    builder.addSizes(new ConfettiSize(12, 6.0f));
                    Float valueOf2 = Float.valueOf(exerciseResultActivity.getResources().getDisplayMetrics().widthPixels + 50.0f);
                    Float valueOf3 = Float.valueOf(-50.0f);
                    FloatSampler floatSampler = builder.position;
                    floatSampler.setFloatMean(-50.0f);
                    floatSampler.setBoxedFloatMean(valueOf2);
                    floatSampler.setFloatDeviation(-50.0f);
                    floatSampler.setBoxedFloatDeviation(valueOf3);
                    int particleCount = exerciseResultActivity.getResources().getDisplayMetrics().widthPixels > 720 ? 200 : 100;
                    builder.emit(particleCount, 2000);
                    ((ConstraintLayout) exerciseResultActivity.findViewById(R.id.ly_root)).addView(confettiView);
                    confettiView.getLayoutParams().width = -1;
                    confettiView.getLayoutParams().height = -1;
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(confettiView, 5), 3800);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 6:
                MyAllActionsActivity myAllActionsActivity = (MyAllActionsActivity) this.target;
                int requestNone = MyAllActionsActivity.REQUEST_NONE;
                ArgChecks.checkNotNullParameter((Object) myAllActionsActivity, g_2.c("", ""));
                myAllActionsActivity.findViewById(R.id.maskView).animate().alpha(0.0f).setDuration(300).start();
                ((ConstraintLayout) myAllActionsActivity.findViewById(R.id.contentLy)).animate().translationY((float) myAllActionsActivity.getResources().getDisplayMetrics().heightPixels).setDuration(300).setListener(new AllActionsExitListener(myAllActionsActivity)).start();
                return;
            case 7:
                NewUserGuideGeneratingActivity newUserGuideGeneratingActivity = (NewUserGuideGeneratingActivity) this.target;
                ArgChecks.checkNotNullParameter((Object) newUserGuideGeneratingActivity, g_2.c("", ""));
                try {
                    Analytics.logEvent(newUserGuideGeneratingActivity, g_2.c("", ""), g_2.c("", ""));
                    newUserGuideGeneratingActivity.startActivity(AppUtils.buildIntent(newUserGuideGeneratingActivity, UserGuidePlanActivity.class, new Pair[0]));
                    newUserGuideGeneratingActivity.finish();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 8:
                SetFirstReminderActivity setFirstReminderActivity = (SetFirstReminderActivity) this.target;
                String str = SetFirstReminderActivity.TAG;
                ArgChecks.checkNotNullParameter((Object) setFirstReminderActivity, g_2.c("", ""));
                setFirstReminderActivity.findViewById(R.id.view_mask).animate().alpha(1.0f).setDuration(300).start();
                ((ConstraintLayout) setFirstReminderActivity.findViewById(R.id.ly_content)).setY((float) setFirstReminderActivity.getResources().getDisplayMetrics().heightPixels);
                ConstraintLayout constraintLayout3 = (ConstraintLayout) setFirstReminderActivity.findViewById(R.id.ly_content);
                constraintLayout3.setVisibility(View.VISIBLE);
                ((ConstraintLayout) setFirstReminderActivity.findViewById(R.id.ly_content)).animate().translationY(0.0f).setDuration(300).start();
                return;
            case 9:
                UserGuidePlanActivity userGuidePlanActivity = (UserGuidePlanActivity) this.target;
                int defaultIndex = UserGuidePlanActivity.DEFAULT_INDEX;
                ArgChecks.checkNotNullParameter((Object) userGuidePlanActivity, g_2.c("", ""));
                ImageView imageView = (ImageView) userGuidePlanActivity.findViewById(R.id.goal_preview_mobile_phone_frame_image);
                ArgChecks.checkNotNullExpressionValue(imageView, g_2.c("", ""));
                app.fitness.helper.AppUtils.scaleImageToFill(imageView);
                return;
            case 10:
                GuideAgeFragment guideAgeFragment = (GuideAgeFragment) this.target;
                int ageInitialValue = GuideAgeFragment.initialValue;
                ArgChecks.checkNotNullParameter((Object) guideAgeFragment, g_2.c("", ""));
                Activity activityOrNull = guideAgeFragment.getActivity();
                if (!(activityOrNull == null || activityOrNull.isFinishing()) && (EditText) guideAgeFragment.findCachedViewById(R.id.et_age) != null) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone((ConstraintLayout) guideAgeFragment.findCachedViewById(R.id.guide_age_root));
                    Activity requiredActivity = guideAgeFragment.requireActivity();
                    g_2.c("", "");
                    g_2.c("", "");
                    View decorView = requiredActivity.getWindow().getDecorView();
                    ArgChecks.checkNotNullExpressionValue(decorView, g_2.c("", ""));
                    int height = decorView.getHeight();
                    Rect rect = new Rect();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    // The keyboard is taken as open when the visible frame ends above two thirds of the window
                    if ((height * 2) / 3 <= rect.bottom) {
                        i = 0;
                    }
                    // Applying the set lays the page out again, which calls this again: only a change is applied
                    if (((TextView) guideAgeFragment.findCachedViewById(R.id.age_btn)).getVisibility() == (i != 0 ? View.VISIBLE : View.INVISIBLE)) {
                        return;
                    }
                    if (i != 0) {
                        // set in the constraint set, which otherwise puts back the visibility it cloned
                        constraintSet.setVisibility(R.id.age_btn, View.VISIBLE);
                        constraintSet.setVerticalWeight(R.id.space_2, 160.0f);
                    } else {
                        constraintSet.setVisibility(R.id.age_btn, View.INVISIBLE);
                        constraintSet.setVerticalWeight(R.id.space_2, 260.0f);
                    }
                    constraintSet.applyTo((ConstraintLayout) guideAgeFragment.findCachedViewById(R.id.guide_age_root));
                    return;
                }
                return;
            case 11:
                CurrentWeightFragment currentWeightFragment = (CurrentWeightFragment) this.target;
                int weightInitialMode = CurrentWeightFragment.initialMode;
                ArgChecks.checkNotNullParameter((Object) currentWeightFragment, g_2.c("", ""));
                PopupWindow popupWindow = currentWeightFragment.bmiPopup;
                ArgChecks.checkNotNull(popupWindow);
                popupWindow.dismiss();
                return;
            case 12:
                IapPromoteFragment iapPromoteFragment = (IapPromoteFragment) this.target;
                int promoteInitialMode = IapPromoteFragment.initialMode;
                ArgChecks.checkNotNullParameter((Object) iapPromoteFragment, g_2.c("", ""));
                try {
                    ObjectAnimator ofFloat = ObjectAnimator.ofFloat((ImageView) iapPromoteFragment.findViewCached(R.id.iv_light), g_2.c("", ""), 0.0f, 360.0f);
                    ofFloat.setInterpolator(new LinearInterpolator());
                    ofFloat.setDuration(30000);
                    ofFloat.setRepeatMode(ValueAnimator.RESTART);
                    ofFloat.setRepeatCount(ValueAnimator.INFINITE);
                    ofFloat.start();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 13:
                PlanFragment dailyFragment = (PlanFragment) this.target;
                int dailyZero = PlanFragment.zero;
                ArgChecks.checkNotNullParameter((Object) dailyFragment, g_2.c("", ""));
                DailyStepView dailyStepView = dailyFragment.stepView;
                if (dailyStepView != null) {
                    dailyStepView.refreshViews();
                    return;
                }
                return;
            case 14:
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int readyDefaultState = ReadyFragment.defaultState;
                ArgChecks.checkNotNullParameter((Object) readyFragment, g_2.c("", ""));
                readyFragment.adjustPlayerSize();
                return;
            case 15:
                RestFragment restFragment = (RestFragment) this.target;
                int restIdle = RestFragment.STATE_IDLE;
                ArgChecks.checkNotNullParameter((Object) restFragment, g_2.c("", ""));
                try {
                    ActionPlayer2 actionPlayer2 = restFragment.getActionPlayer();
                    if (!(actionPlayer2 instanceof LiveActionVideoPlayer)) {
                        return;
                    }
                    if (actionPlayer2 != null) {
                        ((LiveActionVideoPlayer) actionPlayer2).loadVideoSize();
                        return;
                    }
                    throw new NullPointerException(g_2.c("", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 16:
                ExerciseToolbarView exerciseToolbarView = (ExerciseToolbarView) this.target;
                int toolbarDefaultState = ExerciseToolbarView.DEFAULT_STATE;
                ArgChecks.checkNotNullParameter((Object) exerciseToolbarView, g_2.c("", ""));
                try {
                    ConstraintLayout constraintLayout4 = (ConstraintLayout) exerciseToolbarView.getCachedView(R.id.ly_btn);
                    ArgChecks.checkNotNullExpressionValue(constraintLayout4, g_2.c("", ""));
                    ViewFades.fadeOut(constraintLayout4, exerciseToolbarView.fadeDuration);
                    ConstraintLayout constraintLayout5 = (ConstraintLayout) exerciseToolbarView.getCachedView(R.id.ly_progress);
                    ArgChecks.checkNotNullExpressionValue(constraintLayout5, g_2.c("", ""));
                    ViewFades.fadeIn(constraintLayout5, exerciseToolbarView.fadeDuration);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 17:
                GenderSelectView genderSelectView = (GenderSelectView) this.target;
                int genderDefaultValue = GenderSelectView.DEFAULT_VALUE;
                ArgChecks.checkNotNullParameter((Object) genderSelectView, g_2.c("", ""));
                genderSelectView.enabled = false;
                return;
            case 18:
                LevelChooseView levelChooseView = (LevelChooseView) this.target;
                int levelDefaultValue = LevelChooseView.DEFAULT_VALUE;
                ArgChecks.checkNotNullParameter((Object) levelChooseView, g_2.c("", ""));
                int dpToPx = !levelChooseView.paddingEnabled ? 0 : DensityUtils.dpToPx(levelChooseView.getContext(), 36.0f);
                int dpToPx2 = !levelChooseView.paddingEnabled ? 0 : DensityUtils.dpToPx(levelChooseView.getContext(), 17.0f);
                // Group heights grow with their tag index; plain children get the gap width
                int availableHeight = (levelChooseView.getHeight() - dpToPx) - dpToPx2;
                int baseHeight = (int) (((float) levelChooseView.getHeight()) / ((float) levelChooseView.itemCount));
                int stepHeight = (availableHeight - baseHeight) / levelChooseView.itemCount;
                int width = (int) ((((float) levelChooseView.getWidth()) / ((((float) (levelChooseView.itemCount - 1)) * 8.0f) + (((float) levelChooseView.itemCount) * 44.0f))) * 8);
                int groupWidth = (int) (((float) width) * 5.5f);
                int index = 0;
                while (true) {
                    if (!(index < levelChooseView.getChildCount())) {
                        return;
                    }
                    int next = index + 1;
                    View childAt = levelChooseView.getChildAt(index);
                    if (childAt != null) {
                        ViewGroup.LayoutParams layoutParams = null;
                        if (childAt instanceof ViewGroup) {
                            Object tag = ((ViewGroup) childAt).getTag();
                            if (tag != null) {
                                int groupHeight = (((Integer) tag).intValue() * stepHeight) + baseHeight + dpToPx2 + dpToPx;
                                ViewGroup.LayoutParams layoutParams2 = childAt.getLayoutParams();
                                if (layoutParams2 != null) {
                                    layoutParams = layoutParams2;
                                }
                                if (layoutParams != null) {
                                    layoutParams.width = groupWidth;
                                    layoutParams.height = groupHeight;
                                    childAt.setLayoutParams(layoutParams);
                                } else {
                                    throw new ClassCastException(g_2.c("", ""));
                                }
                            } else {
                                throw new NullPointerException(g_2.c("", ""));
                            }
                        } else {
                            ViewGroup.LayoutParams layoutParams3 = childAt.getLayoutParams();
                            if (layoutParams3 != null) {
                                layoutParams = layoutParams3;
                            }
                            if (layoutParams != null) {
                                layoutParams.width = width;
                                layoutParams.height = -1;
                                childAt.setLayoutParams(layoutParams);
                            } else {
                                throw new ClassCastException(g_2.c("", ""));
                            }
                        }
                        index = next;
                    } else {
                        throw new IndexOutOfBoundsException();
                    }
                }
            case 19:
                PagerPicker.dispatchScroll((PagerPicker) this.target);
                return;
            case 20:
                CountDownDigit.startFlipAnimation((CountDownDigit) this.target);
                return;
            case 21:
                LoginDialog loginDialog = (LoginDialog) this.target;
                int defaultStyle = LoginDialog.DEFAULT_STYLE;
                ArgChecks.checkNotNullParameter((Object) loginDialog, "this$0");
                LoginCancelListener loginCancelListener = loginDialog.getLoginListener();
                if (loginCancelListener != null) {
                    loginCancelListener.onCancel();
                }
                loginDialog.dismiss();
                return;
            default:
                Pudding pudding = (Pudding) this.target;
                Pudding.Companion creator = Pudding.Companion;
                ArgChecks.checkNotNullParameter((Object) pudding, g_2.c("", ""));
                PuddingConfig puddingConfig = pudding.view;
                if (puddingConfig == null) {
                    ArgChecks.throwUninitializedPropertyAccessException(g_2.c("", ""));
                    throw null;
                } else if (!puddingConfig.getEnableInfiniteDuration()) {
                    PuddingConfig puddingConfig2 = pudding.view;
                    if (puddingConfig2 != null) {
                        puddingConfig2.hide(false);
                    } else {
                        ArgChecks.throwUninitializedPropertyAccessException(g_2.c("", ""));
                        throw null;
                    }
                } else {
                    return;
                }
        }
    }
}
