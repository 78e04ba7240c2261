package app.listener2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.MainActivity;
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestWorkoutActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity;
import coach.leap.fitness.home.workout.training.ui.activity.InstructionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyDailySettingActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl;
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity;
import coach.leap.fitness.home.workout.training.ui.activity.NewIapActivity;
import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuidePlanActivity;
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.activity.SetFirstReminderActivity;
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity;
import coach.leap.fitness.home.workout.training.view.RecentPopView;
import coach.leap.fitness.home.workout.training.view.UnitTabsWidget;

import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity;
import com.zaldadex.adjustdifficult.ui.AdjustRecommendActivity;
import com.zaldadex.music_lib.ui.MusicSettingActivity;
import com.zaldadex.workout.framework.data.WorkoutSp;
import com.zaldadex.workout.framework.feature.me.FeedbackActivity;
import com.zaldadex.workout.framework.model.VideoSpeedData;
import com.zaldadex.workout.framework.model.VideoSpeedItemData;
import com.zaldadex.workout.framework.utils.VideoSpeedHelper;
import com.zaldadex.workout.mytraining.AllActionsActivity;
import com.google.gson.internal.g_2;
import com.cylalor.workouthelper.utils.MyPlanDataHelper;
import com.cylalor.workouthelper.utils.WorkoutProgressSp;
import com.cylalor.workouthelper.vo.ActionListVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.activity.ActivityStack;
import lanronia.LanroNiaDialog;
import ads.AdManager;
import analytics.Analytics;
import billing.FeedbackSender;
import app.billing.MakePurchaseAction;
import app.billing.PremiumCallback;
import checks.ArgChecks;
import config.AppConfig;
import app.content.ExerciseVo;
import extras.IntentExtraPair;
import app.plan.AppGlobals;
import app.guide.CurrentWeightFragment;
import app.guide.DailyFragment;
import app.guide.DislikeFragment;
import app.guide.IndexFragment;
import app.guide.IndexInstructionFragment;
import app.guide.PremiumPromptListener;
import app.guide.WorkoutInfoFragment;
import items.BaseRowItem;
import items.ItemActionCallback;
import messages.FeedbackMessage;
import app.notification.NotificationPermissionDialog;
import plan.ActionCache;
import prefs.PrefProperty;
import app.rows.RowActionListener;
import app.settings.widget.PermissionTipItem;
import app.settings.widget.PermissionTipView;
import app.settings.widget.SyncChoiceDialog;
import app.subscription.SubscriptionPrefs;
import text.StringUtils;
import toast.ToastHelper;
import tracking.AnalyticsHolder;
import typing.Provider;
import app.ui.AccountRowView;
import app.ui.WeightGoalPickerDialog;
import utils.AppUtils;
import v4.BillingClientManager;

