/*
 * Shows how to do one exercise of a workout, or one standalone exercise, with a two-page pager
 * (frame animation and tutorial video), muscle-area tags, a how-to and tips list, and previous and
 * next arrows to step through the workout. initData builds workoutVo and dataList from the
 * arguments. initView then reads dataList[currentPosition] and rebuilds every per-exercise part of
 * the screen, and it runs again after each arrow click. The pager and tabs are wired only once,
 * while tags, the info list and the counters are refreshed on every call.
 */
package coach.leap.fitness.home.workout.training.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppConfig
import coach.leap.fitness.home.workout.training.data.ExerciseRepo
import coach.leap.fitness.home.workout.training.ui.base.BaseVideoFragment
import coach.leap.fitness.home.workout.training.utils.ExerciseInfoUtil
import coach.leap.fitness.home.workout.training.utils.TipComparator
import com.zaldadex.liveaction.LiveactionPlayer
import com.google.android.material.tabs.TabLayout
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import common.helper.DpUtils
import common.utils.DisplayUtils
import exercise.model.CoachTip
import exercise.model.ExerciseVo
import tracking.events.Analytics
import unnamed.ArgProvider
import workout.data.GenderPrefs
import workout.data.WorkoutLoader
import java.util.Locale

class ExerciseInstructionFragment : BaseVideoFragment(), View.OnClickListener {

    /**
     * Built by initData; in standalone mode it holds only the one exercise and its frames.
     */
    private var workoutVo: WorkoutVo? = null
    private var actionListVo: ActionListVo? = null
    /**
     * Index into dataList of the exercise on screen; onClick moves it by one and updateArrowState
     * clamps it to the list bounds.
     */
    private var currentPosition: Int = 0
    /**
     * Reassigned by setupView on each initView from the exercise map; null when the current action
     * id has no entry, which makes initView skip the tags and the info list.
     */
    private var exerciseVo: ExerciseVo? = null
    private var time: Int = 0
    private var countDown: Boolean = false
    private var countdownFinish: Boolean = false

    private var exerciseName: String? = null

    protected lateinit var videoView: View
    protected lateinit var previewView: View
    /**
     * A workout id of -1 switches initData and initView to standalone single-exercise mode.
     */
    private val workoutIdLazy: Lazy<Number> = DisplayUtils.createLazy(WorkoutIdProvider(this))
    private val workoutDayLazy: Lazy<Number> = DisplayUtils.createLazy(ArgProvider<Number>(1, this))
    private val exerciseIdLazy: Lazy<Number> = DisplayUtils.createLazy(ArgProvider<Number>(0, this))
    /**
     * Read once to decide whether group_switch is visible at the end of initView.
     */
    private val switchLazy: Lazy<Boolean> = DisplayUtils.createLazy(SwitchLazyProvider(this))
    /**
     * Both overrides use !!, so they throw if called before initView has set actionListVo and
     * exerciseName.
     */
    override fun getVideoLayoutRes(): Int {
        return actionListVo!!.actionId
    }

    override fun getVideoTitle(): String {
        return exerciseName!!
    }

    private fun workoutId(): Long {
        return workoutIdLazy.value.toLong()
    }

    private fun workoutDay(): Int {
        return workoutDayLazy.value.toInt()
    }

    /**
     * Steps to the neighbouring exercise by moving currentPosition, restyling the arrows,
     * releasing the current video player and re-running initView for the new entry. Clicks on a
     * detached fragment, or before any action is chosen, are ignored.
     */
    override fun onClick(view: View) {
        if (!isAdded) {
            return

        }
        actionListVo ?: return
        when {
            view.id == R.id.btn_previous -> {
                if (currentPosition == 0) {
                    return
                }
                currentPosition--
                updateArrowState()
                releasePlayer()
                initView()
            }
            view.id == R.id.btn_next -> {
                // For a list of 5 the last valid index is 4, so a click at position 4 does
                // nothing.
                if (currentPosition >= dataList.size - 1) {
                    return
                }
                currentPosition++
                updateArrowState()
                releasePlayer()
                initView()
            }
        }
    }

