/*
 * A custom card view shows today's water intake against the daily goal, or a locked state until
 * the drink module is enabled. The constructor reads a size flag, inflates the matching layout,
 * sets the icons and click handlers, and then calls refreshUnlockState and bindNotificationSwitch.
 * refreshUnlockState picks the visible group and, when enabled, launches a main-dispatcher
 * coroutine that fetches the drink count and updates the totals and progress ring, with or without
 * animation. onUnlockClicked either enables the module and schedules reminders, or opens
 * DrinkWaterActivity.
 */
package coach.leap.fitness.home.workout.training.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import extensions.setClickListenerWithTrigger
import app.listener2.ViewAnimationListener
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import app.prefs.AlarmPrefs
import app.prefs.WaterPlanPrefs
import app.ui.ActionCallback
import app.ui.DrinkIconClick
import app.ui.DrinkToggleListener
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.ui.activity.DrinkWaterActivity
import com.google.gson.internal.g_2
import com.cytevex.widget.RoundProgressBar
import drink.getDrinkCount
import drink.DrinkModelCenter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DailyDrinkView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    var listener: ActionCallback? = null
    var cupCount = 0
    /**
     * Only read during init to choose the layout, so changing it later through setLarge does not
     * re-inflate; it still affects the activity extra and the title prefix.
     */
    private var large = false

    init {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.DailyDrinkView)
        val indexCount = typeArray.indexCount
        for (i in 0 until indexCount) {
            val index = typeArray.getIndex(i)
            // The attribute at styleable index 0 is taken as the large flag; this loop has to
            // finish before inflation below.
            if (index == 0) {
                large = typeArray.getBoolean(index, false)
            }
        }
        typeArray.recycle()
        LayoutInflater.from(context).inflate(if (large) R.layout.layout_daily_drink_large else R.layout.layout_daily_drink, this)
        if (large) {
            findViewById<TextView>(R.id.tv_title).text = context.getString(R.string.today)
            // Only the large layout is expected to hold the minus-cup button, hence the null-safe
            // lookup.
            findViewById<ImageView>(R.id.btn_min_cup)?.let { it.setClickListenerWithTrigger(block = DrinkIconClick(this)) }
        }
        applyIconDrawable(this, findViewById(R.id.tv_title), R.drawable.icon_daily_water_a)
        applyIconDrawable(this, findViewById(R.id.tv_empty), R.drawable.icon_daily_water_b)
        applyIconDrawable(this, findViewById<AppCompatTextView>(R.id.tv_unlock), R.drawable.icon_general_unlock_w)
        refreshUnlockState(false)
        setOnClickListener(ViewClickHandler(this, 17))
        findViewById<View>(R.id.btn_unlock).setOnClickListener(ViewClickListener(this, 16))
        bindNotificationSwitch()
    }

    fun setLarge(large: Boolean) {
        this.large = large
    }

    fun bindNotificationSwitch() {
        // The reminder mode sits in a shared IntRef so the toggle listener reads and updates the
        // same value the switch was initialised from.
        val reminderMode2 = Ref.IntRef()
        reminderMode2.element = WaterPlanPrefs.reminderMode
        val switchCompat = findViewById<SwitchCompat>(R.id.switch_water_notification)
        if (switchCompat != null) {
            // Any non-zero reminder mode shows the switch as on.
            switchCompat.setChecked(reminderMode2.element != 0)
        }
        findViewById<SwitchCompat>(R.id.switch_water_notification)?.setOnCheckedChangeListener(DrinkToggleListener(reminderMode2, this))
    }

    fun onUnlockClicked() {
        // The first click only enables the module, persists the unlock, stores the next alarm time
        // and registers reminders, without opening the activity.
        if (!WaterPlanPrefs.moduleEnable) {
            WaterPlanPrefs.moduleEnable = true
            AppSp.drinkUnlocked = true
            refreshUnlockState(false)
            AlarmPrefs.installAlarmDrink = DrinkModelCenter.getInstance(context).getReminderManager().getNextAlarmTime()
            DrinkModelCenter.getInstance(context).getReminderManager().registerReminders()
            return
        }
        // The extra is 1 for the large card and 0 for the small one.
        val intExtra = if (large) 1 else 0
        g_2.c("Im9ddAJ4dA==", "F3fu0JCN")
        val intent = Intent(context, DrinkWaterActivity::class.java)
        intent.putExtra(g_2.c("J3JcbQ==", "75xstb2x"), intExtra)
        context.startActivity(intent)
        refreshUnlockState(false)
    }

    fun refreshUnlockState(anim: Boolean) {
        if (DrinkModelCenter.getInstance(context).isEnabled()) {
            findViewById<Group>(R.id.group_unlock).visibility = VISIBLE
            findViewById<Group>(R.id.group_lock).visibility = GONE
            // Percentage currently shown, used as the animation start
            var startPercent = 0
            // A start percent of zero is the fallback if the text is not a number or the goal is
            // zero, since the exception is caught.
            try {
                val currentText = findViewById<TextView>(R.id.tv_current).text?.trim().toString()
                // For example, a displayed "3 " trims to 3, and with a goal of 8 this gives
                // 3*100/8 = 37 under integer division.
                startPercent = (if (currentText.isNotEmpty()) currentText.toInt() else 0) * 100 / DrinkModelCenter.getInstance(context).getGoal()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val drinkCountCoroutine: suspend CoroutineScope.() -> Unit = { DrinkModelCenter.getInstance(context).getDrinkCount { cc: Int ->
                try {
                    // The latest count is kept public so other code can read it after the
                    // callback.
                    cupCount = cc
                    findViewById<TextView>(R.id.tv_total).text = (if (large) g_2.c("Lw==", "JlPu65ar") else "") + context.getString(if (cc == 1) R.string.x_cup else R.string.x_cups, DrinkModelCenter.getInstance(context).getGoal().toString())
                    if (large) {
                        if (cc == 0) {
                            // The minus button is dimmed when there is nothing to remove.
                            findViewById<ImageView>(R.id.btn_min_cup).alpha = 0.3f
                        } else {
                            findViewById<ImageView>(R.id.btn_min_cup).alpha = 1.0f
                        }
                    }
                    // The percent is not clamped: 5 cups of 8 gives 62, and 10 of 8 gives 125.
                    val endPercent = cc * 100 / DrinkModelCenter.getInstance(context).getGoal()
                    if (anim) {
                        // When both percentages match, no animator is created and the views are
                        // left as they are.
                        if (startPercent != endPercent) {
                            val animator = ValueAnimator.ofInt(startPercent, endPercent)
                            animator.duration = 300L
                            animator.interpolator = LinearInterpolator()
                            animator.addUpdateListener(ViewAnimationListener(this@DailyDrinkView, 1))
                            animator.addListener(DrinkAnimEndListener(this@DailyDrinkView, cc))
                            // The animation waits 100 ms, then runs linearly for 300 ms; the end
                            // listener receives the final count.
                            animator.startDelay = 100L
                            animator.start()
                        }
                    } else {
                        findViewById<RoundProgressBar>(R.id.water_progress)?.progress = endPercent
                        // The trailing space is removed again by the trim when the next start
                        // percent is read.
                        findViewById<TextView>(R.id.tv_current).text = "$cc "
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } }
            // Runs on the main dispatcher so the callback's view changes happen on the UI thread.
            GlobalScope.launch(Dispatchers.Main, block = drinkCountCoroutine)
            findViewById<AppCompatTextView>(R.id.tv_unlock).text = getContext().getString(R.string.wt_drink)
            // Once enabled, the unlock label loses the lock icon that init attached.
            findViewById<AppCompatTextView>(R.id.tv_unlock).setCompoundDrawables(null, null, null, null)
        } else {
            findViewById<Group>(R.id.group_lock).visibility = VISIBLE
            findViewById<Group>(R.id.group_unlock).visibility = GONE
        }
        // Runs on every refresh so the switch follows the stored reminder mode.
        bindNotificationSwitch()
    }

    companion object {
        /**
         * Compound drawables set this way need explicit bounds, so the icon is sized square to the
         * given size; a missing drawable leaves the text view untouched.
         */
        fun applyIconDrawable(dailyDrinkView: DailyDrinkView, textView: TextView, drawableRes: Int, size: Int = android.support.v4.media.session.b_2.c("Nm8FdFR4dA==", "h7Uk1g1Q", dailyDrinkView.context, dailyDrinkView.context, 18.0f)) {
            val drawable = ContextCompat.getDrawable(dailyDrinkView.context, drawableRes)
            if (drawable != null) {
                drawable.setBounds(0, 0, size, size)
                textView.setCompoundDrawables(drawable, null, null, null)
            }
        }
    }
}