public final class ClickDispatcher3 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher3(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        String str = "";
        int i = 0;
        switch (action) {
            default:
                SyncChoiceDialog syncChoiceDialog = (SyncChoiceDialog) this.target;
                int i22 = SyncChoiceDialog.DEFAULT_STATE;
                syncChoiceDialog.dismiss();
                return;
            case 28:
                PermissionTipView permissionTipView = (PermissionTipView) this.target;
                int i2 = PermissionTipView.DEFAULT_STATE;
                BaseRowItem baseRowItem = permissionTipView.item;
                if (baseRowItem != null) {
                    RowActionListener rowActionListener = permissionTipView.listener;
                    if (rowActionListener != null) {
                        rowActionListener.onItemClick(((PermissionTipItem) baseRowItem).key);
                    }
                    BaseRowItem currentItem = permissionTipView.item;
                    ItemActionCallback itemActionCallback = ((PermissionTipItem) currentItem).callback;
                    if (itemActionCallback != null) {
                        itemActionCallback.onAction(currentItem);
                        return;
                    }
                    return;
                }
                return;
            case 27:
                NotificationPermissionDialog notificationPermissionDialog = (NotificationPermissionDialog) this.target;
                int i3 = NotificationPermissionDialog.DEFAULT_STATE;
                notificationPermissionDialog.dismiss();
                return;
            case 26:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                int i4 = FeedbackActivity.DEFAULT_STATE;
                Editable text = ((EditText) feedbackActivity._$_findCachedViewById(R.id.etFeedback)).getText();
                boolean z = false;
                if (text != null && (str = text.toString()) != null && str.length() > 0) {
                    z = true;
                }
                if (z) {
                    String string = feedbackActivity.getString(R.string.toast_feedback_text, "");
                    g_2.c("", "");
                    String str6 = g_2.c("", "");
                    g_2.c("", "");
                    AppGlobals.pendingMessage = new FeedbackMessage(str6, 0, string);
                    Analytics.log(feedbackActivity, "feedback_click_send", "");
                    FeedbackSender.send(feedbackActivity, StringUtils.trim(((EditText) feedbackActivity._$_findCachedViewById(R.id.etFeedback)).getText()).toString());
                    FeedbackSender.hasSent = true;
                    feedbackActivity.finish();
                    return;
                }
                return;
            case 25:
                MusicSettingActivity musicSettingActivity = (MusicSettingActivity) this.target;
                MusicSettingActivity.Launcher launcher = MusicSettingActivity.Companion;
                musicSettingActivity.onBackPressed();
                return;
            case 24:
                AdjustRecommendActivity adjustRecommendActivity = (AdjustRecommendActivity) this.target;
                int i5 = AdjustRecommendActivity.INITIAL_VALUE;
                adjustRecommendActivity.onBackPressed();
                return;
            case 23:
                LanroNiaPreviewActivity lanroNiaPreviewActivity = (LanroNiaPreviewActivity) this.target;
                int i6 = LanroNiaPreviewActivity.DEFAULT_LEVEL;
                String str2 = "" + ArgChecks.toText(lanroNiaPreviewActivity.getCurrentLevel());
                AdManager adManager = AnalyticsHolder.tracker;
                if (adManager != null) {
                    adManager.track("adj_finish_show", str2);
                }
                lanroNiaPreviewActivity.onBackPressed();
                return;
            case 22:
                UnitTabsWidget unitTabsWidget = (UnitTabsWidget) this.target;
                int i7 = UnitTabsWidget.LEFT_POS;
                unitTabsWidget.setCurrSelected(false);
                return;
            case 21:
                AccountRowView accountRowView = (AccountRowView) this.target;
                int i8 = AccountRowView.DEFAULT_STYLE;
                new SyncChoiceDialog(accountRowView.hostActivity).show();
                return;
            case 20:
                RecentPopView recentPopView = (RecentPopView) this.target;
                int i9 = RecentPopView.INVALID_STATE;
                WorkoutInstructionActivity.Navigator navigator = WorkoutInstructionActivity.Companion;
                Context context = recentPopView.getContext();
                WorkoutInstructionActivity.Navigator.start$default(navigator, context, recentPopView.lastWorkoutTime, 0, 0L, 12);
                return;
            case 19:
                WeightGoalPickerDialog weightGoalPickerDialog = (WeightGoalPickerDialog) this.target;
                int i10 = WeightGoalPickerDialog.DEFAULT_UNIT;
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(8);
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightGoalPickerDialog.getContext(), R.anim.slide_out_from_right));
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(0);
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightGoalPickerDialog.getContext(), R.anim.slide_in_from_left));
                return;
            case 18:
                WorkoutInfoFragment workoutInfoFragment = (WorkoutInfoFragment) this.target;
                int i11 = WorkoutInfoFragment.STATE_HIDDEN;
                workoutInfoFragment.animateOut();
                return;
            case 17:
                DailyFragment dailyFragment = (DailyFragment) this.target;
                int i12 = DailyFragment.zero;
                AppUtils.startActivity(dailyFragment.requireActivity(), MyWeightRecordActivity.class, new IntentExtraPair[0]);
                return;
            case 16:
                IndexInstructionFragment indexInstructionFragment = (IndexInstructionFragment) this.target;
                int i13 = IndexInstructionFragment.ZERO_VALUE;
                if (indexInstructionFragment.isAdded()) {
                    if ((Boolean) ((PrefProperty) SubscriptionPrefs.isSubscribed).getValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[0])) {
                        MainActivity.launch(indexInstructionFragment.requireActivity(), g_2.c("", ""), 0, 1);
                        return;
                    } else if (!indexInstructionFragment.showRenewPrompt) {
                        PremiumActivity.Companion.start(indexInstructionFragment.requireActivity(), 5, null);
                        return;
                    } else {
                        new LanroNiaDialog(indexInstructionFragment.requireActivity(), indexInstructionFragment.getString(R.string.your_subscription_expired), indexInstructionFragment.getString(R.string.your_subscription_expired_des), indexInstructionFragment.getString(R.string.action_ok), indexInstructionFragment.getString(R.string.action_cancel), new PremiumPromptListener(indexInstructionFragment)).show();
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                IndexFragment indexFragment = (IndexFragment) this.target;
                int i14 = IndexFragment.DEFAULT_TAB;
                PremiumActivity.Companion.start(indexFragment.requireActivity(), 2, null);
                return;
            case 14:
                CurrentWeightFragment currentWeightFragment = (CurrentWeightFragment) this.target;
                int i15 = CurrentWeightFragment.initialMode;
                currentWeightFragment.onNextClick();
                return;
            case 13:
                DislikeFragment dislikeFragment = (DislikeFragment) this.target;
                DislikeFragment.Companion dislikeCompanion = DislikeFragment.companion;
                ToastHelper.show(dislikeFragment.requireActivity(), g_2.c("", "") + dislikeFragment.selectedOption);
                Context fragmentContext = dislikeFragment.getContext();
                String str3 = g_2.c("", "");
                StringBuilder sb = new StringBuilder();
                String dislikeDetail = sb.append(AppUtils.isInRange(dislikeFragment.workoutId) ? "_" + (dislikeFragment.dayIndex + 1) : "")
                        .append(g_2.c("", "")).append(dislikeFragment.actionIndex + 1)
                        .append(g_2.c("", "")).append(dislikeFragment.selectedOption)
                        .append(g_2.c("", "")).toString();
                if (fragmentContext != null) {
                    Analytics.log(fragmentContext, str3, dislikeDetail);
                }
                dislikeFragment.close();
                return;
            case 12:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                WorkoutInstructionSettingActivity.Companion companion = WorkoutInstructionSettingActivity.companion;
                workoutInstructionSettingActivity.onBackPressed();
                return;
            case 11:
                WorkoutInstructionActivity workoutInstructionActivity = (WorkoutInstructionActivity) this.target;
                WorkoutInstructionActivity.Navigator navigator2 = WorkoutInstructionActivity.Companion;
                ImageView imageView = (ImageView) workoutInstructionActivity._$_findCachedViewById(R.id.iv_more);
                PopupMenu popupMenu = new PopupMenu(workoutInstructionActivity, imageView);
                popupMenu.inflate(R.menu.menu_workout_instruction);
                popupMenu.setOnMenuItemClickListener(new WorkoutMenuItemListener(workoutInstructionActivity));
                try {
                    popupMenu.show();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 10:
                VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) this.target;
                String str4 = VideoSpeedActivity.configKey;
                VideoSpeedHelper.VideoSpeedCompanion videoSpeedCompanion = VideoSpeedHelper.Companion;
                int speedIndex = videoSpeedActivity.getSpeedIndex();
                float f = videoSpeedActivity.currentSpeed;
                VideoSpeedHelper.VideoSpeedSp videoSpeedSp = VideoSpeedHelper.VideoSpeedSp.INSTANCE;
                PrefProperty prefProperty = (PrefProperty) VideoSpeedHelper.VideoSpeedSp.pref;
                Provider<Object>[] providerArr = VideoSpeedHelper.VideoSpeedSp.properties;
                VideoSpeedData videoSpeedData = (VideoSpeedData) prefProperty.getValue(videoSpeedSp, providerArr[0]);
                if (videoSpeedData == null) {
                    videoSpeedData = new VideoSpeedData(null, 1, null);
                }
                videoSpeedData.getSpeedMap().put(Integer.valueOf(speedIndex), new VideoSpeedItemData(speedIndex, f, System.currentTimeMillis()));
                prefProperty.setValue(videoSpeedSp, providerArr[0], videoSpeedData);
                Bundle bundle = new Bundle();
                bundle.putFloat(VideoSpeedActivity.configKey, videoSpeedActivity.currentSpeed);
                videoSpeedActivity.setResult(-1, new Intent().putExtras(bundle));
                videoSpeedActivity.onBackPressed();
                Analytics.log(videoSpeedActivity, g_2.c("", ""), videoSpeedActivity.getSpeedIndex() + g_2.c("", "") + videoSpeedActivity.currentSpeed);
                return;
            case 9:
                SetFirstReminderActivity setFirstReminderActivity = (SetFirstReminderActivity) this.target;
                String str5 = SetFirstReminderActivity.TAG;
                setFirstReminderActivity.saveReminder(true);
                return;
            case 8:
                NewUserGuidePlanActivity newUserGuidePlanActivity = (NewUserGuidePlanActivity) this.target;
                int i17 = NewUserGuidePlanActivity.DEFAULT_VALUE;
                newUserGuidePlanActivity.openInstructionPage();
                newUserGuidePlanActivity.finish();
                return;
            case 7:
                NewIapActivity newIapActivity = (NewIapActivity) this.target;
                NewIapActivity.Companion companion2 = NewIapActivity.Companion;
                String deviceInfo = AppUtils.buildDeviceInfo(newIapActivity) + g_2.c("", "");
                Analytics.log(newIapActivity, g_2.c("", ""), deviceInfo);
                String purchaseKey = g_2.c("", "");
                NewIapLaunchAction newIapLaunchAction = new NewIapLaunchAction(newIapActivity, deviceInfo);
                if (SubscriptionPrefs.instance.getIapDebug2()) {
                    // marks the user as subscribed and skips the billing flow
                    ((PrefProperty) SubscriptionPrefs.isSubscribed).setValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[0], Boolean.TRUE);
                    ((PrefProperty) SubscriptionPrefs.subscribedInPass).setValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[1], Boolean.TRUE);
                    newIapLaunchAction.invoke();
                    return;
                }
                MakePurchaseAction makePurchaseAction = new MakePurchaseAction(purchaseKey, newIapActivity, newIapLaunchAction);
                BillingClientManager.getInstance().queryPurchases(newIapActivity, "fff", new PremiumCallback(newIapActivity, makePurchaseAction));
                return;
            case 6:
                MyDailySettingActivity myDailySettingActivity = (MyDailySettingActivity) this.target;
                int i18 = MyDailySettingActivity.UNUSED_INDEX;
                myDailySettingActivity.saveSettings();
                return;
            case 5:
                MyActionPreviewActivity myActionPreviewActivity = (MyActionPreviewActivity) this.target;
                int i19 = MyActionPreviewActivity.REQUEST_CODE;
                if (((Boolean) myActionPreviewActivity.isAddMode.getValue()).booleanValue()) {
                    ExerciseVo exerciseVo = myActionPreviewActivity.currentAction;
                    if (exerciseVo != null) {
                        ActionListVo actionListVo = new ActionListVo();
                        actionListVo.time = myActionPreviewActivity.currentCount;
                        actionListVo.rest = myActionPreviewActivity.maxCount;
                        actionListVo.actionId = exerciseVo.id;
                        actionListVo.unit = exerciseVo.unit;
                        ((ArrayList) ActionCache.addedActions).add(actionListVo);
                        List<Integer> list = exerciseVo.relatedIds;
                        // also add each related action once
                        if (list != null && list.size() > 0) {
                            ArrayList arrayList = new ArrayList();
                            int size = exerciseVo.relatedIds.size();
                            while (i < size) {
                                Map<Integer, ExerciseVo> map = myActionPreviewActivity.actionMap;
                                ExerciseVo exerciseVo2 = map != null ? map.get(exerciseVo.relatedIds.get(i)) : null;
                                if (exerciseVo2 != null && !arrayList.contains(exerciseVo2.id)) {
                                    ActionListVo actionListVo2 = new ActionListVo();
                                    actionListVo2.time = myActionPreviewActivity.currentCount;
                                    actionListVo2.rest = myActionPreviewActivity.maxCount;
                                    actionListVo2.actionId = exerciseVo2.id;
                                    actionListVo2.unit = exerciseVo2.unit;
                                    ((ArrayList) ActionCache.addedActions).add(actionListVo2);
                                    arrayList.add(Integer.valueOf(exerciseVo2.id));
                                }
                                i++;
                            }
                        }
                        if (MyPlanDataHelper.INSTANCE.getCurrentPlanId() == 0) {
                            if (!ActivityStack.hasActivity(MyNewPlanEditActivityImpl.class)) {
                                myActionPreviewActivity.startActivity(new Intent(myActionPreviewActivity, MyNewPlanEditActivityImpl.class));
                            }
                            myActionPreviewActivity.setResult(-1);
                            myActionPreviewActivity.animateClose();
                            ActivityStack.finishActivity(AllActionsActivity.class);
                            return;
                        }
                        myActionPreviewActivity.setResult(-1);
                        myActionPreviewActivity.animateClose();
                        ActivityStack.finishActivity(AllActionsActivity.class);
                        return;
                    }
                    return;
                }
                ActionListVo actionListVo3 = ActionCache.editingAction;
                if (actionListVo3 != null) {
                    actionListVo3.time = myActionPreviewActivity.currentCount;
                }
                myActionPreviewActivity.setResult(-1);
                myActionPreviewActivity.animateClose();
                return;
            case 4:
                InstructionPreviewActivity instructionPreviewActivity = (InstructionPreviewActivity) this.target;
                InstructionPreviewActivity.Companion companion6 = InstructionPreviewActivity.companion;
                if (!instructionPreviewActivity.isPremium) {
                    if (instructionPreviewActivity.showRenew) {
                        new LanroNiaDialog(instructionPreviewActivity, instructionPreviewActivity.getString(R.string.your_subscription_expired), instructionPreviewActivity.getString(R.string.your_subscription_expired_des), instructionPreviewActivity.getString(R.string.action_ok), instructionPreviewActivity.getString(R.string.action_cancel), new InstructionPreviewFirstCallback(instructionPreviewActivity)).show();
                        return;
                    } else {
                        instructionPreviewActivity.openPremium();
                        return;
                    }
                } else if (WorkoutProgressSp.getCompletionRate(WorkoutSp.instance.getCurrPlanId2()) == 0.0d) {
                    i = 1;
                }
                if (i != 0) {
                    instructionPreviewActivity.startWorkout();
                    return;
                } else {
                    new LanroNiaDialog(instructionPreviewActivity, instructionPreviewActivity.getString(R.string.change_plan_1), instructionPreviewActivity.getString(R.string.change_plan_1_des), instructionPreviewActivity.getString(R.string.action_ok), instructionPreviewActivity.getString(R.string.action_cancel), new InstructionPreviewSecondCallback(instructionPreviewActivity)).show();
                    return;
                }
            case 3:
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
                UpgradeActivity.Companion companion3 = UpgradeActivity.companion;
                ((TextView) upgradeActivity._$_findCachedViewById(R.id.tv_one_time_offer)).setPivotY(((TextView) upgradeActivity._$_findCachedViewById(R.id.tv_one_time_offer)).getBottom());
                ((TextView) upgradeActivity._$_findCachedViewById(R.id.tv_one_time_offer)).setPivotX(((TextView) upgradeActivity._$_findCachedViewById(R.id.tv_one_time_offer)).getRight() - ((((TextView) upgradeActivity._$_findCachedViewById(R.id.tv_one_time_offer)).getRight() - ((TextView) upgradeActivity._$_findCachedViewById(R.id.tv_one_time_offer)).getLeft()) / 2));
                ((TextView) upgradeActivity._$_findCachedViewById(R.id.tv_one_time_offer)).animate().scaleY(0.0f).setDuration(3000).start();
                return;
            case 2:
                ExerciseResultActivity exerciseResultActivity = (ExerciseResultActivity) this.target;
                ExerciseResultActivity.Launcher launcher2 = ExerciseResultActivity.Companion;
                if (AppConfig.showAdjustSuggest) {
                    long workoutId = exerciseResultActivity.getWorkout().getWorkoutId();
                    g_2.c("", "");
                    Intent intent = new Intent(exerciseResultActivity, AdjustSuggestWorkoutActivity.class);
                    intent.putExtra(g_2.c("", ""), workoutId);
                    exerciseResultActivity.startActivity(intent);
                } else {
                    exerciseResultActivity.navigateToMain(true);
                }
                return;
            case 1:
                DrinkWaterActivity drinkWaterActivity = (DrinkWaterActivity) this.target;
                DrinkWaterActivity.Companion companion4 = DrinkWaterActivity.companion;
                eventbus.EventBus.Companion companion5 = eventbus.EventBus.Companion;
                eventbus.EventBus.Companion.getInstance().emit(g_2.c("", ""));
                drinkWaterActivity.finish();
                return;
            case 0:
                AdjustSuggestWorkoutActivity adjustSuggestWorkoutActivity = (AdjustSuggestWorkoutActivity) this.target;
                int i21 = AdjustSuggestWorkoutActivity.INITIAL_VALUE;
                adjustSuggestWorkoutActivity.openMainWithFlag(false);
                return;
        }
    }
}
