/*
 * Lets the user reorder daily cards and change their per-card status through drag and drop. The
 * New suppliers give the working list and map, which are shared with CardDragAdapter, while the
 * other two suppliers load the saved state as a baseline. updateSaveButton shows the save bar only
 * while the working state and the baseline differ. Back asks whether to save while that bar is
 * visible, and saving stores both collections to DailySp, logs the order and finishes with
 * RESULT_OK.
 */
package com.zaldadex.daily

import android.app.Activity
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import adapter.CardDragAdapter
import analytics.Analytics
import app.base.BaseToolbarActivity
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.daily.data.DailySp
import com.zaldadex.daily.model.DailyCardConfig
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import app.player.CustomAlertDialogBuilder
import ed.b_2
import kotlinx.android.synthetic.main.activity_daily_setting.*

class DailyNewSettingActivity : BaseToolbarActivity(), CardDragAdapter.Listener {

    // Working order; the adapter gets this same instance, so the change check and saveSettings see
    // what the user arranged.
    private val dataList by lazy(NewCardListSupplier)
    // Working status map, shared with the adapter in the same way as dataList.
    private val cardStatusMap by lazy(NewCardStatusSupplier)
    private val adapterFactory by lazy {
        CardDragAdapter(
            dataList,
            cardStatusMap,
            true,
            this@DailyNewSettingActivity
        )
    }
    // Saved order and status, only read, as the baseline for updateSaveButton.
    private val originalList by lazy(CardListSupplier)
    private val originalStatusMap by lazy(CardStatusSupplier)

    private lateinit var dragDropManager: RecyclerViewDragDropManager
    private lateinit var wrappedAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>

    override fun getLayoutResId(): Int = R.layout.activity_daily_setting

    // The RecyclerView gets the manager's wrapped adapter, not adapterFactory itself, and the
    // manager is attached after the layout manager, adapter and animator are set.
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
        mRecyclerView.itemAnimator = b_2()

        // Attach RecyclerView
        dragDropManager.attachRecyclerView(mRecyclerView)

        btnSave.setOnClickListener { saveSettings() }
    }

    override fun initViews() {
        setupStatusBar()
        setToolbarTitleRes(R.string.index_resort)
    }

    override fun updateSaveButton() {
        // Show the save button only while the order or the card states differ from the saved ones
        if (dataList.toString() != originalList.toString() || 
            cardStatusMap.toString() != originalStatusMap.toString()) {
            btnLayout.visibility = View.VISIBLE
        } else {
            btnLayout.visibility = View.GONE
        }
    }

    override fun onBackPressed() {
        // The save bar's visibility is the unsaved-changes flag: Save stores and finishes, while
        // Cancel leaves without storing.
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
        // Fills a fresh config from the working copies; inside apply the bare cardStatusMap is the
        // config's, and the qualified one is the activity's.
        DailyCardConfig().apply {
            configList.clear()
            configList.addAll(dataList)
            this.cardStatusMap.clear()
            this.cardStatusMap.putAll(this@DailyNewSettingActivity.cardStatusMap)
            DailySp.setDailyCardConfig(this)
        }
        var message = ""
        // Logs the order as tags, e.g. [4,5,1,2,3] gives "st.wa.we.wo.cl."; any other id adds
        // nothing.
        dataList.forEach {
            val s = when (it) {
                1 -> "we."
                2 -> "wo."
                3 -> "cl."
                4 -> "st."
                5 -> "wa."
                else -> ""
            }

            message += s
        }
        Analytics.logEvent(this, "count_sequence_save", message)
        setResult(Activity.RESULT_OK)
        finish()
    }
}
