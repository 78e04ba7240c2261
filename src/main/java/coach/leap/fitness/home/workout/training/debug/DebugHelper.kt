package coach.leap.fitness.home.workout.training.debug

import android.content.Context
import android.view.View
import app.dispatch.DispatchTask
import app.listener2.ClickDispatcher
import app.listener2.SettingsCheckListener
import app.listener2.SettingsToggleListener
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.ui.activity.DebugActivity

/**
 * The debug screen's tools. Their bodies survive in the extracted listeners (the kinds named below),
 * which are run here with the debug screen as their target.
 */
object DebugHelper {

    /** Marks every day of the current plan done (SettingsToggleListener kind 0); [day] is the label. */
    fun setProgress(activity: DebugActivity, day: Int) {
        // With no view and a checked state, the listener takes its "on" branch; day is not passed
        // on.
        SettingsToggleListener(activity, 0).onCheckedChanged(null, true)
    }

    /** Dates the user's start back to 12 Oct 2018, so a long history shows (SettingsCheckListener kind 0). */
    fun generateYearExercises(activity: DebugActivity) {
        // With no view and a checked state, the listener takes its "on" branch.
        SettingsCheckListener(activity, 0).onCheckedChanged(null, true)
    }

    /** Ads show nothing in this build. */
    fun showAd(context: Context) {
    }

    /** The A/B test dialog (ViewClickHandler kind 0). */
    fun showAbTest(activity: DebugActivity) {
        // The new View only gives the click a source; the handler acts on the activity it was
        // built with.
        ViewClickHandler(activity, 0).onClick(View(activity))
    }

    /** No body survived for switching the local A/B test, and nothing says what it did. */
    fun switchLocalAbTest(activity: DebugActivity) {
    }

    /** Fills the step counter with test data (ViewClickListener kind 2). */
    fun generateTestSteps(activity: DebugActivity) {
        ViewClickListener(activity, 2).onClick(View(activity))
    }

    /** Fills the past 366 days with random water records (DispatchTask kind 3), off the main thread. */
    fun generateTestWater(activity: DebugActivity) {
        // Each call starts a new thread, so two quick taps run the fill twice at the same time.
        Thread(DispatchTask(activity, 3)).start()
    }

    /** The "subscription expired" dialog (ClickDispatcher kind 1). */
    fun showExpiredDialog(activity: DebugActivity) {
        ClickDispatcher(activity, 1).onClick(View(activity))
    }
}
