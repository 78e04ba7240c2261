/*
 * Shows today's water progress in a wave view and lets the user log one cup. onCreateView creates
 * the Job that backs this coroutine scope. onViewCreated loads today's count on the IO dispatcher
 * and then draws it with showProgress. A tap on the button hides it, logs an analytics event and
 * calls addDrink. addDrink bumps the count, animates the wave, stores a record and notifies the
 * manager callback. onDestroyView cancels the job, so a load that has not finished never touches
 * the old view. The paused flag stops end-of-animation updates after onPause.
 */
package com.zaldadex.workout.waterplan.fragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.ui.utils.ext.DpUtils
import com.analytics.event.Analytics
import com.zaldadex.workout.waterplan.views.WaveLoadingView
import com.fitness.workout.waterplan.DrinkUtils
import com.fitness.workout.waterplan.R
import com.fitness.workout.waterplan.WaterPlanManager
import com.fitness.workout.waterplan.data.WaterPlanPreferences
import com.fitness.workout.waterplan.data.WaterRecordRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.yokeyword.fragmentation.SupportFragment
import kotlin.coroutines.CoroutineContext

class WaterTrackerGoalFragment :
        SupportFragment(),
        CoroutineScope {
    /**
     * A new Job is made for each view in onCreateView and cancelled in onDestroyView. Reading
     * coroutineContext before onCreateView throws, because the job is not initialised yet.
     */
    lateinit var job: Job
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Stays 0 until the IO load in onViewCreated finishes; addDrink then increments it locally.
     */
    private var drinkCount = 0

    /**
     * Set in onPause and cleared in onResume; it is read when the fill animation ends.
     */
    private var paused: Boolean = false

    private val handler = Handler()

    /**
     * Index into the cup-size list, read from preferences in onViewCreated.
     */
    private var selectedIndex: Int = 0


    private fun addDrink() {
        // gender holds WaterPlanPreferences.getDrinkUnit(). A value of 0 picks the ml cup sizes
        // below, and any other value picks the oz sizes.
        val gender = WaterPlanPreferences.getDrinkUnit()
        val dailyCup = WaterPlanManager.getInstance(_mActivity).drinkGoal.getTargetCups()
        // Progress is taken before and after the increment, with toInt truncating each value to an
        // Int.
        val startProgress = DrinkUtils.getProgress(drinkCount, dailyCup).toInt()
        drinkCount++
        val endProgress = DrinkUtils.getProgress(drinkCount, dailyCup).toInt()
        // At or past the goal, the wave is pinned at 98 with no drink animation. For example, with
        // 8 target cups, going from 7 to 8 takes this branch.
        if (drinkCount >= dailyCup) {
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).setProgressValue(98, false)
        } else {
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).setProgressValue(endProgress, false)
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).playDrinkAnimation()
        }
        // The animator starts after a 100 ms delay and runs from start to end progress over 900
        // ms. The update listener uses view?, so a tick after the view is gone does nothing.
        val ani = ValueAnimator.ofInt(startProgress, endProgress)
        ani.apply {
            duration = 900
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener {
                view?.findViewById<WaveLoadingView>(R.id.waveLoadingView)?.setProgressValue(it.animatedValue as Int, false)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator?) {
                    // While paused, the icon is not updated, and nothing in this class applies it
                    // again later.
                    if (this@WaterTrackerGoalFragment.paused) {
                        return
                    }
                    // The animator's last tick set endProgress, so the goal case sets 98 again.
                    if (drinkCount >= dailyCup) {
                        requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_completed)
                        requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).setProgressValue(98, false)
                    } else {
                        requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_icon_normal)
                    }
                }
            })
            startDelay = 100L
        }
        ani.start()
        // selectedIndex must lie within the chosen list, or the lookup throws.
        if (gender == 0) {
            WaterRecordRepository.getInstance()
                .addDrinkRecord(context!!, 0, DrinkUtils.getMlCupSizes()[selectedIndex])
        } else {
            WaterRecordRepository.getInstance()
                .addDrinkRecord(context!!, 1, DrinkUtils.getOzCupSizes()[selectedIndex])
        }
        WaterPlanManager.getInstance(_mActivity).getCallback().onDrinkAdded()
        // With drinkCount 3 and 8 target cups, the text is "3/" followed by x_cups formatted with
        // "8".
        val sDrinkCups = getString(R.string.x_cups, dailyCup.toString())
        requireView().findViewById<TextView>(R.id.circle_process_total).text = "$drinkCount/$sDrinkCups"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The manager callback is told once each time the activity is created.
        WaterPlanManager.getInstance(_mActivity).getCallback().onGoalShown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view =  inflater.inflate(R.layout.wt_fragment_drink_unlock, container, false)
        job = Job()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The setting menu is offered only when the manager allows it; onOptionsItemSelected
        // handles its item.
        if (WaterPlanManager.getInstance(_mActivity).showSettingMenu) {
            setHasOptionsMenu(true)
        }
        selectedIndex = WaterPlanPreferences.getCupSizeIndex()
        // The coroutine runs on Main under job. withContext moves the read to IO and then resumes
        // on Main to assign drinkCount. If the job was cancelled meanwhile, withContext throws on
        // resume and showProgress is skipped.
        launch {
            drinkCount = withContext(Dispatchers.IO) {
                WaterRecordRepository.getInstance().getTodayDrinkCount(_mActivity)
            }
            showProgress()
        }
        val statusBarHeight = DpUtils.getStatusBarHeight(_mActivity)
        // Same status-bar offset as the finished screen: deferred until layout, then added to the
        // top margin.
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar).post {
            val onceToolbar = requireView().findViewById<Toolbar>(R.id.unlock_toolbar)
            ConstraintLayout.LayoutParams(onceToolbar.layoutParams).run {
                topMargin += statusBarHeight
                onceToolbar.layoutParams = this
            }
        }
        requireView().findViewById<Toolbar>(R.id.unlock_toolbar).apply {
            title = this@WaterTrackerGoalFragment.resources.getString(R.string.wt_goal_Title)
            background.alpha = 0
            setTitleTextColor(this@WaterTrackerGoalFragment.resources.getColor(R.color.wp_drink_title_text_color))
            (_mActivity as AppCompatActivity).setSupportActionBar(this)
        }


        requireView().findViewById<Toolbar>(R.id.unlock_toolbar).setNavigationOnClickListener { onBackPressedSupport() }
        val actionBar: ActionBar? = _mActivity.supportActionBar
        if (actionBar != null) {
            //显示返回箭头
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        requireView().findViewById<LinearLayout>(R.id.wp_drink_unlock_btn).setOnClickListener {
            onDrinkButtonClicked()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
    }

    private fun onDrinkButtonClicked() {
        if (!isAdded) {
            return
        }
        // The button is hidden after the first tap, so each view logs at most one cup through it.
        requireView().findViewById<LinearLayout>(R.id.wp_drink_unlock_btn).visibility = View.INVISIBLE
        Analytics.logEvent(
                _mActivity, "drink_click",
                arguments?.getString("extra_from") ?: ""
        )
        addDrink()
    }

    private fun showProgress() {
        // This guard matters because showProgress runs when the coroutine resumes, which may be
        // after the fragment is removed.
        if (!isAdded) {
            return
        }
        val totalCount = WaterPlanManager.getInstance(_mActivity).drinkGoal.getTargetCups()
        val progress = DrinkUtils.getProgress(drinkCount, totalCount).toInt()
        if (drinkCount >= totalCount) {
            requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_completed)
            // As in addDrink, a finished goal is drawn as 98 rather than the computed progress.
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).setProgressValue(98, null)
        } else {
            requireView().findViewById<ImageView>(R.id.wp_drink_progress_icon).setImageResource(R.drawable.wt_drink_progress_icon_normal)
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).setProgressValue(progress, null)
            requireView().findViewById<WaveLoadingView>(R.id.waveLoadingView).startWaveAnimation()
        }
        // Only this method writes the percentage text.
        requireView().findViewById<TextView>(R.id.circle_current_process).text = "$progress%"
        val sDrinkCups = getString(R.string.x_cups, totalCount.toString())
        requireView().findViewById<TextView>(R.id.circle_process_total).text = "$drinkCount/$sDrinkCups"
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.unlock_setting) {
            start(WaterTrackerSettingFragment())
        }
        // Returns true for every item, so no item reaches the default handling.
        return true
    }

    companion object {

        fun newInstance(source: String): WaterTrackerGoalFragment {
            return WaterTrackerGoalFragment().apply {
                val args = Bundle()
                // Stored under the key that onDrinkButtonClicked reads for the analytics event.
                args.putString("extra_from", source)
                arguments = args
            }
        }
    }

    override fun onPause() {
        super.onPause()
        paused = true
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
        }
    }
}
