/*
 * Activity that hosts Fragmentation fragments by forwarding lifecycle, back presses, animators and
 * touch gating to the SupportActivityDelegate held in swipeBackHelper. Its event handling does
 * nothing: it declares no event names and ignores events.
 */
package app.base

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.ISupportActivity as SwipeBackActivityCallback
import me.yokeyword.fragmentation.ISupportFragment as SwipeBackFragmentCallback
import me.yokeyword.fragmentation.SupportActivityDelegate as SwipeBackHelper
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class SwipeBackActivity : HelperActivity(), SwipeBackActivityCallback  {
    protected val swipeBackHelper = SwipeBackHelper(this)
    override fun getFragmentAnimator(): FragmentAnimator {
        // Returns a new animator copied from the delegate's, so changes made by the caller do not
        // reach the delegate.
        val animator = swipeBackHelper.fragmentAnimator
        return FragmentAnimator(animator.enter, animator.exit, animator.popEnter, animator.popExit)
    }

    fun replaceFragment(containerId: Int, callback: SwipeBackFragmentCallback?) {
        // Loads the fragment as the container's root and adds it to the back stack without
        // animation.
        swipeBackHelper.loadRootFragment(containerId, callback, true, false)
    }

    override protected fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        swipeBackHelper.onPostCreate(savedInstanceState)
    }

    override fun onBackPressedSupport() {
        swipeBackHelper.onBackPressedSupport()
    }

    override fun onBackPressed() {
        // The active fragment gets the back press first, then onBackPressedSupport.
        swipeBackHelper.onBackPressed()
    }

    override protected fun onCreate(savedInstanceState: Bundle?) {
        // The delegate is set up before super.onCreate runs the init hooks, so those hooks can
        // already load fragments.
        swipeBackHelper.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The delegate is torn down before the base classes unsubscribe from events and log
        // destroy.
        swipeBackHelper.onDestroy()
        super.onDestroy()
    }

    override fun getSupportDelegate(): SwipeBackHelper {
        return swipeBackHelper
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return FragmentAnimator()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // While fragmentClickable is false, touch events are not passed on and true is returned.
        return (!swipeBackHelper.fragmentClickable || super.dispatchTouchEvent(ev))
    }

    override fun onEvent(event: String, vararg args: Any) {
    }

    public override fun getEventNames(): Array<String> {
        return arrayOf()
    }
}
