/*
 * Runs a two-step difficulty feedback screen for one workout type. The first step lists five feel
 * options with ids from -2 to 2. Picking one leads to refreshFeedbackItems, which swaps in up to
 * three adjustment options, trims them at the level bounds, and animates the header icons and
 * texts. Launch arguments come from start2 extras and are read lazily. External click dispatchers
 * and the item listener read and change shared state through the public fields and getters. Back
 * either returns from the second step to the first or leaves through finishWithResult, and
 * fromType 1 and 4 open straight into the second step.
 */
package com.zaldadex.adjustdifficult.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import lanronia.AdjustFeedBackItemListener
import lanronia.LanroNiaPreview
import lanronia.FeedBackItem
import lanronia.HideBackIconListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import measurement.AnalyticsHolder
import app.base.BaseToolbarActivity
import app.exercise.TextFadeEndListener
import app.listener2.ClickDispatcher
import app.listener2.ClickDispatcher2
import app.listener2.ViewClickListener
import text.StringUtils
import app.util2.AppUtils
import app.workout.getWorkoutCode
import app.workout.updateAdjustProgress
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.activity_adjust_diff_feedback.*

class LanroNiaFeedBackActivity : BaseToolbarActivity() {
    // Filled by initData for workoutType and compared with recommendedLevel in
    // refreshFeedbackItems, so both must be set before that method runs.
    @JvmField var minLevel = 0
    @JvmField var maxLevel = 0
    // Computed on first read and cached, so level changes made while this screen is open are not
    // seen here.
    val recommendedLevel: Int by lazy { LanroNiaUtil.getCurrentLevel(workoutType) }
    // Id of the chosen first-step option, from -2 to 2. A negative sign leads to the harder texts,
    // a positive sign to the easier texts, and 0 to neither.
    @JvmField var checkedFeel = 0
    var isAdjusted = false

    val adapter: LanroNiaFeedBackAdapter by lazy { LanroNiaFeedBackAdapter() }

    @JvmField val items = ArrayList<FeedBackItem>()

    // -100 means no second-step choice. refreshFeedbackItems sets it to 1 or 2 when checkedFeel is
    // nonzero.
    @JvmField var selectedItemType: Int = -100

    companion object {
        const val DEFAULT_VALUE = 0

        @JvmStatic
        fun start2(
            context: Activity,
            workoutType: Int,
            day:Int,
            list: ArrayList<LanroNiaPreview>,
            fromType:Int,
            exerciseId:Int,
            exerciseIndex:Int
        ) {
            // These keys must match the lazy readers below, or those readers fall back to their
            // defaults.
            val intent =
                Intent(context, LanroNiaFeedBackActivity::class.java)
            intent.putExtra("arg_list_before", list)
            intent.putExtra("ARG_WORKOUT_TYPE", workoutType)
            intent.putExtra("ARG_DAY", day)
            intent.putExtra("ARG_FROM_TYPE", fromType)
            intent.putExtra("ARG_JUMPOUT_EXERCISE_ID", exerciseId)
            intent.putExtra("ARG_JUMPOUT_EXERCISE_INDEX", exerciseIndex)
            context.startActivity(intent)
        }
    }

    // A missing extra, or one that is not an ArrayList, gives an empty list instead of failing.
    val previousItems: ArrayList<LanroNiaPreview> by lazy {
        intent.getSerializableExtra(
            "arg_list_before"
        ) as? ArrayList<LanroNiaPreview> ?: ArrayList()
    }

    val workoutType: Int by lazy {
        intent.getIntExtra("ARG_WORKOUT_TYPE", DEFAULT_VALUE)
    }
    val dayIndex: Int by lazy {
        intent.getIntExtra("ARG_DAY", DEFAULT_VALUE)
    }

    // Defaults to -1. Only used when fromType is 1.
    private val jumpOutExerciseId by lazy {
        intent.getIntExtra("ARG_JUMPOUT_EXERCISE_ID", -1)
    }
    private val jumpOutExerciseIndex by lazy {
        intent.getIntExtra("ARG_JUMPOUT_EXERCISE_INDEX", -1)
    }

    val fromType: Int by lazy {
        intent.getIntExtra("ARG_FROM_TYPE", DEFAULT_VALUE)
    }

    override fun initData() {
        minLevel = LanroNiaUtil.getMinLevel(this, workoutType)
        maxLevel = LanroNiaUtil.getMaxLevel(this, workoutType)
    }

    // ===== 状态机 =====
    @JvmField val initialState = 1
    // currentState switches between these two values, and onBackPressed uses it to decide between
    // exiting and returning to step one.
    @JvmField val feedbackState = 2
    @JvmField var currentState = initialState

