package app.listener2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import lanronia.LanroNiaDialog;
import workout.data2.AdManager;
import analytics.Analytics;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.billing.MakePurchaseAction;
import app.billing.PremiumCallback;
import billing.BillingClientManager;
import app.util3.ArgChecks;
import kotlin.properties.ReadWriteProperty;
import app.density.DensityUtils;
import androidx.appcompat.app.AlertDialog;
import app.dispatch.DispatchTask;
import app.drink.DrinkUnlockFragment;
import app.exercise.ViewFades;
import app.guide.CurrentWeightFragment;
import app.guide.DislikeFragment;
import app.guide.HideOverlayAction;
import app.guide.IapPromoteFragment;
import measurement.AnalyticsHolder;
import app.iap.util.WeightPickListener;
import kotlin.reflect.KProperty;
import app.settings.widget.LoginDialog;
import app.steps.util.AppUtils;
import app.steps.util.StepUtils;
import app.steps.util.TestDataGenerator;
import app.subscription.SubscriptionPrefs;
import app.ui.GiftDialog;
import app.ui.IdealWeightPicker;
import app.fit.FitPermissionManager;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestPlanActivity;
import coach.leap.fitness.home.workout.training.ui.activity.AllExerciseListActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyCaloriesDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity;
import coach.leap.fitness.home.workout.training.ui.activity.NewIapActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;
import coach.leap.fitness.home.workout.training.view.DailyDrinkView;
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;

import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity;
import com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity;
import com.zaldadex.music_lib.ui.MusicSettingActivity;
import com.zaldadex.workout.framework.feature.me.MyPolicyActivity;
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper;
import com.google.gson.internal.e_2;
import com.google.gson.internal.g_2;
import com.cylalor.workouthelper.vo.MyTrainingPlan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;

