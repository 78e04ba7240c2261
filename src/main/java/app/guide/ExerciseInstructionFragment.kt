package app.guide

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
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.billing.FeatureFlags
import app.billing.WorkoutLoader
import app.content.ExerciseVo
import app.dispatch.ActionRunnable
import app.iap.util.AppUtils
import app.listener2.ClickDispatcher2
import app.player.ActionPlayer2
import action.video.LiveActionVideoPlayer
import app.workout.action.BaseFragment
import display.DensityUtils
import analytics.Analytics
import app.steps.util.AppUtils as WorkoutIdUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.utils.ExerciseInfoUtil
import com.google.android.material.tabs.TabLayout
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import java.util.Locale

class ExerciseInstructionFragment : BaseFragment() {

    private lateinit var videoView: View
    private lateinit var previewView: View
    private var position: Int = 0

    private var workout: WorkoutVo? = null
    private var currentAction: ActionListVo? = null
    private var currentExercise: ExerciseVo? = null

    private var actionList: MutableList<ActionListVo> = ArrayList()
    private var exerciseName: String? = null

    val workoutId: Long by lazy { arguments?.getLong(ExerciseInstructionActivity.ARG_WORKOUT_ID, 0L) ?: 0L }
    val sequenceIndex: Int by lazy { arguments?.getInt(ExerciseInstructionActivity.ARG_DAY, 0) ?: 0 }
    private val actionIdArg: Int by lazy { arguments?.getInt(ExerciseInstructionActivity.ARG_ACTION_ID, -1) ?: -1 }
    private val switchEnabled: Boolean by lazy { arguments?.getBoolean(ExerciseInstructionActivity.ARG_SWITCH_ENABLED, false) ?: false }

    private val pageViews = ArrayList<View>()

    private val pagerAdapter = ExercisePagerAdapter()

