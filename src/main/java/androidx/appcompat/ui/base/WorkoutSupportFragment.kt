/*
 * Adapts a fragment built on BaseObserverFragment to the fragmentation library's ISupportFragment
 * contract by forwarding almost all work to one SupportDelegate created with the fragment.
 * Lifecycle callbacks pass straight to the delegate: the creation, resume and pause hooks call
 * super first, while onDestroyView and onDestroy call the delegate before super. Navigation
 * helpers such as start, pop and loadRootFragment are thin overloads that fill in default
 * arguments before calling the delegate. The delegate and the lateinit host activity are the
 * shared state, and the host is readable only after onAttach has run.
 */
package androidx.appcompat.ui.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.InputMethodManager

import me.yokeyword.fragmentation.SupportHelper

import me.yokeyword.fragmentation.anim.FragmentAnimator
import me.yokeyword.fragmentation.helper.internal.ResultRecord

import me.yokeyword.fragmentation.ExtraTransaction
import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.SupportDelegate

abstract class WorkoutSupportFragment : BaseObserverFragment(), ISupportFragment {
    /**
     * Lateinit, so any read before onAttach assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _mActivity: androidx.appcompat.app.AppCompatActivity

    @JvmField
    val mDelegate: SupportDelegate = SupportDelegate(this)

    /**
     * Has no backing field of its own: both get and set go to the delegate's animator.
     */
    open var fragmentAnimator: FragmentAnimator
    set(fragmentAnimator) {
        mDelegate.fragmentAnimator = fragmentAnimator
    }
    get() = mDelegate.fragmentAnimator

    override fun isSupportVisible(): Boolean {
        return mDelegate.supportVisibleState().visible
    }

    /**
     * Looked up through SupportHelper on each read, so the value follows the current stack rather
     * than a cached fragment.
     */
    val preFragment: ISupportFragment?
        get() = SupportHelper.getPreFragment(this)

    val topFragment: ISupportFragment
        get() = SupportHelper.getTopFragment(fragmentManager)

    val topChildFragment: ISupportFragment?
        get() = SupportHelper.getTopFragment(childFragmentManager)


    /**
     * Hides the keyboard using the window token of the host's decor view; if the fragment has no
     * activity yet, or is detached, nothing happens. The flags argument 0 requests no special hide
     * behaviour.
     */
    fun hideSoftInput() {
        val activity = mDelegate.fragment.activity
        if (activity != null) {
            val decorView = activity.window.decorView
            if (decorView != null && decorView.context != null) {
                val inputMethodManager = decorView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(decorView.windowToken, 0)
            }
        }
    }

    fun showSoftInput(focusView: View) {
        this.mDelegate.showSoftInput(focusView)
    }

    /**
     * Writes the result into the ResultRecord stored under "fragment_arg_result_record" in this
     * fragment's arguments. If the arguments are null, lack that key, or hold a null record, the
     * call silently does nothing.
     */
    open fun setFragmentResult(resultCode: Int, bundle: Bundle) {
        val args = this.mDelegate.fragment.arguments
        if (args != null && args.containsKey("fragment_arg_result_record")) {
            val record : ResultRecord? = args.getParcelable(
                "fragment_arg_result_record"
            )
            if (record != null) {
                record.resultCode = resultCode
                record.resultBundle = bundle
            }
        }
    }

    /**
     * Only stores the bundle on the delegate; onNewBundle is the hook through which it is later
     * delivered.
     */
    open fun putNewBundle(newBundle: Bundle) {
        this.mDelegate.newBundle = newBundle
    }

    override fun getSupportDelegate(): SupportDelegate {
        return this.mDelegate
    }

