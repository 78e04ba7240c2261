package app.listener2;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import measurement.AnalyticsHolder;
import workout.data2.AdjustDataSource;
import lanronia.LanroNiaDialog;
import lanronia.RestorePlanListener;
import analytics.Analytics;
import app.billing.BillingExtensionsKt;
import app.billing.MakePurchaseAction;
import app.billing.PremiumCallback;
import app.guide.CurrentWeightFragment;
import app.guide.PlanFragment;
import app.guide.DisPlanFragment;
import app.guide.DislikeFragment;
import app.guide.GuideState;
import app.guide.IapPromoteFragment;
import app.guide.MineFragment;
import app.guide.RestFragment;
import app.health.HealthPreferences;
import app.iap.util.ResultCallback;
import app.iap.util.WeightRecordPicker;
import app.notification.NotificationPermissionDialog;
import app.settings.widget.OneButtonItem;
import app.settings.widget.SyncChoiceDialog;
import app.steps.util.StepUtils;
import app.subscription.SubscriptionPrefs;
import app.ui.AccountRowView;
import app.ui.ActionCallback;
import app.ui.WeightGoalPickerDialog;
import app.util2.AppUtils;
import billing.BillingClientManager;
import app.util3.ArgChecks;
import androidx.core.content.ContextCompat;
import debug.DebugDialog;
import kotlin.properties.ReadWriteProperty;
import androidx.appcompat.app.AlertDialog;
import drink.DrinkModelCenter;
import eventbus.EventBus;
import kotlin.reflect.KProperty;
import logging.CrashReporter;

import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyPauseActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity;
import coach.leap.fitness.home.workout.training.ui.activity.NewIapActivity;
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SetFirstReminderActivity;
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;
import coach.leap.fitness.home.workout.training.view.DailyDrinkView;
import coach.leap.fitness.home.workout.training.view.DailyStepView;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;
import coach.leap.fitness.home.workout.training.view.RecentPopView;

import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity;
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity;
import com.zaldadex.music_lib.ui.MusicSettingActivity;
import coach.leap.fitness.home.workout.training.R;

