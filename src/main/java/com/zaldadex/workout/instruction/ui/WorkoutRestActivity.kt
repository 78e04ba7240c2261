/*
 * A rest-day screen: the toolbar is titled with the rest-day string and padded below the status
 * bar, and a finished button closes the activity.
 */
package com.zaldadex.workout.instruction.ui

import android.app.Activity
import android.view.View
import app.util2.AppUtils.Companion.addStatusBarPadding
import app.view.ActivityFinder
import app.view.ViewProperties
import coach.leap.fitness.home.workout.training.R

class WorkoutRestActivity : BaseInstructionActivity() {
    private val finishedBtn by ViewProperties.view<Activity, View>(R.id.btn_finished, ActivityFinder)
    override fun getLayoutId(): Int {
        return R.layout.activity_workout_rest
    }

    override fun setupWindow() {
        addStatusBarPadding(getToolbar())
    }

    /**
     * This overrides the base initViews, so loadData and setupViews are not called.
     */
    override fun initViews() {
        finishedBtn.setOnClickListener {
            finish()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.setTitle(getString(R.string.rest_day))
    }

}
