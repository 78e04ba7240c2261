/*
 * Pause screen that shows its layout, applies WebWindowSetup and sends taps on the restart button
 * to a ViewClickHandler.
 */
package coach.leap.fitness.home.workout.training.ui.activity

import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.activity_my_pause.*
import app.listener2.ViewClickHandler
import websetup.WebWindowSetup

class MyPauseActivity : BaseToolbarActivity() {

    override fun initListeners() {
        WebWindowSetup.apply(this)
        WebWindowSetup.apply(this)
        // The 4 selects which action ViewClickHandler runs for this screen.
        btnRestart.setOnClickListener(ViewClickHandler(this, 4))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_pause
    }

    companion object {
        private const val ZERO = 0
    }

}
