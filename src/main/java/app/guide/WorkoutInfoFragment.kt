/*
 * Shows a detail sheet for the session's current exercise. The sheet is a two-page ViewPager with
 * tabs: one page holds an ActionPlayView that plays the exercise frames, and the other holds a
 * web-view container. A label shows either a duration or a repeat count. bindViews inflates both
 * pages and looks up the views, then onViewCreated wires up the player, the pager, the tabs and an
 * analytics event. Back presses are routed through pageState: the first press slides the sheet off
 * screen, and when that animation ends the base back handling runs. The player pauses in onPause
 * and onStop, resumes in onResume when watchStatus is 0, and is released in onDestroy.
 */
package app.guide

import action.video.LiveActionVideoPlayer
import analytics.Analytics
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.res.Configuration
import android.os.Bundle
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
import app.billing.FeatureFlags
import app.dispatch.DispatchRunnable
import app.listener2.ClickDispatcher3
import app.listener2.DeferredTaskRunnable
import app.util2.TabStyler
import com.google.android.material.tabs.TabLayout
import com.google.gson.internal.g_2
import com.cytevex.widget.ActionPlayView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity
import display.DensityUtils
import explore.items.WorkoutDataManager
import workout.ui.InfoFragment
import app.steps.util.AppUtils as WorkoutIds

class WorkoutInfoFragment : InfoFragment() {

    /**
     * Maps child view ids to their visibility, and is filled and read back in
     * onConfigurationChanged. It is never cleared, so entries from earlier configuration changes
     * stay in it.
     */
    var childVisibilities: MutableMap<Int?, Int?> = mutableMapOf(

    )
    private lateinit var repeatTitleView: TextView
    private lateinit var repeatCountView: TextView
    lateinit var detailContainerView: View
    private lateinit var animationPageView: View
    private lateinit var videoPageView: View

    private val STATE_ANIMATING = 1
    private val STATE_SHOWN = 2

    /**
     * Moves from STATE_HIDDEN (0) to STATE_ANIMATING (1) in animateOut, then to STATE_SHOWN (2)
     * when the slide ends. onBackPressed ignores presses while the value is STATE_ANIMATING.
     */
    private var pageState = STATE_HIDDEN


    lateinit var actionPlayView: ActionPlayView


    override fun loadArguments(savedInstanceState: Bundle?) {
        super.loadArguments(savedInstanceState)
        titleText = session.currentExercise.name
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)
        (requireView().findViewById<View>(R.id.info_main_detail_container) as ConstraintLayout).setOnClickListener(ClickDispatcher3(this, 18))
        updateBackgroundHeight()
        // The player is attached and frames loaded whatever watchStatus is, since the pager always
        // opens on the animation page. onResume plays it again only when watchStatus is 0.
        actionPlayView.player = LiveActionVideoPlayer(requireActivity()).apply {
            started = FeatureFlags.shouldStartPlayer()
        }
        actionPlayView.loadFrames(actionFrames)

        if (isAdded) {
            // For a timed action, a time of 30 is shown as "30" followed by a suffix. Otherwise
            // the same number is shown bare as a repeat count.
            if (timeBased) {
                repeatTitleView.setText(requireActivity().getString(R.string.duration))
                repeatCountView.setText(session.currentAction.time.toString() + g_2.c("YXM=", "KCooN0Kl"))
            } else {
                repeatTitleView.setText(requireActivity().getString(R.string.repeat))
                repeatCountView.setText(session.currentAction.time.toString())
            }
        }

        Handler(Looper.getMainLooper()).post(DeferredTaskRunnable(this, 6))

        pageState = STATE_HIDDEN

        if (isAdded) {
            // Clearing first keeps the pager at exactly two pages if this runs again for a
            // re-created view.
            pageViews.clear()
            pageViews.add(videoPageView)
            pageViews.add(animationPageView)
            (requireView().findViewById<View>(R.id.view_pager) as ViewPager).setAdapter(pagerAdapter)
            (requireView().findViewById<View>(R.id.view_pager) as ViewPager).pageMargin =
                DensityUtils.dpToPx(requireActivity(), 16f)
            (requireView().findViewById<View>(R.id.view_pager) as ViewPager).addOnPageChangeListener(
                ExercisePageListener(this)
            )
        }

