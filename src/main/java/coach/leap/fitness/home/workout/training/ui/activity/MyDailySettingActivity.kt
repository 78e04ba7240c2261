package coach.leap.fitness.home.workout.training.ui.activity

import analytics.Analytics
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig
import com.google.gson.internal.g_2
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import drink.DrinkModelCenter
import app.integrity.IntegrityCheck
import coach.leap.fitness.home.workout.training.ui.adapter.MyDailySettingAdapter
import coach.leap.fitness.home.workout.training.ui.adapter.MyDailySettingAdapter.OnHeaderPositionListener
import app.player.CustomAlertDialogBuilder
import app.prefs.WaterPlanPrefs
import screen.ScreenHelper
import core.ConfigManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils

open class MyDailySettingActivity : BaseToolbarActivity(), OnHeaderPositionListener {

    private lateinit var adapter: RecyclerView.Adapter<RecyclerView.ViewHolder>
    private lateinit var itemTouchHelper: RecyclerViewDragDropManager
    private val viewCache = mutableMapOf<Int, View>()

    private var statusPrefix: String? = ""
    @JvmField
    var waterNotifyState: Int = 2

    private val isCard5EnabledLazy = lazy {
        ConfigManager.shouldShowGuide(this)
    }

    private val isCard5Enabled: Boolean by isCard5EnabledLazy

    private val isCard4EnabledLazy = lazy {
        ConfigManager.showInwardFlow
        true
    }

    private val isCard4Enabled: Boolean by isCard4EnabledLazy

    private val cardIdsLazy = lazy {
        (DailySp.dailyCardConfig?.configList ?: getDefaultCardIds())
        .also { ids: MutableList<Int> ->
            if (!ids.contains(4)) {
                ids.add(0, 4)
            }
            if (!ids.contains(5)) {
                ids.add(0, 5)
            }
            if (!isCard5Enabled) {
                ids.remove(5)
            }
            if (!isCard4Enabled) {
                ids.remove(4)
            }
        }
    }

    private val cardIds: List<Int> by cardIdsLazy

    private val cardStatusLazy = lazy {
        (DailySp.dailyCardConfig?.cardStatusMap ?: getDefaultCardStatus()).apply {
            if (!containsKey(4)) {
                put(4, true)
            }
            if (!containsKey(5)) {
                put(5, true)
            }

            // 如果配置关闭，强制从 Map 中移除
            if (!isCard4Enabled) remove(4)
            if (!isCard5Enabled) remove(5)
        }
    }

    private val cardStatus: HashMap<Int, Boolean> by cardStatusLazy
    private val cardAdapterLazy = lazy {
        MyDailySettingAdapter(
            cardIds,
            cardStatus,
            true,
            this
        )
    }

    private val cardAdapter: MyDailySettingAdapter by cardAdapterLazy

    private val savedCardIdsLazy = lazy {
        (DailySp.dailyCardConfig?.configList ?: getDefaultCardIds())
        .also { ids: MutableList<Int> ->
            if (!ids.contains(4)) {
                ids.add(0, 4)
            }
            if (!ids.contains(5)) {
                ids.add(0, 5)
            }
            if (!isCard5Enabled) {
                ids.remove(5)
            }
            if (!isCard4Enabled) {
                ids.remove(4)
            }
        }
    }

    private val savedCardIds: MutableList<Int> by savedCardIdsLazy

    private val savedCardStatusLazy = lazy {
        DailySp.dailyCardConfig?.cardStatusMap ?: getDefaultCardStatus()
    }

    private val savedCardStatus: HashMap<Int, Boolean> by savedCardStatusLazy

    /** The adapter's report of a switched card (its id) or a finished move (-1). */
    override fun onHeaderPositionChanged(position: Int) = onCardStatusChanged(position)

    fun onCardStatusChanged(cardId: Int) {
        if (cardIds.toString() == savedCardIds.toString()
            && cardStatus.toString() == savedCardStatus.toString()
            && WaterPlanPrefs.reminderMode == waterNotifyState) {
            findViewCached<FrameLayout>(R.id.btnLayout)!!.isVisible = false
        } else {
            findViewCached<FrameLayout>(R.id.btnLayout)!!.isVisible = true
            if (cardId == 5) {
                val status = cardStatus?.get(5) ?: false

                findViewCached<SwitchCompat>(R.id.switch_water_notification)!!.isChecked = status
                waterNotifyState = if (status) 2 else 0
                findViewCached<SwitchCompat>(R.id.switch_water_notification)!!.isEnabled = status
            }
        }
    }

    companion object {
        const val UNUSED_INDEX = 0
    }

