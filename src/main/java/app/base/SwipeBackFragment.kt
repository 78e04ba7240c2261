/*
 * Fragment that forwards lifecycle, visibility, animation and hidden-state callbacks to
 * Fragmentation's SupportDelegate, held in fragmentDelegate, and exposes its fragment loading and
 * show/hide calls. The Fragmentation callbacks it must implement are empty, and back presses are
 * not consumed here. It adds keyboard helpers and a refresh hook for pages whose content depends
 * on outside state.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager
import me.yokeyword.fragmentation.SupportDelegate as FragmentSwipeBackHelper
import me.yokeyword.fragmentation.ISupportActivity as SwipeBackActivityCallback
import me.yokeyword.fragmentation.ISupportFragment as SwipeBackFragmentCallback
import me.yokeyword.fragmentation.SupportHelper as SwipeBackUtils
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class SwipeBackFragment : HelperFragment(), SwipeBackFragmentCallback {
    /**
     * Created in the constructor, so it exists before any lifecycle call forwards to it.
     */
    protected val fragmentDelegate = FragmentSwipeBackHelper(this)
    override fun setUserVisibleHint(visible: Boolean) {
        super.setUserVisibleHint(visible)
        // Forwarded so that isSupportVisible reflects visibility set through hints.
        fragmentDelegate.setUserVisibleHint(visible)
    }

    override fun isSupportVisible(): Boolean {
        return fragmentDelegate.supportVisibleState().visible
    }

    override fun getSupportDelegate(): FragmentSwipeBackHelper {
        return fragmentDelegate
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.mActivity = activity
        // Attaches the delegate to the host here, in the first lifecycle step, before its onCreate
        // is forwarded.
        fragmentDelegate.attach(activity)
        // Throws ClassCastException when the host is not a Fragmentation host (ISupportActivity).
        fragmentDelegate.fragmentActivity as SwipeBackActivityCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentDelegate.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        fragmentDelegate.onActivityCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        fragmentDelegate.onSaveInstanceState(outState)
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return fragmentDelegate.onCreateFragmentAnimator()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {}
    override fun onNewBundle(args: Bundle?) {}
    override fun onSupportVisible() {}
    override fun onSupportInvisible() {}
    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {}
    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {}
    override fun onBackPressedSupport(): Boolean {
        // false leaves the back press unconsumed, so the host's delegate goes on handling it.
        return false
    }

    override fun onDestroy() {
        // The delegate is destroyed before the base classes unsubscribe from the event bus and log
        // destroy.
        fragmentDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return fragmentDelegate.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        fragmentDelegate.onHiddenChanged(hidden)
    }

    /**
     * Searches only this fragment's child fragment manager and returns null when no child of that
     * class is there.
     */
    fun <T : SwipeBackFragmentCallback?> findFragment(fragmentClass: Class<T>): T? {
        return SwipeBackUtils.findFragment(childFragmentManager, fragmentClass)
    }

    override fun onDestroyView() {
        fragmentDelegate.onDestroyView()
        super.onDestroyView()
        onViewDestroyed()
    }

    override fun onResume() {
        super.onResume()
        fragmentDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        fragmentDelegate.onPause()
    }

    public override fun onViewDestroyed() {
    }

    protected fun switchFragment(
        fragmentTo: SwipeBackFragmentCallback?,
        fragmentFrom: SwipeBackFragmentCallback?
    ) {
        fragmentDelegate.showHideFragment(fragmentTo, fragmentFrom)
    }

    /**
     * All fragments are added to containerId, and the one at index showPosition is the one shown.
     */
    fun loadMultipleRootFragment(containerId: Int, showPosition: Int, vararg toFragments: SwipeBackFragmentCallback) {
        fragmentDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    fun loadRootFragment(containerId: Int, toFragment: SwipeBackFragmentCallback, addToBackStack: Boolean, allowAnimation: Boolean) {
        fragmentDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation)
    }

    /** Redraws what depends on outside state (premium, current plan); pages override it. */
    open fun refreshContent() {}

    /** Whether the fragment is attached and its view is there to update. */
    fun isFragmentReady(): Boolean = isAdded && view != null

    fun showHideFragment(showFragment: SwipeBackFragmentCallback) {
        fragmentDelegate.showHideFragment(showFragment, null)
    }

    public fun showKeyboard(v: View?) {
        // v!! throws NullPointerException for a null view before the context check is reached.
        if (v!!.context == null) {
            return
        }
        val inputManager =
            v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        v.requestFocus()
        // Focus is requested first, and the input method request is posted 200 ms later so it runs
        // after the focus change has gone through the view's message queue.
        v.postDelayed({ inputManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT) }, 200)
    }

    public fun hideKeyboard() {
        // Returns quietly when the fragment is detached. Hiding goes through the decor view's
        // window token, so it works whichever view has focus.
        val activity = fragmentDelegate.fragment.activity ?: return
        val view = activity.window.decorView ?: return
        val context = view.context ?: return
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onEvent(event: String, vararg args: Any) {
    }

    public override fun getEventNames(): Array<String> {
        return arrayOf()
    }
}
