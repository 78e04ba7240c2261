package app.listener2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestWorkoutActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.activity.FavouritesActivity;
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MusicActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl;
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity;
import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuidePlanActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SetFirstReminderActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;
import coach.leap.fitness.home.workout.training.view.FirstReminderPicker;
import coach.leap.fitness.home.workout.training.view.UnitTabsWidget;

import com.android.utils.reminder.ReminderItem;
import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity;
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity;
import com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity;
import com.zaldadex.adjustdifficult.ui.AdjustRecommendActivity;
import com.zaldadex.music_lib.ui.MusicSettingActivity;
import com.zaldadex.workout.framework.data.WorkoutSp;
import com.zaldadex.workout.framework.utils.FavouritesHelper;
import com.cytevex.widget.picker.NumberPickerView;

import analytics.Analytics;
import arrays.ArrayUtils;
import app.ui.PickerValueListener;
import app.ui.WeightGoalPickerDialog;
import app.guide.DislikeFragment;
import app.guide.ExerciseInstructionFragment;
import app.guide.ReadyFragment;
import app.guide.RestFragment;
import app.notification.NotificationPermissionDialog;
import app.settings.widget.GenderPickerDialog;
import app.subscription.SubscriptionPrefs;
import app.util2.AppUtils;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import app.util3.ArgChecks;
import kotlin.properties.ReadWriteProperty;
import format.WeightTextKt;
import coach.leap.fitness.home.workout.training.view.NoPurchasesFeedbackDialog;
import coach.leap.fitness.home.workout.training.view.IapFeedbackDialog;
import kotlin.reflect.KProperty;
import app.reminder.ReminderScheduler;
import app.reminder.ReminderStore;

import java.util.Objects;

// Shared click listener; the type picks which screen or dialog handles the click.
public final class ClickDispatcher2 implements View.OnClickListener {

    public final int type;

    public final Object target;