    fun <T : ISupportFragment> findChildFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(this.childFragmentManager, fragmentClass)
    }

    fun <T : ISupportFragment> findFragment(fragmentClass: Class<T>): T? {
        return SupportHelper.findFragment(fragmentManager, fragmentClass)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        mDelegate.onSaveInstanceState(outState)
    }

    /**
     * super.onAttach runs first, then mDelegate.attach, and only after that is fragmentActivity
     * read, so the cast below sees the host the delegate has just recorded.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mDelegate.attach(activity)
        // Any support host will do: the workout report (a SwipeBackActivity) holds the summary page.
        _mActivity = mDelegate.fragmentActivity as androidx.appcompat.app.AppCompatActivity
    }

    /**
     * No events are handled here, which matches listEvents returning an empty array: this base
     * class subscribes to nothing.
     */
    override fun onEvent(event: String, vararg args: Any) {
    }

    override fun listEvents(): Array<String> {
        return arrayOf()
    }

    /**
     * super.onCreate runs before the delegate so the Fragment state exists when the delegate
     * restores from savedInstanceState.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDelegate.onCreate(savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mDelegate.onActivityCreated(savedInstanceState)
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        return mDelegate.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle) {
        mDelegate.onFragmentResult(requestCode, resultCode, data)
    }

    override fun onNewBundle(args: Bundle) {
        mDelegate.onNewBundle(args)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        mDelegate.setUserVisibleHint(isVisibleToUser)
    }

    /**
     * The delegate is torn down before super, while the view still exists.
     */
    override fun onDestroyView() {
        mDelegate.onDestroyView()
        super.onDestroyView()
    }

    /**
     * As with onDestroyView, the delegate cleans up before the fragment itself is destroyed.
     */
    override fun onDestroy() {
        mDelegate.onDestroy()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        mDelegate.onHiddenChanged(hidden)
    }

    override fun onResume() {
        super.onResume()
        mDelegate.onResume()
    }

    override fun onPause() {
        super.onPause()
        mDelegate.onPause()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return mDelegate.onCreateFragmentAnimator()
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        mDelegate.onLazyInitView(savedInstanceState)
    }

    override fun onSupportVisible() {
        mDelegate.onSupportVisible()
    }

    override fun onSupportInvisible() {
        mDelegate.onSupportInvisible()
    }

    override fun onEnterAnimationEnd(savedInstanceState: Bundle?) {
        mDelegate.onEnterAnimationEnd(savedInstanceState)
    }

    open fun extraTransaction(): ExtraTransaction {
        return mDelegate.extraTransaction()
    }

    open fun enqueueAction(runnable: Runnable) {
        mDelegate.enqueueAction(runnable)
    }

    /**
     * Always returns false whatever the delegate does in onBackPressed.
     */
    override fun onBackPressedSupport(): Boolean {
        mDelegate.onBackPressed()
        return false
    }

    /**
     * Defaults to addToBackStack = true and allowAnimation = false.
     */
    fun loadRootFragment(containerId: Int, toFragment: ISupportFragment) {
        loadRootFragment(containerId, toFragment, true, false)
    }

    fun loadRootFragment(
        containerId: Int,
        toFragment: ISupportFragment,
        addToBackStack: Boolean,
        allowAnimation: Boolean
    ) {
        mDelegate.loadRootFragment(containerId, toFragment, addToBackStack, allowAnimation)
    }

    fun loadMultipleRootFragment(
        containerId: Int,
        showPosition: Int,
        vararg toFragments: ISupportFragment
    ) {
        this.mDelegate.loadMultipleRootFragment(containerId, showPosition, *toFragments)
    }

    /**
     * Passes null as the fragment to hide, leaving the choice to the delegate.
     */
    fun showHideFragment(showFragment: ISupportFragment) {
        this.mDelegate.showHideFragment(showFragment, null)
    }

    fun showHideFragment(showFragment: ISupportFragment, hideFragment: ISupportFragment) {
        this.mDelegate.showHideFragment(showFragment, hideFragment)
    }

    /**
     * Uses launch mode 0; the two-argument overload lets callers pick another.
     */
    fun start(toFragment: ISupportFragment) {
        this.mDelegate.start(toFragment, 0)
    }

    fun start(toFragment: ISupportFragment, launchMode: Int) {
        this.mDelegate.start(toFragment, launchMode)
    }

    fun startForResult(toFragment: ISupportFragment, requestCode: Int) {
        this.mDelegate.startForResult(toFragment, requestCode)
    }

    fun startWithPop(toFragment: ISupportFragment) {
        this.mDelegate.startWithPop(toFragment)
    }

    fun startWithPopTo(
        toFragment: ISupportFragment,
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean
    ) {
        this.mDelegate.startWithPopTo(toFragment, targetFragmentClass, includeTargetFragment)
    }

    fun pop() {
        this.mDelegate.pop()
    }

    fun popChild() {
        this.mDelegate.popChild()
    }

    /**
     * Passes null for the after-pop runnable and no popAnim argument.
     */
    fun popTo(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        this.mDelegate.popTo(targetFragmentClass, includeTargetFragment, null)
    }

    fun popToChild(targetFragmentClass: Class<*>, includeTargetFragment: Boolean) {
        this.mDelegate.popToChild(targetFragmentClass, includeTargetFragment, null)
    }

    /**
     * Same call as enqueueAction; the two names reach the same delegate queue.
     */
    open fun post(runnable: Runnable) {
        this.mDelegate.enqueueAction(runnable)
    }

    /**
     * Unlike the four-argument overload, this one always passes Int.MAX_VALUE as popAnim.
     */
    fun popTo(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable
    ) {
        this.mDelegate.popTo(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable,
            Int.MAX_VALUE
        )
    }

    /**
     * Unlike popTo with three arguments, this overload passes no popAnim value to the delegate.
     */
    fun popToChild(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable
    ) {
        this.mDelegate.popToChild(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable
        )
    }

    fun popTo(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
        popAnim: Int
    ) {
        this.mDelegate.popTo(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable,
            popAnim
        )
    }

    fun popToChild(
        targetFragmentClass: Class<*>,
        includeTargetFragment: Boolean,
        afterPopTransactionRunnable: Runnable,
        popAnim: Int
    ) {
        this.mDelegate.popToChild(
            targetFragmentClass,
            includeTargetFragment,
            afterPopTransactionRunnable,
            popAnim
        )
    }

    /**
     * addToBackStack is forwarded unchanged to the delegate's replaceFragment.
     */
    fun replaceFragment(toFragment: ISupportFragment, addToBackStack: Boolean) {
        this.mDelegate.replaceFragment(toFragment, addToBackStack)
    }

}
