package com.zaldadex.workout.instruction.ui

import android.view.View
import app.statusbar.addStatusBarPadding
import app.view.ActivityFinder
import app.view.viewProperty
import coach.leap.fitness.home.workout.training.R

/**
 * Plain screen for a rest day; its only action is closing itself.
 */
class WorkoutRestActivity : BaseInstructionActivity() {
    /**
     * Resolved lazily, so it may only be read after setContentView, as initViews does.
     */
    private val finishedBtn by viewProperty<View>(R.id.btn_finished, ActivityFinder)
    override fun getLayoutId(): Int {
        return R.layout.activity_workout_rest
    }

    override fun setupWindow() {
        addStatusBarPadding(getToolbar())
    }

    override fun initViews() {
        finishedBtn.setOnClickListener {
            finish()
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        supportActionBar?.r(getString(R.string.rest_day))
    }

}
