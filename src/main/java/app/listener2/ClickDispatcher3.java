/*
 * Routes one click listener to one of twenty-nine screen actions plus a default. The constructor
 * stores a target object and an integer action code, and onClick switches on that code, casts the
 * target to the type that branch expects, and calls into it. The pairing of code and target is
 * fixed at construction and never checked, so a mismatched pair fails with a ClassCastException at
 * click time. Most branches close or finish the target screen, start another activity, or save a
 * setting and log an analytics event before closing.
 */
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
import workout.data2.AdManager;
import analytics.Analytics;
import billing.FeedbackSender;
import kotlin.properties.ReadWriteProperty;
import kotlin.text.StringsKt;
import app.steps.util.AppUtils;
import app.billing.MakePurchaseAction;
import app.billing.PremiumCallback;
import app.util3.ArgChecks;
import core.AppConfig;
import app.content.ExerciseVo;
import app.plan.AppGlobals;
import app.guide.CurrentWeightFragment;
import app.guide.PlanFragment;
import app.guide.DislikeFragment;
import app.guide.IndexFragment;
import app.guide.OverviewFragment;
import app.guide.PremiumPromptListener;
import app.guide.WorkoutInfoFragment;
import rowbase.BaseRowItem;
import toast.ToastData;
import app.notification.NotificationPermissionDialog;
import cache.ActionCache;
import app.rows.RowActionListener;
import app.settings.widget.PermissionTipItem;
import app.settings.widget.PermissionTipView;
import app.settings.widget.SyncChoiceDialog;
import app.subscription.SubscriptionPrefs;
import toast.ToastHelper;
import measurement.AnalyticsHolder;
import app.ui.AccountRowView;
import app.ui.WeightGoalPickerDialog;
import billing.BillingClientManager;

