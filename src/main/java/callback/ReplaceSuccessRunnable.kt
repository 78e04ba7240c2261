package callback

import com.zaldadex.workout.instruction.ui.WorkoutEditActivity

/** Some time after a replace, the replaced row loses its highlight. */
class ReplaceSuccessRunnable(private val activity: WorkoutEditActivity) : Runnable {
    override fun run() {
        val adapter = activity.getAdapter()
        // -1 means no row is highlighted; the whole list redraws to drop it.
        adapter.selectedPosition = -1
        adapter.notifyDataSetChanged()
    }
}
