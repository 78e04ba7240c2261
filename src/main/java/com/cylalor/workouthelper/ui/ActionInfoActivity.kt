package com.cylalor.workouthelper.ui

import activityutil.AppUtils
import android.os.Bundle
import base.BaseActivity
import coach.leap.fitness.home.workout.training.R
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo

class ActionInfoActivity : BaseActivity() {
    private lateinit var workoutData: WorkoutVo
    private lateinit var actionData: ActionListVo
    private lateinit var infoFragment: InfoVideoFragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_action_info)

        AppUtils.initActivity(this)

        actionData = intent.getSerializableExtra("action_data") as ActionListVo
        workoutData = intent.getSerializableExtra("workout_data") as WorkoutVo

        if (actionData != null) {
            infoFragment = InfoVideoFragment()
            val bundle = Bundle()
            bundle.putSerializable("action_data", actionData)
            bundle.putSerializable("workout_data", workoutData)
            infoFragment.arguments = bundle
            val ft = supportFragmentManager.beginTransaction()
            ft.replace(R.id.fl_content, infoFragment, null)
            ft.commitAllowingStateLoss()
        }
    }
}