public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Codes 0 to 28 have their own case, and every other value,
     * including negatives, goes to the default branch.
     */
    public final int action;
    /**
     * Object the chosen branch casts and acts on. Its runtime type must match what the branch for
     * action expects; for example, action 12 needs a WorkoutInstructionSettingActivity.
     */
    public final Object target;

    /**
     * Takes the target first and the action second, the reverse of the field order. Nothing is
     * validated here, so a bad pair only shows up on the first click.
     */
    public ClickDispatcher3(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // str is reused by case 26 to hold the feedback text. i is the loop index in case 5 and a
        // flag in case 4, which works because each click enters exactly one branch and both start
        // from 0.
        String str = "";
        int i = 0;
        switch (action) {
            default:
                // Reached by every unlisted action code, not only the sync dialog's own code. A
                // new code added without a case ends up casting its target to SyncChoiceDialog.
                SyncChoiceDialog syncChoiceDialog = (SyncChoiceDialog) this.target;
                syncChoiceDialog.dismiss();
                return;
            case 28:
                PermissionTipView permissionTipView = (PermissionTipView) this.target;
                // Does nothing when no row descriptor is bound. Otherwise the view's listener gets
                // the row id first, then the row's own click listener gets the row. Either
                // listener is skipped when it is null.
                BaseRowItem baseRowItem = permissionTipView.descriptor;
                if (baseRowItem != null) {
                    RowActionListener rowActionListener = permissionTipView.listener;
                    if (rowActionListener != null) {
                        rowActionListener.onItemClick(baseRowItem.id);
                    }
                    // Reads descriptor again instead of reusing baseRowItem, so if onItemClick
                    // rebinds the view, the row that is bound afterwards is the one passed to its
                    // click listener.
                    BaseRowItem currentItem = permissionTipView.descriptor;
                    BaseRowItem.RowClickListener itemActionCallback = currentItem.rowClickListener;
                    if (itemActionCallback != null) {
                        itemActionCallback.onRowClick(currentItem);
                        return;
                    }
                    return;
                }
                return;
            case 27:
                NotificationPermissionDialog notificationPermissionDialog = (NotificationPermissionDialog) this.target;
                notificationPermissionDialog.dismiss();
                return;
            case 26:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                Editable text = ((EditText) feedbackActivity.findViewById(R.id.etFeedback)).getText();
                boolean z = false;
                // Sending happens only for non-empty text; an empty field leaves the screen open
                // and logs nothing. The length test runs on the untrimmed text while the sent text
                // is trimmed, so input made only of spaces passes the test.
                if (text != null && (str = text.toString()) != null && str.length() > 0) {
                    z = true;
                }
                if (z) {
                    String string = feedbackActivity.getString(R.string.toast_feedback_text, "");
                    g_2.c("", "");
                    String str6 = g_2.c("", "");
                    g_2.c("", "");
                    // Stores the toast in a global field instead of showing it here, just before
                    // this activity finishes.
                    AppGlobals.toastInfo = new ToastData(str6, 0, string);
                    Analytics.logEvent(feedbackActivity, "feedback_click_send", "");
                    FeedbackSender.send(feedbackActivity, StringsKt.trim((CharSequence) ((EditText) feedbackActivity.findViewById(R.id.etFeedback)).getText()).toString());
                    // hasSent is set right after send returns, whatever send did, and the screen
                    // then finishes.
                    FeedbackSender.hasSent = true;
                    feedbackActivity.finish();
                    return;
                }
                return;
            case 25:
                // The back-style buttons in cases 12, 24 and 25 delegate to onBackPressed, so they
                // behave like the system back key, including any override those activities define.
                MusicSettingActivity musicSettingActivity = (MusicSettingActivity) this.target;
                musicSettingActivity.onBackPressed();
                return;
            case 24:
                AdjustRecommendActivity adjustRecommendActivity = (AdjustRecommendActivity) this.target;
                adjustRecommendActivity.onBackPressed();
                return;
            case 23:
                LanroNiaPreviewActivity lanroNiaPreviewActivity = (LanroNiaPreviewActivity) this.target;
                // The difficulty level becomes a string by concatenation, so level 3 gives "3". It
                // is reported only when an AdManager is registered, and the back navigation
                // happens either way.
                String str2 = "" + lanroNiaPreviewActivity.getDiffLevel();
                AdManager adManager = AnalyticsHolder.adManager;
                if (adManager != null) {
                    adManager.showMessage("adj_finish_show", str2);
                }
                lanroNiaPreviewActivity.onBackPressed();
                return;
            case 22:
                UnitTabsWidget unitTabsWidget = (UnitTabsWidget) this.target;
                unitTabsWidget.setCurrSelected(false);
                return;
            case 21:
                AccountRowView accountRowView = (AccountRowView) this.target;
                // The dialog is built on the row's host activity rather than on the clicked view's
                // context.
                new SyncChoiceDialog(accountRowView.hostActivity).show();
                return;
            case 20:
                RecentPopView recentPopView = (RecentPopView) this.target;
                                Context context = recentPopView.getContext();
                // Starts the instruction screen for the pop view's last workout, passing 0 and 0L
                // as the remaining start arguments.
                WorkoutInstructionActivity.Navigator.start(context, recentPopView.getLastWorkoutId(), 0, 0L);
                return;
            case 19:
                // Returns from step 2 to step 1. Step 2 is hidden and slides out to the right
                // while step 1 becomes visible and slides in from the left; 8 and 0 are View.GONE
                // and View.VISIBLE.
                WeightGoalPickerDialog weightGoalPickerDialog = (WeightGoalPickerDialog) this.target;
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep2)).setVisibility(8);
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep2)).startAnimation(AnimationUtils.loadAnimation(weightGoalPickerDialog.getContext(), R.anim.slide_out_from_right));
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep1)).setVisibility(0);
                ((LinearLayout) weightGoalPickerDialog.findViewById(R.id.layoutStep1)).startAnimation(AnimationUtils.loadAnimation(weightGoalPickerDialog.getContext(), R.anim.slide_in_from_left));
                return;
            case 18:
                WorkoutInfoFragment workoutInfoFragment = (WorkoutInfoFragment) this.target;
                workoutInfoFragment.animateOut();
                return;
            case 17:
                PlanFragment dailyFragment = (PlanFragment) this.target;
                // Uses requireActivity without an isAdded check, unlike case 16, so it relies on
                // the fragment being attached when clicked.
                AppUtils.startActivity(dailyFragment.requireActivity(), MyWeightRecordActivity.class);
                return;
            case 16:
                OverviewFragment indexInstructionFragment = (OverviewFragment) this.target;
                // Ignored when the fragment is not added, since requireActivity would throw. A
                // subscribed user goes straight to the main screen. Otherwise, a user with the
                // renew prompt flag sees the expired-subscription dialog, and anyone else opens
                // the premium page with argument 5.
                if (indexInstructionFragment.isAdded()) {
                    // The subscribed flag is read through isSubscribedDelegate paired with
                    // properties[0]. Case 7 writes the same pair, so both places must change
                    // together.
                    if ((Boolean) ((ReadWriteProperty) SubscriptionPrefs.isSubscribedDelegate).getValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[0])) {
                        MainActivity.launch(indexInstructionFragment.requireActivity(), g_2.c("", ""), 0, 1);
                        return;
                    } else if (!indexInstructionFragment.getShowRenewPrompt()) {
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
                // Opens the premium page with argument 2, where case 16 passes 5. Both pass null
                // as the last argument.
                PremiumActivity.Companion.start(indexFragment.requireActivity(), 2, null);
                return;
            case 14:
                CurrentWeightFragment currentWeightFragment = (CurrentWeightFragment) this.target;
                currentWeightFragment.onSaveClicked();
                return;
            case 13:
                DislikeFragment dislikeFragment = (DislikeFragment) this.target;
                // Shows a toast whose text ends with the fragment's position, then builds the
                // analytics detail string.
                ToastHelper.show(dislikeFragment.requireActivity(), g_2.c("", "") + dislikeFragment.position);
                Context fragmentContext = dislikeFragment.getContext();
                String str3 = g_2.c("", "");
                StringBuilder sb = new StringBuilder();
                // The detail starts with an underscore and the one-based exercise index only when
                // AppUtils.isInRange accepts the timestamp, so index 2 gives "_3". Then come
                // isMetric plus one (0 gives 1) and position, each preceded by a further string.
                String dislikeDetail = sb.append(AppUtils.isInRange(dislikeFragment.timestamp) ? "_" + (dislikeFragment.exerciseIndex + 1) : "")
                        .append(g_2.c("", "")).append(dislikeFragment.isMetric + 1)
                        .append(g_2.c("", "")).append(dislikeFragment.position)
                        .append(g_2.c("", "")).toString();
                // The event is skipped when the fragment has no context, but onFeedbackAction
                // still runs.
                if (fragmentContext != null) {
                    Analytics.logEvent(fragmentContext, str3, dislikeDetail);
                }
                dislikeFragment.onFeedbackAction();
                return;
            case 12:
                WorkoutInstructionSettingActivity workoutInstructionSettingActivity = (WorkoutInstructionSettingActivity) this.target;
                workoutInstructionSettingActivity.onBackPressed();
                return;
            case 11:
                WorkoutInstructionActivity workoutInstructionActivity = (WorkoutInstructionActivity) this.target;
                ImageView imageView = (ImageView) workoutInstructionActivity.findViewById(R.id.iv_more);
                // The popup is anchored to the more icon. show is wrapped in a try, so an
                // exception while displaying is only printed and the click does nothing further.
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
                // Saves the chosen speed under its speed index, stamped with the current time, and
                // replaces any earlier entry for that index. When no data is stored yet, a new
                // VideoSpeedData is used.
                int speedIndex = videoSpeedActivity.getSpeedIndex();
                float f = videoSpeedActivity.getCurrentSpeed();
                VideoSpeedHelper.VideoSpeedSp videoSpeedSp = VideoSpeedHelper.VideoSpeedSp.INSTANCE;
                VideoSpeedData videoSpeedData = videoSpeedSp.getSpeedData();
                if (videoSpeedData == null) {
                    videoSpeedData = new VideoSpeedData();
                }
                videoSpeedData.getSpeedMap().put(Integer.valueOf(speedIndex), new VideoSpeedItemData(speedIndex, f, System.currentTimeMillis()));
                videoSpeedSp.setSpeedData(videoSpeedData);
                // setResult comes before onBackPressed because the result is taken when the
                // activity finishes; -1 is Activity.RESULT_OK and carries the speed under
                // configKey.
                Bundle bundle = new Bundle();
                bundle.putFloat(VideoSpeedActivity.configKey, videoSpeedActivity.getCurrentSpeed());
                videoSpeedActivity.setResult(-1, new Intent().putExtras(bundle));
                videoSpeedActivity.onBackPressed();
                // Logs after the screen has begun closing, reading the same speed index and speed
                // that were saved above.
                Analytics.logEvent(videoSpeedActivity, g_2.c("", ""), videoSpeedActivity.getSpeedIndex() + g_2.c("", "") + videoSpeedActivity.getCurrentSpeed());
                return;
            case 9:
                SetFirstReminderActivity setFirstReminderActivity = (SetFirstReminderActivity) this.target;
                setFirstReminderActivity.saveReminder(true);
                return;
            case 8:
                NewUserGuidePlanActivity newUserGuidePlanActivity = (NewUserGuidePlanActivity) this.target;
                // The instruction page opens before this guide screen finishes, so the guide does
                // not stay beneath it on the back stack.
                newUserGuidePlanActivity.openInstructionPage();
                newUserGuidePlanActivity.finish();
                return;
            case 7:
                NewIapActivity newIapActivity = (NewIapActivity) this.target;
                // The device info plus a suffix is logged and also handed to NewIapLaunchAction.
                // That action is invoked directly in debug mode and otherwise passed on to
                // MakePurchaseAction.
                String deviceInfo = AppUtils.buildDeviceInfo(newIapActivity) + g_2.c("", "");
                Analytics.logEvent(newIapActivity, g_2.c("", ""), deviceInfo);
                String purchaseKey = g_2.c("", "");
                NewIapLaunchAction newIapLaunchAction = new NewIapLaunchAction(newIapActivity, deviceInfo);
                if (SubscriptionPrefs.instance.getIapDebug()) {
                    // marks the user as subscribed and skips the billing flow
                    ((ReadWriteProperty) SubscriptionPrefs.isSubscribedDelegate).setValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[0], Boolean.TRUE);
                    ((ReadWriteProperty) SubscriptionPrefs.subscribedInPassDelegate).setValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[1], Boolean.TRUE);
                    // invoke runs here synchronously, after both subscription flags were set to
                    // true.
                    newIapLaunchAction.invoke();
                    return;
                }
                // Outside debug mode, purchases are queried first, and PremiumCallback is built
                // around the purchase action that wraps the launch action.
                MakePurchaseAction makePurchaseAction = new MakePurchaseAction(purchaseKey, newIapActivity, newIapLaunchAction);
                BillingClientManager.getInstance().queryPurchases(newIapActivity, "fff", new PremiumCallback(newIapActivity, makePurchaseAction));
                return;
            case 6:
                MyDailySettingActivity myDailySettingActivity = (MyDailySettingActivity) this.target;
                myDailySettingActivity.saveSettings();
                return;
            case 5:
                MyActionPreviewActivity myActionPreviewActivity = (MyActionPreviewActivity) this.target;
                // In add mode, the previewed action and each distinct related action found in
                // actionMap are appended to ActionCache.actions, with currentCount as time and
                // maxCount as rest. With no current action, nothing happens and the screen stays
                // open.
                if (myActionPreviewActivity.addMode) {
                    ExerciseVo exerciseVo = myActionPreviewActivity.currentAction;
                    if (exerciseVo != null) {
                        ActionListVo actionListVo = new ActionListVo();
                        actionListVo.time = myActionPreviewActivity.currentCount;
                        actionListVo.rest = myActionPreviewActivity.maxCount;
                        actionListVo.actionId = exerciseVo.id;
                        actionListVo.unit = exerciseVo.unit;
                        ActionCache.actions.add(actionListVo);
                        List<Integer> list = exerciseVo.relatedIds;
                        // also add each related action once
                        if (list != null && list.size() > 0) {
                            // Tracks the related ids already added, so an id listed twice in
                            // relatedIds is added once. The main action's id is not in this list,
                            // so a related entry equal to it is still added a second time.
                            ArrayList arrayList = new ArrayList();
                            int size = exerciseVo.relatedIds.size();
                            while (i < size) {
                                Map<Integer, ? extends ExerciseVo> map = myActionPreviewActivity.actionMap;
                                // Related ids missing from actionMap, or a null map, are skipped
                                // without any message.
                                ExerciseVo exerciseVo2 = map != null ? map.get(exerciseVo.relatedIds.get(i)) : null;
                                if (exerciseVo2 != null && !arrayList.contains(exerciseVo2.id)) {
                                    ActionListVo actionListVo2 = new ActionListVo();
                                    actionListVo2.time = myActionPreviewActivity.currentCount;
                                    actionListVo2.rest = myActionPreviewActivity.maxCount;
                                    actionListVo2.actionId = exerciseVo2.id;
                                    actionListVo2.unit = exerciseVo2.unit;
                                    ActionCache.actions.add(actionListVo2);
                                    arrayList.add(Integer.valueOf(exerciseVo2.id));
                                }
                                i++;
                            }
                        }
                        // With no current plan (id 0), the plan editor is opened unless it is
                        // already on the activity stack. Both paths then set RESULT_OK, close with
                        // animation and finish the action list screen.
                        if (MyPlanDataHelper.INSTANCE.getCurrentPlanId() == 0) {
                            if (!ActivityStack.INSTANCE.hasActivity(MyNewPlanEditActivityImpl.class)) {
                                myActionPreviewActivity.startActivity(new Intent(myActionPreviewActivity, MyNewPlanEditActivityImpl.class));
                            }
                            myActionPreviewActivity.setResult(-1);
                            myActionPreviewActivity.animateClose();
                            ActivityStack.INSTANCE.finishByClass(AllActionsActivity.class);
                            return;
                        }
                        myActionPreviewActivity.setResult(-1);
                        myActionPreviewActivity.animateClose();
                        ActivityStack.INSTANCE.finishByClass(AllActionsActivity.class);
                        return;
                    }
                    return;
                }
                // Edit mode changes only time on the entry being edited; its rest and unit stay as
                // they were.
                ActionListVo actionListVo3 = ActionCache.editingAction;
                if (actionListVo3 != null) {
                    actionListVo3.time = myActionPreviewActivity.currentCount;
                }
                myActionPreviewActivity.setResult(-1);
                myActionPreviewActivity.animateClose();
                return;
            case 4:
                InstructionPreviewActivity instructionPreviewActivity = (InstructionPreviewActivity) this.target;
                // Non-premium users get either the expired-subscription dialog or the premium
                // page. Premium users start the workout directly only when the current plan's
                // completion rate is exactly 0.0; any progress brings up a change-plan
                // confirmation dialog instead.
                if (!instructionPreviewActivity.isPremium) {
                    if (instructionPreviewActivity.showRenew) {
                        new LanroNiaDialog(instructionPreviewActivity, instructionPreviewActivity.getString(R.string.your_subscription_expired), instructionPreviewActivity.getString(R.string.your_subscription_expired_des), instructionPreviewActivity.getString(R.string.action_ok), instructionPreviewActivity.getString(R.string.action_cancel), new InstructionPreviewFirstCallback(instructionPreviewActivity)).show();
                        return;
                    } else {
                        instructionPreviewActivity.openPremium();
                        return;
                    }
                } else if (WorkoutProgressSp.getCompletionRate(WorkoutSp.INSTANCE.getCurrPlanId()) == 0.0d) {
                    // i is still 0 at this point, so it serves as a flag: 1 means the plan has no
                    // progress and the workout can start.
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
                // Pivots the offer label at its bottom edge and horizontal middle, then shrinks
                // its height to zero over 3000 ms. For example, left 100 and right 300 give pivotX
                // 300 - 200 / 2 = 200.
                UpgradeActivity upgradeActivity = (UpgradeActivity) this.target;
                ((TextView) upgradeActivity.findViewById(R.id.tv_one_time_offer)).setPivotY(((TextView) upgradeActivity.findViewById(R.id.tv_one_time_offer)).getBottom());
                ((TextView) upgradeActivity.findViewById(R.id.tv_one_time_offer)).setPivotX(((TextView) upgradeActivity.findViewById(R.id.tv_one_time_offer)).getRight() - ((((TextView) upgradeActivity.findViewById(R.id.tv_one_time_offer)).getRight() - ((TextView) upgradeActivity.findViewById(R.id.tv_one_time_offer)).getLeft()) / 2));
                ((TextView) upgradeActivity.findViewById(R.id.tv_one_time_offer)).animate().scaleY(0.0f).setDuration(3000).start();
                return;
            case 2:
                ExerciseResultActivity exerciseResultActivity = (ExerciseResultActivity) this.target;
                // When AppConfig.showAdjustSuggest is on, the finished workout's id goes to the
                // adjust-suggestion screen and this screen stays open. Otherwise navigateToMain is
                // called with true.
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
                eventbus.EventBus.Companion companion5 = eventbus.EventBus.Companion;
                // Emits an event on the shared bus instance before the activity finishes.
                eventbus.EventBus.Companion.getInstance().emit(g_2.c("", ""));
                drinkWaterActivity.finish();
                return;
            case 0:
                AdjustSuggestWorkoutActivity adjustSuggestWorkoutActivity = (AdjustSuggestWorkoutActivity) this.target;
                // Passes false to openMainWithFlag; the screen itself is not finished here.
                adjustSuggestWorkoutActivity.openMainWithFlag(false);
                return;
        }
    }
}
