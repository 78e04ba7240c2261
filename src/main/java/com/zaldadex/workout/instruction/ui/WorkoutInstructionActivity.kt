/*
 * Shows one day's exercise list without editing it. loadData reads the workout id and day from the
 * intent and fetches the WorkoutVo. setupViews binds it to an InstructionAdapter, sets the title
 * and header, and points the start button at the router's exercise intent. The edit-plan menu item
 * opens WorkoutEditActivity under request code 20, and a RESULT_OK from it reloads the WorkoutVo
 * and rebinds the adapter.
 */
package com.zaldadex.workout.instruction.ui

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.view.ActivityFinder
import app.view.ViewProperties
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.instruction.adapter.InstructionAdapter
import com.cylalor.workouthelper.vo.WorkoutVo
import coach.leap.fitness.home.workout.training.R
import exerciseinfo.ExerciseInfoDialog
import workout.ExerciseTitleItem as WorkoutData
import extensions.setClickListenerWithTrigger
import app.action.ActionLoader as WorkoutHelper
import java.io.File
import org.jetbrains.anko.startActivityForResult
import app.workout.router.WorkoutRouterHolder
import storage.AnalyticsHolder
import text.StringUtils

/**
 * Instruction of workout page
 */
open class WorkoutInstructionActivity : BaseInstructionActivity(),
    BaseQuickAdapter.OnItemClickListener {
    private val startBtn: LinearLayout by ViewProperties.view(R.id.bottom_btn_ly, ActivityFinder)
    private var workoutId = -1L
    private var workoutDay = -1
    lateinit var workoutVo: WorkoutVo

    /**
     * Built on first read, in setupViews, so it must not be touched before loadData sets workoutId
     * and workoutDay. The title shows workoutDay + 1, so day 0 reads as 1.
     */
    private val workoutData: WorkoutData by lazy {
        WorkoutData().apply {
            this.workoutId = this@WorkoutInstructionActivity.workoutId
            day = workoutDay
            progress = 0
            status = 0
            coverImage = "android.resource://${packageName}${File.separator}${R.drawable.instruction_header_default_cover}"
            title = "第 ${workoutDay + 1} 天"
            levelText = "初级"
        }
    }

    /**
     * Lazy because the lateinit workoutVo is only set in loadData.
     */
    private val mAdapter: InstructionAdapter by lazy {
        InstructionAdapter(workoutVo)
    }

    override fun getLayoutId(): Int = R.layout.activity_workout_instruction

    override fun loadData() {
        workoutId = intent.getLongExtra("workout_id", -1L)
        workoutDay = intent.getIntExtra("workout_day", -1)

        workoutVo = AnalyticsHolder.getDayWorkout(
            WorkoutHelper.getInstance(),
            workoutId,
            workoutDay
        )
    }

    override fun setupViews() {
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.adapter = mAdapter
        lifecycle.addObserver(mAdapter)
        mAdapter.onItemClickListener = this
        setupTitle(workoutData)
        setupHeader(workoutData)

        startBtn.setClickListenerWithTrigger {
            startActivity(
                WorkoutRouterHolder.getRouter()
                    .getExerciseIntent(this@WorkoutInstructionActivity, workoutId, workoutDay)
            )
        }
    }

    /**
     * Builds the subtitle from the duration in whole minutes plus either levelText or, when that
     * is empty, the day's count from sportsDataList. Example: 600 seconds gives mins 10, formatted
     * with x_mins, then the separator and levelText. Any duration under 60 gives no minutes part.
     */
    protected fun setupHeader(titleItem: WorkoutData?) {
        val inflater = layoutInflater
        val root: ViewGroup = recyclerView.parent as ViewGroup
        val header: View = inflater.inflate(R.layout.instruction_recycler_header, root, false)
        mAdapter.addHeaderView(header)

        val headerTv = header.findViewById<TextView>(R.id.recycler_header_tv)
        var subTitle = ""
        if (titleItem != null) {
            val second = titleItem.duration
            val mins = if (second > 0) second / 60 else 0
            val sportsDataByDay = if (titleItem.sportsDataList != null) {
                // A failed lookup for the day, such as an index past the list's end, is logged and
                // treated as 0, which leaves the count out.
                try {
                    titleItem.sportsDataList!![titleItem.day]
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            } else {
                0
            }
            if (mins > 0) {
                subTitle += getString(R.string.x_mins, "" + mins.toString())
            }
            if (!TextUtils.isEmpty(titleItem.levelText)) {
                if (!TextUtils.isEmpty(subTitle)) {
                    subTitle = StringUtils.appendSeparator(subTitle, " • ")
                }
                subTitle += titleItem.levelText
            } else if (sportsDataByDay > 0) {
                if (!TextUtils.isEmpty(subTitle)) {
                    subTitle = StringUtils.appendSeparator(subTitle, " • ")
                }
                subTitle += sportsDataByDay.toString() + " " + getString(R.string.workouts)
            }
        }

        headerTv.text = subTitle
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
            // The !! throws if refreshWorkoutVo returns null. The new WorkoutVo is set as both the
            // adapter's workoutVo and its data.
            workoutVo = AnalyticsHolder.refreshWorkoutVo(
                WorkoutHelper.getInstance(),
                workoutId,
                workoutDay
            )!!
            mAdapter.workoutVo = workoutVo
            mAdapter.setNewData(workoutVo.dataList)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Uses the same dialog as the edit page but with 0 and true where it passes 1 and false,
        // and with no save listener.
        ExerciseInfoDialog.newInstance(
            workoutVo,
            position,
            0,
            true,
            false,
        ).show(supportFragmentManager, "DialogExerciseInfo")
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if(item?.itemId == R.id.action_edit_plan){
            // Sends the id and day under the same extra keys the edit page reads, so it loads this
            // same plan.
            startActivityForResult<WorkoutEditActivity>(
                20,
                "workout_id" to workoutId,
                "workout_day" to workoutDay
            )
        }
        return super.onOptionsItemSelected(item)
    }
}
