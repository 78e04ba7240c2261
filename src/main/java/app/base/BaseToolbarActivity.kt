/*
 * Activity base that sets the layout, runs subclass init hooks in a fixed order and logs each
 * lifecycle step as a CrashReporter breadcrumb. It also offers optional toolbar helpers. The
 * toolbar is looked up lazily by R.id.toolbar and may be null, so every toolbar call here does
 * nothing when the layout lacks one. setupStatusBar combines the transparent status bar, the back
 * icon and status-bar padding, and it needs the content view to be set already.
 */
package app.base

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.view.ActivityFinder
import app.view.LazyProperty
import app.view.ViewIdFunction
import app.util2.AppUtils
import util.CoroutineUtils
import coach.leap.fitness.home.workout.training.R
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.BaseContextWrappingDelegate
import androidx.core.content.ContextCompat
import logging.CrashReporter

abstract class BaseToolbarActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {
    val toolbar: Toolbar? by LazyProperty { host: BaseToolbarActivity, desc -> ViewIdFunction(ActivityFinder, R.id.toolbar)(host, desc) as Toolbar? }
    protected open fun initListeners() {}
    protected open fun initData() {}
    protected open fun initViews() {}
    protected open fun preInit() {}
    /**
     * Tints the icon with the toolbar text color using SRC_IN, which keeps only its shape, and
     * marks it auto-mirrored so it flips in right-to-left layouts. A click calls onBackPressed.
     */
    protected open fun setBackIcon(iconRes: Int) {
        val resource: Drawable? = ContextCompat.getDrawable(this@BaseToolbarActivity, iconRes)
        resource?.setColorFilter(
            ContextCompat.getColor(this@BaseToolbarActivity, R.color.default_toolbar_text_color),
            PorterDuff.Mode.SRC_IN
        )

        resource?.isAutoMirrored = true
        toolbar?.navigationIcon = resource
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    protected abstract fun getLayoutResId(): Int
    /**
     * setContentView comes first so the lazy toolbar lookup inside the hooks finds the view. Then
     * preInit, initViews, initData and initListeners run in that order.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onCreate")
        setContentView(getLayoutResId())
        preInit()
        initViews()
        initData()
        initListeners()
    }

    override fun onStart() {
        super.onStart()
        CrashReporter.getInstance().log(javaClass.getSimpleName() + " onStart")
    }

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

    protected fun setupStatusBar() {
        // String.toBoolean is true only for "true" in any letter case, so any other resource value
        // gives false.
        val lightMode = getString(R.string.enable_status_bar_light_mode).toBoolean()
        AppUtils.setTransparentStatusBar(this, lightMode)
        setBackIcon(R.drawable.ic_toolbar_back)
        toolbar?.let {
            AppUtils.addStatusBarPaddingToToolbar(it)
        }
    }

    open fun onToolbarRightTextClick(view: View) {}
    /**
     * Consumes every menu item click; subclasses override this to act on items.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    public override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CoroutineUtils.wrapContext(newBase))
    }

    private var cachedDelegate: AppCompatDelegate? = null

    /**
     * Wraps the framework delegate once and caches it, so every later call returns the same
     * wrapper.
     */
    override fun getDelegate(): AppCompatDelegate {
        if (cachedDelegate == null) {
            cachedDelegate = BaseContextWrappingDelegate(super.getDelegate())
        }
        return cachedDelegate!!
    }

    protected fun setToolbarTitleRes(titleRes: Int) {
        toolbar?.setTitle(titleRes)
    }

    protected fun setToolbarTitle(title: String?) {
        toolbar?.title = title
    }
}
