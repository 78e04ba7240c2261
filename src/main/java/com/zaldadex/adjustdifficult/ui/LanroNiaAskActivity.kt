/*
 * Shows a prompt for changing workout difficulty, with four options (a little or much easier or
 * harder) plus back, more and cancel buttons, each wired to a listener that gets this activity and
 * an int. During setup, options that would step past the workout type's minimum or maximum level
 * are dimmed and made unclickable, and the more button is shown or hidden. Picking an option
 * restyles the row, fades in the done button and attaches its listener once. The activity is its
 * own coroutine scope, backed by an IO scope that is cancelled in onDestroy.
 */
package com.zaldadex.adjustdifficult.ui

import android.app.ProgressDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import lanronia.AdjustAskClickListener
import lanronia.AdjustAskHarderListener
import lanronia.AdjustAskMenuListener
import app.base.BaseToolbarActivity
import app.listener2.ClickDispatcher2
import app.listener2.ViewClickHandler
import app.util2.AppUtils
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import coach.leap.fitness.home.workout.training.R
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

class LanroNiaAskActivity : BaseToolbarActivity(), CoroutineScope {

    /**
     * This is a getter, so it reads scope on each access; scope being declared further down causes
     * no ordering problem.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext


    override fun initListeners() {
        AppUtils.setLightStatusBar(this)
        AppUtils.setTransparentStatusBarEmui(this)
        AppUtils.addStatusBarPaddingAndHeight(findViewById<FrameLayout>(R.id.view_top), false)
        // One listener class serves several views, told apart by the int: 0 here and 1 on the back
        // button.
        findViewById<TextView>(R.id.tv_little_easier).setOnClickListener(AdjustAskClickListener(this, 0))

        findViewById<TextView>(R.id.tv_much_easier).setOnClickListener(AdjustAskMenuListener(this, 0))
        findViewById<TextView>(R.id.tv_little_harder).setOnClickListener(
            ClickDispatcher2(
            this,
            23
        ))

        findViewById<TextView>(R.id.tv_much_harder).setOnClickListener(AdjustAskHarderListener(this, 0))

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(ViewClickHandler(this, 23))

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(AdjustAskClickListener(this, 1))

        findViewById<ImageView>(R.id.iv_more).setOnClickListener(AdjustAskMenuListener(this, 1))

        // 已到最高或最低难度时，禁用对应的调整选项
        val startLevel = LanroNiaUtil.getMinLevel(this, workoutType)
        var maxLevel = LanroNiaUtil.getMaxLevel(this, workoutType)
        val currentLevel = LanroNiaUtil.getCurrentLevel(workoutType)
        // The four checks are independent. With levels 1 to 5, level 5 disables both harder
        // options, level 4 only "much harder", level 1 both easier options and level 2 only "much
        // easier". These run after the listeners are set, because setOnClickListener makes a view
        // clickable again.
        if (currentLevel == maxLevel) {
            disableItem(findViewById(R.id.tv_little_harder))
            disableItem(findViewById(R.id.tv_much_harder))
        }
        if (currentLevel == maxLevel - 1) {
            disableItem(findViewById(R.id.tv_much_harder))
        }
        if (currentLevel == startLevel) {
            disableItem(findViewById(R.id.tv_little_easier))
            disableItem(findViewById(R.id.tv_much_easier))
        }
        if (currentLevel == startLevel + 1) {
            disableItem(findViewById(R.id.tv_much_easier))
        }

        // 根据当前难度等级决定是否显示加号按钮
        val beforeDiffLevel = LanroNiaUtil.getCurrentLevel(workoutType)
        // The more button is hidden only when the current level equals the last level and that
        // level's version id is not marked as adjusted; in every other case it is visible.
        if (beforeDiffLevel == LanroNiaUtil.getLastLevel(workoutType) &&
            !LanroNiaUtil.isAdjusted(this, LanroNiaUtil.getVersionId(workoutType, beforeDiffLevel))
        ) {
            findViewById<ImageView>(R.id.iv_more).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_more).visibility = View.VISIBLE
        }
    }

    /**
     * Every option is reset first, so only the passed view keeps the selected style, even when
     * another option was chosen earlier.
     */
    fun selectOption(view: TextView) {
        findViewById<TextView>(R.id.tv_little_easier).let { resetItemStyle(it) }
        findViewById<TextView>(R.id.tv_much_easier).let { resetItemStyle(it) }
        findViewById<TextView>(R.id.tv_little_harder).let { resetItemStyle(it) }
        findViewById<TextView>(R.id.tv_much_harder).let { resetItemStyle(it) }

        view.let {
            it.setBackgroundResource(R.drawable.bg_adjust_item_select)
            it.setTextColor(resources.getColor(R.color.item_select_text_color))
            it.paint.isFakeBoldText = true
        }
        findViewById<TextView>(R.id.tv_done).animate().alpha(1f).setDuration(300).start()
        // The done listener is attached on the first selection only; later selections keep it.
        if (!findViewById<TextView>(R.id.tv_done).hasOnClickListeners()) {
            findViewById<TextView>(R.id.tv_done).setOnClickListener(AdjustAskHarderListener(this, 1))
        }
    }

    fun resetItemStyle(view: TextView) {
        view.let {
            it.paint.isFakeBoldText = false
            it.setBackgroundResource(R.drawable.bg_adjust_item_unselect)
            it.setTextColor(resources.getColor(R.color.item_unselect_text_color))
        }
    }

    /**
     * The dimmed alpha is not undone by resetItemStyle or selectOption.
     */
    fun disableItem(view: TextView) {
        view.let {
            it.alpha = 0.5f
            it.isClickable = false
        }
    }

    /**
     * Starts at 0 and changes only through setSelectedOption.
     */
    @JvmField var adjustResult = 0

    fun findViewCached(id: Int): View = findViewById(id)

    fun setSelectedOption(option: Int) {
        adjustResult = option
    }

    var progressDialog: ProgressDialog? = null
    /**
     * The reference is cleared only when the dialog was showing. Any exception from dismissing is
     * printed and swallowed.
     */
    fun dismissProgressDialog() {
        try {
            progressDialog?.let {
                if (it.isShowing) {
                    it.dismiss()
                    progressDialog = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Read from the intent on first access; a missing extra gives 0.
     */
    val workoutType by lazy {
        intent.getIntExtra("ARG_WORKOUT_TYPE", 0)
    }
    val day by lazy {
        intent.getIntExtra("ARG_DAY", 0)
    }

    val listBefore by lazy {
        // Falls back to an empty list when the extra is absent or is not an ArrayList.
        intent.getSerializableExtra("arg_list_before").let {
            it as? ArrayList<*> ?: arrayListOf<Any>()
        }
    }

    private val scope = AppUtils.createIoScope()

    override fun getLayoutResId(): Int = R.layout.activity_adjust_diff_ask

    override fun onDestroy() {
        // The scope is cancelled before the superclass teardown runs.
        AppUtils.cancelScope(this)
        super.onDestroy()
    }

    companion object {
        const val CODE_RESULT = 0
    }

}