    /**
     * Dims an arrow to half alpha when there is nothing further in its direction and clamps
     * currentPosition into range. For example, position 0 of 3 gives a dimmed previous arrow and a
     * full next arrow.
     */
    private fun updateArrowState() {
        if (currentPosition <= 0) {
            currentPosition = 0
            requireView().findViewById<ImageView>(R.id.btn_previous)?.alpha = 0.5f
        } else {
            requireView().findViewById<ImageView>(R.id.btn_previous)?.alpha = 1f
        }

        if (currentPosition >= dataList.size - 1) {
            currentPosition = dataList.size - 1
            requireView().findViewById<ImageView>(R.id.btn_next)?.alpha = 0.5f
        } else {
            requireView().findViewById<ImageView>(R.id.btn_next)?.alpha = 1f
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.fragment_exercise_instruction
    }

    /**
     * Rebuilds the screen for the current exercise. In workout mode the entry comes from dataList;
     * in standalone mode a new ActionListVo carries only the exercise id argument.
     */
    override fun initView() {
        if (!isAdded || workoutVo == null) return
        if (workoutId() != -1L) {
            if (currentPosition >= dataList.size) return
            actionListVo = dataList[currentPosition]
            if (actionListVo == null) return
        } else {
            actionListVo = ActionListVo().apply {
                actionId = exerciseIdLazy.value.toInt()
            }
        }
        // exerciseName, used as the video title, takes the exercise's video field; it keeps its
        // old value when the map has no entry for the action.
        workoutVo!!.exerciseVoMap?.get(actionListVo!!.actionId)?.apply {
            exerciseName = video
        }

        // 0: animation page, otherwise the video page
        if (watchStatus == 0) {
            showActionView()
        } else {
            showWebView()
            showVideoAfterLayout()
        }

        // setupView must run before the exerciseVo checks below, because it replaces exerciseVo
        // with the entry for the new action.
        setupView()

        if (isAdded && actionListVo != null) {
            exerciseVo?.let {
                this.time = actionListVo!!.time
                if (!TextUtils.equals(it.unit, "s") && countDown) {
                }
            }
        }

        // On screens 480 pixels wide or narrower the scrollbar stays visible instead of fading;
        // the scroll position is reset to the top for each exercise.
        val width = resources.displayMetrics.widthPixels
        if (width <= 480) {
            requireView().findViewById<NestedScrollView>(R.id.scrollView).isScrollbarFadingEnabled = false
        }
        requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)
        // Stopping first ends the previous exercise's animation before the frames for the new
        // action id are played.
        actionPlayView.stop()
        actionPlayView.play(workoutVo!!.actionFramesMap[actionListVo!!.actionId])

        requireView().findViewById<ConstraintLayout>(R.id.ly_container).setOnTouchListener(TouchBlocker)

        if (!isAdded) return

        val viewPager = requireView().findViewById<ViewPager>(R.id.view_pager)
        // The adapter check wires the pager only on the first call, so later calls from the arrows
        // keep the same pages and listener. The list puts the preview at index 0 and the video at
        // index 1, which onPageSelected and getPageTitle rely on.
        if (viewPager.adapter == null) {
            viewList.clear()
            viewList.add(previewView)
            viewList.add(videoView)
            viewPager.adapter = viewPagerAdapter
            viewPager.pageMargin = DpUtils.dpToPx(activity!!, 16f)
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {

                }

                override fun onPageScrolled(
                    position: Int, error: Float, errorPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Page 0 returns to the animation and pauses the video; page 1 logs a click
                    // event and then loads the video.
                    if (position == 0) {
                        watchStatus = 0
                        showActionView()
                        videoPlayer?.pause()
                    } else {
                        try {
                            val group_id = workoutId()
                            var day = workoutDay()
                            var group_id_str = ""
                            // With day 2, position 1 and action 15, the value is the group name
                            // followed by "_3->2->15->list"; day and position are shown one-based.
                            if (DpUtils.hasDays(group_id)) {
                                group_id_str = DpUtils.getGroupName() + "_" + (day + 1)
                            } else {
                                group_id_str = DpUtils.getGroupName()
                            }

                            val eventValue =
                                group_id_str + "->" + (currentPosition + 1) + "->" + actionListVo!!.actionId + "->list"
                            activity?.let {
                                Analytics.logEvent(it, "exepreview_click_video", eventValue)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        watchStatus = 1
                        showWebView()
                        showVideoAfterLayout()
                    }
                }

            })
        }


        val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
        // Tabs are built only while the layout has none. setupWithViewPager links them to the
        // pager, then its generated tabs are replaced by two with upper-cased labels.
        if (tabLayout.tabCount == 0) {
            tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
            tabLayout.removeAllTabs()
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.wp_video).uppercase(Locale.getDefault())))
            tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.tutorial_video).uppercase(Locale.getDefault())))
            Handler(Looper.getMainLooper()).post(TabPostRunnable(this))
            tabLayout.addOnTabSelectedListener(TabSelectedListener(this))
        }

        // Logged on every initView, so each arrow step records a show event. This value starts
        // with "_" and day+1 only when hasDays is true; otherwise it starts straight with "->".
        try {
            val group_id = workoutId()
            var day = workoutDay()
            var group_id_str = ""
            if (DpUtils.hasDays(group_id)) {
                group_id_str = "_" + (day + 1)
            } else {
                group_id_str = ""
            }

            val eventValue =
                group_id_str + "->" + (currentPosition + 1) + "->" + actionListVo!!.actionId + "->list"
            activity?.let {
                Analytics.logEvent(it, "exepreview_show", eventValue)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!isAdded) return

        exerciseVo?.let { vo ->
            val areaList = vo.muscleTypeList.filter {
                ExerciseRepo.getMuscleAreaName(mActivity, it.toInt()).isNotEmpty()
            }
            val layoutInflater = LayoutInflater.from(mActivity)
            // Tags from the previous exercise are first removed from both the container and the
            // Flow, so repeated calls do not pile them up.
            requireView().findViewById<Flow>(R.id.flow_area).referencedIds.forEach { view ->
                val findViewById = requireView().findViewById<ConstraintLayout>(R.id.ly_container).findViewById<View>(view)
                requireView().findViewById<ConstraintLayout>(R.id.ly_container).removeView(findViewById)
                requireView().findViewById<Flow>(R.id.flow_area).removeView(findViewById)
            }
            areaList.forEach { areaId ->
                val toInt = areaId.toInt()
                val exerciseMuscle = ExerciseRepo.getMuscleAreaName(mActivity, toInt)
                val inflate = layoutInflater.inflate(R.layout.item_exercise_instruction_tag, null) as TextView
                inflate.text = exerciseMuscle
                // Flow references children by id, so each inflated tag gets a fresh generated id
                // before it is added to the container and the Flow.
                inflate.id = View.generateViewId()
                requireView().findViewById<ConstraintLayout>(R.id.ly_container).addView(inflate)
                requireView().findViewById<Flow>(R.id.flow_area).addView(inflate)
            }
        }
        if (!isAdded) return

        if (exerciseVo != null) {
            ExerciseInfoUtil(
                mActivity,
                requireView().findViewById<RecyclerView>(R.id.recycler_view_info),
                exerciseVo!!
            ).apply {
                // Steps are split on the full-width stop when the text contains one, otherwise on
                // "." so that, for example, "Stand. Squat." yields "Stand", " Squat" and an empty
                // tail.
                val howToDoList = this.exerciseVo.description.split(if (this.exerciseVo.description.contains("。")) "。" else ".")
                // Unless every tip is to be shown, excluded tip types are dropped, and the rest
                // are ordered by TipComparator and capped at three.
                val tipList =
                        if (AppConfig.instance.showAllTips()) this.exerciseVo.coachTips
                        else this.exerciseVo.coachTips
                                .filter { !CoachTip.isExcludedType(it.type) }
                                .sortedWith(TipComparator())
                                .take(3)

                // Items of type 1 are section headings and items of type 2 are numbered lines.
                // Numbers come from the split index, so a skipped empty piece in the middle leaves
                // a gap in the numbering.
                items.add(
                        ExerciseInfoUtil.Item(
                        0,
                        context.getString(R.string.how_to_do),
                        1
                ))

                howToDoList.forEachIndexed { index, it ->
                    val formatText = cleanText(it)
                    if (formatText.isNotEmpty()) {
                        items.add(
                                ExerciseInfoUtil.Item(
                                index + 1, formatText, 2
                        ))
                    }
                }

                // The key tips heading is added only when at least one tip remains.
                if (tipList.isNotEmpty()) {
                    items.add(
                            ExerciseInfoUtil.Item(
                            0,
                            context.getString(R.string.key_tips),
                            1
                    ))
                    tipList.forEachIndexed { index, it ->
                        val formatText = cleanText(it.tips)
                        if (formatText.isNotEmpty()) {
                            items.add(ExerciseInfoUtil.Item(
                                    index + 1, formatText, 2
                            ))
                        }
                    }
                }

                recyclerView.layoutManager = LinearLayoutManager(context)
                recyclerView.adapter = adapter.value
            }
        }


        // GONE rather than INVISIBLE, so the switch group takes no layout space when disabled.
        requireView().findViewById<Group>(R.id.group_switch).visibility = if (switchLazy.value) {
            View.VISIBLE
        } else {
            View.GONE
        }
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(
                BackClickListener(this)
        )
    }

    /**
     * Fills the title and the "n/total" counter and attaches both arrows to onClick. When the
     * action id has no entry in the exercise map, exerciseVo ends up null and nothing is filled
     * in.
     */
    private fun setupView() {
        if (!isAdded || workoutVo == null || actionListVo == null) return
        val exerciseVoMap = workoutVo!!.exerciseVoMap
        val actionFramesMap = workoutVo!!.actionFramesMap
        if (exerciseVoMap == null || actionFramesMap == null) return
        exerciseVo = exerciseVoMap[actionListVo!!.actionId]
        if (exerciseVo == null) return
        requireView().findViewById<TextView>(R.id.tv_title).text = exerciseVo!!.name
        // With currentPosition 2 of 7 entries, the screen reads 3 and /7.
        requireView().findViewById<TextView>(R.id.tv_pos_curr).text = "" + (currentPosition + 1) + ""
        requireView().findViewById<TextView>(R.id.tv_pos_total).text = "/" + dataList.size
        requireView().findViewById<ImageView>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.btn_previous).setOnClickListener(this)
    }

    /**
     * Inflates both pager pages without a parent, since the pager adapter attaches them itself. It
     * also gives the animation view a player set to the gender from GenderPrefs.
     */
    override fun bindViews() {
        this.videoView = LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null)
        this.previewView = LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null)
        this.actionPlayView = previewView.findViewById(R.id.action_view)
        webViewContainer = videoView.findViewById(R.id.info_webview_container)
        val playerActivity = activity!!
        val player = LiveactionPlayer(playerActivity)
        player.setMan(GenderPrefs.isMan())
        this.actionPlayView.setPlayer(player)
    }


    /**
     * With workout id -1, finds the exercise by the id argument and wraps it in one-entry exercise
     * and frame maps; otherwise WorkoutLoader supplies the workout for the id and day. If either
     * lookup fails, workoutVo stays null and initView does nothing.
     */
    override fun initData() {
        super.initData()

        if (workoutId() == -1L) {
            val exerciseVo = ExerciseRepo.getExerciseList(mActivity, -1).firstOrNull {
                it.id == exerciseIdLazy.value.toInt()
            } ?: return
            val exerciseMap = LinkedHashMap<Int, ExerciseVo>()
            val frameMap = LinkedHashMap<Int, ActionFrames>()
            exerciseMap[exerciseVo.id] = exerciseVo
            // The standalone exercise gets an empty frame list tagged with its id and the current
            // gender.
            frameMap[exerciseVo.id] = ActionFrames(ArrayList()).apply {
                setMan(GenderPrefs.isMan())
                actionId = exerciseVo.id
            }
            workoutVo =
                    WorkoutVo(workoutId(), ArrayList(), frameMap, exerciseMap)
        } else {
            workoutVo = WorkoutLoader.loadWorkout(mActivity, workoutId(), workoutDay())
                ?: return
        }

        // A passed position is ignored in standalone mode, which always starts at 0.
        currentPosition = arguments?.getInt("arg_current_position", 0) ?: 0

        if (workoutId() == -1L) {
            currentPosition = 0
        }
        // dataList supplies the counter total and the arrow bounds used by onClick and
        // updateArrowState.
        dataList.addAll(workoutVo?.dataList ?: ArrayList())
    }


    private val dataList = mutableListOf<ActionListVo>()
    private val viewList = ArrayList<View>()
    private val viewPagerAdapter = ViewPagerAdapter()

    /**
     * Serves the two prebuilt views from viewList as pages, so instantiateItem adds and
     * destroyItem removes the same instances, and isViewFromObject matches them by identity.
     */
    inner class ViewPagerAdapter : PagerAdapter() {

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(viewList[position])
        }

        override fun getCount(): Int {
            return viewList.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return if (position == 0) activity!!.getString(R.string.animation)
            else activity!!.getString(R.string.video)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(viewList[position])
            return viewList[position]
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

    }

    override fun showWebView() {
    }

    override fun showActionView() {
    }

    /**
     * Packs the arguments read later: the workout id as a serializable Long, the day, the start
     * position passed as int, the exercise id and the switch flag.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            workout_id: Long, workout_day: Int,
            int: Int,expected_id:Int, enableSwitch: Boolean
        ): ExerciseInstructionFragment {
            val fragment = ExerciseInstructionFragment()
            val argument = Bundle()
            argument.putSerializable("arg_workout_id", workout_id)
            argument.putInt("arg_workout_day", workout_day)
            argument.putInt("arg_current_position", int)
            argument.putInt("arg_exercise_id", expected_id)
            argument.putBoolean("ENABLE_SWITCH", enableSwitch)
            fragment.arguments = argument
            return fragment
        }
    }
}
