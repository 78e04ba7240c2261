package app.drink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.listener2.TaskRunnable
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R
import me.yokeyword.fragmentation.SupportFragment

/**
 * Shown once today's drink target is reached: a see-through toolbar (moved below the status bar by
 * TaskRunnable 2) with a back arrow.
 */
class DrinkFinishedFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.wt_fragment_drink_finished, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val toolbar = view.findViewById<Toolbar>(R.id.drink_finished_unlock_toolbar)
        // Posted, so it runs once the toolbar is attached and laid out. The status bar height is
        // read now from the activity.
        toolbar.post(TaskRunnable(this, AppUtils.getStatusBarHeight(_mActivity), 2))
        // Alpha 0 makes the toolbar background transparent. A toolbar without a background is left
        // as it is.
        toolbar.background?.alpha = 0
        (_mActivity as AppCompatActivity).setSupportActionBar(toolbar)
        _mActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The back arrow behaves like the system back key.
        toolbar.setNavigationOnClickListener { _mActivity.onBackPressed() }
    }

    /**
     * null before the view is created and after it is destroyed.
     */
    fun findCachedViewById(id: Int): View? = view?.findViewById(id)

    companion object {
        const val DEFAULT_ID = 0
    }
}