public final class ViewClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // One listener class shared by many owners; type selects which owner's click is handled.
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        String fallback = "";
        switch (type) {
            case 0:
                AdjustSuggestPlanActivity adjustSuggestPlanActivity = (AdjustSuggestPlanActivity) this.target;
                ArgChecks.checkNotNullParameter(adjustSuggestPlanActivity, g_2.c("", ""));
                String title = adjustSuggestPlanActivity.getString(R.string.change_plan_1);
                ArgChecks.checkNotNullExpressionValue(title, g_2.c("", ""));
                String description = adjustSuggestPlanActivity.getString(R.string.change_plan_1_des);
                ArgChecks.checkNotNullExpressionValue(description, g_2.c("", ""));
                String okText = adjustSuggestPlanActivity.getString(R.string.action_ok);
                ArgChecks.checkNotNullExpressionValue(okText, g_2.c("", ""));
                String cancelText = adjustSuggestPlanActivity.getString(R.string.action_cancel);
                ArgChecks.checkNotNullExpressionValue(cancelText, g_2.c("", ""));
                new LanroNiaDialog(adjustSuggestPlanActivity, title, description, okText, cancelText, new AdjustSuggestPlanCallback(adjustSuggestPlanActivity)).show();
                return;
            case 1:
                AllExerciseListActivity allExerciseListActivity = (AllExerciseListActivity) this.target;
                ArgChecks.checkNotNullParameter(allExerciseListActivity, g_2.c("", ""));
                allExerciseListActivity.onBackPressed();
                return;
            case 2:
                DebugActivity debugActivity = (DebugActivity) this.target;
                ArgChecks.checkNotNullParameter(debugActivity, g_2.c("", ""));
                Context applicationContext = debugActivity.getApplicationContext();
                new TestDataGenerator(new WeakReference(applicationContext)).start();
                return;
            case 3:
                DrinkWaterActivity drinkWaterActivity = (DrinkWaterActivity) this.target;
                ArgChecks.checkNotNullParameter(drinkWaterActivity, g_2.c("", ""));
                drinkWaterActivity.onBackPressed();
                return;
            case 4:
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
                ArgChecks.checkNotNullParameter(upgradeActivity, g_2.c("", ""));
                if (upgradeActivity.getStatusIndex() == 0) {
                    String upgradeExtra = g_2.c("", "");
                    g_2.c("", "");
                    g_2.c("", "");
                    Intent mainIntent = new Intent(upgradeActivity, MainActivity.class);
                    mainIntent.putExtra(g_2.c("", ""), upgradeExtra);
                    mainIntent.putExtra(g_2.c("", ""), 1);
                    mainIntent.putExtra(g_2.c("", ""), 0);
                    upgradeActivity.startActivity(mainIntent);
                    upgradeActivity.finish();
                    return;
                }
                upgradeActivity.onBackPressed();
                return;
            case 5:
                MyActionPreviewActivity myActionPreviewActivity = (MyActionPreviewActivity) this.target;
                ArgChecks.checkNotNullParameter(myActionPreviewActivity, g_2.c("", ""));
                myActionPreviewActivity.animateClose();
                return;
            case 6:
                MyAllActionsActivity myAllActionsActivity = (MyAllActionsActivity) this.target;
                ArgChecks.checkNotNullParameter(myAllActionsActivity, g_2.c("", ""));
                myAllActionsActivity.dismissWithAnimation();
                return;
            case 7:
                MyCaloriesDetailActivity myCaloriesDetailActivity = (MyCaloriesDetailActivity) this.target;
                ArgChecks.checkNotNullParameter(myCaloriesDetailActivity, g_2.c("", ""));
                String caloriesExtra = g_2.c("", "");
                g_2.c("", "");
                g_2.c("", "");
                Intent caloriesIntent = new Intent(myCaloriesDetailActivity, MainActivity.class);
                caloriesIntent.putExtra(g_2.c("", ""), caloriesExtra);
                caloriesIntent.putExtra(g_2.c("", ""), 0);
                caloriesIntent.putExtra(g_2.c("", ""), 1);
                myCaloriesDetailActivity.startActivity(caloriesIntent);
                return;
            case 8:
                MyPlanInstructionActivityImpl myPlanInstructionActivityImpl = (MyPlanInstructionActivityImpl) this.target;
                ArgChecks.checkNotNullParameter(myPlanInstructionActivityImpl, g_2.c("", ""));
                MyTrainingPlan myTrainingPlan = myPlanInstructionActivityImpl.trainingPlan;
                if (myTrainingPlan == null) {
                    ArgChecks.throwUninitializedPropertyAccessException(g_2.c("", ""));
                    throw null;
                }
                long id = myTrainingPlan.getId();
                Intent settingIntent = new Intent(myPlanInstructionActivityImpl, WorkoutInstructionSettingActivity.class);
                settingIntent.putExtra(WorkoutInstructionSettingActivity.EXTRA_WORKOUT_ID, id);
                settingIntent.putExtra(WorkoutInstructionSettingActivity.EXTRA_DAY, 0);
                myPlanInstructionActivityImpl.startActivityForResult(settingIntent, 3002);
                myPlanInstructionActivityImpl.overridePendingTransition(0, 0);
                return;
            case 9:
                MyWeightRecordActivity myWeightRecordActivity = (MyWeightRecordActivity) this.target;
                ArgChecks.checkNotNullParameter(myWeightRecordActivity, g_2.c("", ""));
                FitPermissionManager.checkFitPermission(myWeightRecordActivity, new WeightFitPermissionCallback(myWeightRecordActivity));
                return;
            case 10:
                NewIapActivity newIapActivity = (NewIapActivity) this.target;
                ArgChecks.checkNotNullParameter(newIapActivity, g_2.c("", ""));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(newIapActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new NewIapInitCoroutine(newIapActivity).start(continuation));
                return;
            case 11:
                SoundSettingActivity soundSettingActivity = (SoundSettingActivity) this.target;
                ArgChecks.checkNotNullParameter(soundSettingActivity, g_2.c("", ""));
                MusicSettingActivity.Companion.launch(soundSettingActivity, 0);
                return;
            case 12:
                // the guide's current-weight page sets 12 on its BMI title: the BMI tip
                if (this.target instanceof CurrentWeightFragment) {
                    ((CurrentWeightFragment) this.target).showTipPopup();
                    return;
                }
                WorkoutInstructionActivity workoutInstructionActivity = (WorkoutInstructionActivity) this.target;
                ArgChecks.checkNotNullParameter(workoutInstructionActivity, g_2.c("", ""));
                ConstraintLayout constraintLayout = (ConstraintLayout) workoutInstructionActivity.findViewById(R.id.ly_change_tip);
                ArgChecks.checkNotNullExpressionValue(constraintLayout, g_2.c("", ""));
                ViewFades.fadeOut(constraintLayout, 300L);
                return;
            case 13:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                ArgChecks.checkNotNullParameter(workoutInstructionSettingActivity, g_2.c("", ""));
                int roundNum = workoutInstructionSettingActivity.getRoundNum();
                if (roundNum > workoutInstructionSettingActivity.getMinRound()) {
                    int newRoundNum = roundNum - 1;
                    workoutInstructionSettingActivity.setRoundNum(newRoundNum);
                    workoutInstructionSettingActivity.updateRoundControls();
                    ExerciseRoundHelper.Companion.saveRound(workoutInstructionSettingActivity.getWorkoutId(), workoutInstructionSettingActivity.getDay(), workoutInstructionSettingActivity.getRoundNum());
                    return;
                }
                return;
            case 14:
                DislikeFragment dislikeFragment = (DislikeFragment) this.target;
                ArgChecks.checkNotNullParameter(dislikeFragment, g_2.c("", ""));
                app.util2.AppUtils.logEvent(dislikeFragment.requireActivity(), g_2.c("", "") + dislikeFragment.position);
                Context context = dislikeFragment.getContext();
                String eventName = g_2.c("", "");
                StringBuilder builder = new StringBuilder();
                builder.append(AppUtils.isInRange(dislikeFragment.timestamp) ? "_" + (dislikeFragment.exerciseIndex + 1) : "");
                builder.append(g_2.c("", ""));
                builder.append(dislikeFragment.isMetric + 1);
                builder.append(g_2.c("", ""));
                builder.append(dislikeFragment.position);
                builder.append(g_2.c("", ""));
                String eventValue = builder.toString();
                if (context != null) {
                    Analytics.sendEvent(context, eventName, eventValue != null ? eventValue : fallback);
                }
                dislikeFragment.onFeedbackAction();
                return;
            case 15:
                IapPromoteFragment iapPromoteFragment = (IapPromoteFragment) this.target;
                ArgChecks.checkNotNullParameter(iapPromoteFragment, g_2.c("", ""));
                Activity activity = iapPromoteFragment.requireActivity();
                String purchaseParam = g_2.c("", "");
                HideOverlayAction hideOverlayAction = new HideOverlayAction(iapPromoteFragment);
                ArgChecks.checkNotNullParameter(activity, "activity");
                SubscriptionPrefs subscriptionPrefs = SubscriptionPrefs.instance;
                if (subscriptionPrefs.getIapDebug()) {
                    ReadWriteProperty subscribedDelegate = SubscriptionPrefs.isSubscribedDelegate;
                    KProperty<?>[] properties = SubscriptionPrefs.delegatedProperties;
                    KProperty<?> subscribedProperty = properties[0];
                    Boolean subscribed = Boolean.TRUE;
                    subscribedDelegate.setValue(subscriptionPrefs, subscribedProperty, subscribed);
                    ReadWriteProperty passDelegate = SubscriptionPrefs.subscribedInPassDelegate;
                    KProperty<?> passProperty = properties[1];
                    passDelegate.setValue(subscriptionPrefs, passProperty, subscribed);
                    hideOverlayAction.invoke();
                } else {
                    MakePurchaseAction makePurchaseAction = new MakePurchaseAction(purchaseParam, activity, hideOverlayAction);
                    BillingClientManager.getInstance().query(activity, "fff", new PremiumCallback(activity, makePurchaseAction));
                }
                if (iapPromoteFragment.requireActivity() instanceof UpgradeActivity) {
                    UpgradeActivity hostUpgradeActivity = (UpgradeActivity) iapPromoteFragment.requireActivity();
                    Objects.requireNonNull(hostUpgradeActivity);
                    String clickEvent = g_2.c("", "");
                    String source = hostUpgradeActivity.sourceTag;
                    Analytics.sendEvent(hostUpgradeActivity, clickEvent, source != null ? source : fallback);
                    return;
                }
                return;
            case 16:
                DailyDrinkView dailyDrinkView = (DailyDrinkView) this.target;
                ArgChecks.checkNotNullParameter(dailyDrinkView, g_2.c("", ""));
                dailyDrinkView.onUnlockClicked();
                return;
            case 17:
                DumbbellSelectView dumbbellSelectView = (DumbbellSelectView) this.target;
                ArgChecks.checkNotNullParameter(dumbbellSelectView, g_2.c("", ""));
                dumbbellSelectView.isNoEquipMode = true;
                dumbbellSelectView.updateSelectionViews();
                dumbbellSelectView.handler.sendEmptyMessageDelayed(0, 2000L);
                DumbbellSelectView.Listener listener = dumbbellSelectView.listener;
                if (listener != null) {
                    listener.onShown();
                    return;
                }
                return;
            case 18:
                ExerciseToolbarView exerciseToolbarView = (ExerciseToolbarView) this.target;
                ArgChecks.checkNotNullParameter(exerciseToolbarView, g_2.c("", ""));
                ExerciseToolbarView.ToolbarListener toolbarListener = exerciseToolbarView.listener;
                if (toolbarListener != null) {
                    toolbarListener.onScreenToggle();
                    return;
                }
                return;
            case 19:
                GiftDialog giftDialog = (GiftDialog) this.target;
                ArgChecks.checkNotNullParameter(giftDialog, g_2.c("", ""));
                giftDialog.dismiss();
                return;
            case 20:
                IdealWeightPicker idealWeightPicker = (IdealWeightPicker) this.target;
                ArgChecks.checkNotNullParameter(idealWeightPicker, g_2.c("", ""));
                idealWeightPicker.readWeightFromPickers();
                WeightPickListener weightPickListener = idealWeightPicker.getDismissListener();
                if (weightPickListener != null) {
                    weightPickListener.onConfirm(e_2.x(idealWeightPicker.weight, 1), idealWeightPicker.unit);
                }
                idealWeightPicker.setDismissed(true);
                idealWeightPicker.dismiss();
                idealWeightPicker.dismiss();
                return;
            case 21:
                final LanroNiaFeedBackActivity lanroNiaFeedBackActivity = (LanroNiaFeedBackActivity) this.target;
                ArgChecks.checkNotNullParameter(lanroNiaFeedBackActivity, "this$0");
                int checkedFeel = lanroNiaFeedBackActivity.checkedFeel;
                if (checkedFeel == -2) {
                    DensityUtils.flag = true;
                }
                if (lanroNiaFeedBackActivity.currentState == lanroNiaFeedBackActivity.initialState) {
                    if (!lanroNiaFeedBackActivity.firstLaunch) {
                        lanroNiaFeedBackActivity.refreshFeedbackItems();
                    } else {
                        if (checkedFeel != 0) {
                            AdManager adManager = AnalyticsHolder.adManager;
                            if (adManager != null && adManager.interceptClose(lanroNiaFeedBackActivity, lanroNiaFeedBackActivity.getWorkoutType(), lanroNiaFeedBackActivity.getDayIndex(), lanroNiaFeedBackActivity.checkedFeel, lanroNiaFeedBackActivity.getFromType() == 1)) {
                                return;
                            }
                        }
                        lanroNiaFeedBackActivity.setAdjusted(true);
                        lanroNiaFeedBackActivity.onBackPressed();
                    }
                    int doneWorkoutType = lanroNiaFeedBackActivity.getWorkoutType();
                    int doneDiff = -lanroNiaFeedBackActivity.checkedFeel;
                    int doneLevel = lanroNiaFeedBackActivity.getRecommendedLevel();
                    ArgChecks argChecks = ArgChecks.INSTANCE;
                    argChecks.logEvent(lanroNiaFeedBackActivity, "endadj_adjust1_done", ArgChecks.formatNumber(doneWorkoutType) + "->" + argChecks.getCodeLabel(doneDiff) + "->" + ArgChecks.formatLanroNia(argChecks, lanroNiaFeedBackActivity, doneLevel, 0, 4));
                } else {
                    int selectedItemType = lanroNiaFeedBackActivity.selectedItemType;
                    if (selectedItemType == 0) {
                        ArgChecks.logAdjustDone(lanroNiaFeedBackActivity, lanroNiaFeedBackActivity.getWorkoutType(), 0, lanroNiaFeedBackActivity.getRecommendedLevel());
                        lanroNiaFeedBackActivity.finishWithResult();
                    } else {
                        int tmpDiff = 0;
                        if (checkedFeel < 0) {
                            if (selectedItemType == 1) {
                                tmpDiff = 1;
                            } else if (selectedItemType == 2) {
                                tmpDiff = 2;
                            }
                        } else if (checkedFeel > 0) {
                            if (selectedItemType == 1) {
                                tmpDiff = -1;
                            } else if (selectedItemType == 2) {
                                tmpDiff = -2;
                            }
                        }
                        ArgChecks.logAdjustDone(lanroNiaFeedBackActivity, lanroNiaFeedBackActivity.getWorkoutType(), tmpDiff, lanroNiaFeedBackActivity.getRecommendedLevel());
                        int workoutType = lanroNiaFeedBackActivity.getWorkoutType();
                        int day = lanroNiaFeedBackActivity.getDayIndex();
                        ArrayList listBefore = lanroNiaFeedBackActivity.getPreviousItems();
                        int fromType = lanroNiaFeedBackActivity.getFromType();
                        ArgChecks.checkNotNullParameter(listBefore, "listBefore");
                        Intent finishIntent = new Intent(lanroNiaFeedBackActivity, LanroNiaFinishActivity.class);
                        finishIntent.putExtra("ARG_TMP_DIFF", tmpDiff);
                        finishIntent.putExtra("ARG_WORKOUT_TYPE", workoutType);
                        finishIntent.putExtra("ARG_DAY", day);
                        finishIntent.putExtra("arg_list_before", listBefore);
                        finishIntent.putExtra("ARG_FROM_TYPE", fromType);
                        lanroNiaFeedBackActivity.startActivity(finishIntent);
                        lanroNiaFeedBackActivity.finish();
                    }
                }
                return;
            case 22:
                LanroNiaDialog lanroNiaDialog = (LanroNiaDialog) this.target;
                ArgChecks.checkNotNullParameter(lanroNiaDialog, "this$0");
                AlertDialog rateAlertDialog = lanroNiaDialog.dialog;
                if (rateAlertDialog != null) {
                    rateAlertDialog.dismiss();
                }
                LanroNiaDialog.DialogActionListener dialogActionListener = lanroNiaDialog.listener;
                if (dialogActionListener != null) {
                    dialogActionListener.onNegative();
                    return;
                }
                return;
            case 23:
                MyPolicyActivity myPolicyActivity = (MyPolicyActivity) this.target;
                ArgChecks.checkNotNullParameter(myPolicyActivity, "this$0");
                myPolicyActivity.onBackPressed();
                return;
            case 24:
                final LoginDialog loginDialog = (LoginDialog) this.target;
                ArgChecks.checkNotNullParameter(loginDialog, "this$0");
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(loginDialog, 21), 120L);
                return;
            default:
                DrinkUnlockFragment drinkUnlockFragment = (DrinkUnlockFragment) this.target;
                ArgChecks.checkNotNullParameter(drinkUnlockFragment, "this$0");
                LinearLayout unlockButton = (LinearLayout) drinkUnlockFragment.findCachedViewById(R.id.wp_drink_unlock_btn);
                ArgChecks.checkNotNull(unlockButton);
                unlockButton.setVisibility(8);
                drinkUnlockFragment.onUnlocked();
                return;
        }
    }
}
