package com.zaldadex.workout.instruction.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import workout.ExerciseTitleItem
import coach.leap.fitness.home.workout.training.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

abstract class BaseInstructionActivity : AppCompatActivity() {

    /**
     * The order matters: the layout must be set before the toolbar is looked up, and the toolbar
     * must be set up before initViews, so subclasses can rely on both.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        setupWindow()
        setupToolbar()
        initViews()
    }

    abstract fun getLayoutId(): Int

    open fun setupWindow() {
    }

    /** Reads the screen's data, then sets up its views (screens that override initViews do their own). */
    open fun initViews() {
        loadData()
        setupViews()
    }

    open fun loadData() {
    }

    open fun setupViews() {
    }

    val recyclerView: RecyclerView
        get() = findViewById(R.id.recycler_view)

    val rootLayout: View
        get() = findViewById(R.id.root_layout)

    // The collapsing header of the list screens (header_title_name_tv is the title view, tv_title).
    val appBarLayout2: AppBarLayout
        get() = findViewById(R.id.app_bar_layout)
    val collapsingToolbarLayout2: CollapsingToolbarLayout
        get() = findViewById(R.id.collapsing_toolbar)
    val headerCover2: ImageView
        get() = findViewById(R.id.header_cover_iv)
    val headerIcon2: ImageView
        get() = findViewById(R.id.header_title_right_icon)
    val headerTitle2: TextView
        get() = getTitleView()
    val headerContent2: TextView
        get() = findViewById(R.id.header_content_tv)

    /** Shows the item's title under the toolbar, and in the toolbar once the app bar is collapsed. */
    fun setupTitle(item: ExerciseTitleItem?) {
        if (item == null) return
        getTitleView().text = item.name
        getTitleView().post(TitleSizeRunnable())
        findViewById<AppBarLayout?>(R.id.app_bar_layout)?.addOnOffsetChangedListener(TitleVisibilityListener(item.name))
    }

    open fun setupToolbar() {
        setSupportActionBar(getToolbar())
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    fun getToolbar(): Toolbar = findViewById(R.id.toolbar)

    fun getTitleView(): TextView = findViewById(R.id.tv_title)


    // Shows the item title in the toolbar once the app bar is more than half collapsed
    inner class TitleVisibilityListener(private val title: String?): AppBarLayout.OnOffsetChangedListener {
        override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
            // This is the collapsed fraction, from 0 to 1. With a scroll range of 400, an offset
            // of -240 gives 0.6, so the title is shown.
            val per = Math.abs(offset.toFloat() / appBarLayout.totalScrollRange)
            if (per > 0.5) {
                getToolbar().title = title
            } else {
                getToolbar().title = ""
            }
        }
    }

    inner class TitleSizeRunnable: Runnable {
        override fun run() {
            // The 5-line check comes first so that long titles get the smaller 18sp size. Titles
            // under 3 lines keep their layout size.
            if (getTitleView().lineCount >= 5) {
                getTitleView().textSize = 18f
            }else if (getTitleView().lineCount >= 3) {
                getTitleView().textSize = 20f
            }
        }
    }
}
