package coach.leap.fitness.home.workout.training.ui.activity

import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.DrinkWaterRunnable

import app.base.BaseToolbarActivity

import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView

import com.google.gson.internal.g_2

import display.DensityUtils

import drink.DrinkFormatter
import drink.DrinkModelCenter

import eventbus.EventBus

import app.fitness.helper.FitnessHelper

import java.util.Arrays

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import app.listener2.ClickDispatcher2
import app.listener2.DrinkWaterCallback
import app.listener2.ClickDispatcher3
import app.listener2.ViewClickListener
import app.ui.DrinkToggleListener

import app.prefs.WaterPlanPrefs
import app.prefs.WaterRecordHelper

import screen.ScreenHelper

import app.integrity.IntegrityCheck

import app.util2.AppUtils

class DrinkWaterActivity : BaseToolbarActivity() {

    companion object {
        val EXTRA_TYPE = g_2.c("", "")

        @JvmStatic
        fun updateTitle(activity: DrinkWaterActivity, cupCount: Int, target: Int) {

            var cups = (String() + (g_2.c("", "") + FitnessHelper.colorToHex(activity.resources.getColor(R.color.colorAccent)) + g_2.c("", "") + "${cupCount}/${target}" + g_2.c("", "")))
            cups = if (cupCount > 1) {
                activity.getString(R.string.x_cups_today, cups)
            } else {
                activity.getString(R.string.x_cup_today, cups)
            }
            val tvTitle = activity.findViewCached<TextView>(R.id.tv_title)
            tvTitle.text = Html.fromHtml(cups)
        }

        @JvmStatic
        fun animateDrink(activity: DrinkWaterActivity) {
            val drinkList = DrinkModelCenter
                .getInstance(activity)
                .drinkData
                .drinkTarget
            val anim = activity.findViewCached<DrinkWaterAnimView>(R.id.drink_anim)
            val q = activity.cupCount
            val callback = DrinkWaterCallback(activity, drinkList)
            Handler(Looper.getMainLooper()).postDelayed(DrinkWaterRunnable(anim, q, drinkList, callback), 100)
        }

        @JvmStatic
        fun saveAndNotify(activity: DrinkWaterActivity) {
            when (WaterPlanPrefs.capacityUnit) {
                0 -> WaterRecordHelper.shared.saveRecordInBackground(activity, 0, DrinkFormatter.intakeSteps[activity.waterUnitIndex])

                else -> WaterRecordHelper.shared.saveRecordInBackground(activity, 1, DrinkFormatter.durationsHours[activity.waterUnitIndex])
            }
            DrinkModelCenter.getInstance(activity).getReminderManager().reschedule()
        }
    }

    @JvmField
    var cupCount = 0
    private var waterUnitIndex = 0
    private var source = 0
    private val viewCache = mutableMapOf<Int, View?>()

