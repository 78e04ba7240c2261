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
import app.ads.AdManager;
import app.analytics.Analytics;
import app.async.CrashReporter;
import app.billing.MakePurchaseAction;
import app.billing.PremiumCallback;
import app.billingclient.BillingClientManager;
import app.checks.ArgChecks;
import app.delegate.PrefDelegate;
import app.density.DensityUtils;
import app.dialogs.RateAlertDialog;
import app.dispatch.DispatchTask;
import app.drink.DrinkUnlockFragment;
import app.exercise.ViewFades;
import app.guide.DislikeFragment;
import app.guide.HideOverlayAction;
import app.guide.IapPromoteFragment;
import app.holder.AnalyticsHolder;
import app.iap.util.WeightPickListener;
import app.log.EventLogger;
import app.prefs.PrefProperty;
import app.reflect.PropertyRef;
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
                AdjustSuggestPlanActivity.Companion adjustSuggestCompanion = AdjustSuggestPlanActivity.companion;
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
                int allExerciseInit = AllExerciseListActivity.$r8$clinit;
                ArgChecks.checkNotNullParameter(allExerciseListActivity, g_2.c("", ""));
                allExerciseListActivity.onBackPressed();
                return;
            case 2:
                DebugActivity debugActivity = (DebugActivity) this.target;
                int debugInit = DebugActivity.$r8$clinit;
                ArgChecks.checkNotNullParameter(debugActivity, g_2.c("", ""));
                float[] defaultValues = StepUtils.DEFAULT_VALUES;
                Context applicationContext = debugActivity.getApplicationContext();
                new TestDataGenerator(new WeakReference(applicationContext)).start();
                return;
            case 3:
                DrinkWaterActivity drinkWaterActivity = (DrinkWaterActivity) this.target;
                DrinkWaterActivity.Companion drinkWaterCompanion = DrinkWaterActivity.companion;
                ArgChecks.checkNotNullParameter(drinkWaterActivity, g_2.c("", ""));
                drinkWaterActivity.onBackPressed();
                return;
            case 4:
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
                UpgradeActivity.Companion upgradeCompanion = UpgradeActivity.companion;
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
                int previewInit = MyActionPreviewActivity.$r8$clinit;
                ArgChecks.checkNotNullParameter(myActionPreviewActivity, g_2.c("", ""));
                myActionPreviewActivity.animateClose();
                return;
            case 6:
                MyAllActionsActivity myAllActionsActivity = (MyAllActionsActivity) this.target;
                int allActionsInit = MyAllActionsActivity.INT_NONE;
                ArgChecks.checkNotNullParameter(myAllActionsActivity, g_2.c("", ""));
                myAllActionsActivity.dismissWithAnimation();
                return;
            case 7:
                MyCaloriesDetailActivity myCaloriesDetailActivity = (MyCaloriesDetailActivity) this.target;
                int caloriesInit = MyCaloriesDetailActivity.$r8$clinit;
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
                int planInit = MyPlanInstructionActivityImpl.$r8$clinit;
                ArgChecks.checkNotNullParameter(myPlanInstructionActivityImpl, g_2.c("", ""));
                MyTrainingPlan myTrainingPlan = myPlanInstructionActivityImpl.trainingPlan;
                if (myTrainingPlan == null) {
                    ArgChecks.throwUninitializedPropertyAccessException(g_2.c("", ""));
                    throw null;
                }
                WorkoutInstructionSettingActivity.Companion planSettingCompanion = WorkoutInstructionSettingActivity.companion;
                long id = myTrainingPlan.getId();
                Objects.requireNonNull(planSettingCompanion);
                Intent settingIntent = new Intent(myPlanInstructionActivityImpl, WorkoutInstructionSettingActivity.class);
                settingIntent.putExtra(g_2.c("", ""), id);
                settingIntent.putExtra(g_2.c("", ""), 0);
                myPlanInstructionActivityImpl.startActivityForResult(settingIntent, 3002);
                myPlanInstructionActivityImpl.overridePendingTransition(0, 0);
                return;
            case 9:
                MyWeightRecordActivity myWeightRecordActivity = (MyWeightRecordActivity) this.target;
                int weightInit = MyWeightRecordActivity.$r8$clinit;
                ArgChecks.checkNotNullParameter(myWeightRecordActivity, g_2.c("", ""));
                FitPermissionManager.requestPermission(myWeightRecordActivity, new WeightFitPermissionCallback(myWeightRecordActivity));
                return;
            case 10:
                NewIapActivity newIapActivity = (NewIapActivity) this.target;
                NewIapActivity.Companion newIapCompanion = NewIapActivity.companion;
                ArgChecks.checkNotNullParameter(newIapActivity, g_2.c("", ""));
                CrashReporter.launch(newIapActivity, null, 0, new NewIapInitCoroutine(newIapActivity, null), 3, null);
                return;
            case 11:
                SoundSettingActivity soundSettingActivity = (SoundSettingActivity) this.target;
                int soundInit = SoundSettingActivity.$r8$clinit;
                ArgChecks.checkNotNullParameter(soundSettingActivity, g_2.c("", ""));
                MusicSettingActivity.companion.start(soundSettingActivity, 0);
                return;
            case 12:
                WorkoutInstructionActivity workoutInstructionActivity = (WorkoutInstructionActivity) this.target;
                WorkoutInstructionActivity.Navigator instructionNavigator = WorkoutInstructionActivity.companion;
                ArgChecks.checkNotNullParameter(workoutInstructionActivity, g_2.c("", ""));
                ConstraintLayout constraintLayout = (ConstraintLayout) workoutInstructionActivity.findCachedViewById(R.id.ly_change_tip);
                ArgChecks.checkNotNullExpressionValue(constraintLayout, g_2.c("", ""));
                ViewFades.fadeOut(constraintLayout, 300L, false);
                return;
            case 13:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                WorkoutInstructionSettingActivity.Companion roundSettingCompanion = WorkoutInstructionSettingActivity.companion;
                ArgChecks.checkNotNullParameter(workoutInstructionSettingActivity, g_2.c("", ""));
                int roundNum = workoutInstructionSettingActivity.roundNum;
                if (roundNum > workoutInstructionSettingActivity.minRound) {
                    int newRoundNum = roundNum - 1;
                    workoutInstructionSettingActivity.roundNum = newRoundNum;
                    workoutInstructionSettingActivity.updateRoundControls();
                    ExerciseRoundHelper.Companion.saveRoundCount(workoutInstructionSettingActivity.getWorkoutId(), workoutInstructionSettingActivity.getDay(), workoutInstructionSettingActivity.roundNum);
                    return;
                }
                return;
            case 14:
                DislikeFragment dislikeFragment = (DislikeFragment) this.target;
                DislikeFragment.Companion dislikeCompanion = DislikeFragment.Companion;
                ArgChecks.checkNotNullParameter(dislikeFragment, g_2.c("", ""));
                EventLogger.logEvent(dislikeFragment.getHostActivity(), g_2.c("", "") + dislikeFragment.actionId);
                Context context = dislikeFragment.getHostContext();
                String eventName = g_2.c("", "");
                StringBuilder builder = new StringBuilder();
                builder.append(AppUtils.isInRange(dislikeFragment.workoutId) ? "_" + (dislikeFragment.dayIndex + 1) : "");
                builder.append(g_2.c("", ""));
                builder.append(dislikeFragment.position + 1);
                builder.append(g_2.c("", ""));
                builder.append(dislikeFragment.actionId);
                builder.append(g_2.c("", ""));
                String eventValue = builder.toString();
                if (context != null) {
                    Analytics.sendEvent(context, eventName, eventValue != null ? eventValue : fallback);
                }
                dislikeFragment.close();
                return;
            case 15:
                IapPromoteFragment iapPromoteFragment = (IapPromoteFragment) this.target;
                int promoteMode = IapPromoteFragment.initialMode;
                ArgChecks.checkNotNullParameter(iapPromoteFragment, g_2.c("", ""));
                Activity activity = iapPromoteFragment.getHostActivity();
                String purchaseParam = g_2.c("", "");
                HideOverlayAction hideOverlayAction = new HideOverlayAction(iapPromoteFragment);
                ArgChecks.checkNotNullParameter(activity, "activity");
                SubscriptionPrefs subscriptionPrefs = SubscriptionPrefs.instance;
                if (subscriptionPrefs.getIapDebug2()) {
                    PrefDelegate subscribedDelegate = SubscriptionPrefs.isSubscribed$delegate;
                    PropertyRef<Object>[] properties = SubscriptionPrefs.$$delegatedProperties;
                    PropertyRef<Object> subscribedProperty = properties[0];
                    Boolean subscribed = Boolean.TRUE;
                    ((PrefProperty) subscribedDelegate).setValue(subscriptionPrefs, subscribedProperty, subscribed);
                    PrefDelegate passDelegate = SubscriptionPrefs.subscribedInPass$delegate;
                    PropertyRef<Object> passProperty = properties[1];
                    ((PrefProperty) passDelegate).setValue(subscriptionPrefs, passProperty, subscribed);
                    hideOverlayAction.invoke();
                } else {
                    MakePurchaseAction makePurchaseAction = new MakePurchaseAction(purchaseParam, activity, hideOverlayAction);
                    BillingClientManager.getInstance().query(activity, "fff", new PremiumCallback(activity, makePurchaseAction));
                }
                if (iapPromoteFragment.getHostActivity() instanceof UpgradeActivity) {
                    UpgradeActivity hostUpgradeActivity = (UpgradeActivity) iapPromoteFragment.getHostActivity();
                    Objects.requireNonNull(hostUpgradeActivity);
                    String clickEvent = g_2.c("", "");
                    String source = hostUpgradeActivity.source;
                    Analytics.sendEvent(hostUpgradeActivity, clickEvent, source != null ? source : fallback);
                    return;
                }
                return;
            case 16:
                DailyDrinkView dailyDrinkView = (DailyDrinkView) this.target;
                int dailyDrinkInit = DailyDrinkView.$r8$clinit;
                ArgChecks.checkNotNullParameter(dailyDrinkView, g_2.c("", ""));
                dailyDrinkView.onUnlockClicked();
                return;
            case 17:
                DumbbellSelectView dumbbellSelectView = (DumbbellSelectView) this.target;
                int dumbbellInit = DumbbellSelectView.INIT_STATE;
                ArgChecks.checkNotNullParameter(dumbbellSelectView, g_2.c("", ""));
                dumbbellSelectView.isNoEquipMode = true;
                dumbbellSelectView.updateSelectionViews();
                dumbbellSelectView.handler.sendEmptyMessageDelayed(0, 2000L);
                DumbbellSelectView.Listener listener = dumbbellSelectView.listener;
                if (listener != null) {
                    listener.onChanged();
                    return;
                }
                return;
            case 18:
                ExerciseToolbarView exerciseToolbarView = (ExerciseToolbarView) this.target;
                int toolbarState = ExerciseToolbarView.DEFAULT_STATE;
                ArgChecks.checkNotNullParameter(exerciseToolbarView, g_2.c("", ""));
                ExerciseToolbarView.ToolbarListener toolbarListener = exerciseToolbarView.listener;
                if (toolbarListener != null) {
                    toolbarListener.onScreenToggle();
                    return;
                }
                return;
            case 19:
                GiftDialog giftDialog = (GiftDialog) this.target;
                int giftInit = GiftDialog.zero;
                ArgChecks.checkNotNullParameter(giftDialog, g_2.c("", ""));
                giftDialog.dismiss();
                return;
            case 20:
                IdealWeightPicker idealWeightPicker = (IdealWeightPicker) this.target;
                int pickerIndex = IdealWeightPicker.INITIAL_INDEX;
                ArgChecks.checkNotNullParameter(idealWeightPicker, g_2.c("", ""));
                idealWeightPicker.readWeightFromPickers();
                WeightPickListener weightPickListener = idealWeightPicker.dismissListener;
                if (weightPickListener != null) {
                    weightPickListener.onConfirm(e_2.x(idealWeightPicker.weight, 1), idealWeightPicker.unit);
                }
                idealWeightPicker.dismissed = true;
                idealWeightPicker.dismiss();
                idealWeightPicker.dismiss();
                return;
            case 21:
                final LanroNiaFeedBackActivity lanroNiaFeedBackActivity = (LanroNiaFeedBackActivity) this.target;
                int feedBackDefault = LanroNiaFeedBackActivity.DEFAULT_VALUE;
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
                            AdManager adManager = AnalyticsHolder.instance;
                            if (adManager != null && adManager.interceptClose(lanroNiaFeedBackActivity, lanroNiaFeedBackActivity.getWorkoutType(), lanroNiaFeedBackActivity.getDay(), lanroNiaFeedBackActivity.checkedFeel, lanroNiaFeedBackActivity.getFromType() == 1)) {
                                return;
                            }
                        }
                        lanroNiaFeedBackActivity.isAdjusted = true;
                        lanroNiaFeedBackActivity.onBackPressed();
                    }
                    int doneWorkoutType = lanroNiaFeedBackActivity.getWorkoutType();
                    int doneDiff = -lanroNiaFeedBackActivity.checkedFeel;
                    int doneLevel = lanroNiaFeedBackActivity.getRecommendedLevel();
                    ArgChecks argChecks = ArgChecks.instance;
                    argChecks.logEvent(lanroNiaFeedBackActivity, "endadj_adjust1_done", ArgChecks.workoutTypeName(doneWorkoutType) + "->" + argChecks.diffName(doneDiff) + "->" + ArgChecks.levelName$default(argChecks, lanroNiaFeedBackActivity, doneLevel, 0, 4));
                } else {
                    int selectedItemType = lanroNiaFeedBackActivity.selectedItemType;
                    if (selectedItemType == 0) {
                        ArgChecks.saveLanroNia(lanroNiaFeedBackActivity, lanroNiaFeedBackActivity.getWorkoutType(), 0, lanroNiaFeedBackActivity.getRecommendedLevel());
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
                        ArgChecks.saveLanroNia(lanroNiaFeedBackActivity, lanroNiaFeedBackActivity.getWorkoutType(), tmpDiff, lanroNiaFeedBackActivity.getRecommendedLevel());
                        int workoutType = lanroNiaFeedBackActivity.getWorkoutType();
                        int day = lanroNiaFeedBackActivity.getDay();
                        ArrayList listBefore = (ArrayList) lanroNiaFeedBackActivity.previousItems.getValue();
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
                RateAlertDialog rateAlertDialog = lanroNiaDialog.dialog;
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
                int policyInit = MyPolicyActivity.ZERO_VALUE;
                ArgChecks.checkNotNullParameter(myPolicyActivity, "this$0");
                myPolicyActivity.onBackPressed();
                return;
            case 24:
                final LoginDialog loginDialog = (LoginDialog) this.target;
                int loginInit = LoginDialog.$r8$clinit;
                ArgChecks.checkNotNullParameter(loginDialog, "this$0");
                new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(loginDialog, 21), 120L);
                return;
            default:
                DrinkUnlockFragment drinkUnlockFragment = (DrinkUnlockFragment) this.target;
                int drinkUnlockInit = DrinkUnlockFragment.INT_ZERO;
                ArgChecks.checkNotNullParameter(drinkUnlockFragment, "this$0");
                LinearLayout unlockButton = (LinearLayout) drinkUnlockFragment.findCachedViewById(R.id.wp_drink_unlock_btn);
                ArgChecks.checkNotNull(unlockButton);
                unlockButton.setVisibility(8);
                drinkUnlockFragment.onUnlocked();
                return;
        }
    }
}
