/*
 * Base fragment that spreads subclass setup across the fragment lifecycle. onCreateView inflates
 * getLayout() into rootView, onViewCreated runs initViewModel then observe, and onActivityCreated
 * runs setToolbar, initData and initView. mActivity is captured in onAttach and used for
 * drawables, strings and finishing the host. Toolbar helpers search the fragment's own view for
 * R.id.toolbar and do nothing without one. Lifecycle callbacks log the class name and event to the
 * crash reporter.
 */
package androidx.appcompat.ui.base

import android.app.Activity
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import logging.CrashReporter as CrashlyticsUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R

/**
 * 普通Fragment基类
 */
abstract class BaseFragment : Fragment(), Toolbar.OnMenuItemClickListener {

  /**
   * Set in onCreateView; reading this or mActivity before it is assigned throws
   * UninitializedPropertyAccessException.
   */
  lateinit var rootView: View
  lateinit var mActivity: Activity

  /**
   * 布局layout
   */
  abstract fun getLayout(): Int

  /**
   * 初始化ViewModel
   */
  open fun initViewModel() {}

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    initViewModel()
    observe()
  }

  /**
   * 初始化数据，在 [onActivityCreated] 中调用
   */
  open fun initData() {}

  /**
   * 初始化控件，在 [onActivityCreated] 中调用
   */
  open fun initView() {}

  /**
   * 监听事件
   */
  open fun observe() {}

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    CrashlyticsUtils.getInstance()
      .log(javaClass.simpleName + " onActivityCreated")
    // Runs after onViewCreated, so the fragment's view exists and the toolbar lookup can succeed
    // here.
    setToolbar()
    initData()
    initView()
  }

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    mActivity = activity
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    CrashlyticsUtils.getInstance()
      .log(javaClass.simpleName + " onCreate")
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    CrashlyticsUtils.getInstance()
      .log(javaClass.simpleName + " onCreateView")
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    rootView = inflater.inflate(getLayout(), container, false)
    return rootView
  }

  open fun setToolbar() {
    // The default only pads the toolbar for the status bar; an override replaces this unless it
    // calls super.
    toolbar?.let { AppUtils.addStatusBarPaddingToToolbar(it) }
  }

  /**
   * Null before onCreateView returns and after the view is destroyed, so the toolbar helpers are
   * no-ops then.
   */
  val toolbar: Toolbar? get() = view?.findViewById(R.id.toolbar)

  @JvmOverloads
  open fun enableBack(@DrawableRes iconResId: Int = R.drawable.ic_toolbar_back) {
    // Uses mActivity, so it needs onAttach to have run; the tint and mirroring match the activity
    // version.
    var drawable: Drawable? = ContextCompat.getDrawable(mActivity, iconResId)
    drawable?.setColorFilter(
      ContextCompat.getColor(
        mActivity,
        R.color.default_toolbar_text_color
      ), PorterDuff.Mode.SRC_IN
    )
    drawable?.isAutoMirrored = true
    toolbar?.navigationIcon = drawable
    // The arrow calls this fragment's onBackPressed, which by default finishes the whole host
    // activity, not just the fragment.
    toolbar?.setNavigationOnClickListener { onBackPressed() }
  }

  fun setToolbarTitle(@StringRes titleId: Int) {
    toolbar?.setTitle(titleId)
  }

  fun setToolbarTitle(title: String) {
    toolbar?.title = title
  }

  fun setToolbarMenu(@MenuRes menuId: Int) {
    toolbar?.inflateMenu(menuId)
    // Item clicks reach onMenuItemClick, which consumes them by default.
    toolbar?.setOnMenuItemClickListener(this)
  }

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    return true
  }

  fun setToolbarRightText(@StringRes menuTextId: Int) {
    // Resolved through mActivity, so this too requires the fragment to be attached.
    setToolbarRightText(mActivity.getString(menuTextId))
  }

  fun setToolbarRightText(menuText: String) {
    // As in the activity, the action view is cast to TextView and its clicks go to
    // onToolbarRightTextClick.
    toolbar?.inflateMenu(R.menu.menu_toolbar_right)
    var item = toolbar?.menu?.findItem(R.id.right_text)
    item?.let { menuItem ->
      (menuItem.actionView as TextView).apply {
        setText(menuText)
        isClickable = true
        setOnClickListener { onToolbarRightTextClick(this) }
      }

      menuItem.isVisible = true
      menuItem.isEnabled = true
    }
  }

  open fun onToolbarRightTextClick(view: View) {}

  open fun onBackPressed() {
    mActivity.finish()
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    CrashlyticsUtils.getInstance()
      .log(javaClass.simpleName + " onResume")
  }

  override fun onPause() {
    super.onPause()
    CrashlyticsUtils.getInstance()
      .log(javaClass.simpleName + " onPause")
  }

  override fun onStop() {
    super.onStop()
    CrashlyticsUtils.getInstance()
      .log(javaClass.simpleName + " onStop")
  }

  override fun onDestroy() {
    super.onDestroy()
    CrashlyticsUtils.getInstance()
      .log(javaClass.simpleName + " onDestroy")
  }

}
