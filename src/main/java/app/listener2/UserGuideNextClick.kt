package app.listener2

import android.widget.ProgressBar
import android.widget.TextView
import app.guide.TargetWeightFragment
import app.guide.ViewModelFragment
import app.steps.util.AppUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.NewUserGuideGeneratingActivity
import coach.leap.fitness.home.workout.training.ui.activity.UserGuideActivity
import coach.leap.fitness.home.workout.training.ui.fragment.GuideSpeedFragment
import coach.leap.fitness.home.workout.training.ui.fragment.MyViewPager
import app.health.HealthPreferences
import com.google.gson.internal.g_2
import prefs.PropertyReader
import toast.ToastHelper

class UserGuideNextClick(
    private val activity: UserGuideActivity
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        var nextStep = false
        if (activity.nextEnabled) {
            val noFocusEditText = (activity.fragments[activity.currentStep] as ViewModelFragment).onSaveClicked()
            if (noFocusEditText) {
                nextStep = true
            }
        }
        else {
            val fragment = activity.fragments[activity.currentStep] as ViewModelFragment
            val titleResId = fragment.getTitleResId()
            if (titleResId != null) {
                ToastHelper.show(fragment.requireActivity(), titleResId)
            }
        }

        if (nextStep) {
            if (activity.fragments[activity.currentStep] is TargetWeightFragment) {
                // The speed page only follows the target weight page while the current weight is above the target
                if (HealthPreferences.getLastInputWeight() > PropertyReader.readFloatProperty(
                        HealthPreferences
                    )
                ) {
                    if (activity.fragments[activity.currentStep + 1] !is GuideSpeedFragment) {
                        activity.fragments.add(activity.currentStep + 1, GuideSpeedFragment())
                        activity.adapter.notifyDataSetChanged()
                    }
                } else {
                    if (activity.fragments[activity.currentStep + 1] is GuideSpeedFragment) {
                        activity.fragments.removeAt(activity.currentStep + 1)
                        activity.adapter.notifyDataSetChanged()
                    }
                }
                val progressBar = activity.findViewById<ProgressBar>(R.id.progressBar)
                progressBar.max = activity.fragments.size + 1
            }
            if (activity.currentStep != 0) {
                var nextStep = g_2.c("", "")
                if (activity.currentStep < 11) {
                    if (activity.currentStep > 1) {
                        nextStep = (activity.currentStep + 1).toString()
                    } else {
                        nextStep = g_2.c("", "")
                    }
                } else if (activity.currentStep >= 11) {
                    if (activity.fragments[11] is GuideSpeedFragment) {
                        nextStep = if (activity.currentStep == 11) {
                            g_2.c("", "")
                        } else {
                            activity.currentStep.toString()
                        }
                    } else {
                        nextStep = (activity.currentStep + 1).toString()
                    }
                }
                activity.showStepLabel(nextStep)
            }
            if (activity.currentStep < activity.fragments.size) {
                activity.currentStep++
                if (activity.currentStep == activity.fragments.size) {
                    AppSp.isGuideComplete = true
                    AppUtils.startActivity(activity, NewUserGuideGeneratingActivity::class.java)
                    activity.finish()
                } else {
                    val viewPager = activity.findViewById<MyViewPager>(R.id.view_pager)
                    viewPager.currentItem = activity.currentStep
                }
            }
        }
    }
}