    fun getViewById(id: Int): View = findViewById(id)

    // The Java dispatchers read these through getters, the item listener through the fields.
    fun getCheckedFeel(): Int = checkedFeel
    fun getCurrentState(): Int = currentState
    fun getInitialState(): Int = initialState
    fun getFirstLaunch(): Boolean = firstLaunch
    fun getSelectedItemType(): Int = selectedItemType

    override fun initListeners() {
        // 沉浸式处理与顶部补偿
        AppUtils.setTransparentStatusBarEmui(this)
        AppUtils.setLightStatusBar(this)
        // Pads the top view by the status bar height, because the status bar is made transparent
        // above.
        AppUtils.addStatusBarPaddingAndHeight(view_top, false)

        // 恢复之前选择
        items.clear()
        // The list is refilled in place with clear and addAll, because the adapter was built over
        // this same items object.
        items.addAll(buildFeedbackOptions())

        // 列表
        recycler_view.setLayoutManager(LinearLayoutManager(this, RecyclerView.VERTICAL, false))
        recycler_view.adapter = adapter
        // Taps on item children go to AdjustFeedBackItemListener, which gets this activity to
        // update checkedFeel and the state.
        adapter.setOnItemChildClickListener(AdjustFeedBackItemListener(this))

        // 顶部返回/关闭按钮
        iv_back.setOnClickListener(ClickDispatcher(this, 20))
        iv_close.setOnClickListener(ClickDispatcher2(this, 24))

        // 底部完成按钮
        bindDoneClick()


        // The two ifs are independent. For fromType 1, updateAdjustProgress still runs through the
        // else of the second if. For fromType 4, it runs through the first else.
        if(fromType== 1){
            checkedFeel=2
            selectedItemType=2
            refreshFeedbackItems()
        }else{
            updateAdjustProgress(this,this.workoutType)
        }

        // fromType 4 preselects "too easy" with no second-step choice. The branch at the end of
        // refreshFeedbackItems then unchecks everything.
        if(fromType== 4){
            checkedFeel=-2
            selectedItemType=-100
            refreshFeedbackItems()
        }else{
            updateAdjustProgress(this,this.workoutType)
        }
    }




    // ===== Step1: 选择反馈后，切换到 Step2 状态（调整动画 + 更新文案） =====
    fun refreshFeedbackItems() {
        // Only fromType 1 counts as leaving mid-workout. Every other value uses the "->a" format
        // below.
        val isJumpOut = fromType == 1
        // workoutType, not dayIndex, is what getWorkoutCode receives here.
        val dayNum = workoutType

        // 如果是跳出训练流程，获取新的 exerciseId 和 index
        val exerciseId = if (isJumpOut) {
            jumpOutExerciseId
        } else {
            -1
        }
        val exerciseIndex = if (isJumpOut) {
            jumpOutExerciseIndex
        } else {
            -1
        }

        // 构建新的 finishLocation
        val finishLocation = if (isJumpOut) {
            // 跳出训练流程：格式为 {code}->b->{exerciseIndex+1}->{exerciseId}
            "${getWorkoutCode(dayNum)}->b->${exerciseIndex + 1}->${exerciseId}"
        } else {
            // 正常完成流程：格式为 {code}->a
            "${getWorkoutCode(dayNum)}->a"
        }
        // Normalizes the location with an empty-string fallback before it goes to the analytics
        // event.
        val safeFinishLocation = StringUtils.normalize(finishLocation, "")
        AnalyticsHolder.adManager?.logEvent("endadj_adjust2_show", safeFinishLocation)
        items.clear()
        var _3_item = ""
        var _4_item = ""
        // With checkedFeel 0, options 1 and 2 keep empty names.
        if (checkedFeel < 0) {
            _3_item = getString(R.string.just_a_little_harder)
            _4_item = getString(R.string.way_harder)
        } else if (checkedFeel > 0) {
            _3_item = getString(R.string.just_a_little_easier)
            _4_item = getString(R.string.way_easier)
        }
        val _1_item = getString(R.string.keep_everything_the_same)
        // Ids 0 to 2 here are second-step positions, not the -2 to 2 ids from step one.
        val itemsList = mutableListOf(
            FeedBackItem(0, _1_item, false),
            FeedBackItem(1, _3_item, false),
            FeedBackItem(2, _4_item, false),
        )
        // 难度已到边界时禁用超出范围的选项

        if ((recommendedLevel == maxLevel && checkedFeel < 0)
            || (recommendedLevel == minLevel && checkedFeel > 0)
        ) {
            // At the bound, both change options are flagged disabled, and the adapter hides them.
            // Example: maxLevel 5, recommended 5 and feel -1 leave only "keep the same".
            var item3 = itemsList[1]
            item3.isDisable = true
            var item4 = itemsList[2]
            item4.isDisable = true
        } else if ((recommendedLevel == maxLevel - 1 && checkedFeel < 0) ||
            (recommendedLevel == minLevel + 1 && checkedFeel > 0)) {
            // One step from the bound, only the small change is allowed. Option 2 is hidden, and
            // option 1 is reworded and prechecked. Example: maxLevel 5, recommended 4 and feel -2.
            var item4 = itemsList[2]
            item4.isDisable = true
            val content =
                if (checkedFeel < 0) getString(R.string.yes_want_harder_plan)
                else getString(R.string.yes_want_easier_plan)
            val item3 = itemsList[1]
            item3.name = content
            item3.checked = true
        }

        // A magnitude of 2 checks option 2 and a magnitude of 1 checks option 1, and
        // selectedItemType records which. A feel of 0 checks nothing and leaves selectedItemType
        // as it was.
        when (checkedFeel) {
            2, -2 -> {
                itemsList.firstOrNull { it.id ==2 }?.checked = true
                selectedItemType = 2
            }

            -1, 1 -> {
                itemsList.firstOrNull { it.id ==1 }?.checked = true
                selectedItemType = 1
            }
        }
        items.addAll(itemsList)
        adapter.notifyDataSetChanged()

        // 切换到第二状态
        currentState = feedbackState
        // Back starts transparent but visible, so the fade-in at the end of this block can show
        // it.
        iv_back.setAlpha(0f); iv_back.setVisibility(View.VISIBLE)

        if(fromType== 4 ||fromType== 1){
            iv_back.setVisibility(View.INVISIBLE); iv_close.setVisibility(View.VISIBLE)

        }else{
            // Fades close out, then hides it. The listener is cleared on end because the view's
            // property animator keeps it for later animations.
            iv_close.animate().alpha(0f).setDuration(300L).setListener(object: AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    try {
                        iv_close.animate().setListener(null)
                        iv_close.setVisibility(View.INVISIBLE)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                }
            }).start()
        }
        iv_back.animate().alpha(1f).setDuration(300L).start()

