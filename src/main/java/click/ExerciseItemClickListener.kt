package click

import android.view.View
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity
import coach.leap.fitness.home.workout.training.ui.activity.IndexPlanFragment
import coach.leap.fitness.home.workout.training.view.LinearLayoutForListView

/**
 * A tap on an exercise row of the plan page (kind 2): opens the exercise's instructions at that
 * row, for the plan and day shown, as the workout detail screen does.
 */
class ExerciseItemClickListener(private val fragment: IndexPlanFragment, private val kind: Int) :
    LinearLayoutForListView.OnItemClickListener {
    override fun onItemClick(view: View, position: Int) {
        // requireActivity throws once the fragment is detached, so a tap arriving after that is
        // dropped.
        if (!fragment.isAdded) return
        // An actionId of -1 makes the page use the workout and day rather than one exercise; true
        // shows the switch row.
        ExerciseInstructionActivity.start(fragment.requireActivity(), fragment.workoutId, fragment.selectedDay, position, -1, true)
    }
}
