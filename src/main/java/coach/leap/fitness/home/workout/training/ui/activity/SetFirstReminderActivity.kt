package coach.leap.fitness.home.workout.training.ui.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseToolbarActivity
import app.dispatch.DispatchTask
import app.listener2.ClickDispatcher2
import app.reminder.ReminderScheduler
import app.reminder.ReminderStore
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.FirstReminderPicker
import com.android.utils.reminder.ReminderItem
import com.zaldadex.workout.framework.data.WorkoutSp

/**
 * After a finished workout (ExerciseResultActivity, request 1000): a sheet slides up (DispatchTask
 * kind 8) to set the first workout reminder. Save (ClickDispatcher2 kind 11) stores the picked time
 * as the only reminder and sets the alarms; skip or the mask closes it unsaved.
 */
class SetFirstReminderActivity : BaseToolbarActivity() {

    companion object {
        @JvmField
        val TAG = "SetFirstReminderActivity"

        fun getTAG(): String = TAG
    }

    private var reminderEnabled = true

    override fun getLayoutResId(): Int = R.layout.activity_set_first_reminder

    override fun initViews() {
        findViewById<View>(R.id.btn_save).setOnClickListener(ClickDispatcher2(this, 11))
        findViewById<View>(R.id.tv_skip).setOnClickListener { finishAndSave(false) }
        findViewById<View>(R.id.view_mask).setOnClickListener { finishAndSave(false) }
        // The mask starts transparent and the content invisible, so nothing shows before the kind
        // 8 task slides the sheet in.
        findViewById<View>(R.id.view_mask).alpha = 0f
        findViewById<ConstraintLayout>(R.id.ly_content).visibility = View.INVISIBLE
        // Posted so the slide-in runs after the content has a measured height.
        findViewById<View>(R.id.ly_content).post(DispatchTask(this, 8))
    }

    fun findViewCached(id: Int): View? = findViewById(id)

    fun findCachedView(id: Int): View? = findViewById(id)

    fun setReminderEnabled(enabled: Boolean) {
        reminderEnabled = enabled
        // INVISIBLE keeps the picker's space, so the sheet keeps its height when reminders are
        // turned off.
        findViewById<View>(R.id.reminderPicker).visibility = if (enabled) View.VISIBLE else View.INVISIBLE
    }

    /** Saves the picked time as the reminder when [save] and reminders are on, then closes. */
    fun saveReminder(save: Boolean) {
        // With reminders off, nothing is stored; the result code still depends on [save] alone.
        if (save && reminderEnabled) {
            WorkoutSp.hasSetReminder = true
            val time = findViewById<FirstReminderPicker>(R.id.reminderPicker).getTime()
            ReminderStore.saveReminder(this, ReminderItem(time.hour, time.minute), true)
            // Runs after the store, so the new time is among the alarms set.
            ReminderScheduler.rescheduleAll(this)
        }
        finishAndSave(save)
    }

    /** Closes the sheet; the result tells the workout result screen whether a reminder was saved. */
    fun finishAndSave(saved: Boolean) {
        // 1000 tells the result screen a reminder was saved; skip, the mask and back all give
        // RESULT_CANCELED.
        setResult(if (saved) 1000 else RESULT_CANCELED)
        finish()
        // Called after finish, this drops the default close animation.
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        finishAndSave(false)
    }
}