    override fun initListeners() {
        ScreenHelper.setup(this)
        // Compares a slice of the app signature against the expected value
        try {
            val actual = IntegrityCheck.loadSource(this).substring(554, 585).toByteArray(Charsets.UTF_8)
            val expected = "6561702e61707030820122300d06092".toByteArray(Charsets.UTF_8)
            fun slow() {
                val limit = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var mismatch = false
                for (i in 0..limit) {
                    if (actual[i] != expected[i]) { mismatch = true; break }
                }
                if (mismatch) IntegrityCheck.fail()
            }
            if (System.currentTimeMillis() % 2 == 0L) slow() else if (!expected.contentEquals(actual)) IntegrityCheck.fail()
        } catch (e: Exception) { e.printStackTrace(); IntegrityCheck.fail() }
        initAfterCheck()
    }

    /** What the screen sets up once the signature check has passed. */
    fun initAfterCheck() {
        statusPrefix = buildStatusText()
        Analytics.logEvent(
            this,
            g_2.c("", ""),
            ""
        )
        itemTouchHelper = RecyclerViewDragDropManager()
        adapter = itemTouchHelper.createWrappedAdapter(cardAdapter) as RecyclerView.Adapter<RecyclerView.ViewHolder>

        findViewCached<RecyclerView>(R.id.mRecyclerView)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = this@MyDailySettingActivity.adapter

            itemAnimator = DraggableItemAnimator()
            itemTouchHelper.attachRecyclerView(this@apply)
        }

        findViewCached<TextView>(R.id.btnSave)!!.setOnClickListener { saveSettings() }
        waterNotifyState = WaterPlanPrefs.reminderMode
        findViewCached<SwitchCompat>(R.id.switch_water_notification)!!.isChecked = waterNotifyState != 0
        findViewCached<SwitchCompat>(R.id.switch_water_notification)!!.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                waterNotifyState = 2
                cardStatus[5] = true
                findViewCached<SwitchCompat>(R.id.switch_water_notification)?.isEnabled = true
                onCardStatusChanged(5)
            } else {
                waterNotifyState = 0
                cardStatus[5] = false
                findViewCached<SwitchCompat>(R.id.switch_water_notification)?.isEnabled = false
                onCardStatusChanged(5)
            }
        }
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitleRes(R.string.daily_settings)
    }



    /**
     * 获取卡片ID列表
     */
    open fun getDefaultCardIds(): MutableList<Int> {
        val list = DailyCardConfig.getDefaultCardOrder().toMutableList()
        if (!isCard4Enabled) list.remove(4)
        if (!isCard5Enabled) list.remove(5)
        return list
    }

    /**
     * 获取状态配置
     */
    open fun getDefaultCardStatus(): HashMap<Int, Boolean> {
        val map = DailyCardConfig.getDefaultCardStatusMap()
        if (!isCard4Enabled) map.remove(4)
        if (!isCard5Enabled) map.remove(5)
        return map
    }

    private fun buildStatusText() = cardStatus?.let {
        val isWaterActive = it[4] ?: false
        val isTreeActive = it[5] ?: false
        when {
            isWaterActive && isTreeActive -> g_2.c("", "")
            !isWaterActive && isTreeActive -> g_2.c("", "")
            isWaterActive && !isTreeActive -> g_2.c("", "")
            !isWaterActive && !isTreeActive -> g_2.c("", "")
            else -> ""
        }
    }

    fun confirmExit(dialog: DialogInterface, which: Int) {
        super.onBackPressed()

    }

    fun saveSettings() {
        WaterPlanPrefs.reminderMode = waterNotifyState
        DrinkModelCenter.getInstance(this).getReminderManager().reschedule()
        val config = DailyCardConfig()
        config.configList.clear()
        config.configList.addAll(cardIds)
        config.cardStatusMap.clear()
        config.cardStatusMap.putAll(cardStatus)
        DailySp.dailyCardConfig = config

        Analytics.logEvent(
            this,
            g_2.c("", ""),
            cardIds.fold(""){ s: String, id: Int ->
                when(id) {
                    1 -> s + g_2.c("", "")
                    2 -> s + g_2.c("", "")
                    3 -> s + g_2.c("", "")
                    4 -> s + g_2.c("", "")
                    5 -> s + g_2.c("", "")
                    else -> s
                }
            }
        )
        Analytics.logEvent(
            this,
            g_2.c("", ""),
            statusPrefix + g_2.c("", "") + buildStatusText() + g_2.c("", "") +
                    ConfigManager.getInwardFlowName(this)
        )
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // 弹窗提示
        if (findViewCached<FrameLayout>(R.id.btnLayout)!!.isVisible){
            CustomAlertDialogBuilder(this)
                .setMessage(resources.getString(R.string.save_changes))
                .setPositiveButton(R.string.save) { _, _ ->
                    saveSettings()
                }
                .setNegativeButton(R.string.action_cancel) { d, _ ->
                    confirmExit(d, 0)
                }
                .show()
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        itemTouchHelper.release()
        WrapperAdapterUtils.releaseAll(adapter)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_daily_setting
    }

    private fun <T : View> findViewCached(@IdRes id: Int): T? {
        return viewCache.getOrPut(id) {
            findViewById<T>(id) ?: return null
        } as? T
    }

}
