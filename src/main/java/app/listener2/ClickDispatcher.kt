package app.listener2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.transition.TransitionManager
import app.billing.FeatureFlags
import measurement.AnalyticsHolder
import coach.leap.fitness.home.workout.training.view.NoPurchasesFeedbackDialog
import app.drink.DrinkLockedFragment
import app.fitness.helper.FitnessHelper
import app.guide.PlanFragment
import app.guide.IndexFragment
import app.guide.IndexMenuListener
import app.guide.PlanInstructionFragment
import app.guide.ReadyFragment
import app.net.util.NetworkUtil
import com.zaldadex.workout.framework.feature.reminder.ReminderFragment
import app.settings.widget.GenderPickerDialog
import app.settings.widget.MusicRowView
import app.settings.widget.TipItem
import toast.ToastHelper
import app.ui.GiftDialog
import app.ui.IdealWeightPicker
import app.util2.AppUtils
import checker.ActionVideoChecker
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.MainActivity
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestPlanActivity
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity
import coach.leap.fitness.home.workout.training.ui.activity.MusicActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionSettingActivity
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView
import coach.leap.fitness.home.workout.training.view.StepGoalDialog
import com.android.utils.reminder.ReminderItem
import com.zaldadex.adjustdifficult.ui.LanroNiaFeedBackActivity
import com.zaldadex.music_lib.ui.MusicSettingActivity
import com.zaldadex.workout.framework.utils.ExerciseRoundHelper
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import lanronia.LanroNiaDialog