    public ClickDispatcher2(Object target, int requestCode) {
        this.type = requestCode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                AdjustSuggestWorkoutActivity adjustSuggestWorkoutActivity = (AdjustSuggestWorkoutActivity) this.target;
                ArgChecks.checkParameter(adjustSuggestWorkoutActivity, com.google.gson.internal.g_2.c("", ""));
                adjustSuggestWorkoutActivity.openMainWithFlag(false);
                return;
            }
            case 1: {
                DrinkWaterActivity drinkWaterActivity = (DrinkWaterActivity) this.target;
                ArgChecks.checkParameter(drinkWaterActivity, com.google.gson.internal.g_2.c("", ""));
                drinkWaterActivity.finish();
                return;
            }
            case 2: {
                Activity favouritesActivity = (FavouritesActivity) this.target;
                MainActivity.launch(favouritesActivity, com.google.gson.internal.g_2.c("", ""), 1, 1);
                favouritesActivity.finish();
                return;
            }
            case 3: {
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
                ArgChecks.checkParameter(upgradeActivity, com.google.gson.internal.g_2.c("", ""));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(upgradeActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new IapClickCoroutine(upgradeActivity).run(continuation));
                return;
            }
            case 4: {
                Activity instructionPreviewActivity = (InstructionPreviewActivity) this.target;
                ArgChecks.checkParameter(instructionPreviewActivity, com.google.gson.internal.g_2.c("", ""));
                instructionPreviewActivity.finish();
                return;
            }
            case 5: {
                MusicActivity musicActivity = (MusicActivity) this.target;
                ArgChecks.checkParameter(musicActivity, com.google.gson.internal.g_2.c("", ""));
                musicActivity.hideWithAnimation(true);
                return;
            }
            case 6: {
                MyActionPreviewActivity myActionPreviewActivity = (MyActionPreviewActivity) this.target;
                ArgChecks.checkParameter(myActionPreviewActivity, com.google.gson.internal.g_2.c("", ""));
                myActionPreviewActivity.currentCount -= myActionPreviewActivity.stepSize;
                if (myActionPreviewActivity.currentCount < myActionPreviewActivity.minCount) {
                    myActionPreviewActivity.currentCount = myActionPreviewActivity.minCount;
                }
                myActionPreviewActivity.updateCountText();
                return;
            }
            case 7: {
                Activity myNewPlanEditActivityImpl = (MyNewPlanEditActivityImpl) this.target;
                ArgChecks.checkParameter(myNewPlanEditActivityImpl, com.google.gson.internal.g_2.c("", ""));
                myNewPlanEditActivityImpl.startActivity(new Intent(myNewPlanEditActivityImpl, MyAllActionsActivity.class));
                AppUtils.disableActivityTransition(myNewPlanEditActivityImpl);
                return;
            }
            case 8: {
                Activity myPlanInstructionActivityImpl = (MyPlanInstructionActivityImpl) this.target;
                ArgChecks.checkParameter(myPlanInstructionActivityImpl, com.google.gson.internal.g_2.c("", ""));
                myPlanInstructionActivityImpl.startActivity(new Intent(myPlanInstructionActivityImpl, MyAllActionsActivity.class));
                AppUtils.disableActivityTransition(myPlanInstructionActivityImpl);
                return;
            }
            case 9: {
                MyWeightRecordActivity myWeightRecordActivity = (MyWeightRecordActivity) this.target;
                ArgChecks.checkParameter(myWeightRecordActivity, com.google.gson.internal.g_2.c("", ""));
                myWeightRecordActivity.showWeightPicker();
                Analytics.logEvent(myWeightRecordActivity, com.google.gson.internal.g_2.c("", ""), "");
                return;
            }
            case 10: {
                NewUserGuidePlanActivity newUserGuidePlanActivity = (NewUserGuidePlanActivity) this.target;
                ArgChecks.checkParameter(newUserGuidePlanActivity, com.google.gson.internal.g_2.c("", ""));
                SubscriptionPrefs subscriptionPrefs = SubscriptionPrefs.INSTANCE;
                Objects.requireNonNull(subscriptionPrefs);
                ReadWriteProperty subscribedDelegate = SubscriptionPrefs.isSubscribedDelegate;
                KProperty<?> subscribedProperty = SubscriptionPrefs.delegatedProperties[0];
                if ((Boolean) subscribedDelegate.getValue(subscriptionPrefs, subscribedProperty)) {
                    String from = com.google.gson.internal.g_2.c("", "");
                    com.google.gson.internal.g_2.c("", "");
                    com.google.gson.internal.g_2.c("", "");
                    Intent mainIntent = new Intent(newUserGuidePlanActivity, MainActivity.class);
                    mainIntent.putExtra(com.google.gson.internal.g_2.c("", ""), from);
                    mainIntent.putExtra(com.google.gson.internal.g_2.c("", ""), 0);
                    mainIntent.putExtra(com.google.gson.internal.g_2.c("", ""), 1);
                    newUserGuidePlanActivity.startActivity(mainIntent);
                } else {
                    newUserGuidePlanActivity.openInstructionPage();
                }
                newUserGuidePlanActivity.finish();
                return;
            }
            case 11: {
                SetFirstReminderActivity setFirstReminderActivity = (SetFirstReminderActivity) this.target;
                ArgChecks.checkParameter(setFirstReminderActivity, com.google.gson.internal.g_2.c("", ""));
                setFirstReminderActivity.setResult(1000);
                WorkoutSp.INSTANCE.setHasSetReminder(true);
                FirstReminderPicker.Time time = ((FirstReminderPicker) setFirstReminderActivity.findCachedView(R.id.reminderPicker)).getTime();
                ReminderStore.saveReminder(setFirstReminderActivity, new ReminderItem(time.hour, time.minute), true);
                ReminderScheduler.rescheduleAll(setFirstReminderActivity);
                setFirstReminderActivity.finishAndSave(true);
                Analytics.logEvent(setFirstReminderActivity, com.google.gson.internal.g_2.c("", ""), "");
                return;
            }
            case 12: {
                VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) this.target;
                ArgChecks.checkParameter(videoSpeedActivity, com.google.gson.internal.g_2.c("", ""));
                videoSpeedActivity.setResult(0);
                videoSpeedActivity.onBackPressed();
                return;
            }
            case 13: {
                WorkoutInstructionActivity workoutInstructionActivity = (WorkoutInstructionActivity) this.target;
                ArgChecks.checkParameter(workoutInstructionActivity, com.google.gson.internal.g_2.c("", ""));
                FavouritesHelper.INSTANCE.clickFav(workoutInstructionActivity, workoutInstructionActivity.getWorkoutId());
                workoutInstructionActivity.updateFavIcon();
                return;
            }
            case 14: {
                DislikeFragment dislikeFragment = (DislikeFragment) this.target;
                ArgChecks.checkParameter(dislikeFragment, com.google.gson.internal.g_2.c("", ""));
                Context context = dislikeFragment.getContext();
                String event = com.google.gson.internal.g_2.c("", "");
                StringBuilder sb = new StringBuilder();
                long timestamp = dislikeFragment.timestamp;
                int index = dislikeFragment.exerciseIndex;
                String param = sb.append(app.steps.util.AppUtils.isInRange(timestamp) ? "_" + (index + 1) : "").append(com.google.gson.internal.g_2.c("", "")).append(dislikeFragment.isMetric + 1).append(com.google.gson.internal.g_2.c("", "")).append(dislikeFragment.position).append(com.google.gson.internal.g_2.c("", "")).toString();
                if (context != null) {
                    Analytics.logEvent(context, event, param != null ? param : "");
                }
                dislikeFragment.onFeedbackAction();
                return;
            }
            case 15: {
                ExerciseInstructionFragment exerciseInstructionFragment = (ExerciseInstructionFragment) this.target;
                ArgChecks.checkParameter(exerciseInstructionFragment, com.google.gson.internal.g_2.c("", ""));
                if (exerciseInstructionFragment.isAdded()) {
                    exerciseInstructionFragment.requireActivity().finish();
                    return;
                }
                return;
            }
            case 16: {
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                ArgChecks.checkParameter(readyFragment, com.google.gson.internal.g_2.c("", ""));
                readyFragment.openHelp();
                return;
            }
            case 17: {
                RestFragment restFragment = (RestFragment) this.target;
                ArgChecks.checkParameter(restFragment, com.google.gson.internal.g_2.c("", ""));
                if (restFragment.isAdded()) {
                    ExerciseInstructionActivity.Companion launcher = ExerciseInstructionActivity.Companion;
                    FragmentActivity hostActivity = restFragment.requireActivity();
                    com.google.gson.internal.g_2.c("", "");
                    long workoutId = restFragment.workoutSession.workoutVo.getWorkoutId();
                    FragmentActivity exerciseActivity = restFragment.getActivity();
                    if (exerciseActivity != null) {
                        launcher.start(hostActivity, workoutId, ((ExerciseActivity) exerciseActivity).getDay(), restFragment.workoutSession.currentIndex, -1, false);
                        return;
                    }
                    throw new NullPointerException(com.google.gson.internal.g_2.c("", ""));
                }
                return;
            }
            case 18: {
                ExerciseToolbarView exerciseToolbarView = (ExerciseToolbarView) this.target;
                ArgChecks.checkParameter(exerciseToolbarView, com.google.gson.internal.g_2.c("", ""));
                app.steps.util.AppUtils.startActivity(exerciseToolbarView.activity, SoundSettingActivity.class);
                return;
            }
            case 19: {
                IapFeedbackDialog dialogHolder = (IapFeedbackDialog) this.target;
                ArgChecks.checkParameter(dialogHolder, com.google.gson.internal.g_2.c("", ""));
                androidx.appcompat.app.AlertDialog dialog = dialogHolder.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
            case 20: {
                WeightGoalPickerDialog weightGoalPickerDialog = (WeightGoalPickerDialog) this.target;
                ArgChecks.checkParameter(weightGoalPickerDialog, com.google.gson.internal.g_2.c("", ""));
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(8);
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightGoalPickerDialog.getContext(), R.anim.slide_out_from_left));
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(0);
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightGoalPickerDialog.getContext(), R.anim.slide_in_from_right));
                weightGoalPickerDialog.readWeight();
                float interval = -5.0f;
                weightGoalPickerDialog.displayWeight = com.google.gson.internal.e_2.q(weightGoalPickerDialog.weightValue, weightGoalPickerDialog.unit);
                weightGoalPickerDialog.goalWeight = com.google.gson.internal.e_2.P(weightGoalPickerDialog.unit) ? (weightGoalPickerDialog.displayWeight + interval) * 2.2046226218487757d : weightGoalPickerDialog.displayWeight + com.google.gson.internal.e_2.n(interval);
                weightGoalPickerDialog.maxWeight = com.google.gson.internal.e_2.q(weightGoalPickerDialog.goalWeight, weightGoalPickerDialog.unit);
                kotlin.ranges.IntRange weightRange = weightGoalPickerDialog.weightRange;
                weightGoalPickerDialog.kgValues = com.google.gson.internal.e_2.J(weightRange.getFirst(), weightRange.getLast(), com.google.gson.internal.e_2.P(weightGoalPickerDialog.unit));
                String[] displayedValues2 = ((NumberPickerView) weightGoalPickerDialog.findViewById(R.id.integerPicker2)).getDisplayedValues();
                // Labels are set the first time, refreshed afterwards
                if (displayedValues2 == null || displayedValues2.length == 0) {
                    NumberPickerView numberPickerView2 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.integerPicker2);
                    String[] kgValues = weightGoalPickerDialog.kgValues;
                    if (kgValues == null) {
                        ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                        throw null;
                    }
                    numberPickerView2.setDisplayedValues(kgValues);
                } else {
                    NumberPickerView numberPickerView3 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.integerPicker2);
                    String[] kgValues = weightGoalPickerDialog.kgValues;
                    if (kgValues == null) {
                        ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                        throw null;
                    }
                    numberPickerView3.r(kgValues);
                }
                NumberPickerView numberPickerView4 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.integerPicker2);
                String[] kgValues2 = weightGoalPickerDialog.kgValues;
                if (kgValues2 != null) {
                    numberPickerView4.setMaxValue(kgValues2.length - 1);
                    ((NumberPickerView) weightGoalPickerDialog.findViewById(R.id.integerPicker2)).setMinValue(0);
                    NumberPickerView numberPickerView5 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.integerPicker2);
                    String[] kgValues3 = weightGoalPickerDialog.kgValues;
                    if (kgValues3 != null) {
                        numberPickerView5.setValue(Math.max(ArrayUtils.indexOf(kgValues3, WeightTextKt.integerPartOf(weightGoalPickerDialog.maxWeight)), 0));
                        NumberPickerView numberPickerView6 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.decimalPicker2);
                        String[] decimalValues = weightGoalPickerDialog.decimalValues;
                        if (decimalValues != null) {
                            numberPickerView6.setDisplayedValues(decimalValues);
                            ((NumberPickerView) weightGoalPickerDialog.findViewById(R.id.decimalPicker2)).setMaxValue(9);
                            ((NumberPickerView) weightGoalPickerDialog.findViewById(R.id.decimalPicker2)).setMinValue(0);
                            NumberPickerView numberPickerView8 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.decimalPicker2);
                            String[] decimalValues2 = weightGoalPickerDialog.decimalValues;
                            if (decimalValues2 != null) {
                                numberPickerView8.setValue(ArrayUtils.indexOf(decimalValues2, WeightTextKt.decimalPartOf(weightGoalPickerDialog.maxWeight)));
                                NumberPickerView numberPickerView9 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.unitPicker2);
                                String[] unitValues = weightGoalPickerDialog.unitValues;
                                if (unitValues != null) {
                                    numberPickerView9.setDisplayedValues(unitValues);
                                    ((NumberPickerView) weightGoalPickerDialog.findViewById(R.id.unitPicker2)).setMaxValue(1);
                                    ((NumberPickerView) weightGoalPickerDialog.findViewById(R.id.unitPicker2)).setMinValue(0);
                                    NumberPickerView numberPickerView10 = (NumberPickerView) weightGoalPickerDialog.findViewById(R.id.unitPicker2);
                                    String[] unitValues2 = weightGoalPickerDialog.unitValues;
                                    if (unitValues2 != null) {
                                        numberPickerView10.setValue(ArrayUtils.indexOf(unitValues2, com.google.gson.internal.e_2.e0(weightGoalPickerDialog.unit)));
                                        ((NumberPickerView) weightGoalPickerDialog.findViewById(R.id.unitPicker2)).setOnValueChangedListener(new PickerValueListener(weightGoalPickerDialog, 1));
                                        return;
                                    }
                                    ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                                    throw null;
                                }
                                ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                                throw null;
                            }
                            ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                            throw null;
                        }
                        ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                        throw null;
                    } else {
                        ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                        throw null;
                    }
                } else {
                    ArgChecks.throwNotInitialized(com.google.gson.internal.g_2.c("", ""));
                    throw null;
                }
            }
            case 21: {
                NoPurchasesFeedbackDialog rateDialogHolder = (NoPurchasesFeedbackDialog) this.target;
                ArgChecks.checkParameter(rateDialogHolder, com.google.gson.internal.g_2.c("", ""));
                IapFeedbackDialog dialogBuilder = new IapFeedbackDialog((Context) rateDialogHolder.context);
                try {
                    Dialog dialog2 = dialogBuilder.dialog;
                    if (dialog2 != null) {
                        dialog2.show();
                    }
                    Dialog dialog3 = dialogBuilder.dialog;
                    Window window = null;
                    if (dialog3 != null) {
                        window = dialog3.getWindow();
                    }
                    if (window != null) {
                        WindowManager.LayoutParams attributes;
                        Dialog dialog4 = dialogBuilder.dialog;
                        if (dialog4 != null) {
                            Window window2 = dialog4.getWindow();
                            if (window2 == null) {
                                attributes = null;
                            } else {
                                attributes = window2.getAttributes();
                            }
                            if (attributes != null) {
                                attributes.width = (int) (AppUtils.getScreenWidth((Context) dialogBuilder.context) * 0.85f);
                            }
                        } else {
                            attributes = null;
                        }
                        window.setAttributes(attributes);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                androidx.appcompat.app.AlertDialog dialog5 = rateDialogHolder.dialog;
                if (dialog5 != null) {
                    dialog5.dismiss();
                    return;
                }
                return;
            }
            case 22: {
                UnitTabsWidget unitTabsWidget = (UnitTabsWidget) this.target;
                ArgChecks.checkParameter(unitTabsWidget, com.google.gson.internal.g_2.c("", ""));
                unitTabsWidget.setCurrSelected(true);
                return;
            }
            case 23: {
                LanroNiaAskActivity lanroNiaAskActivity = (LanroNiaAskActivity) this.target;
                ArgChecks.checkParameter(lanroNiaAskActivity, "this$0");
                TextView tv_little_harder = (TextView) lanroNiaAskActivity.findViewCached(R.id.tv_little_harder);
                ArgChecks.checkValue(tv_little_harder, "tv_little_harder");
                lanroNiaAskActivity.selectOption(tv_little_harder);
                lanroNiaAskActivity.adjustResult = 1;
                return;
            }
            case 24: {
                LanroNiaFeedBackActivity lanroNiaFeedBackActivity = (LanroNiaFeedBackActivity) this.target;
                ArgChecks.checkParameter(lanroNiaFeedBackActivity, "this$0");
                lanroNiaFeedBackActivity.onBackPressed();
                return;
            }
            case 25: {
                LanroNiaFinishActivity lanroNiaFinishActivity = (LanroNiaFinishActivity) this.target;
                ArgChecks.checkParameter(lanroNiaFinishActivity, "this$0");
                lanroNiaFinishActivity.onBackPressed();
                return;
            }
            case 26: {
                AdjustRecommendActivity adjustRecommendActivity = (AdjustRecommendActivity) this.target;
                ArgChecks.checkParameter(adjustRecommendActivity, "this$0");
                adjustRecommendActivity.onBackPressed();
                return;
            }
            case 27: {
                MusicSettingActivity musicSettingActivity = (MusicSettingActivity) this.target;
                ArgChecks.checkParameter(musicSettingActivity, com.google.gson.internal.g_2.c("", ""));
                musicSettingActivity.onBackPressed();
                return;
            }
            case 28: {
                NotificationPermissionDialog notificationPermissionDialog = (NotificationPermissionDialog) this.target;
                ArgChecks.checkParameter(notificationPermissionDialog, "this$0");
                notificationPermissionDialog.confirmed = true;
                notificationPermissionDialog.dismiss();
                return;
            }
            default: {
                GenderPickerDialog genderPickerDialog = (GenderPickerDialog) this.target;
                ArgChecks.checkParameter(genderPickerDialog, "this$0");
                genderPickerDialog.dismiss();
                return;
            }
        }
    }
}
