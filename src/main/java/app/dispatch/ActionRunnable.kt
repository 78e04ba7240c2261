/*
 * Runs one of several deferred UI or diagnostic tasks, picked by the action code and applied to
 * target. Each branch casts target to its own type, so a caller must pair each code with the
 * matching object, or run throws ClassCastException. Codes 0 to 7 have their own branches, and any
 * other code falls to the water-tracker branch. Branch 1 posts a DispatchRunnable with code 3 for
 * the same activity, so its work runs after this setup. Nothing is kept between runs except the
 * two constructor fields.
 */
package app.dispatch

import android.animation.ObjectAnimator
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.core.os.UserManagerCompat
import display.DensityUtils
import app.drink.WaterTrackerGoalFragment
import app.drink.DrinkFinishedFragment as DrinkAction
import app.guide.ExerciseInstructionFragment
import app.guide.RestFragment
import app.listener2.ActionPreviewExitListener
import app.listener2.LoadMoreListener
import com.google.firebase.FirebaseOptions
import app.util3.ArgChecks
import app.util2.AppUtils
import app.util2.TabStyler
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity
import coach.leap.fitness.home.workout.training.view.DailyDrinkView
import coach.leap.fitness.home.workout.training.view.GenderSelectView
import com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.internal.e_2
import com.google.gson.internal.g_2

