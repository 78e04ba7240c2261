/*
 * When the flip clock is about to finish, posts a DeferredTaskRunnable for the promo fragment on
 * the main looper one second later; the finish event does nothing.
 */
package app.guide

import android.os.Handler
import android.os.Looper
import app.listener2.DeferredTaskRunnable
import com.solrodex.fliptimerviewlibrary.CountDownClock

class CountdownFinishListener(val fragment: IapPromoteFragment) :
    CountDownClock.CountdownCallBack {
    override fun countdownAboutToFinish() {
        Handler(Looper.getMainLooper()).postDelayed(
            DeferredTaskRunnable(
                fragment,
                5
            ), 1000
        )
    }

    override fun countdownFinished() = Unit
}
