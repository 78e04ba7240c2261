/*
 * Fragment base that inflates its layout, hands out the host activity and root view, and logs
 * lifecycle steps to CrashReporter. initListeners runs at view creation, and setupToolbar,
 * initViews and initData run once the activity is created, so listeners are set before views are
 * initialized. View teardown and start are passed on to onViewDestroyed and onStarted for
 * subclasses.
 */
package app.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.util2.AppUtils
import app.view.FragmentFinder
import app.view.LazyProperty
import app.view.ViewIdFunction
import coach.leap.fitness.home.workout.training.R
import logging.CrashReporter

abstract class BaseToolbarFragment : Fragment(), Toolbar.OnMenuItemClickListener {
    /**
     * Set in onAttach; reading it through hostActivity before attach throws, because it is
     * lateinit.
     */
    protected lateinit var mActivity: Activity
    private lateinit var rootView: View
    val toolbar: Toolbar? by LazyProperty { host: Fragment, desc -> ViewIdFunction(FragmentFinder, R.id.toolbar)(host, desc) as Toolbar? }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutResId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initListeners()
    }

    protected open fun initViews() {}
    protected open fun initData() {}
    protected open fun initListeners() {}
    protected abstract fun getLayoutResId(): Int
    /**
     * Only adds status-bar padding to the toolbar; nothing happens when the layout has no
     * R.id.toolbar.
     */
    protected open fun setupToolbar() {
        toolbar?.let {
            AppUtils.addStatusBarPaddingToToolbar(it)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    /**
     * The Context overload still calls this Activity overload when the host is an activity, so
     * mActivity is set on each attach.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        this.mActivity = activity
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onActivityCreated")
        setupToolbar()
        initViews()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        onViewDestroyed()
    }

    protected open fun onViewDestroyed() {}
    override fun onStart() {
        super.onStart()
        onStarted()
    }

    /** Runs each time the fragment becomes visible (onStart). */
    open fun onStarted() {}

    override fun onResume() {
        super.onResume()
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onResume")
    }

    override fun onPause() {
        super.onPause()
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onPause")
    }

    override fun onStop() {
        super.onStop()
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onDestroy")
    }

    /**
     * Finishes the host activity; BackClickListener uses this for toolbar back clicks.
     */
    open fun finishHost() {
        hostActivity.finish()
    }

    protected fun setToolbarTitle(title: String?) {
        toolbar?.title = title
    }

    val hostActivity : Activity get() = mActivity
    /**
     * Throws before onCreateView has inflated the layout, because rootView is lateinit.
     */
    val getRootView : View get() = rootView
}