    fun updateNavButtons() {
        if (position <= 0) {
            position = 0
            requireView().findViewById<ImageView>(R.id.btn_previous).alpha = 0.5f
        } else {
            requireView().findViewById<ImageView>(R.id.btn_previous).alpha = 1f
        }
        if (position >= actionList.size - 1) {
            position = actionList.size - 1
            requireView().findViewById<ImageView>(R.id.btn_next).alpha = 0.5f
        } else {
            requireView().findViewById<ImageView>(R.id.btn_next).alpha = 1f
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_exercise_instruction

    override fun initViews() {
        super.initViews()
        val wid = workoutId
        // -1 means a single exercise is shown instead of a workout
        if (wid == -1L) {
            val exercises = AppUtils.getFilteredItems(mActivity, -1) as List<ExerciseVo>
            val ex = exercises.firstOrNull { it.id == actionIdArg } ?: return
            val exerciseVoMap = LinkedHashMap<Int, ExerciseVo>()
            val actionFramesMap = LinkedHashMap<Int, ActionFrames>()
            exerciseVoMap[ex.id] = ex
            val frames = ActionFrames(ArrayList())
            frames.setMan(FeatureFlags.isMan())
            frames.actionId = ex.id
            actionFramesMap[ex.id] = frames
            workout = WorkoutVo(workoutId, ArrayList(), actionFramesMap, exerciseVoMap)
        } else {
            val w = WorkoutLoader.loadWorkout(mActivity, workoutId, sequenceIndex) ?: return
            workout = w
        }
        position = arguments?.getInt(POSITION_ARG_KEY) ?: 0
        if (workoutId == -1L) {
            position = 0
        }
        actionList.addAll(workout?.dataList ?: ArrayList())
    }

    override fun initData() {
        if (!isAdded) return
        if (workoutId != -1L) {
            if (position >= actionList.size) return
            currentAction = actionList[position]
            if (currentAction == null) return
        } else {
            val curr = ActionListVo()
            curr.actionId = actionIdArg
            currentAction = curr
        }

        if (workout == null) return
        workout!!.exerciseVoMap?.get(currentAction!!.actionId)?.let {
            exerciseName = it.videoUrl
        }

        if (selectedTab != 0) {
            stopCountdown()
        }

        if (isAdded && workout != null && currentAction != null) {
            val ex = workout!!.exerciseVoMap
            val frames = workout!!.actionFramesMap
            if (ex != null && frames != null) {
                currentExercise = ex[currentAction!!.actionId]
                currentExercise?.let {
                    requireView().findViewById<TextView>(R.id.tv_title).text = it.name
                    requireView().findViewById<TextView>(R.id.tv_pos_curr).text =
                        (position + 1).toString()
                    requireView().findViewById<TextView>(R.id.tv_pos_total).text =
                        StringBuilder().append('/').append(actionList.size)
                            .toString()

                    requireView().findViewById<ImageView>(R.id.btn_next)
                        .setOnClickListener(this)
                    requireView().findViewById<ImageView>(R.id.btn_previous)
                        .setOnClickListener(this)
                }
            }
        }
        if (isAdded && currentAction != null) {
            val curr = currentExercise
            if (curr != null) {
                curr.updateDerivedFields()
                TextUtils.equals(curr.type, com.google.gson.internal.g_2.c("", ""))
            }
        }
        if (resources.displayMetrics.widthPixels <= 480) {
            requireView().findViewById<NestedScrollView>(R.id.scrollView).isScrollbarFadingEnabled = false
        }
        requireView().findViewById<NestedScrollView>(R.id.scrollView).scrollTo(0, 0)

        actionPlayView.pause()
        actionPlayView.loadFrames(workout!!.actionFramesMap[currentAction!!.actionId])

        requireView().findViewById<ConstraintLayout>(R.id.ly_container).setOnTouchListener(TouchListener.INSTANCE_DOWN)

        if (isAdded && requireView().findViewById<ViewPager>(R.id.view_pager).adapter == null) {
            pageViews.clear()
            pageViews.add(previewView)
            pageViews.add(videoView)
            requireView().findViewById<ViewPager>(R.id.view_pager).adapter = pagerAdapter

            requireView().findViewById<ViewPager>(R.id.view_pager).pageMargin =
                DensityUtils.dpToPx(activity!!, 16f)
            requireView().findViewById<ViewPager>(R.id.view_pager)
                .addOnPageChangeListener(ActionPageListener(this))
        }

        if (isAdded && requireView().findViewById<TabLayout>(R.id.tabLayout).tabCount == 0) {
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.view_pager))
            requireView().findViewById<TabLayout>(R.id.tabLayout).removeAllTabs()
            val tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)
            tabLayout.addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                    .setText(getString(R.string.wp_video).uppercase(Locale.getDefault()))
            )
            val tabLayout2 = requireView().findViewById<TabLayout>(R.id.tabLayout)
            tabLayout2.addTab(
                requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                    .setText(getString(R.string.tutorial_video).uppercase(Locale.getDefault()))
            )
            Handler(Looper.getMainLooper()).post(ActionRunnable(this, 3))
            val tabLayout3 = requireView().findViewById<TabLayout>(R.id.tabLayout)
            val listener = TabStyleListener2(this)
            tabLayout3.addOnTabSelectedListener(listener)
        }

        try {
            val host = activity
            val event = com.google.gson.internal.g_2.c("", "")
            val sb = StringBuilder()
            sb.append(if (WorkoutIdUtils.isInRange(workoutId)) "_".plus(sequenceIndex + 1) else "").append(com.google.gson.internal.g_2.c("", "")).append(position + 1).append(com.google.gson.internal.g_2.c("", "")).append(currentAction!!.actionId).append(com.google.gson.internal.g_2.c("", ""))
            val str = sb.toString()
            if (host != null) {
                Analytics.logEvent(host, event, str)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        }

        if (isAdded) {
            currentExercise?.let {
                val tagsList = it.tagIds.orEmpty().filter { tagId ->
                    AppUtils.getBodyPartName(mActivity, tagId).length > 0
                }

                val inflater = LayoutInflater.from(mActivity)
                for (id in requireView().findViewById<Flow>(R.id.flow_area).referencedIds) {
                    val findViewById = requireView().findViewById<ConstraintLayout>(R.id.ly_container).findViewById<View>(id)
                    requireView().findViewById<ConstraintLayout>(R.id.ly_container).removeView(findViewById)
                    requireView().findViewById<Flow>(R.id.flow_area).removeView(findViewById)
                }
                for (tagId in tagsList) {
                    val tagName = AppUtils.getBodyPartName(mActivity, tagId)
                    val tvTag = inflater.inflate(R.layout.item_exercise_instruction_tag, null) as TextView
                    tvTag.text = tagName
                    tvTag.id = View.generateViewId()
                    requireView().findViewById<ConstraintLayout>(R.id.ly_container).addView(tvTag)
                    requireView().findViewById<Flow>(R.id.flow_area).addView(tvTag)
                }
            }
        }

        if (isAdded && currentExercise != null) {
            val infoUtil = ExerciseInfoUtil(mActivity, requireView().findViewById<RecyclerView>(R.id.recycler_view_info), currentExercise!!)
            infoUtil.initData()
        }

        requireView().findViewById<Group>(R.id.group_switch)
            .visibility = if (!switchEnabled) View.GONE else View.VISIBLE

        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(
            ClickDispatcher2(this, 15)
        )
    }

    override fun onClick(v: View) {
        if (!isAdded) return
        if (currentAction == null) return
        if (v.id == R.id.btn_previous) {
            if (position == 0) {
                return
            }
            position--
            updateNavButtons()
            onPageChangedHelper()
            initData()
        } else if (v.id == R.id.btn_next) {
            if (position >= actionList.size - 1) {
                return
            }
            position++
            updateNavButtons()
            onPageChangedHelper()
            initData()
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun onPageEntered() {
    }

    fun onPageLeft() {
    }

    override fun getDuration(): Int {
        return currentAction!!.actionId
    }

    override fun getActionName(): String {
        return exerciseName!!
    }

    override fun initArguments() {
        videoView = LayoutInflater.from(activity).inflate(R.layout.layout_info_video, null)
        previewView = LayoutInflater.from(activity).inflate(R.layout.layout_info_preview, null)
        actionPlayView = previewView.findViewById(R.id.action_view)
        container = videoView.findViewById(R.id.info_webview_container)
        val webView: ActionPlayer2 = LiveActionVideoPlayer(activity!!)
        webView.started = FeatureFlags.isMan()
        actionPlayView.player = webView
    }

    override fun onCountdownFinished() {}
    override fun onCountdownSkipped() {}

    inner class ExercisePagerAdapter : PagerAdapter() {
        override fun getPageTitle(position: Int): CharSequence {
            return (if (position == 0) activity!!.getString(R.string.animation) else activity!!.getString(
                R.string.video
            ))
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            (container as ViewPager).addView(pageViews[position])
            return pageViews[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            (container as ViewPager).removeView(pageViews[position])
        }

        override fun getCount(): Int {
            return pageViews.size
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }

    companion object {
        init {
            com.google.gson.internal.g_2.c("", "")
            com.google.gson.internal.g_2.c("", "")
            com.google.gson.internal.g_2.c("", "")
        }

        @JvmField
        val COMPANION = this

        @JvmField
        val POSITION_ARG_KEY: String =
            com.google.gson.internal.g_2.c("", "")

        init {
            com.google.gson.internal.g_2.c("", "")
        }
    }
}
