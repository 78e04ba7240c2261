package app.listener2

import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatTextView
import coach.leap.fitness.home.workout.training.ui.activity.MyAllActionsActivity

class AllActionsScrollLambda(private val activity: MyAllActionsActivity) : (AppCompatTextView) -> Unit {
    override fun invoke(bound: AppCompatTextView) {
        val selected = activity.selectedIndex
        if (selected == -1) return
        val list = activity.actionList
        val id = list[selected].id
        val task = UiUpdateRunnable(activity, id, 0)
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed(task, 300L)
    }
}
