/*
 * Base activity that fixes the setup order for subclasses. onCreate inflates getLayout(), then
 * calls initViewModel, observe, setToolbar and both overloads of initData and initView, all empty
 * unless overridden. Each lifecycle callback logs the class name and event to the crash reporter.
 * Toolbar helpers look up R.id.toolbar on every call and do nothing when it is absent. Both the
 * base context and the AppCompat delegate are wrapped before use.
 */
package androidx.appcompat.ui.base

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.BaseContextWrappingDelegate
import logging.CrashReporter as CrashlyticsUtils
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R
import util.CoroutineUtils

/**
 * 普通Activity基类
 */
abstract class BaseActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {
  //包装代理
  private var baseContextWrappingDelegate: AppCompatDelegate? = null

  /**
   * 布局layout
   */
  abstract fun getLayout(): Int

  /**
   * 初始化ViewModel
   */
  open fun initViewModel() {}

  /**
   * 初始化数据
   */
  open fun initData() {}

  /**
   * 初始化数据
   */
  open fun initData(savedInstanceState: Bundle?) {}

  /**
   * 初始化控件
   */
  open fun initView() {}

  /**
   * 初始化控件
   */
  open fun initView(savedInstanceState: Bundle?) {}

  /**
   * 监听事件
   */
  open fun observe() {}

  open fun setToolbar() {}

  @JvmOverloads
  open fun enableBack(@DrawableRes iconResId: Int = R.drawable.ic_toolbar_back) {
    var drawable: Drawable? = ContextCompat.getDrawable(this, iconResId)
    // SRC_IN keeps the icon's shape but paints it entirely in the toolbar text colour, and
    // auto-mirroring flips it in right-to-left layouts.
    drawable?.setColorFilter(
      ContextCompat.getColor(
        this,
        R.color.default_toolbar_text_color
      ), PorterDuff.Mode.SRC_IN
    )
    drawable?.isAutoMirrored = true
    toolbar?.navigationIcon = drawable
    // Navigation clicks go through onBackPressed, so subclasses that override back handling also
    // cover the toolbar arrow.
    toolbar?.setNavigationOnClickListener { onBackPressed() }
  }

  override fun attachBaseContext(newBase: Context) {
    // super receives the wrapped context, so everything the activity later reads from its base
    // context goes through that wrapper.
    super.attachBaseContext(CoroutineUtils.wrapContext(newBase))
  }

  override fun getDelegate(): AppCompatDelegate {
    // Created once on first call and cached, so every caller gets the same wrapper around the
    // framework delegate.
    if (baseContextWrappingDelegate == null) {
      baseContextWrappingDelegate = BaseContextWrappingDelegate(super.getDelegate())
    }
    return baseContextWrappingDelegate!!
  }

  /**
   * Looked up on each access, it is null before setContentView or when the layout has no view with
   * this id.
   */
  val toolbar: Toolbar? get() = findViewById(R.id.toolbar)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    CrashlyticsUtils.getInstance().log(javaClass.simpleName + " onCreate")
    setContentView(getLayout())
    // ViewModels are set up before observe so observers can subscribe to them; each initData and
    // initView overload runs, no-argument first, so a subclass may override either one.
    initViewModel()
    observe()
    setToolbar()
    initData()
    initData(savedInstanceState)
    initView()
    initView(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    CrashlyticsUtils.getInstance().log(javaClass.simpleName + " onStart")
  }

  override fun onResume() {
    super.onResume()
    CrashlyticsUtils.getInstance().log(javaClass.simpleName + " onResume")
  }

  override fun onPause() {
    super.onPause()
    CrashlyticsUtils.getInstance().log(javaClass.simpleName + " onPause")
  }

  override fun onStop() {
    super.onStop()
    CrashlyticsUtils.getInstance().log(javaClass.simpleName + " onStop")
  }

  override fun onDestroy() {
    super.onDestroy()
    CrashlyticsUtils.getInstance().log(javaClass.simpleName + " onDestroy")
  }

  fun setToolbarTitle(@StringRes titleId: Int) {
    toolbar?.setTitle(titleId)
  }

  fun setToolbarTitle(title: String) {
    toolbar?.title = title
  }

  fun setToolbarMenu(@MenuRes menuId: Int) {
    toolbar?.inflateMenu(menuId)
    // Clicks on the inflated items go to onMenuItemClick, which by default consumes them by
    // returning true.
    toolbar?.setOnMenuItemClickListener(this)
  }

  override fun onMenuItemClick(item: MenuItem?): Boolean {
    return true;
  }

  fun setToolbarRightText(@StringRes menuTextId: Int) {
    setToolbarRightText(getString(menuTextId))
  }

  fun setToolbarRightText(menuText: String) {
    // The right-side item's action view is cast to TextView, and its clicks go to
    // onToolbarRightTextClick rather than onMenuItemClick.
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

  fun setCommonTranslucentBar() {
    // 状态栏亮色模式
    val lightMode: Boolean = getString(R.string.enable_status_bar_light_mode).toBoolean()
    AppUtils.setTransparentStatusBar(this, lightMode)
    // 标题栏
    enableBack(R.drawable.ic_toolbar_back)
    // Padding is added after the status bar is made transparent so the toolbar content sits below
    // the status bar rather than under it.
    toolbar?.let { AppUtils.addStatusBarPaddingToToolbar(it) }
  }


}