        // Keyed by the sign of checkedFeel, while feel_title uses the exact value. Both are empty
        // for 0.
        val coach_title = when (checkedFeel) {
            -2, -1 -> getString(R.string.prepare_harder)
            1, 2 -> getString(R.string.prepare_easier)
            else -> ""
        }
        var feel_title = when (checkedFeel) {
            -2 -> getString(R.string.too_easy_ask)
            -1 -> getString(R.string.a_little_easy_ask)
            1 -> getString(R.string.a_little_hard_ask)
            2 -> getString(R.string.too_hard_ask)
            else -> ""
        }
        if(fromType== 4){
            tv_coach.setText(getString(R.string.do_plan_again))
            tv_feel.setText(getString(R.string.try_higher_difficulty))
        }else{
            // The coach text becomes i_see formatted with feel_title. Each text view fades out
            // over 150 ms, and TextFadeEndListener receives the new text.
            val coachText = getString(R.string.i_see, feel_title)
            tv_coach.animate().alpha(0f).setDuration(150L).setListener(TextFadeEndListener(tv_coach, coachText))
            tv_feel.animate().alpha(0f).setDuration(150L).setListener(TextFadeEndListener(tv_feel, coach_title))
        }
        tv_done.setText(getString(R.string.done))

        // For a mid-workout entry that has a choice, the last item is marked checked and Done is
        // made active.
        if((fromType== 1 )&& selectedItemType!=-100){
            items.lastOrNull()?.checked=true
            adapter.notifyDataSetChanged()
            //底部按钮已点亮
            tv_done.setAlpha(1f)
            tv_done.setClickable(true)
            bindDoneClick()
        }
        // fromType 4 clears every check and dims Done, so a choice must be made before continuing.
        if(fromType== 4  ){
            for (item in items){
                item.checked=false
            }
            adapter.notifyDataSetChanged()
            //底部按钮置灰
            tv_done.setAlpha(0.5f)
            tv_done.setClickable(false)
            bindDoneClick()
        }
    }

    @JvmField var firstLaunch=true
    // ===== 退出整个流程时保底处理 =====
    fun finishWithResult() {
        // Entries with fromType 1 or 4 report a close. All others report a submission with
        // isAdjusted.
        if(fromType== 1 || fromType== 4){
            AnalyticsHolder.adManager?.onAdjustClosed(this, workoutType, dayIndex)
            finish()
        }else{
            AnalyticsHolder.adManager?.onFeedbackSubmitted(this, workoutType, dayIndex, isAdjusted)
            finish()
        }
    }



    // ===== 数据构建 =====


    fun buildFeedbackOptions(): MutableList<FeedBackItem> {
        // Ids run from -2 for "too easy" to 2 for "too hard", in display order.
        val strList = this.resources
        val _4_item = strList.getString(R.string.too_easy_for_me)
        val _3_item = strList.getString(R.string.a_little_easy)
        val _1_item = strList.getString(R.string.feel_about_training_just_right)
        val _5_item = strList.getString(R.string.a_little_hard)
        val _6_item = strList.getString(R.string.too_hard_for_me)

        val list = mutableListOf(
            FeedBackItem(-2, _4_item, false),
            FeedBackItem(-1, _3_item, false),
            FeedBackItem(0, _1_item, false),
            FeedBackItem(1, _5_item, false),
            FeedBackItem(2, _6_item, false),
        )
        // Rechecks the current checkedFeel. The default 0 preselects "just right".
        list.firstOrNull { it.id == checkedFeel }?.checked = true
        return list
    }

    fun bindDoneClick() {
        // Done clicks go to ViewClickListener with code 21 and this activity.
        tv_done.setOnClickListener(ViewClickListener(this, 21))
    }

    override fun getLayoutResId(): Int {


        return R.layout.activity_adjust_diff_feedback
    }

    override fun onBackPressed() {
        // fromType 1 or 4, or any state other than the second step, exits. Otherwise the first
        // step is rebuilt.
        if ((fromType == 1 || fromType == 4)||currentState != feedbackState) {
            finishWithResult()
        } else {
            // ===== 第二状态时点返回：恢复第一状态并进行动画（对称效果） =====
            updateAdjustProgress(this, workoutType)
            items.clear()
            items.addAll(buildFeedbackOptions())

            adapter.notifyDataSetChanged()
            currentState = initialState


            if(checkedFeel!=-100){
                // 点亮 Done 按钮并滚动到已选中的选项
                tv_done.animate().alpha(1f).setDuration(300L).start()
                tv_done.setClickable(true)
                bindDoneClick()
                val selected = items.firstOrNull { it.checked }
                selected?.let {
                    val idx = items.indexOf(it)
                    recycler_view.smoothScrollToPosition(idx)
                }
            }

            iv_close.setAlpha(0f); iv_close.setVisibility(View.VISIBLE)
            iv_close.animate().alpha(1f).setDuration(300L).start()
            // Back fades out, and HideBackIconListener handles the end of that animation.
            iv_back.animate().alpha(0f).setDuration(300L).setListener(HideBackIconListener(this)).start()
            // Restore texts to initial state to match when returning from feedback to main
            tv_done.setText(getString(R.string.td_next))
            val coachText = getString(R.string.give_coach_feedback)
            tv_coach.animate().alpha(0f).setDuration(150L).setListener(TextFadeEndListener(tv_coach, coachText))
            val feelText = getString(R.string.how_do_you_feel_about_today)
            tv_feel.animate().alpha(0f).setDuration(150L).setListener(TextFadeEndListener(tv_feel, feelText))
        }
        // Reset on every back press, whether the screen exits or returns to step one.
        isAdjusted = false
    }

    inner class LanroNiaFeedBackAdapter :
        BaseQuickAdapter<FeedBackItem, BaseViewHolder>(R.layout.item_adjust_diff_feedback, items) {

        /**
         * Checked items get bold text, the select background and the select color. Unchecked items
         * get the opposite.
         */
        override fun convert(helper: BaseViewHolder, item: FeedBackItem?) {
            if (item != null) {
                val context = this@LanroNiaFeedBackActivity
                helper.setText(R.id.tv_item, item.name)
                if (item.checked) {
                    helper.getView<TextView>(R.id.tv_item).paint.isFakeBoldText = true
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.bg_adjust_item_select)
                    helper.setTextColor(
                        R.id.tv_item,
                        context.resources.getColor(R.color.item_select_text_color)
                    )
                } else {
                    helper.getView<TextView>(R.id.tv_item).paint.isFakeBoldText = false
                    helper.setBackgroundRes(R.id.tv_item, R.drawable.bg_adjust_item_unselect)
                    helper.setTextColor(
                        R.id.tv_item,
                        context.resources.getColor(R.color.item_unselect_text_color)
                    )
                }
                // 禁用的选项不显示
                if (item.isDisable) {
                    // In BaseViewHolder, setGone with false makes the view GONE, so disabled
                    // options collapse out of the list.
                    helper.setGone(R.id.tv_item, false)
                } else {
                    helper.setGone(R.id.tv_item, true)
                }
                // Registers the child click that the item listener receives.
                helper.addOnClickListener(R.id.tv_item)
            }
        }
    }
}
