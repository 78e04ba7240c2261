/*
 * Builds a limited-offer page. A flip CountDownClock runs a ClockCountDownTimer for whatever
 * remains of one hour since AppSp.newUserTime, with CountdownFinishListener attached. initData
 * also sets the price, the buy and hurry texts, the close and buy listeners and two posted image
 * tasks. onDestroy cancels the clock's timer and clears its listener. Views found by id are
 * memoized in viewCache, which onDestroyView and onStarted empty.
 */
package app.guide

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.BaseToolbarFragment
import app.dispatch.DispatchRunnable
import app.dispatch.DispatchTask
import androidx.core.content.res.ResourcesCompat
import app.listener2.ViewClickHandler
import app.timer.ClockCountDownTimer
import kotlin.jvm.internal.Ref
import app.listener2.ViewClickListener
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.view.IapPriceView
import com.solrodex.fliptimerviewlibrary.CountDownClock

class IapPromoteFragment : BaseToolbarFragment() {
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    private var countdownClock: CountDownClock? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_iap_promote
    }

    override fun onDestroy() {
        countdownClock?.countDownTimer?.cancel()
        // Clearing the listener stops a clock that is about to finish from posting a
        // DeferredTaskRunnable for this destroyed fragment.
        countdownClock?.setCountdownListener(null as CountDownClock.CountdownCallBack?)
        super.onDestroy()
    }

    override fun initData() {
        countdownClock = requireView().findViewById<CountDownClock>(R.id.timerProgramCountdown)

        // The font and timer setup use hostActivity, so they run only while the fragment is
        // attached.
        if (isAdded) {
            ResourcesCompat.getFont(hostActivity, R.font.exo2_bold)?.let {
                countdownClock?.setCustomTypeface(it)
                countdownClock?.setTagTypeface(it)
            }
            // Offer countdown: one hour from the new user time
            countdownClock?.let { clock ->
                val millisLeft = 3600000 - (System.currentTimeMillis() - AppSp.newUserTime)
                // Any earlier timer on the clock is cancelled first, so two timers never drive it.
                clock.countDownTimer?.cancel()
                val timer = ClockCountDownTimer(millisLeft, clock, Ref.BooleanRef(), clock.countdownTickInterval)
                clock.countDownTimer = timer
                timer.start()
            }
            countdownClock?.setCountdownListener(CountdownFinishListener(this))
        }
        (findViewCached(R.id.iv_light) as ImageView).post(DispatchTask(this, 12))
        (findViewCached(R.id.iv_gift) as ImageView?)?.let { it.post(DispatchRunnable(it, 12)) }
        (findViewCached(R.id.view_price) as IapPriceView).showPrice(com.google.gson.internal.g_2.c("NQ==", "fVtYOXm7"))
        (findViewCached(R.id.tv_buy) as TextView).text =
            getString(R.string.save_percent_now_with_excl, com.google.gson.internal.g_2.c("VjAl", "i7cA4Qn7"))
        (findViewCached(R.id.tv_hurry) as TextView).text =
            getString(R.string.hurry) + getString(R.string.offer_expire)

        (findViewCached(R.id.iv_close) as ImageView).setOnClickListener(ViewClickHandler(this, 13))
        (findViewCached(R.id.tv_buy) as TextView).setOnClickListener(ViewClickListener(this, 15))
    }

    /** The page is still on screen (attached to its activity). */
    fun isActive(): Boolean = isAdded

    fun findViewCached(i: Int): View? =
        viewCache[i] ?: view?.findViewById<View>(i)?.also { viewCache[i] = it }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onStarted() {
        viewCache.clear()
    }

    companion object {
        const val initialState = 0
        const val initialMode = 0
    }
}