/**
 * Shared click listener for many screens: {@code action} picks the handler,
 * {@code target} is the object that owns the clicked view.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewClickHandler(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int selected = action;
        String empty = "";
        int grantedFlag = 1;
        switch (selected) {
            case 0:
                {
                    DebugActivity activity = (DebugActivity) this.target;
                    Dialog dialog = new DebugDialog(activity).dialog;
                    if (dialog != null) {
                        dialog.show();
                    }
                    return;
                }
            case 1:
                {
                    ExerciseResultActivity activity = (ExerciseResultActivity) this.target;
                    Analytics.logEvent(activity, com.google.gson.internal.g_2.c("", ""), "");
                    Analytics.logEvent(activity, com.google.gson.internal.g_2.c("", ""), "");
                    String appName = activity.getString(R.string.app_name);
                    try {
                        String intentAction = com.google.gson.internal.g_2.c("", "");
                        Intent intent = new Intent(intentAction);
                        intent.setType(com.google.gson.internal.g_2.c("", ""));
                        intent.putExtra(com.google.gson.internal.g_2.c("",
                                ""),
                                activity.getString(coach.leap.fitness.home.workout.training.R.string.share_email_title, appName));
                        intent.putExtra(com.google.gson.internal.g_2.c("",
                                ""),
                                activity.getString(coach.leap.fitness.home.workout.training.R.string.resultpage_share, appName)
                                + com.google.gson.internal.g_2.c("", ""));
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return;
                }
            case 2:
                {
                    UpgradeActivity activity = (UpgradeActivity) this.target;
                    String productId = !BillingExtensionsKt.subscriptionSupported
                            ? com.google.gson.internal.g_2.c("",
                            "")
                            : ArgChecks.areEqual(activity.priceVariant, com.google.gson.internal.g_2.c("", ""))
                            ? com.google.gson.internal.g_2.c("",
                            "")
                            : com.google.gson.internal.g_2.c("",
                            "");
                    UpgradeResumeAction resumeAction = new UpgradeResumeAction(activity);
                    SubscriptionPrefs prefs = SubscriptionPrefs.INSTANCE;
                    if (prefs.getIapDebug()) {
                        ReadWriteProperty subscribedDelegate = SubscriptionPrefs.isSubscribedDelegate;
                        KProperty<?>[] properties = SubscriptionPrefs.properties;
                        KProperty<?> subscribedProperty = properties[0];
                        Boolean enabled = Boolean.TRUE;
                        subscribedDelegate.setValue(prefs, subscribedProperty, enabled);
                        ReadWriteProperty passDelegate = SubscriptionPrefs.subscribedInPassDelegate;
                        KProperty<?> passProperty = properties[1];
                        passDelegate.setValue(prefs, passProperty, enabled);
                        resumeAction.invoke();
                    } else {
                        MakePurchaseAction purchaseAction = new MakePurchaseAction(productId, activity, resumeAction);
                        BillingClientManager.getInstance().purchase(activity, "fff", new PremiumCallback(activity, purchaseAction));
                    }
                    String eventName = com.google.gson.internal.g_2.c("", "");
                    String sourceTag = activity.sourceTag;
                    Analytics.logEvent(activity, eventName, sourceTag != null ? sourceTag : empty);
                    return;
                }
            case 3:
                {
                    MyActionPreviewActivity activity = (MyActionPreviewActivity) this.target;
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.animateClose();
                    return;
                }
            case 4:
                {
                    Activity activity = (MyPauseActivity) this.target;
                    CrashReporter.flush();
                    activity.finish();
                    return;
                }
            case 5:
                {
                    MyPlanInstructionActivityImpl activity = (MyPlanInstructionActivityImpl) this.target;
                    activity.editMode = 1;
                    activity.getAdapter().setEditMode(1);
                    activity.getAdapter().notifyDataSetChanged();
                    activity.updateEditMode();
                    return;
                }
            case 6:
                {
                    MyWeightRecordActivity activity = (MyWeightRecordActivity) this.target;
                    double weight = HealthPreferences.getLastInputWeight();
                    int weightUnit = HealthPreferences.getWeightUnit();
                    WeightRecordPicker picker = new WeightRecordPicker(activity, weight, weightUnit);
                    picker.setListener(new WeightRecordSaveCallback(activity));
                    picker.show();
                    return;
                }
            case 7:
                {
                    NewIapActivity activity = (NewIapActivity) this.target;
                    activity.onBackPressed();
                    return;
                }
            case 8:
                {
                    PremiumActivity activity = (PremiumActivity) this.target;
                    activity.finish();
                    return;
                }
            case 9:
                {
                    SetFirstReminderActivity activity = (SetFirstReminderActivity) this.target;
                    activity.setReminderEnabled(true);
                    Analytics.logEvent(activity, com.google.gson.internal.g_2.c("", ""), "");
                    return;
                }
            case 10:
                {
                    DisPlanFragment fragment = (DisPlanFragment) this.target;
                    GuideState.pendingTab = -3;
                    MainActivity.launch(fragment.requireActivity(), com.google.gson.internal.g_2.c("", ""), 1, 1);
                    return;
                }
            case 11:
                {
                    DislikeFragment fragment = (DislikeFragment) this.target;
                    AppUtils.logEvent(fragment.requireActivity(), com.google.gson.internal.g_2.c("", "") + fragment.position);
                    Context context = fragment.getContext();
                    String eventName = com.google.gson.internal.g_2.c("", "");
                    StringBuilder builder = new StringBuilder();
                    long timestamp = fragment.timestamp;
                    int exerciseIndex = fragment.exerciseIndex;
                    String eventValue = builder.append(app.steps.util.AppUtils.isInRange(timestamp) ? "_" + (exerciseIndex + 1) : "")
                            .append(com.google.gson.internal.g_2.c("", "")).append(fragment.isMetric + 1)
                            .append(com.google.gson.internal.g_2.c("", "")).append(fragment.position)
                            .append(com.google.gson.internal.g_2.c("", "")).toString();
                    if (context != null) {
                        Analytics.logEvent(context, eventName, eventValue != null ? eventValue : empty);
                    }
                    fragment.onFeedbackAction();
                    return;
                }
            case 12:
                {
                    CurrentWeightFragment fragment = (CurrentWeightFragment) this.target;
                    fragment.showTipPopup();
                    return;
                }
            case 13:
                {
                    IapPromoteFragment fragment = (IapPromoteFragment) this.target;
                    if (fragment.isAdded()) {
                        fragment.requireActivity().finish();
                    }
                    return;
                }
            case 14:
                {
                    MineFragment fragment = (MineFragment) this.target;
                    fragment.checkFitPermissions(true, false);
                    return;
                }
            case 15:
                {
                    PlanFragment fragment = (PlanFragment) this.target;
                    fragment.requireActivity();
                    AppSp appSp = AppSp.INSTANCE;
                    if (appSp.getOpenStepDone()) {
                        FragmentActivity activity = fragment.requireActivity();
                        fragment.startActivityForResult(new Intent(activity, StepDetailActivity.class), 1000);
                    } else {
                        DailyStepView stepView = fragment.stepView;
                        if (stepView != null) {
                            stepView.showStepGoalDialog();
                        }
                    }
                    return;
                }
            case 16:
                ((RestFragment) this.target).onNextClick(view);
                return;
            case 17:
                {
                    DailyDrinkView drinkView = (DailyDrinkView) this.target;
                                        Context context = drinkView.getContext();
                    if (!DrinkModelCenter.Companion.getInstance(context).isEnabled()) {
                        drinkView.onUnlockClicked();
                    } else {
                        ActionCallback listener = drinkView.getListener();
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                    return;
                }
            case 18:
                {
                    DailyStepView stepView = (DailyStepView) this.target;
                    stepView.getContext();
                    AppSp appSp = AppSp.INSTANCE;
                    if (!appSp.getOpenStepDone()) {
                        // On API 29+ the step permission is requested first while it is not granted
                        if (Build.VERSION.SDK_INT >= 29 && (ContextCompat.checkSelfPermission(stepView.getContext(),
                                com.google.gson.internal.g_2.c("",
                                "")) != 0 ? 0 : grantedFlag) == 0) {
                            EventBus.Companion.getInstance()
                                    .emit(com.google.gson.internal.g_2.c("",
                                    ""));
                        } else {
                            stepView.showStepGoalDialog();
                        }
                    } else if (appSp.isStepPaused()) {
                        appSp.setStepPaused(false);
                        Context context = stepView.getContext();
                        if (context != null) {
                            if (!appSp.isStepPaused() && !StepUtils.isCounterServiceRunning(context)) {
                                StepUtils.startCounterService(context, null);
                            }
                        }
                        stepView.refreshViews();
                    } else {
                        appSp.setStepPaused(true);
                        StepUtils.stopCounting(stepView.getContext());
                        stepView.refreshViews();
                    }
                    return;
                }
            case 19:
                {
                    ExerciseToolbarView toolbarView = (ExerciseToolbarView) this.target;
                    int orientation = toolbarView.getResources().getConfiguration().orientation;
                    if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                            toolbarView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            ((ImageView) toolbarView.getCachedView(coach.leap.fitness.home.workout.training.R.id.iv_screen))
                                    .setImageResource(coach.leap.fitness.home.workout.training.R.drawable.ic_icon_exe_screen_a);
                            ((ImageView) toolbarView.getCachedView(coach.leap.fitness.home.workout.training.R.id.iv_screen))
                                    .setRotation(90.0F);
                            AppSp.INSTANCE.setScreenAutoRotate(1);
                        }
                    } else {
                        toolbarView.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        ((ImageView) toolbarView.getCachedView(coach.leap.fitness.home.workout.training.R.id.iv_screen))
                                .setImageResource(coach.leap.fitness.home.workout.training.R.drawable.ic_icon_exe_screen_a);
                        AppSp.INSTANCE.setScreenAutoRotate(0);
                    }
                    return;
                }
            case 20:
                {
                    WeightGoalPickerDialog dialog = (WeightGoalPickerDialog) this.target;
                    dialog.readWeight();
                    dialog.readGoalWeight();
                    ResultCallback callback = dialog.dismissListener;
                    if (callback != null) {
                        callback.onConfirm(com.google.gson.internal.e_2.x(dialog.weightValue, 1),
                                com.google.gson.internal.e_2.x(dialog.goalWeight, 1), dialog.unit);
                    }
                    dialog.confirmed = true;
                    dialog.dismiss();
                    return;
                }
            case 21:
                {
                    FrameLayout popView = (RecentPopView) this.target;
                    GuideState.pendingTab = -2;
                    Context context = popView.getContext();
                    MainActivity.launch(context, com.google.gson.internal.g_2.c("", ""), 1, 1);
                    return;
                }
            case 22:
                {
                    AccountRowView rowView = (AccountRowView) this.target;
                    Activity activity = rowView.activity;
                    new SyncChoiceDialog(activity).show();
                    return;
                }
            case 23:
                {
                    ComponentActivity activity = (LanroNiaAskActivity) this.target;
                    activity.onBackPressed();
                    return;
                }
            case 24:
                {
                    LanroNiaPreviewActivity activity = (LanroNiaPreviewActivity) this.target;
                    String title = activity.getString(coach.leap.fitness.home.workout.training.R.string.recover_your_pre_plan);
                    Object[] formatArgs = new Object[1];
                    AdjustDataSource dataSource = AnalyticsHolder.adjustDataSource;
                    formatArgs[0] = String.valueOf(dataSource != null ? dataSource.getDayCount(activity, (long) activity.getWorkoutType()) : 30);
                    String description = activity.getString(coach.leap.fitness.home.workout.training.R.string.recover_your_previous_plan_des,
                            formatArgs);
                    String positive = activity.getString(coach.leap.fitness.home.workout.training.R.string.action_ok);
                    String negative = activity.getString(coach.leap.fitness.home.workout.training.R.string.action_cancel);
                    RestorePlanListener listener = new RestorePlanListener(activity);
                    new LanroNiaDialog(activity, title, description, positive, negative, listener).show();
                    return;
                }
            case 25:
                {
                    LanroNiaDialog diffDialog = (LanroNiaDialog) this.target;
                    AlertDialog alertDialog = diffDialog.dialog;
                    if (alertDialog != null) {
                        alertDialog.dismiss();
                    }
                    LanroNiaDialog.DialogActionListener listener = diffDialog.listener;
                    if (listener != null) {
                        listener.onPositive();
                    }
                    return;
                }
            case 26:
                {
                    MusicSettingActivity activity = (MusicSettingActivity) this.target;
                    activity.onBackPressed();
                    return;
                }
            case 27:
                {
                    NotificationPermissionDialog dialog = (NotificationPermissionDialog) this.target;
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    OneButtonItem item = (OneButtonItem) this.target;
                    OneButtonItem.OneButtonItemListener listener = item.getListener();
                    if (listener != null) {
                        listener.onClick();
                    }
                    return;
                }
        }
    }
}