class ActionRunnable(
    @JvmField val target: Any,
    @JvmField val action: Int
) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val receiver = target as PlaybackState
                // Two locks are nested here, receiver first and then flags; any other code that
                // holds both should take them in the same order.
                synchronized(receiver) {
                    receiver.active = false
                    val flags = receiver.flags
                    synchronized(flags) {
                        // Every slot is cleared before done is set, so anyone holding the flags
                        // lock never sees done alongside stale slots.
                        java.util.Arrays.fill(flags.slots, false)
                        flags.done = true
                    }
                }
            }

            1 -> {
                val activity = target as DrinkDetailActivity

                (activity.findViewById<View>(R.id.recyclerView) as RecyclerView).layoutManager =
                    LinearLayoutManager(activity, RecyclerView.VERTICAL, false)

                // Load-more is wired only when weekList has five or more entries; with four or
                // fewer the list gets no load-more listener.
                if (activity.weekList.size >= 5) {

                    activity.adapter.setEnableLoadMore(true)
                    activity.adapter.setOnLoadMoreListener(
                        LoadMoreListener(activity, 0),
                        activity.findViewById<View>(R.id.recyclerView) as RecyclerView
                    )
                }

                (activity.findViewById<View>(R.id.recyclerView) as RecyclerView).adapter = activity.adapter


                // The view is inflated with a null parent so that the adapter can attach it as the
                // header.
                val headerView = LayoutInflater.from(activity).inflate(
                    R.layout.layout_item_drink,
                    null
                )
                // emptyView is null when the layout has no ly_empty. setEmptyView gets it either
                // way, and the month title is set only when both views are found.
                val emptyView: View? = headerView.findViewById(R.id.ly_empty)
                activity.setEmptyView(emptyView)
                val monthTitle: TextView? = emptyView?.findViewById(R.id.tvMonthTitle)
                if (monthTitle != null) {

                    monthTitle.text = ArgChecks.formatDate(System.currentTimeMillis(), false, 1)
                }
                activity.updateEmptyView()
                activity.dailyDrinkView = headerView.findViewById<DailyDrinkView>(R.id.drinkCardView)

                activity.adapter.setHeaderView(headerView)
                // Posting defers DispatchRunnable code 3 to a later main-looper pass, after this
                // block has returned.
                Handler(Looper.getMainLooper()).post(
                    DispatchRunnable(
                        activity, 3
                    )
                )
                // Result code 0 is the value of Activity.RESULT_CANCELED.
                activity.setResult(0)
            }

            2 -> {
                val activity = target as MyActionPreviewActivity

                // The mask fade and the content slide both last 300 ms and start together. Only
                // the slide carries ActionPreviewExitListener.
                activity.findViewById<View>(R.id.maskView).animate()

                    .alpha(0f)

                    .setDuration(300)

                    .start()

                (activity.findViewById<View>(R.id.contentLy) as ConstraintLayout)


                    .animate()
                    .translationY(
                        activity.resources

                            .displayMetrics.heightPixels.toFloat()
                    )

                    .setDuration(300)

                    .setListener(ActionPreviewExitListener(activity))

                    .start()
            }


            3 -> {
                val receiver = target as ExerciseInstructionFragment
                // The branch returns early when the fragment is detached, because requireActivity
                // and requireView would throw in that state.
                if (receiver.activity == null || !receiver.isAdded
                ) {
                    return
                }
                val activity = receiver.requireActivity()
                val layout = receiver.requireView().findViewById<View>(R.id.tabLayout) as TabLayout
                TabStyler.setupTabs(activity, layout, 0)
            }

            4 -> {
                val receiver = target as RestFragment
                if (!receiver.isAdded) {
                    return
                }
                val activity = receiver.activity
                // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so the bottom layer
                // animates only outside landscape.
                if (activity != null && receiver.resources.configuration.orientation != 2) {
                    // The layer is placed one screen height down and made visible, then animated
                    // from screenHeight to 0 over 600 ms. For example, a height of 2000 animates
                    // from 2000 to 0.
                    val screenHeight = DensityUtils.getScreenHeight(activity)
                    (receiver.findViewCached(R.id.layer_bottom) as Layer).y = screenHeight.toFloat()
                    (receiver.findViewCached(R.id.layer_bottom) as Layer).visibility = View.VISIBLE

                    val animator = ObjectAnimator.ofFloat(
                        receiver.findViewCached(R.id.layer_bottom) as Layer,
                        g_2.c("HHITbjBsJHQhb1lZ", "4UW2RTzf"),
                        screenHeight.toFloat(), 0f
                    )
                    animator.duration = 600L
                    animator.start()
                }
            }

            5 -> {
                val receiver = target as GenderSelectView
                receiver.isAnimating = false

            }

            6 -> {
                val activity = target as LanroNiaFinishActivity
                // Any exception while reading fields or starting the intent is printed and
                // swallowed. In that case finish never runs and this activity stays open.
                try {
                    val diffList = activity.beforeList

                    val beforeRatio = activity.diffLevel
                    val workoutType = activity.workoutType
                    val dayNumber = activity.day
                    val fromType = activity.fromType

                    // The finish screen's state is passed to the preview activity under these
                    // extra keys. This activity then finishes, so it leaves the back stack.
                    val intent = Intent(

                        activity,
                        LanroNiaPreviewActivity::class.java
                    )
                    intent.putExtra(
                        "list_before",
                        diffList
                    )
                    intent.putExtra(
                        "ARG_BEFORE_DIFF", beforeRatio
                    )
                    intent.putExtra("arg_day", dayNumber)
                    intent.putExtra(
                        "ARG_WORKOUT_TYPE", workoutType
                    )
                    intent.putExtra(
                        "ARG_FROM_TYPE", fromType
                    )
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            7 -> {
                val context = target as Context
                // Every Throwable in this branch is swallowed silently, so a failure writes
                // nothing.
                try {
                    // Builds a comma-joined diagnostic line. With null options, a locked user and
                    // two matching processes it reads "Options is null,inDirectBoot,pidCount=2".
                    // With neither problem it reads ",pidCount=1", including the leading comma.
                    val errorString = StringBuffer()
                    val fetureList = FirebaseOptions.fromResource(context)
                    if (fetureList == null) {
                        errorString.append("Options is null")
                    }
                    val unlocked = UserManagerCompat.isUserUnlocked(context)
                    if (!unlocked) {
                        errorString.append(",")
                        errorString.append("inDirectBoot")
                    }

                    val processesListinfo = (context
                        .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                        .runningAppProcesses

                    val currentProcessName = e_2.t.w()

                    var pidCount = 0
                    // Counts running processes whose name equals the value from e_2.t.w(). A null
                    // or empty process list leaves the count at 0.
                    if (processesListinfo != null && !processesListinfo.isEmpty()) {

                        for (info in processesListinfo) {
                            if (info != null && info.processName == currentProcessName) {
                                pidCount++
                            }
                        }
                    }
                    errorString.append(",").append("pidCount=" + pidCount)
                    val logger = e_2.t
                    val errorMessage = errorString.toString()
                    // Writing inside the logger's monitor serializes this write with any other
                    // code that locks the same object.
                    synchronized(logger) {
                        AppUtils.writeText(
                            logger.D(context), errorMessage
                        )
                    }
                } catch (e: Throwable) {
                }
            }

            else -> {
                // Any action value not matched above lands here, so target must be a
                // WaterTrackerGoalFragment.
                val receiver = target as WaterTrackerGoalFragment
                // A new DrinkFinishedFragment starts only while the receiver isn't paused; when it
                // is paused, nothing happens.
                if (!receiver.isPaused) {
                    val drinkAction = DrinkAction()
                    receiver.start(drinkAction)
                }
            }
        }
    }
}
