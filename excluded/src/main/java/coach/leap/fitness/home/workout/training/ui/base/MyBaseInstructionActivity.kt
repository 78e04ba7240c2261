/*
 * Serves as the base activity for screens with a collapsing header toolbar. onCreate registers a
 * weak event observer, sets the layout from getLayout, sets up the toolbar, then calls initData
 * before initView. onDestroy unregisters that same observer. View fields resolve through bindView
 * delegates against the inflated layout, so they are usable only after setContentView. Subclasses
 * supply getLayout and may override the open hooks; by default the activity listens to no events.
 */
package coach.leap.fitness.home.workout.training.ui.base

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.ui.base.event.EventManager
import androidx.appcompat.ui.base.event.EventObserver
import androidx.appcompat.ui.base.event.EventWeakObserver
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import appkit.core.context.wrapper.utils.ContextWrapperUtils

import coach.leap.fitness.home.workout.training.R

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

import uikit.common.view.helper.utils.bindOptionalView
import uikit.common.view.helper.utils.bindView
import uikit.common.view.helper.utils.getStatusBarHeight
import uikit.common.view.helper.utils.setTransparentStatusBar

abstract class MyBaseInstructionActivity: AppCompatActivity(),EventObserver {

    private val mRecyclerView: RecyclerView by bindView(R.id.recycler_view)
    val toolbar: Toolbar by bindView(R.id.toolbar)
    val toolbarStub: ViewStub? by bindOptionalView(R.id.toolbar_stub)

    private val collapsingToolbarLayout: CollapsingToolbarLayout  by bindView(R.id.collapsing_toolbar)

    private val coordinatorLayout: CoordinatorLayout  by bindView(R.id.coordinator_layout)

    protected val appBarLayout: AppBarLayout  by bindView(R.id.app_bar_layout)

    protected val headerCover: ImageView  by bindView(R.id.header_cover_iv)
    protected val headerIcon: ImageView  by bindView(R.id.header_title_right_icon)
    protected val headerTitle: TextView  by bindView(R.id.header_title_name_tv)
    protected val headerContent: TextView  by bindView(R.id.header_content_tv)

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextWrapperUtils.wrap(newBase))
    }

    /**
     * Below API M the toolbar is left as is. Otherwise its top margin becomes the status bar
     * height, so it sits under the transparent status bar. The cast requires the toolbar's parent
     * to give it FrameLayout params, and the other margins are reset to 0.
     */
    open fun adjustToolbarTopMargin(){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return
        }
        // Move the toolbar down by the status bar height
        val lp = toolbar.layoutParams
        val flp = lp as FrameLayout.LayoutParams
        flp.setMargins(0, getStatusBarHeight(this), 0, 0)
        toolbar.layoutParams = flp
    }

    /**
     * Wraps this activity in an EventWeakObserver. Being lazy, register and unregister receive the
     * same instance.
     */
    val eventWeakObserver by lazy { EventWeakObserver(this) }

    open fun initData() {}
    open fun initView() {}
    abstract fun getLayout(): Int

    /**
     * Order matters here: the layout must exist before setToolbar binds views, and initView can
     * rely on initData having run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventManager.getInstance().register(eventWeakObserver)
        setContentView(getLayout())
        setToolbar()
        initData()
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventManager.getInstance().unregister(eventWeakObserver)
    }


    /**
     * Empty by default; subclasses override this together with listEvents to receive events.
     */
    override fun onEvent(event: String, vararg args: Any?) {
    }

    override fun listEvents(): Array<String> {
        return arrayOf()
    }

    /**
     * The up arrow enabled in setToolbar is routed to onBackPressed. A null item or any other id
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item != null && item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * If the layout has a toolbar stub, the light toolbar layout is inflated first so the non-null
     * `toolbar` binding can find it. The action bar then shows no title and an up arrow, and the
     * status bar is made transparent before the margin is adjusted.
     */
    open fun setToolbar() {

        toolbarStub?.layoutResource = R.layout.layout_light_toolbar
        toolbarStub?.inflate()
        setSupportActionBar(toolbar)
        supportActionBar?.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTransparentStatusBar(this)
        adjustToolbarTopMargin()
    }




    fun setToolbarRightTextView(view: View?) {}

    /**
     * An open hook with no behaviour by default.
     */
    open fun onToolbarRightTextClick(view: View) {

    }


}
