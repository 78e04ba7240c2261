package com.zaldadex.daily

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils
import com.zaldadex.daily.adapter.DailyOrderAdapter
import com.zaldadex.daily.data.DailySp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Reordering the Daily tab's cards and saving the order. */
@RunWith(RobolectricTestRunner::class)
class DailySettingActivityTest {
    @Test
    fun movedCardShowsSaveAndSaveStoresTheNewOrder() {
        val activity = Robolectric.buildActivity(DailySettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        val adapter = WrapperAdapterUtils.findWrappedAdapter(list.adapter, DailyOrderAdapter::class.java)
        assertEquals(listOf(4, 5, 1, 2, 3), adapter.orderIds)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnLayout).visibility)

        adapter.onMoveItem(0, 1)
        adapter.onItemDragFinished(0, 1, true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnLayout).visibility)

        activity.findViewById<View>(R.id.btnSave).performClick()
        assertEquals(listOf(5, 4, 1, 2, 3), DailySp.dailyCardConfig!!.configList)
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun movingACardBackHidesSave() {
        val activity = Robolectric.buildActivity(DailySettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        val adapter = WrapperAdapterUtils.findWrappedAdapter(list.adapter, DailyOrderAdapter::class.java)
        adapter.onMoveItem(0, 1)
        adapter.onMoveItem(1, 0)
        adapter.onItemDragFinished(1, 0, true)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnLayout).visibility)
    }
}
