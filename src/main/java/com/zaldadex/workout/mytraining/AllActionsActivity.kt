/*
 * Lists every exercise the ActionLoader delivers and opens a preview of the one tapped. Nothing is
 * shown until the loader's onLoaded callback runs. That callback turns the exercise map into
 * dataList and, when frame data is present, builds the adapter over that same list, so a tapped
 * row's position indexes dataList directly.
 */
package com.zaldadex.workout.mytraining

import app.action.ActionLoader
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import app.content.ExerciseVo
import coach.leap.fitness.home.workout.training.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.mytraining.adapter.AllActionsAdapter
import com.cylalor.workouthelper.vo.ActionFrames
import kotlinx.android.synthetic.main.activity_all_actions.*

class AllActionsActivity:BaseToolbarActivity(), BaseQuickAdapter.OnItemClickListener{
    lateinit var mAdapter:AllActionsAdapter
    lateinit var dataList:List<ExerciseVo>

    override fun initListeners() {
        ActionLoader.getInstance().attach(this)
            .addListener(object : ActionLoader.ActionLoadListener {
                override fun onLoaded(
                    vos: MutableMap<Int, ExerciseVo>?,
                    frames: MutableMap<Int, ActionFrames>?
                ) {
                    // A null exercise map gives an empty list, so later lookups find no rows
                    // rather than an unset value; rows follow the map's value iteration order.
                    dataList = if (vos != null) {
                        vos.values.toList()
                    } else {
                        ArrayList()
                    }
                    // Without frame data no adapter is attached, so the list stays blank and no
                    // click can reach onItemClick.
                    if (frames != null) {
                        recyclerView.layoutManager = LinearLayoutManager(this@AllActionsActivity, RecyclerView.VERTICAL, false)
                        mAdapter = AllActionsAdapter(dataList, frames)
                        recyclerView.adapter = mAdapter
                        // Registering the adapter as a lifecycle observer lets it receive this
                        // activity's lifecycle events.
                        lifecycle.addObserver(mAdapter)

                        mAdapter.setOnItemClickListener(this@AllActionsActivity)
                    }
                }

                override fun onError(message: String?) {
                }
            })
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitle("添加锻炼")
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val vo = dataList[position]
        val actionId = vo.actionId
        Intent(this, ActionPreviewActivity::class.java).apply {
            putExtra("action_id", actionId)
            startActivity(this)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_all_actions
    }
}
