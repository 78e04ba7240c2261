package app.base

import android.os.Bundle
import android.view.MotionEvent
import swipeback.BackTask
import swipeback.SwipeBackActivityCallback
import swipeback.SwipeBackFragmentCallback
import swipeback.SwipeBackHelper
import anim.DefaultFragmentAnimator
import anim.FragmentAnimator
import sensor.SensorListener

/**
 * Activity whose fragment transitions and back handling go through SwipeBackHelper.
 */
abstract class SwipeBackActivity : HelperActivity(), SwipeBackActivityCallback  {
    protected val swipeBackHelper = SwipeBackHelper(this)
    override fun onCreateFragmentAnimator(): FragmentAnimator {
        val animator = swipeBackHelper.animator
        return FragmentAnimator(animator.enter, animator.exit, animator.popEnter, animator.popExit)
    }

    fun replaceFragment(containerId: Int, callback: SwipeBackFragmentCallback?) {
        // Loads the callback's fragment as the root in containerId.
        swipeBackHelper.taskQueue.loadRootFragment(swipeBackHelper.fragmentManager(), containerId, callback, true, false)
    }

    override protected fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeBackHelper.onPostCreate()
    }

    override fun onBackRequested() {
        swipeBackHelper.performBack()
    }

    override fun onBackPressed() {
        // Back presses are queued as a task instead of handled at once, so they stay in order with
        // pending fragment transactions.
        swipeBackHelper.taskQueue.actionQueue.enqueue(BackTask(swipeBackHelper, 3))
    }

    override protected fun onCreate(savedInstanceState: Bundle?) {
        // The helper must be initialised before super.onCreate, which runs the init hooks that may
        // use it.
        swipeBackHelper.init()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        val sensorListener: SensorListener = swipeBackHelper.sensorListener
        // The sensor listener is unregistered before super.onDestroy; a null sensorManager skips
        // this step.
        sensorListener.sensorManager?.unregisterListener(sensorListener)
        super.onDestroy()
    }

    override fun getSwipeBackHelper(): SwipeBackHelper? {
        return swipeBackHelper
    }

    override fun createDefaultAnimator(): FragmentAnimator {
        return DefaultFragmentAnimator()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While swipeEnabled is true, touch events are not passed on and true is returned.
        return (!swipeBackHelper.swipeEnabled || super.dispatchTouchEvent(ev))
    }

    override fun onEvent(event: String, vararg args: Any) {
    }

    public override fun getEventNames(): Array<String?> {
        return arrayOfNulls(0)
    }
}
