/*
 * Shows the outcome of a difficulty change: a title with the plan's day count, the day being
 * previewed, and a list pairing each exercise before the change with the one after. initData loads
 * the workout for the type and day; its callback stores it and calls logPreviewShow.
 * logPreviewShow logs the event and, when a workout is present, runs initPreviewViews on the
 * main-thread scope. The list rows come from pairs, which is also the adapter's data.
 */
package com.zaldadex.adjustdifficult.ui

import analytics.EventLabels
import android.text.Html
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import app.steps.util.AppUtils.colorToHex
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import com.zaldadex.adjustdifficult.utils.AdjustLinearLayoutManager
import com.cylalor.workouthelper.vo.WorkoutVo
import measurement.AnalyticsHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import lanronia.LanroNiaPreviewBeforeAfter
import lanronia.LanroNiaPreview
import lanronia.PreviewScrollListener
import lanronia.initPreviewViews
import workout.data2.WorkoutLoadCallback
import app.util2.AppUtils
import java.text.DecimalFormat
import java.util.Locale

class LanroNiaPreviewActivity : BaseToolbarActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Main-dispatcher scope for building the preview; cancelled in onDestroy.
     */
    val scope = CoroutineScope(Dispatchers.Main)

    val workoutType: Int by lazy { intent.getIntExtra("ARG_WORKOUT_TYPE", 0) }
    val day: Int by lazy { intent.getIntExtra("arg_day", 0) }
    /**
     * Read lazily from stored state, which the finish screen changes before opening this one. It
     * therefore gives the level after the change, while beforeDiff carries the level before.
     */
    val diffLevel: Int by lazy { LanroNiaUtil.getLanroNia(workoutType.toLong()) }
    val beforeDiff: Int by lazy { intent.getIntExtra("ARG_BEFORE_DIFF", 0) }
    val fromType: Int by lazy { intent.getIntExtra("ARG_FROM_TYPE", 0) }

    var workout: WorkoutVo? = null
    /**
     * Handed to the adapter as its data, so items added here are the rows shown; its size also
     * sets the scroll target.
     */
    val pairs = arrayListOf<LanroNiaPreviewBeforeAfter>()
    val exerciseList = arrayListOf<LanroNiaPreview>()

    val adapter by lazy { DiffPreviewListAdapter() }
    val listBefore: ArrayList<*> by lazy {
        (intent.getSerializableExtra("list_before") as? ArrayList<*>) ?: arrayListOf<Any>()
    }

    /**
     * With no data source nothing loads, and logPreviewShow is never called.
     */
    override fun initData() {
        AnalyticsHolder.adjustDataSource?.loadWorkout(workoutType.toLong(), day, object :
            WorkoutLoadCallback {
            override fun onWorkoutLoaded(vo: WorkoutVo) = try {
                workout = vo
                logPreviewShow()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }
    override fun initListeners() {
        app.fitness.helper.AppUtils.setTransparentStatusBarEmui(this)
        setContentView(R.layout.activity_adjust_diff_preview)
        AppUtils.setLightStatusBar(this)
    }

    fun logPreviewShow() {
        EventLabels.label(workoutType).let {
            AnalyticsHolder.adManager?.showMessage("adj_preview_show", "${it}")
        }
        // Without a loaded workout, only the event is logged.
        if (workout != null) {
            scope.launch {
                // 生成调整前后的动作对比，然后显示标题和列表
                initPreviewViews(this@LanroNiaPreviewActivity)
            }
        }
    }

    /**
     * Sets the layout manager's max smooth scroller speed to 1 and adds the scroll listener. After
     * layout it smooth-scrolls to the last pair; with no pairs nothing scrolls.
     */
    fun setupRecyclerView() {
        val llm = AdjustLinearLayoutManager(this).apply {
            maxLinearSmoothScrollerSpeed = 1
        }

        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(PreviewScrollListener(this))

        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = llm

        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        findViewById<RecyclerView>(R.id.recycler_view).post {
            if (pairs.isNotEmpty())
                findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(pairs.size - 1)
        }
    }

    fun setupTitle() {

        // Day count falls back to 30 when there is no data source.
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.get_ready_for_plan, (AnalyticsHolder.adjustDataSource?.getDayCount(this, workoutType.toLong()) ?: 30).toString())

        // uppercase() turns the %s placeholder into %S, which String.format would apply in upper
        // case to the whole argument. Restoring %s keeps the font tag as built, and the day label
        // is upper-cased on its own. The label gets the day plus one, e.g. day 4 is passed as 5; a
        // failing lookup leaves an empty label.
        findViewById<TextView>(R.id.tv_preview).text =
            Html.fromHtml(String.format(getString(R.string.preview_x).uppercase().replace("%S", "%s"), "<font color='${colorToHex(ContextCompat.getColor(this, R.color.colorAccent))}'>" + ((day + 1).takeUnless { it == -1 }
                ?.let {
                    try {
                        getString(R.string.day_index, "$it")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }

                } ?: "").uppercase() + "</font>"))
    }

    override fun getLayoutResId() = R.layout.activity_adjust_diff_preview

    /**
     * One row per pair; a missing before or after side gets empty name and count.
     */
    inner class DiffPreviewListAdapter : BaseQuickAdapter<LanroNiaPreviewBeforeAfter, BaseViewHolder>(
        R.layout.layout_adjust_diff_preview_item, pairs
    ) {
        override fun convert(helper: BaseViewHolder, item: LanroNiaPreviewBeforeAfter?) {
            item?.let { pair ->
                val before = pair.before
                val after = pair.after

                // 设置运动名称
                helper.setText(R.id.tv_name_before, before?.name ?: "")
                helper.setText(R.id.tv_name_after, after?.name ?: "")

                // 设置运动数量/时间
                val beforeCountText = before?.let {
                    // Timed exercises show minutes and seconds, e.g. count 75 gives 01:15; others
                    // show ×count, e.g. ×12. The default locale is US while the formatter is
                    // built, and the previous one is set back afterwards.
                    if (it.isTimeExercise) {
                        val seconds = it.count
                        val old = Locale.getDefault()
                        Locale.setDefault(Locale.US)
                        ("${DecimalFormat("00").format((seconds / 60).toLong())}:${DecimalFormat("00").format((seconds % 60).toLong())}").apply {
                            Locale.setDefault(old)
                        }
                    } else {
                        "${'\u00D7'}${it.count}"
                    }
                } ?: ""

                // Same formatting for the side after the change.
                val afterCountText = after?.let {
                    if (it.isTimeExercise) {
                        val seconds = it.count
                        val old = Locale.getDefault()
                        Locale.setDefault(Locale.US)
                        ("${DecimalFormat("00").format((seconds / 60).toLong())}:${DecimalFormat("00").format((seconds % 60).toLong())}").apply {
                            Locale.setDefault(old)
                        }
                    } else {
                        "${'\u00D7'}${it.count}"
                    }
                } ?: ""

                helper.setText(R.id.tv_count_before, beforeCountText)
                helper.setText(R.id.tv_count_after, afterCountText)
            }
        }
    }

    /**
     * Types 1 and 3 schedule a reminder (3 with repeat) before finishing. Other types use the base
     * back behaviour.
     */
    override fun onBackPressed() {
        when (fromType) {
            1 -> {
                AnalyticsHolder.adManager?.scheduleReminder(this, workoutType.toLong(), day)
                finish()
            }
            3 -> {
                AnalyticsHolder.adManager?.scheduleReminderWithRepeat(this, workoutType.toLong(), day)
                finish()
            }
            else -> super.onBackPressed()
        }
    }

    /**
     * Cancels the coroutine launched by logPreviewShow along with anything else in the scope.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }
}
