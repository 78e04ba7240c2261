/*
 * Shows the detail panel for one exercise step: a two-page pager with a frame animation on the
 * first page and a video on the second, plus a tab strip tied to it. The base-class hooks fill it
 * in turn. initData copies the step, counts and frames out of sharedData, findViews inflates both
 * pages and finds the panel's views, and setupViews wires up the player, pager, tabs, analytics
 * and a posted open task. The state field decides what back does and can also be set from outside
 * through setPropertyValuesHolder. Slide animations move the panel on and off screen, and
 * lifecycle callbacks pause, resume and stop the animation.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import shared.util.DpUtils
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import com.zaldadex.liveaction.LiveactionPlayer
import com.google.android.material.tabs.TabLayout
import com.cytevex.widget.ActionPlayView
import com.cytevex.widget.BaseActionPlayer
import com.cylalor.workoutprocesslib.ui.BaseInfoFragment
import app.main.ViewIds
import app.main.ui.state.ExerciseStage
import app.main.ui.listener.DetailContainerClickListener
import app.main.ui.listener.DetailOpenTask
import app.main.ui.listener.HideAlphaUpdateListener
import app.main.ui.listener.HideAnimatorListener
import app.main.ui.listener.ShowAlphaUpdateListener
import app.main.ui.listener.TabSelectedListener
import app.main.ui.listener.TabSetupTask
import app.main.widget.TabLayoutConfig
import lib.action.prefs.GenderPrefs
import lib.workout.base.util.DisplayUtils
import lib.workout.process.StringRes2
import lib.tracking.event.Analytics

class MyInfoFragment : BaseInfoFragment() {
    // States of the detail view
    private val STATE_IDLE = 0
    /**
     * Also set while the panel slides out in hideDetailView, and onBackPressed ignores back in
     * this state, so a second press cannot restart the hide.
     */
    private val STATE_OPENING = 1
    /**
     * Nothing in this class assigns OPENED; it arrives only through setPropertyValuesHolder, and
     * in that state back is handed to DisplayUtils.handleBack.
     */
    private val STATE_OPENED = 2

    // Variable to store the current state of the detail view
    private var state = STATE_IDLE

    /**
     * Visibility of each detail container child, keyed by view id; saved before a ConstraintSet is
     * applied on configuration change and written back after it.
     */
    private val childVisibilityMap = mutableMapOf<Int, Int>()

    private lateinit var videoView: View
    private lateinit var previewView: View

    /**
     * Pages in position order, previewView at 0 and videoView at 1, which matches the titles in
     * getPageTitle; filled in setupViews before the adapter is attached.
     */
    private val pageViews = mutableListOf<View>()

    private lateinit var detailView: View
    private lateinit var animationView: ActionPlayView

    private lateinit var repeatTitleTv: TextView
    private lateinit var repeatTv: TextView

    /**
     * Serves the fixed views in pageViews instead of building pages, so count and order follow
     * that list exactly.
     */
    inner class ViewPagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container as ViewPager
            // The view itself is returned as the page key, which is why isViewFromObject only
            // needs to compare the two objects.
            container.addView(pageViews[position])
            return pageViews[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container as ViewPager
            container.removeView(pageViews[position])
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun getPageTitle(position: Int): CharSequence {
            // Checked before activity!!, which would throw once the fragment is detached; a
            // detached fragment gets empty titles.
            if (!isAdded) return ""
            return if (position == 0) {
                activity!!.getString(R.string.animation)
            } else {
                activity!!.getString(R.string.video)
            }
        }
    }

    private val viewPagerAdapter: ViewPagerAdapter = ViewPagerAdapter()

    override fun initData() {
        // Missing arguments or key fall back to 0, the animation page's status.
        watchStatus = arguments?.getInt("info_watch_status", 0) ?: 0

        val step = sharedData.step()
        actionVo = sharedData.actionVo()
        isTimeBased = sharedData.isTimeBased
        // Each-side text is built only for counted moves and halves the count per side, so time 20
        // gives "x 10"; timed moves get null.
        eachSideText = if (step.eachSide && !isTimeBased) {
            getString(StringRes2.wp_each_side) + " x " + (actionVo!!.time / 2)
        } else {
            null
        }

        if (!isTimeBased) {
            // Counted step with time 12 gives "Name x 12"; a timed step with time 30 gives "Name
            // 30s".
            title = step.name + " x " + (actionVo!!.time)
        } else {
            title = step.name + " " + actionVo.time + "s"
        }

        introduceText = step.introduce
        videoUrl = sharedData.videoUrl(activity)
        actionFrames = sharedData.actionFrames(sharedData.actionVo().actionId)
        hideNativeAdLayout = true

        title = sharedData.step().name

    }

    override fun onBackPressed() {
        // OPENING falls through both branches, so back is swallowed while the panel is animating
        // out.
        if (state == STATE_OPENED) {
            DisplayUtils.handleBack()
        } else if (state == STATE_IDLE) {
            hideDetailView()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) return
        // Iterate through the containerView's children and store their visibilities
        val count = requireView().findViewById<ConstraintLayout>(ViewIds.info_main_detail_container).childCount
        for (i in 0..count.minus(1)) {
            val child =  requireView().findViewById<ConstraintLayout>(ViewIds.info_main_detail_container).getChildAt(i)
            childVisibilityMap[child.id] = child.visibility
        }

        // Load the desired layout
        val constraintSet = ConstraintSet()
        // ConstraintSet.applyTo also sets each child's visibility from the cloned layout, which is
        // why visibilities are saved above and restored below.
        constraintSet.clone(activity, R.layout.wp_fragment_info_detail)

        // Apply the constraint set to the containerView
        constraintSet.applyTo(detailView as ConstraintLayout)

        // Restore the stored visibilities of the children
        for ((id, visibility) in childVisibilityMap) {
            // If an id no longer resolves, findViewById returns null and the assignment throws;
            // catching per child lets the remaining children still be restored.
            try {
                val view = requireView().findViewById<ConstraintLayout>(ViewIds.info_main_detail_container).findViewById<View>(id)
                view.visibility = visibility
            } catch (e: Exception){
                e.printStackTrace()
            }
        }

        // Re-applies the background height for the new orientation after the constraints were
        // reset.
        updateDetailHeight()
    }

    override fun findViews() {
        // Inflated without a parent; the pager adapter attaches them to the ViewPager when their
        // page is instantiated.
        videoView = LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null)
        previewView = LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null)
        animationView = previewView.findViewById(R.id.action_view)
        webViewContainer = videoView.findViewById(R.id.info_webview_container)

        backButton = findViewById(R.id.info_btn_back)
        tvActionName = findViewById(R.id.info_tv_action_name) as TextView
        tvAlternation = findViewById(R.id.info_tv_alternation) as TextView
        tvIntroduce = findViewById(R.id.info_tv_introduce) as TextView
        nativeAdLayout = findViewById(R.id.info_native_ad_layout) as ViewGroup
        watchVideoButton = findViewById(R.id.info_btn_watch_video)
        mainContainer = findViewById(R.id.info_main_container) as ConstraintLayout
        repeatTitleTv = findViewById(R.id.info_tv_repeat_title) as TextView
        repeatTv = findViewById(R.id.info_tv_repeat) as TextView

        detailView = findViewById(R.id.info_main_detail_container)
    }

    override fun setupViews() {
        super.setupViews()

        // Called after super.setupViews so the base setup runs before this fragment's own wiring.
        requireView().findViewById<ConstraintLayout>(ViewIds.info_main_detail_container).setOnClickListener(DetailContainerClickListener(this@MyInfoFragment))
        updateDetailHeight()

        // The animation player is created whatever watchStatus is, since the pager always opens
        // on the animation page and switching pages creates none. Its name keeps it apart from
        // the video player the page listener below pauses.
        val actionPlayer: BaseActionPlayer = LiveactionPlayer(activity!!)
        actionPlayer.setGender(GenderPrefs.getGender())
        animationView.setPlayer(actionPlayer)

        // Starts the frame animation at once, because the pager opens on page 0.
        animationView.play(actionFrames)

        if (isAdded) {
            if (isTimeBased) {
                repeatTitleTv.setText(activity!!.getString(R.string.duration))
                repeatTv.setText(sharedData.currentAction.time.toString() + " s")
            } else {
                repeatTitleTv.setText(activity!!.getString(R.string.repeat))
                repeatTv.setText(sharedData.currentAction.time.toString())
            }
        }

        // Posted to the main looper, so DetailOpenTask runs only after setupViews returns and
        // after state is set to IDLE below.
        Handler(Looper.getMainLooper()).post(DetailOpenTask(this@MyInfoFragment))
        state = STATE_IDLE

        if (isAdded) {
            // Cleared first so a repeated setupViews call does not add the two pages twice.
            pageViews.clear()
            pageViews.add(previewView)
            pageViews.add(videoView)
            requireView().findViewById<ViewPager>(ViewIds.view_pager).adapter = viewPagerAdapter
            requireView().findViewById<ViewPager>(ViewIds.view_pager).pageMargin = DisplayUtils.dpToPx(activity, 16f)
            requireView().findViewById<ViewPager>(ViewIds.view_pager).addOnPageChangeListener(object:
                ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

                }

                override fun onPageSelected(position: Int) {
                    if (position == 0) {
                        watchStatus = 0
                        showWatchVideoState()

                        // Pauses the video player when the user returns to the animation page; the
                        // safe call skips it when no player exists yet.
                        player?.pause()
                    } else {
                        // Logging sits in try so a failed cast of the host activity or missing
                        // shared data only prints a stack trace, and the switch to the video page
                        // still happens.
                        try {
                            val activity = activity
                            val workoutId: Long = sharedData.workoutVo.workoutId
                            val workoutIndex: Int = (getActivity() as ExerciseActivity).getWorkoutIndex()
                            var curSourceString: String = DpUtils.getCurrentSource()
                            if (DpUtils.hasDayIndex(workoutId)) {
                                curSourceString = curSourceString + "_" + (workoutIndex + 1)
                            }
                            var stateStr = ""
                            when (ExerciseStage.stage) {
                                0 -> {
                                    // READY
                                    stateStr = "ready"
                                }
                                1 -> {
                                    // EXE
                                    stateStr = "exe"
                                }
                                2 -> {
                                    // REST
                                    stateStr = "rest"
                                }
                                else -> {

                                }
                            }
                            // With source "S", a day index, workoutIndex 2, actionIndex 0, stage
                            // name "N" and stage 1, the string is "S_3->1->N->exe"; an unknown
                            // stage leaves it ending in "->".
                            curSourceString = curSourceString +
                                "->" + (sharedData.actionIndex + 1) +
                                "->" + sharedData.stageInfo.name + "->" + stateStr
                            if (activity != null) {
                                Analytics.logEvent(activity,
                                    "exepreview_click_video",
                                    curSourceString)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Marks the video page as current, so onResume will not resume the hidden
                        // animation.
                        watchStatus = 1

                        showAnimation()
                        startPlayer()
                    }
                }

                override fun onPageScrollStateChanged(scrollState: Int) {

                }
            })
        }

        if (isAdded) {
            // Set on the shared TabLayoutConfig before tabs are built, so it applies to tabs
            // created from here on.
            TabLayoutConfig.tabTextSize = DpUtils.dpToPx(activity!!, 18f)
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).addOnTabSelectedListener(TabSelectedListener(this@MyInfoFragment))
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(0)?.select()
            // Rebuilds the tabs from the adapter's page titles and keeps tab and page selection in
            // step.
            requireView().findViewById<TabLayout>(ViewIds.tabLayout).setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.view_pager))
            // Posted so TabSetupTask runs after the tabs above exist.
            Handler(Looper.getMainLooper()).post(TabSetupTask(this@MyInfoFragment))
        }


        // Logs a show event once per setupViews call, with the same source string format as the
        // video-click event.
        try {
            val activity = activity
            val workoutId: Long = sharedData.workoutVo.workoutId
            val workoutIndex: Int = (getActivity() as ExerciseActivity).getWorkoutIndex()
            var curSourceString: String = DpUtils.getCurrentSource()
            if (DpUtils.hasDayIndex(workoutId)) {
                curSourceString = curSourceString + "_" + (workoutIndex + 1)
            }
            var stateStr = ""
            when (ExerciseStage.stage) {
                0 -> {
                    // READY
                    stateStr = "ready"
                }
                1 -> {
                    // EXE
                    stateStr = "exe"
                }
                2 -> {
                    // REST
                    stateStr = "rest"
                }
                else -> {

                }
            }
            curSourceString += "->" + (sharedData.actionIndex + 1) + "->" + sharedData.stageInfo.name + "->" + stateStr
            if (activity != null) {
                Analytics.logEvent(activity,
                    "exepreview_show",
                    curSourceString)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty body, so the calls from the page listener above do nothing in this fragment.
     */
    override fun showWatchVideoState() {
    }

    override fun showAnimation() {
    }

    override fun onPause() {
        super.onPause()
        // Pausing in both onPause and onStop leaves the animation halted however the fragment
        // leaves the foreground.
        animationView.pause()
    }

    override fun onResume() {
        super.onResume()
        // On the video page, status 1, the animation stays paused.
        if (watchStatus == 0) {
            animationView.resume()
        }
    }

    override fun onStop() {
        super.onStop()
        animationView.pause()
    }

     override fun onDestroy() {
        super.onDestroy()

        // Final stop of the animation player created in setupViews.
        animationView.stop()
    }

    /**
     * Sets view_bg's percent height in place: landscape always uses 95 percent, portrait reads it
     * from a dimension resource.
     */
    fun updateDetailHeight() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params = requireView().findViewById<View>(ViewIds.view_bg).layoutParams as ConstraintLayout.LayoutParams
            params.matchConstraintPercentHeight = 0.95f
        } else {
            val params = requireView().findViewById<View>(ViewIds.view_bg).layoutParams as ConstraintLayout.LayoutParams
            // getDimension returns pixels, divided by 100 to get the fraction, so a value of 80
            // gives 0.8.
            params.matchConstraintPercentHeight = resources.getDimension(R.dimen.dialog_info_height) / 100f
        }
    }

    // Hides the detail view with a sliding down animation
    fun hideDetailView() {
        if (!isAdded) return
        // Marks the panel as busy for the length of the slide-out.
        state = STATE_OPENING
        // alpha goes from 127 down to 0
        val alphaAnimator = ValueAnimator.ofInt(127, 0)
        alphaAnimator.setDuration(300)
        alphaAnimator.addUpdateListener(HideAlphaUpdateListener(this))
        alphaAnimator.start()
        // slide the detail view down out of the screen
        detailView
            .animate()
            .translationY(DisplayUtils.getScreenHeight(activity).toFloat())
            .setDuration(300)
            .setListener(HideAnimatorListener(this))
            .start()
    }

    // Shows the detail view with a sliding up animation
    fun showDetailView() {
        if (!isAdded) return
        // alpha goes from 0 up to 127
        val alphaAnimator = ValueAnimator.ofInt(0, 127)
        alphaAnimator.setDuration(300)
        alphaAnimator.addUpdateListener(ShowAlphaUpdateListener(this))
        alphaAnimator.start()
        // slide the detail view in from the bottom of the screen
        detailView.y = DisplayUtils.getScreenHeight(activity).toFloat()
        detailView.visibility = View.VISIBLE
        detailView
            .animate()
            .translationY(0f)
            .setDuration(300)
            .start()
    }

    /**
     * The only way code outside this class can change state, and the only path by which OPENED is
     * reached.
     */
    fun setPropertyValuesHolder(state: Int) {
        this.state = state
    }
}