class ClickDispatcher(val target: Any, val type: Int): View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = target as AdjustSuggestPlanActivity
                if (activity.fromFinish) {
                    val extraValue = g_2.c("", "")
                    g_2.c("", "")
                    g_2.c("", "")
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra(g_2.c("", ""), extraValue)
                    intent.putExtra(g_2.c("", ""), 0)
                    intent.putExtra(g_2.c("", ""), 1)
                    activity.startActivity(intent)
                } else {
                    val adManager = AnalyticsHolder.adManager
                    if (adManager != null) {
                        adManager.show(activity, activity.planId.toLong(), activity.sourceType)
                    }
                }
                activity.finish()
            }
            1 -> {
                val activity = target as DebugActivity
                LanroNiaDialog(
                    activity, activity.getString(R.string.your_subscription_expired),
                    activity.getString(R.string.your_subscription_expired_des),
                    activity.getString(R.string.action_ok), activity.getString(R.string.action_cancel),
                    SubscriptionExpiredListener(activity)
                ).show()
            }
            2 -> {
                val activity = target as UserGuideActivity
                if (activity.currentStep == 0) {
                    val extraValue = g_2.c("", "")
                    g_2.c("", "")
                    g_2.c("", "")
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra(g_2.c("", ""), extraValue)
                    intent.putExtra(g_2.c("", ""), 0)
                    intent.putExtra(g_2.c("", ""), 0)
                    activity.startActivity(intent)
                    activity.finish()
                } else {
                    activity.onBackPressed()
                }
            }
            3 -> {
                val activity = target as MusicActivity
                activity.hideWithAnimation(true)
            }
            4 -> {
                val activity = target as MyActionPreviewActivity
                activity.currentCount += activity.stepSize
                activity.updateCountText()
            }
            5 -> {
                val activity = target as MyNewPlanEditActivityImpl
                val intent = Intent(activity, MyAllActionsActivity::class.java)
                activity.startActivity(intent)
                AppUtils.disableActivityTransition(activity)
            }
            6 -> {
                val activity = target as MyPlanInstructionActivityImpl
                activity.findViewById<TextView>(R.id.text_start).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                var needDownloadVideo = false
                // Videos missing: download them when online, otherwise report the network error
                if (!ActionVideoChecker.isVideoReady(activity, activity.getActionIdList(), FeatureFlags.getFlag())) {
                    if (!NetworkUtil.isNetworkAvailable(activity)) {
                        if (activity.findViewById<ConstraintLayout>(R.id.ly_root) != null) {
                            ToastHelper.show(activity, R.string.toast_network_error)
                        }
                    } else {
                        FitnessHelper.downloadVideos(activity.getWorkoutCode(), activity.getActionIdList(), FeatureFlags.getFlag(), activity.helperLazy.value, false, 0x10)
                        activity.updateStartButton(activity.STATE_DOWNLOADING, 0)
                    }
                    needDownloadVideo = true
                }
                if (!needDownloadVideo) {
                    activity.startWorkout()
                }
            }
            7 -> {
                val activity = target as MyWeightRecordActivity
                activity.showWeightPicker()
            }
            8 -> {
                val activity = target as SoundSettingActivity
                activity.onBackPressed()
            }
            9 -> {
                val activity = target as WorkoutInstructionActivity
                activity.finish()
            }
            10 -> {
                val activity = target as WorkoutInstructionSettingActivity
                if (activity.roundNum < activity.maxRound) {
                    activity.roundNum += 1
                    activity.updateRoundControls()
                    ExerciseRoundHelper.saveRound(activity.workoutId, activity.day, activity.roundNum)
                }
            }
            11 -> {
                val fragment = target as IndexFragment
                if (fragment.isAdded) {
                    val activity = fragment.requireActivity()
                    val popupMenu = PopupMenu(activity,
                        fragment.requireView().findViewById<ImageView>(R.id.iv_more))
                    popupMenu.inflate(R.menu.menu_index_plan)
                    if (WorkoutProgressSp.getCompletionRate(fragment.workoutId) == 0.0) {
                        popupMenu.getMenu().removeItem(R.id.action_reset_plan)
                    }
                    popupMenu.setOnMenuItemClickListener(IndexMenuListener(fragment, 0))
                    try {
                        popupMenu.show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            12 -> {
                val fragment = target as PlanFragment
                app.steps.util.AppUtils.startActivity(fragment.requireActivity(), MyWeightRecordActivity::class.java)
            }
            13 -> {
                val fragment = target as ReadyFragment
                val toolbarView = fragment.requireView().findViewById<ExerciseToolbarView>(R.id.exercise_toolbar)
                toolbarView.hideControls()
            }
            14 -> {
                val fragment = target as PlanInstructionFragment
                TransitionManager.beginDelayedTransition(fragment.requireView().findViewById<ConstraintLayout>(R.id.ly_root), null)
                val layer = fragment.requireView().findViewById<Layer>(R.id.layer_ready)
                layer.setVisibility(View.GONE)
            }
            15 -> {
                val selectView = target as DumbbellSelectView
                selectView.isNoEquipMode = false
                selectView.handler.removeCallbacksAndMessages(null)
                val listener = selectView.listener
                listener?.onHidden()
                if ((selectView.isDumbbellChecked && v.id == R.id.tv_dumbbell) || (!selectView.isDumbbellChecked && v.id == R.id.tv_no_equ)) {
                    selectView.updateSelectionViews()
                } else {
                    val thread = Thread(DumbbellSelectTask(selectView, v))
                    thread.start()
                }
            }
            16 -> {
                val dialog = target as GiftDialog
                PremiumActivity.start(dialog.dialogContext, 7, dialog.title)
                dialog.dismiss()
            }
            17 -> {
                val picker = target as IdealWeightPicker
                picker.dismiss()
            }
            18 -> {
                val holder = target as NoPurchasesFeedbackDialog
                val dialog = holder.dialog as androidx.appcompat.app.AlertDialog?
                dialog?.dismiss()
            }
            19 -> {
                val dialog = target as StepGoalDialog
                StepGoalDialog.handleClick(dialog, v)
            }
            20 -> {
                val activity = target as LanroNiaFeedBackActivity
                activity.onBackPressed()
            }
            21 -> {
                val fragment = target as ReminderFragment
                val item = ReminderItem()
                // Repeat on every day of the week
                val repeat = item.repeat
                repeat[0] = true
                repeat[1] = true
                repeat[2] = true
                repeat[3] = true
                repeat[4] = true
                repeat[5] = true
                repeat[6] = true
                item.isSelected = true
                fragment.showTimePicker(true, item)
            }
            22 -> {
                val dialog = target as GenderPickerDialog
                val listener = dialog.listener
                listener?.onConfirm(dialog.initialGender, dialog.genderValue)
                dialog.confirmed = true
                dialog.dismiss()
                dialog.dismiss()
            }
            23 -> {
                val rowView = target as MusicRowView
                MusicSettingActivity.launch(rowView.context as Activity, 1)
            }
            24 -> {
                val item = target as TipItem
                item.listener?.onClick()
            }
            else -> {
                val fragment = target as DrinkLockedFragment
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}
