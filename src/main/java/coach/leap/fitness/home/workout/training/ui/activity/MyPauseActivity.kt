package coach.leap.fitness.home.workout.training.ui.activity

import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import kotlinx.android.synthetic.main.activity_my_pause.*
import app.listener2.ViewClickHandler
import pause.PauseSetup
import session.SessionSetup

/**
 * Pause screen. Its only listener here is the restart button, handled by action 4 of
 * ViewClickHandler.
 */
class MyPauseActivity : BaseToolbarActivity() {

    override fun initListeners() {
        PauseSetup.setUp(this)
        SessionSetup.setUp(this)
        btnRestart.setOnClickListener(ViewClickHandler(this, 4))
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_my_pause
    }

    companion object {
        private const val ZERO = 0
    }

}
