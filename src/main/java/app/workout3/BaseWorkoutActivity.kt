/*
 * Runs a workout session that is loaded from intent extras, records each finished or quit session
 * and keeps progress for each day. createWorkoutState reads the id and day and builds the session
 * through WorkoutInfoSupplier, which reads those fields back to get the starting progress.
 * onCreate then stamps startTime. Each action move saves day progress through showAd. Finishing
 * and quitting both write a Workout row and a RecentWorkout entry on a background thread.
 * Subclasses turn on progress tracking and react through the open hooks.
 */
package app.workout3

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.billing.WorkoutLoader
import app.locale.Languages
import app.reminder.ReminderScheduler
import app.tts.TtsManager
import app.action.ActionLoader
import util.CoroutineUtils
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import com.cylalor.workouthelper.vo.WorkoutVo
import app.workout.stats.RecentWorkoutRepository
import analytics.Analytics
import org.greenrobot.greendao.AbstractDao
import org.greenrobot.greendao.DaoException
import settings.QuitExerciseEvent
import app.workout.WorkoutSession
import org.greenrobot.greendao.AbstractDaoSession
import logging.Logger
import kotlin.concurrent.thread

abstract class BaseWorkoutActivity: workout.ui.BaseWorkoutActivity() {

    /**
     * Both values stay -1 until createWorkoutState reads the intent extras, and every save below
     * uses them as keys.
     */
    var workoutId = -1L
    var workoutDay = -1

    /**
     * This is set in onCreate and becomes the start time of every saved Workout record.
     */
    var startTime: Long = 0

    /**
     * When this returns false, no day progress is saved, and recent entries get -1 for both
     * completion and days left.
     */
    open fun isTrackingEnabled(): Boolean {
        return false
    }

    /**
     * Called on the main thread right after the save thread starts, and before finish().
     */
    open fun onWorkoutEnd() {
    }

    /** The voice coach speaks the app language (false: the workout runs without voice). */
    open fun isLanguageSupported(): Boolean = true

    /** The workout was paused (forbid true) or goes on (false). */
    open fun onStateChanged(forbid: Boolean) {
    }

    // Hooks of the workout toolbar and steps (back, pause/exit, step animation end, progress tick).
    open fun onBack() {
    }

    open fun onScreenToggle() {
    }

    open fun onAnimationEnd() {
    }

    open fun onProgressUpdate() {
    }

    /**
     * The save runs on its own thread so the database work stays off the main thread. onWorkoutEnd
     * and finish() do not wait for that thread.
     */
    override fun onExerciseFinished() {
        thread {
            val t = System.currentTimeMillis()
            // The record spans from startTime to now. It stores the exercise and rest times, the
            // index reached, the action count and the calories from workoutState.
            val workout = Workout(
                workoutId,
                workoutDay,
                startTime,
                t,
                workoutState.exerciseTime,
                workoutState.restTime,
                workoutState.currentIndex,
                workoutState.actions.size,
                workoutState.totalCalories
            )
            // If there is no DAO session, both database writes are skipped, but lastWorkout is
            // still set.
            RecentWorkoutRepository.daoSession?.workoutDao?.insert(
                workout
            )
            WorkoutSp.lastWorkout = workout

            // Days left is the day count minus the completed days. For example, 30 days with 12
            // completed gives 18.
            val recentWorkout = RecentWorkout(workoutId, workoutDay, t,
                if (isTrackingEnabled()) WorkoutProgressSp.getCompletionRate(workoutId)
                    .toFloat() else -1f,
                if (isTrackingEnabled()) ActionLoader.getInstance().getDays(this, workoutId).size - WorkoutProgressSp.getCompletedDayCount(
                    workoutId
                ) else -1
            )


            RecentWorkoutRepository.daoSession?.let { repo ->
                val existingItem = repo.recentWorkoutDao.load(recentWorkout.workoutId)
                if(existingItem!=null) {
                    recentWorkout.workedCount = existingItem.workedCount + 1
                    // update through the DAO registered for RecentWorkout
                    val registry: AbstractDaoSession = RecentWorkoutRepository.daoSession!!
                    // The update goes through the DAO that the session registers for
                    // RecentWorkout. If none is registered, it throws DaoException on the worker
                    // thread.
                    val dao = registry.getDao(RecentWorkout::class.java) as AbstractDao<Any, Any>?
                        ?: throw DaoException("No DAO registered for " + RecentWorkout::class.java)
                    dao.update(recentWorkout)
                } else
                    repo.recentWorkoutDao.insert(recentWorkout)
            }
        }
        onWorkoutEnd()
        finish()
    }

    /**
     * Saves day progress rather than showing anything. Nothing happens without tracking or once
     * the day is at 100 percent, and only workout ids above 100000 are saved.
     */
    override fun showAd(conti: Boolean) {
        if (isTrackingEnabled()) {
            if (WorkoutProgressSp.getDayPercent(workoutId, workoutDay) == 100) {
                return
            }
            if (workoutId > 100000) {
                // When conti is true, all actions count as done. Otherwise the current index is
                // saved, for example 6 of 10.
                if (conti) {
                    WorkoutProgressSp.saveDayProgress(
                        workoutId,
                        workoutDay,
                        workoutState.actions.size,
                        workoutState.actions.size
                    )
                } else {
                    WorkoutProgressSp.saveDayProgress(
                        workoutId,
                        workoutDay,
                        workoutState.currentIndex,
                        workoutState.actions.size
                    )
                }
            }
        }
    }