        if (isAdded) {
            // The size is set in pixels on the shared TabStyler before the tab listener that may
            // read it is added.
            TabStyler.tabTextSize = DensityUtils.dpToPx(requireActivity(), 18f).toFloat()
            (requireView().findViewById<View>(R.id.tabLayout) as TabLayout).addOnTabSelectedListener(
                SafeTabStyleListener(this))
            (requireView().findViewById<View>(R.id.tabLayout) as TabLayout).getTabAt(0)?.select()
            (requireView().findViewById<View>(R.id.tabLayout) as TabLayout).setupWithViewPager((requireView().findViewById<View>(R.id.view_pager) as ViewPager))
            Handler(Looper.getMainLooper()).post(DispatchRunnable(this, 6))
        }

        // Any failure while building or sending the analytics event is printed and skipped, so
        // view setup is never aborted by it.
        try {
            val currentActivity = activity
            val eventName = g_2.c("A3gCcBVlA2kXdyVzP293", "9ufgguqY")
            val workoutId = session.workoutVo.workoutId
            // This cast throws if the host is not an ExerciseActivity, or if it is null, and the
            // catch below absorbs it.
            val exerciseActivity = activity as ExerciseActivity
            val eventValue = buildString {
                // The day part is added only for workout ids in range. For example, with
                // workoutDay 2, currentIndex 0 and actionId 15, the value starts "_3", followed by
                // a separator and 1, then a separator and 15.
                append(if (WorkoutIds.isInRange(workoutId)) "_${exerciseActivity.workoutDay + 1}" else "")
                append(g_2.c("bD4=", "S0pQkuDR")).append(session.currentIndex + 1)
                append(g_2.c("bD4=", "DSTAlNEY")).append(session.currentAction.actionId)
                append(g_2.c("bD4=", "S9pkvy3z"))
                append(
                    when (WorkoutDataManager.cacheVersion) {
                        0 -> g_2.c("M2VSZHk=", "BOUS4F30")
                        1 -> g_2.c("UXhl", "mf4Izqg8")
                        2 -> g_2.c("M2VAdA==", "ck4SO6kI")
                        else -> ""
                    }
                )
            }
            if (currentActivity != null) {
                Analytics.sendEvent(currentActivity, eventName, eventValue)
            }
        } catch (ignore: Exception) {
            ignore.printStackTrace()
        }
    }

    override fun bindViews() {
        // Both pages are inflated without a parent because InfoPagerAdapter attaches them itself
        // in instantiateItem.
        animationPageView =
            LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null)

        videoPageView =
            LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null)

        actionPlayView = videoPageView.findViewById(R.id.action_view)

        webViewContainer =
            animationPageView.findViewById<ViewGroup>(R.id.info_webview_container)
        backButton = findView(R.id.info_btn_back)
        actionNameText = findView(R.id.info_tv_action_name) as TextView
        alternationText = findView(R.id.info_tv_alternation) as TextView
        introduceText = findView(R.id.info_tv_introduce) as TextView
        nativeAdLayout = findView(R.id.info_native_ad_layout) as ViewGroup
        watchVideoButton = findView(R.id.info_btn_watch_video)
        mainContainer =
            findView(R.id.info_main_container) as ConstraintLayout
        repeatTitleView = findView(R.id.info_tv_repeat_title) as TextView
        repeatCountView = findView(R.id.info_tv_repeat) as TextView
        detailContainerView = findView(R.id.info_main_detail_container)
    }

    /**
     * Left empty, so calls from the base class to either mode change nothing in this fragment.
     */
    override fun showAnimationMode() {}


    override fun showVideoMode() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!isAdded) {
            return
        }
        // Remember each child's visibility so it survives re-applying the layout constraints
        val detailContainer =
            requireView().findViewById<View>(R.id.info_main_detail_container) as ConstraintLayout
        var visibility: Int
        for (i in 0 until detailContainer.childCount) {
            // Despite its name, visibility holds the child's id here, which becomes the map key.
            // Children without an id share View.NO_ID, so only the last of them is kept.
            visibility = (requireView().findViewById<View>(R.id.info_main_detail_container) as ConstraintLayout).getChildAt(i).id
            childVisibilities[visibility] =
                (requireView().findViewById<View>(R.id.info_main_detail_container) as ConstraintLayout).getChildAt(
                    i
                ).visibility
        }
        // applyTo also sets child visibility from the cloned layout, which is why the saved values
        // are written back afterwards.
        val constraintSet = ConstraintSet()
        constraintSet.clone(
            activity,
            R.layout.wp_fragment_info_detail
        )
        val constraintLayout = detailContainerView as ConstraintLayout
        constraintSet.applyTo(constraintLayout)
        for ((key, value) in childVisibilities) {
            key as Int
            value as Int
            // findViewById can return null for a saved id that no longer matches a child, and the
            // exception is printed instead of stopping the loop.
            try {
                (requireView().findViewById<View>(R.id.info_main_detail_container) as ConstraintLayout).findViewById<View>(
                    key
                ).visibility = value
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        updateBackgroundHeight()
    }

    /**
     * Landscape gets a fixed 0.95 height fraction. Portrait divides the dimension value by 100, so
     * a value of 80 gives 0.8.
     */
    private fun updateBackgroundHeight() {
        //Update height
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (requireView().findViewById<View>(R.id.view_bg).layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
                0.95f
        } else {
            (requireView().findViewById<View>(R.id.view_bg).layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentHeight =
                resources.getDimension(R.dimen.dialog_info_height) / 100f
        }
    }

    /**
     * A press while pageState is STATE_ANIMATING falls through both branches and does nothing.
     */
    override fun onBackPressed() {
        if (pageState == STATE_SHOWN) {
            super.onBackPressed()
        } else if (pageState == STATE_HIDDEN) {
            animateOut()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        actionPlayView.release()
    }


    fun animateOut() {
        if (!isAdded) {
            return
        }
        // The state is set before starting the animations so further back presses are ignored
        // until the slide ends.
        pageState = STATE_ANIMATING
        ValueAnimator.ofInt(127, 0).apply {
            duration = 300
            addUpdateListener(AnimatorUpdateHandler(this@WorkoutInfoFragment, 0))
            start()
        }

        // Moving the container down by a full screen height puts it entirely below the visible
        // area after 300 ms.
        detailContainerView.animate().translationY(DensityUtils.getScreenHeight(requireActivity()).toFloat()).setDuration(300)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Setting STATE_SHOWN first makes this second onBackPressed call reach the base
                // class instead of starting animateOut again.
                override fun onAnimationEnd(animation: Animator) {
                    pageState = STATE_SHOWN
                    onBackPressed()

                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
    }

    override fun onPause() {
        super.onPause()
        guideVideo?.pause()
        actionPlayView.pause()
    }

    override fun onResume() {
        super.onResume()
        // When watchStatus is anything other than 0, the player stays paused after returning.
        if (watchStatus == 0) {
            actionPlayView.play()
        }
    }

    override fun onStop() {
        super.onStop()
        // Paused again here as well as in onPause, so the player is stopped whichever callback
        // runs.
        actionPlayView.pause()
    }


    /**
     * Holds the two pre-inflated pages in pager order, filled in onViewCreated.
     */
    private var pageViews: MutableList<View> = ArrayList()
    private val pagerAdapter: PagerAdapter = InfoPagerAdapter()

    private inner class InfoPagerAdapter : PagerAdapter() {

        // The page view itself serves as the key object, which isViewFromObject matches by
        // equality.
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(pageViews[position]);
            return pageViews[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pageViews[position])
        }

        override fun getCount(): Int = pageViews.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = (view == `object`)

        override fun getPageTitle(position: Int): CharSequence {
            // An empty title is returned when the fragment is detached, since activity!! would
            // throw then. Position 0 is titled with R.string.animation and every other position
            // with R.string.video.
            return if(isAdded){
                if (position == 0) {
                    activity!!.getString(R.string.animation)
                } else {
                    activity!!.getString(R.string.video)
                }
            }else{
                ""
            }
        }
    }
    companion object {
        const val STATE_HIDDEN = 0
    }
}
