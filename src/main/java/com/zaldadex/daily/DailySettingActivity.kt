/*
 * Lets the user reorder daily cards by drag and drop and store the new order. SettingListSupplier
 * provides the working list shared with DailyOrderAdapter, and SettingListFallbackSupplier loads
 * the saved order as a baseline. onOrderChanged shows the save bar only while the two lists
 * differ. Back asks whether to save while that bar is visible, and saving writes the order to
 * DailySp, logs it and finishes with RESULT_OK.
 */
package com.zaldadex.daily

import android.app.Activity
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.adapter.DailyOrderAdapter
import analytics.Analytics
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import app.player.CustomAlertDialogBuilder
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator
import kotlinx.android.synthetic.main.activity_daily_setting.*

class DailySettingActivity : BaseToolbarActivity(), DailyOrderAdapter.OrderChangeListener {
    // Working order; the adapter receives this same instance, so the change check and saveSettings
    // read what the user arranged.
    private val dataList by lazy(SettingListSupplier)
    private val adapterFactory by lazy { DailyOrderAdapter(dataList, this@DailySettingActivity) }
    // Saved order, only read, as the baseline for onOrderChanged.
    private val originalList by lazy(SettingListFallbackSupplier)
    private lateinit var dragDropManager: RecyclerViewDragDropManager
    private lateinit var wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun getLayoutResId(): Int = R.layout.activity_daily_setting

    // The RecyclerView is given the manager's wrapped adapter, and the manager is attached after
    // the layout manager, adapter and animator are set.
    override fun initListeners() {
        Analytics.logEvent(this, "count_sequence_show", "")

        dragDropManager = RecyclerViewDragDropManager()
        dragDropManager.setDraggingItemShadowDrawable(
            ContextCompat.getDrawable(this, R.drawable.material_shadow_z3) as NinePatchDrawable?
        )

        // Create wrapped adapter
        wrappedAdapter = dragDropManager.createWrappedAdapter(adapterFactory)

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = wrappedAdapter
        mRecyclerView.itemAnimator = DraggableItemAnimator()

        // Attach RecyclerView
        dragDropManager.attachRecyclerView(mRecyclerView)

        btnSave.setOnClickListener { saveSettings() }
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitleRes(R.string.index_resort)
    }

    override fun onOrderChanged() {
        // Show the save button only while the order differs from the saved one
        if (dataList.toString() != originalList.toString()) {
            btnLayout.visibility = View.VISIBLE
        } else {
            btnLayout.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // The save bar's visibility serves as the unsaved-changes flag: Save stores and finishes,
        // while Cancel leaves without storing.
        if (btnLayout.visibility == View.VISIBLE) {
            CustomAlertDialogBuilder(this)
                .setMessage(getString(R.string.save_changes))
                .setPositiveButton(
                    R.string.save,
                ) { _, _ -> saveSettings() }
                .setNegativeButton(
                    R.string.action_cancel,
                ) { _, _ -> super.onBackPressed() }
                .show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        dragDropManager.release()
        WrapperAdapterUtils.releaseAll(wrappedAdapter)
    }

    private fun saveSettings() {
        // Only the order is stored; the new config gets the working list copied into its
        // configList.
        val currentConfig = DailyCardConfig()

        currentConfig.configList.clear()
        currentConfig.configList.addAll(dataList)

        DailySp.dailyCardConfig = currentConfig

        var message = ""
        // Builds the analytics tag string, e.g. [3,1,2] gives "cl.we.wo."; any other id adds
        // nothing.
        dataList.forEach {
            val s = when (it) {
                1 -> "we."
                2 -> "wo."
                3 -> "cl."
                else -> ""
            }

            message += s
        }
        Analytics.logEvent(this, "count_sequence_save", message)

        setResult(Activity.RESULT_OK)
        finish()
    }
}