    // Each move saves the day's progress: the index reached, or the whole day after the last action.
    override fun onActionMoved(isFinished: Boolean) {
        showAd(isFinished)
    }

    /**
     * True on the last action or past it. With 10 actions, index 9 counts as finished. With no
     * actions, index 0 already counts.
     */
    override fun isWorkoutFinished(): Boolean = workoutState.currentIndex >= workoutState.actions.size - 1

    override fun moveToAction(forward: Boolean, endOfRound: Boolean) {
        super.moveToAction(forward, endOfRound)
        val actionId = workoutState.getCurrentAction()?.actionId
    }

    override fun isAdEnabled(): Boolean = true

    /**
     * Returns null when no workout loads for the id and day. The fields must be set first, because
     * the supplier reads them.
     */
    override fun createWorkoutState(): WorkoutSession? {
        workoutId = intent.getLongExtra("workout_id", -1)
        workoutDay = intent.getIntExtra("workout_day", -1)
        val workoutVo = WorkoutLoader.loadWorkout(this, workoutId, workoutDay)?:return null
        return WorkoutSession.create(this,
            WorkoutInfoSupplier(
                workoutVo,
                this
            )
        )
    }

    class WorkoutInfoSupplier(
        val vo: WorkoutVo,
        val activity: BaseWorkoutActivity
    ) :
        android.support.v4.media.b_2() {
        /**
         * The starting progress is the saved day progress, except that 100 maps to 0. For example,
         * 100 gives 0 and 40 stays 40.
         */
        override fun a(): Int {
            val progress =
                WorkoutProgressSp.getDayProgress(activity.workoutId, activity.workoutDay).progress
            return if (progress == 100) 0 else progress
        }

        override fun b(): WorkoutVo {
            return vo
        }

    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CoroutineUtils.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startTime = System.currentTimeMillis()
        Logger.d("workout(id=" + workoutId + ", day=" + workoutDay + ")运动开始, startTime=" + startTime)
    }

    /**
     * Saves the session in the same way as onExerciseFinished, but calls neither onWorkoutEnd nor
     * finish().
     */
    override fun onQuitExerciseEvent(event: QuitExerciseEvent) {
        super.onQuitExerciseEvent(event);

        thread {
            val t = System.currentTimeMillis()
            val workout = Workout(
                workoutId,
                workoutDay,
                startTime,
                t,
                workoutState.exerciseTime,
                workoutState.restTime,
                workoutState.currentIndex,
                workoutState.actions.size,
                workoutState.totalCalories
            )
            RecentWorkoutRepository.daoSession?.workoutDao?.insert(
                workout
            )
            WorkoutSp.lastWorkout = workout

            val recentWorkout = RecentWorkout(workoutId, workoutDay, t,
                if (isTrackingEnabled()) WorkoutProgressSp.getCompletionRate(workoutId)
                    .toFloat() else -1f,
                if (isTrackingEnabled()) ActionLoader.getInstance().getDays(this, workoutId).size - WorkoutProgressSp.getCompletedDayCount(
                    workoutId
                ) else -1
            )


            RecentWorkoutRepository.daoSession?.let { repo ->
                val existingItem = repo.recentWorkoutDao.load(recentWorkout.workoutId)
                if(existingItem!=null) {
                    recentWorkout.workedCount = existingItem.workedCount + 1
                    // update through the DAO registered for RecentWorkout
                    val registry: AbstractDaoSession = RecentWorkoutRepository.daoSession!!
                    val dao = registry.getDao(RecentWorkout::class.java) as AbstractDao<Any, Any>?
                        ?: throw DaoException("No DAO registered for " + RecentWorkout::class.java)
                    dao.update(recentWorkout)
                } else
                    repo.recentWorkoutDao.insert(recentWorkout)
            }
        }
        // A snooze cancels notification 3 and schedules the snooze action under the same id. The
        // delay is 61 seconds when skipDelay is set and 30 minutes (1,800,000 ms) otherwise. A
        // toast then tells the user.
        if (event.isSnooze) {
            ReminderScheduler.cancelNotification(this, 3)
            ReminderScheduler.scheduleAtNextMinute(
                this,
                if (ReminderScheduler.skipDelay) 61000L else 30 * 60 * 1000L,
                "com.zj.lib.reminder.action.EXERCISE_SNOOZE",
                3
            )
            Toast.makeText(this, this.getString(R.string.snooze_reminder), Toast.LENGTH_LONG).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // On every resume, the shared TtsManager instance is called with the app context and the
        // current locale. The callback it receives logs each category and action as an analytics
        // event.
        TtsManager.InstanceHolder.INSTANCE.speak(applicationContext, Languages.currentLocale,
            null) { category, action -> Analytics.logEvent(this, category, action) }
    }
}
