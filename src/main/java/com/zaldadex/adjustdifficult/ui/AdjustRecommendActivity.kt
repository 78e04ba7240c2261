/*
 * Shows a vertical list of three recommended exercises. The list is built lazily the first time
 * the adapter is set in initListeners. Building it reads diffConfig, which reads the workout type
 * from the intent. The day is read too, but its value is not used. The close and back actions
 * leave the screen; the done action finishes it through FinishListener.
 */
package com.zaldadex.adjustdifficult.ui

import measurement.AnalyticsHolder
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import app.model.ExerciseInfo
import kotlinx.android.synthetic.main.activity_adjust_recommend.*
import listeners.BackListener
import listeners.FinishListener
import app.listener2.SwitchItemClickListener
import app.util2.AppUtils
import app.exercise.BodyPart
import app.exercise.ExerciseTable

class AdjustRecommendActivity : BaseToolbarActivity() {

  override fun initListeners() {
    AppUtils.setLightStatusBar(this)
    AppUtils.addStatusBarPaddingAndHeight(view_top)

    recycler_view.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    recycler_view.adapter = adapter

    // Listener ids 1, 26 and 24 are passed as they stand to the shared listener classes.
    adapter.setOnItemClickListener(SwitchItemClickListener(this, 1))
    iv_close.setOnClickListener(BackListener(this, 26))
    tv_done.setOnClickListener(FinishListener(this, 24))
  }

  /**
   * Returns exactly three items: two from createItem(0) and one from a randomly chosen id.
   */
  private fun createRecommendList(): List<ExerciseInfo> {
    val diff = diffConfig
    // loads the lazy workout type and day as well; only the difficulty is passed on
    workoutType
    day
    ExerciseTable.checkBodyPart(diff, BodyPart.AMR_BACK)
    // Picks 0 or 1 with equal odds, so the second body-part check runs about half the time.
    if (IntRange(0, 1).random() != 0) {
      ExerciseTable.checkBodyPart(
        diff,
        mutableListOf(
          BodyPart.CHEST,
          BodyPart.ABS,
          BodyPart.AMR_BACK
        ).apply { remove(BodyPart.AMR_BACK) }.let {
          // After AMR_BACK is removed the list is [CHEST, ABS], so the index is 0 or 1.
          it[(0 until it.size).random()]
        })
    }
    // The third item's id is one of 50, 51 or 53, each with equal odds.
    val random = mutableListOf<Long>(
      50L,
      51L
    ).apply {
      add(53L)
    }.let { it[(0 until it.size).random()] }.toInt()
    val ms = ArrayList<ExerciseInfo>()
    ms.add(ExerciseTable.createItem(0))
    ms.add(ExerciseTable.createItem(0))
    ms.add(ExerciseTable.createItem(random))
    return ms
  }

  val recommendList: List<ExerciseInfo> by lazy {
    createRecommendList()
  }

  /**
   * Reading this first forces workoutType, so the intent must already be set.
   */
  private val diffConfig: Int by lazy {
    LanroNiaUtil.getLanroNia(workoutType.toLong())
  }

  /**
   * Missing intent extras fall back to DEFAULT_VALUE, which is 0.
   */
  private val workoutType: Int by lazy {
    intent.getIntExtra("ARG_WORKOUT_TYPE", DEFAULT_VALUE)
  }

  private val day: Int by lazy {
    intent.getIntExtra("ARG_DAY", DEFAULT_VALUE)
  }


  override fun getLayoutResId() = R.layout.activity_adjust_recommend

  /**
   * Creating the adapter hands it recommendList, which builds the list at that moment.
   */
  private val adapter by lazy { RecommendAdapter() }

  /**
   * It is an inner class so convert can reach recommendList and getString.
   */
  inner class RecommendAdapter : BaseQuickAdapter<ExerciseInfo, BaseViewHolder>(
    R.layout.item_adjust_recommend, recommendList
  ) {
    override fun convert(holder: BaseViewHolder, item: ExerciseInfo?) {
      item?.let {
        val iconView = holder.getView<ImageView>(R.id.iv_icon)
        val loadingView = holder.getView<LottieAnimationView>(R.id.loading_view)
        loadingView.visibility = View.VISIBLE
        loadingView.repeatCount = LottieDrawable.INFINITE
        loadingView.setAnimation("lottie/gif_loading.json")
        loadingView.playAnimation()

        holder.setText(R.id.tv_info, it.info)
        holder.setText(R.id.tv_name, it.name)
        holder.setText(R.id.tv_time, "${it.duration / 60} ${getString(R.string.mins)}")
        // The divider flag depends on whether the row is the last one; with three items, only
        // position 2 is last.
        holder.setGone(
          R.id.view_bottom_divider,
          holder.position != recommendList.size - 1
        )
      }
    }
  }

  companion object {
    private val DEFAULT_VALUE = 0
  }

  override fun onBackPressed() {
    // When adManager is null the exit hook is skipped, and the activity still finishes.
    AnalyticsHolder.adManager?.onExit(this)
    finish()
  }
}
