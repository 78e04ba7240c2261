package app.workout3

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import app.billing.WorkoutLoader
import app.locale.Languages
import app.reminder.ReminderScheduler
import app.tts.TtsManager
import ai.ActionLoader
import bk.getLocaleContext
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.framework.data.WorkoutSp
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import com.cylalor.workouthelper.vo.WorkoutVo
import e6.RecentWorkoutRepository
import app.dispatch.d0
import nl.Dao
import nl.DaoNotFoundException
import pi.QuitExerciseEvent
import qi.WorkoutSession
import t9.DaoRegistry
import ul.Logger
import kotlin.concurrent.thread

abstract class BaseWorkoutActivity: workout.ui.BaseWorkoutActivity() {

    var workoutId = -1L
    var workoutDay = -1

    var startTime: Long = 0

    open fun isTrackingEnabled(): Boolean {
        return false
    }

    open fun onWorkoutEnd() {
    }

    override fun onExerciseFinished() {
        // Database and preference writes run off the main thread, so finish() below does not wait
        // for them.
        thread {
            val t = System.currentTimeMillis()
            val workout = Workout(
                workoutId,
                workoutDay,
                startTime,
                t,
                workoutState.o,
                workoutState.p,
                workoutState.g,
                workoutState.c.size,
                workoutState.q
            )
            RecentWorkoutRepository.a?.workoutDao?.g(
                workout
            )
            WorkoutSp.lastWorkout = workout

            // The last two values are -1 when tracking is off; otherwise they are the stored
            // progress and the number of actions left, total actions minus the count from
            // WorkoutProgressSp.G.
            val recentWorkout = RecentWorkout(workoutId, workoutDay, t,
                if (isTrackingEnabled()) WorkoutProgressSp.K(workoutId)
                    .toFloat() else -1f,
                if (isTrackingEnabled()) ActionLoader.d().e(WorkoutProgressSp.y.i(), workoutId).size - WorkoutProgressSp.G(
                    workoutId
                ) else -1
            )


            // With no repository nothing is stored as recent, but the Workout row was already
            // skipped the same way above.
            RecentWorkoutRepository.a?.let { repo ->
                val existingItem = repo.recentWorkoutDao.j (recentWorkout.workoutId)
                if(existingItem!=null) {
                    // An existing entry for this workout has its count carried forward by one; a
                    // new entry keeps its default count.
                    recentWorkout.workedCount = existingItem.workedCount + 1
                    // update through the DAO registered for RecentWorkout
                    val registry: DaoRegistry = RecentWorkoutRepository.a!!
                    // The update goes through the registry's DAO for RecentWorkout; without one
                    // the background thread throws and the update is lost.
                    val dao = (registry.a as Map<*, *>)[RecentWorkout::class.java] as Dao<Any, Any>?
                        ?: throw DaoNotFoundException("No DAO registered for " + RecentWorkout::class.java)
                    dao.p(recentWorkout)
                } else
                    repo.recentWorkoutDao.g(recentWorkout)
            }
        }
        onWorkoutEnd()
        finish()
    }

    override fun showAd(conti: Boolean) {
        if (isTrackingEnabled()) {
            // A day already at 100 percent is never rewritten.
            if (WorkoutProgressSp.I(workoutId, workoutDay) == 100) {
                return
            }
            // Progress is saved only for ids above 100000.
            if (workoutId > 100000) {
                // Continuing stores the day as fully done; otherwise the current index g over the
                // total is stored.
                if (conti) {
                    WorkoutProgressSp.L(
                        workoutId,
                        workoutDay,
                        workoutState.c.size,
                        workoutState.c.size
                    )
                } else {
                    WorkoutProgressSp.L(
                        workoutId,
                        workoutDay,
                        workoutState.g,
                        workoutState.c.size
                    )
                }
            }
        }
    }

    override fun moveToAction(forward: Boolean, endOfRound: Boolean) {
        super.moveToAction(forward, endOfRound)
        val actionId = workoutState.f().actionId
    }

    override fun isAdEnabled(): Boolean = true

    override fun createWorkoutState(): WorkoutSession? {
        // Both ids default to -1 when the intent lacks them; a null load returns null instead of a
        // session.
        workoutId = intent.getLongExtra("workout_id", -1)
        workoutDay = intent.getIntExtra("workout_day", -1)
        val workoutVo = WorkoutLoader.loadWorkout(this, workoutId, workoutDay)?:return null
        return WorkoutSession.l(this,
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
        override fun a(): Int {
            val progress =
                WorkoutProgressSp.H(activity.workoutId, activity.workoutDay).progress
            // A finished day reports 0, so a repeat starts from the first action instead of past
            // the end.
            return if (progress == 100) 0 else progress
        }

        override fun b(): WorkoutVo {
            return vo
        }

    }

    override fun attachBaseContext(newBase: Context) {
        // The locale context is applied before the base activity sees it, so resources use the app
        // language.
        super.attachBaseContext(newBase.getLocaleContext())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start time is taken after super.onCreate, so any setup there is not counted in the
        // duration.
        startTime = System.currentTimeMillis()
        Logger.a("workout(id=" + workoutId + ", day=" + workoutDay + ")运动开始, startTime=" + startTime)
    }

    override fun onQuitExerciseEvent(event: QuitExerciseEvent) {
        super.onQuitExerciseEvent(event);

        // A quit stores the same Workout and recent entry as a normal finish, with the counts
        // reached so far.
        thread {
            val t = System.currentTimeMillis()
            val workout = Workout(
                workoutId,
                workoutDay,
                startTime,
                t,
                workoutState.o,
                workoutState.p,
                workoutState.g,
                workoutState.c.size,
                workoutState.q
            )
            RecentWorkoutRepository.a?.workoutDao?.g(
                workout
            )
            WorkoutSp.lastWorkout = workout

            val recentWorkout = RecentWorkout(workoutId, workoutDay, t,
                if (isTrackingEnabled()) WorkoutProgressSp.K(workoutId)
                    .toFloat() else -1f,
                if (isTrackingEnabled()) ActionLoader.d().e(WorkoutProgressSp.y.i(), workoutId).size - WorkoutProgressSp.G(
                    workoutId
                ) else -1
            )


            RecentWorkoutRepository.a?.let { repo ->
                val existingItem = repo.recentWorkoutDao.j (recentWorkout.workoutId)
                if(existingItem!=null) {
                    recentWorkout.workedCount = existingItem.workedCount + 1
                    // update through the DAO registered for RecentWorkout
                    val registry: DaoRegistry = RecentWorkoutRepository.a!!
                    val dao = (registry.a as Map<*, *>)[RecentWorkout::class.java] as Dao<Any, Any>?
                        ?: throw DaoNotFoundException("No DAO registered for " + RecentWorkout::class.java)
                    dao.p(recentWorkout)
                } else
                    repo.recentWorkoutDao.g(recentWorkout)
            }
        }
        if (event.isSnooze) {
            ReminderScheduler.cancelNotification(this, 3)
            // The delay is 61 seconds when skipDelay is set, otherwise 30 minutes, scheduled on id
            // 3 after that id's notification is cancelled.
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
        TtsManager.Holder.instance.speak(applicationContext, Languages.currentLocale,
            null, d0(this, 3))
    }
}
