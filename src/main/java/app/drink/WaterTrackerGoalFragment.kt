package app.drink

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import me.yokeyword.fragmentation.SupportFragment
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.waterplan.views.WaveLoadingView
import app.dispatch.ActionRunnable
import drink.DrinkFormatter
import drink.DrinkModelCenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.listener2.RingProgressAnimListener
import app.listener2.ViewClickListener
import app.prefs.WaterPlanPrefs
import app.prefs.WaterRecordHelper
import app.ui.DelayedTask
import app.util2.AppUtils
import app.settings.widget.ActionClickListener
import kotlin.coroutines.CoroutineContext

class WaterTrackerGoalFragment : SupportFragment(), CoroutineScope {
    private var ct = 0
    private var cupObtained = 0
    private val handler: Handler = Handler()
    var isPaused: Boolean = false
    private lateinit var job: Job
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun onResume() {
        super.onResume()
        if (isPaused) {
            isPaused = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // the toolbar's settings item opens DrinkSettingFragment (onOptionsItemSelected)
        setHasOptionsMenu(true)
        DrinkModelCenter.getInstance(_mActivity)
        ct = WaterPlanPrefs.cupIndex
        launch {
            // Check how much user has drunk
            cupObtained = WaterRecordHelper.shared.countTodayRecords(_mActivity)

            if (isAdded) {
                val drinkTarget = DrinkModelCenter.getInstance(_mActivity).drinkData.drinkTarget
                val percentNum = DrinkFormatter.getPercentage(cupObtained, drinkTarget).toInt()
                if (cupObtained >= drinkTarget) {
                    (findCachedViewById(R.id.wp_drink_progress_icon) as ImageView)
                        .setImageResource(R.drawable.wt_drink_progress_completed)
                    (findCachedViewById(R.id.waveLoadingView) as WaveLoadingView).setProgressValue(98, null)
                } else {
                    (findCachedViewById(R.id.wp_drink_progress_icon) as ImageView)
                        .setImageResource(R.drawable.wt_drink_progress_icon_normal)
                    (findCachedViewById(R.id.waveLoadingView) as WaveLoadingView).setProgressValue(percentNum, null)
                    (findCachedViewById(R.id.waveLoadingView) as WaveLoadingView).animatorSet?.pause()
                }
                (findCachedViewById(R.id.circle_current_process) as TextView).text = "$percentNum%"
                (findCachedViewById(R.id.circle_process_total) as TextView).text =
                    "$cupObtained/${getString(R.string.x_cups, drinkTarget.toString())}"
            }

            if (isAdded) {
                val seekUnlockBtn = findCachedViewById(R.id.wp_drink_unlock_btn) as LinearLayout
                seekUnlockBtn.visibility = View.INVISIBLE

                val mFrom: String = arguments?.getString("extra_from") ?: ""
                Analytics.logEvent(_mActivity, "drink_click", mFrom)
                updateWaterProgress()
            }
        }

        val statusBarHeight = AppUtils.getStatusBarHeight(_mActivity)
        val toolbar = findCachedViewById(R.id.unlock_toolbar) as Toolbar
        toolbar.post(DelayedTask(this, statusBarHeight, 1))

        (findCachedViewById(R.id.unlock_toolbar) as Toolbar).title = resources.getString(R.string.wt_goal_Title)
        (findCachedViewById(R.id.unlock_toolbar) as Toolbar).background.alpha = 0
        (findCachedViewById(R.id.unlock_toolbar) as Toolbar).setTitleTextColor(resources.getColor(R.color.wp_drink_title_text_color))
        (_mActivity as AppCompatActivity).setSupportActionBar(findCachedViewById(R.id.unlock_toolbar) as Toolbar?)
        val toolbar2 = findCachedViewById(R.id.unlock_toolbar) as Toolbar
        toolbar2.setNavigationOnClickListener(ActionClickListener(this, 3))
        _mActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        (findCachedViewById(R.id.wp_drink_unlock_btn) as LinearLayout)
            .setOnClickListener(ViewClickListener(this, 25))
    }

    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val root = view ?: return null
        val found = root.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    private fun updateWaterProgress() {
        val unit = WaterPlanPrefs.capacityUnit
        val target = DrinkModelCenter.getInstance(_mActivity).drinkData.drinkTarget
        val pre = DrinkFormatter.getPercentage(cupObtained, target).toInt()
        val big = DrinkFormatter.getPercentage(++cupObtained, target).toInt()
        if (cupObtained >= target) {
            (findCachedViewById(R.id.waveLoadingView) as WaveLoadingView).setProgressValue(98, false)
        } else {
            (findCachedViewById(R.id.waveLoadingView) as WaveLoadingView).setProgressValue(big, false)
            (findCachedViewById(R.id.waveLoadingView) as WaveLoadingView).animatorSet?.cancel()
            (findCachedViewById(R.id.waveLoadingView) as WaveLoadingView).animatorSet = null
        }

        val scaleAnimator: ValueAnimator = ValueAnimator.ofInt(pre, big)
        scaleAnimator.setDuration(900L)
        scaleAnimator.setInterpolator(AccelerateDecelerateInterpolator())
        scaleAnimator.addUpdateListener(RingProgressAnimListener(this, 1))
        scaleAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                if (!isAdded) {
                    return
                }
                // Update the UI
                if (cupObtained >= target) {
                    (findCachedViewById(R.id.wp_drink_progress_icon) as ImageView)
                        .setImageResource(R.drawable.wt_drink_progress_completed)
                } else {
                    (findCachedViewById(R.id.wp_drink_progress_icon) as ImageView)
                        .setImageResource(R.drawable.wt_drink_progress_icon_normal)
                }
                handler.postDelayed(ActionRunnable(this@WaterTrackerGoalFragment, 8), 500L)
            }
        })

        scaleAnimator.setStartDelay(100L)
        scaleAnimator.start()
        if (unit == 0) {
            WaterRecordHelper.shared.saveRecordInBackground(context!!, 0, DrinkFormatter.intakeSteps[ct])
        } else {
            WaterRecordHelper.shared.saveRecordInBackground(context!!, 1, DrinkFormatter.durationsHours[ct])
        }
        DrinkModelCenter.getInstance(_mActivity).getReminderManager().reschedule()
        // Update the UI
        (findCachedViewById(R.id.circle_process_total) as TextView).text =
            "$cupObtained/${getString(R.string.x_cups, target.toString())}"
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Cancel the pending notification
        (DrinkModelCenter.getInstance(_mActivity).context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager).cancel(100)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.wt_fragment_drink_unlock,
            container,
            false
        )
        job = Job()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        job.cancel()
        viewCache.clear()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.wt_menu_drink_unlock, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.unlock_setting) {
            start(DrinkSettingFragment())
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        isPaused = true

        handler.removeCallbacksAndMessages(null)
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