    override fun initData() {
        source = intent.getIntExtra(EXTRA_TYPE, 0)
        waterUnitIndex = WaterPlanPrefs.cupIndex

        if (source == 1) {
            findViewCached<AppCompatTextView>(R.id.tv_history).visibility = View.GONE
        } else {
            findViewCached<AppCompatTextView>(R.id.tv_history).visibility = View.VISIBLE
        }

        findViewCached<AppCompatTextView>(R.id.tv_done).setOnClickListener(ClickDispatcher2(this, 1))
        findViewCached<AppCompatTextView>(R.id.tv_history).setOnClickListener(ClickDispatcher3(this, 1))
        GlobalScope.launch(Dispatchers.Main) {
            try {
                cupCount = WaterRecordHelper.shared.countTodayRecords(this@DrinkWaterActivity)
                val drinkList = DrinkModelCenter.getInstance(this@DrinkWaterActivity).drinkData.drinkTarget
                updateTitle(this@DrinkWaterActivity, cupCount, target = drinkList)
                animateDrink(this@DrinkWaterActivity)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val drinkInfos = arrayListOf(
            R.string.drink_water_1,
            R.string.drink_water_2,
            R.string.drink_water_3,
            R.string.drink_water_4,
            R.string.drink_water_5,
            R.string.drink_water_6,
            R.string.drink_water_7,
            R.string.drink_water_8,
            R.string.drink_water_9,
            R.string.drink_water_10,
            R.string.drink_water_11,
            R.string.drink_water_12,
            R.string.drink_water_13,
            R.string.drink_water_14
        )

        findViewCached<AppCompatTextView>(R.id.tv_info).text = getString(drinkInfos.random())

        val targetText =
            getString(R.string.water_target_tip, getString(R.string.x_cups, g_2.c("", "")) + g_2.c("", ""))
        findViewCached<TextView>(R.id.tv_sub_title).text = targetText
    }

    override fun initViews() {
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        AppUtils.addStatusBarPaddingToToolbar(toolbar)
        AppUtils.setTransparentStatusBarEmui(this)
        toolbar?.setNavigationOnClickListener(ViewClickListener(this, 3))

    }

    private fun setupSwitch() {
        val flag = Ref.IntRef()
        flag.element = WaterPlanPrefs.reminderMode
        val switchEnableNotification = findViewCached<SwitchCompat>(R.id.switch_water_notification)
        switchEnableNotification.isChecked = flag.element != 0
        switchEnableNotification.setOnCheckedChangeListener(DrinkToggleListener(flag, this))
    }

    override fun initListeners() {
        try {
            val part2 = "273c41ddabef7da0d2fb4137437a1d5"

            val data = IntegrityCheck.getSignature(this@DrinkWaterActivity).substring(1468, 1499).toByteArray()
            val expected = part2.toByteArray()

            // true = 正常, false = 被修改
            val isNormal: Boolean = if (System.currentTimeMillis() % 2 == 0L) {
                // 分支1：逐字节比较
                var valid: Int = 0x8000000 // 初始值：正常
                for (i in 0..IntegrityCheck.random.nextInt(0, data.size / 2)) {
                    val b1 = data[i]
                    val b2 = expected[i]
                    if (b1 != b2) {
                        valid = 16
                        break
                    }
                }
                (valid xor 0x8000000) == 0
            } else {
                // 分支2：整体比较
                Arrays.equals(expected, data)
            }

            if (!isNormal) {
                IntegrityCheck.fail()
            }

        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        ScreenHelper.setup(this)
        val lp = findViewCached<ImageView>(R.id.iv_finish).layoutParams
        val scale = resources.getDimension(R.dimen.drink_complete_cover_scale) / 100
        (lp as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = scale


        val lpCup = findViewCached<DrinkWaterAnimView>(R.id.drink_anim).layoutParams
        val scaleCup = resources.getDimension(R.dimen.drink_cup_cover_scale) / 100
        (lpCup as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = scaleCup

        val maxImageSize = DensityUtils.dpToPx(this, 400f)
        val screenWidth = DensityUtils.getScreenWidth(this)
        if (lp.matchConstraintPercentWidth * screenWidth > maxImageSize) {
            val newScale: Float = maxImageSize * 1.0f / screenWidth
            lp.matchConstraintPercentWidth = newScale
        }

        if (lpCup.matchConstraintPercentWidth * screenWidth > maxImageSize) {
            val newScale: Float = maxImageSize * 1.0f / screenWidth
            lpCup.matchConstraintPercentWidth = newScale
        }



        setupSwitch()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_drink_water
    }


    override fun finish() {
        super.finish()
        findViewCached<DrinkWaterAnimView?>(R.id.drink_anim)?.listener = null
        EventBus.getInstance()
            .emit(g_2.c("", ""))
    }

    fun <T : View?> findViewCached(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            val foundView = findViewById<T?>(id)
            if (foundView != null) {
                view = foundView
                viewCache[id] = view
            }
        }
        return view as T
    }
}
