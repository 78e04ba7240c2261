package com.chad.library.adapter.base

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseQuickAdapterTest {
    private fun layOut(recyclerView: RecyclerView) {
        shadowOf(Looper.getMainLooper()).idle()
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 1080, 1920)
    }

    /** A row's text: the bound text1, or the first view of a header/empty wrapper. */
    private fun text(view: View): String =
        (view.findViewById<TextView>(android.R.id.text1) ?: (view as ViewGroup).getChildAt(0) as TextView).text.toString()

    @Test
    fun bindsRowsUnderHeaderAndShowsEmptyView() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        activity.setContentView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, mutableListOf("squat", "plank")) {
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(android.R.id.text1, item)
            }
        }
        var clicked = -1
        adapter.setOnItemClickListener { _, _, position -> clicked = position }
        recyclerView.adapter = adapter
        adapter.addHeaderView(TextView(activity).apply { text = "Today" })
        layOut(recyclerView)

        assertEquals(3, recyclerView.childCount)
        assertEquals("Today", text(recyclerView.getChildAt(0)))
        assertEquals("squat", text(recyclerView.getChildAt(1)))
        assertEquals("plank", text(recyclerView.getChildAt(2)))
        recyclerView.getChildAt(2).performClick()
        assertEquals(1, clicked)

        adapter.setEmptyView(TextView(activity).apply { text = "No workouts" })
        adapter.setNewData(mutableListOf())
        layOut(recyclerView)
        assertEquals(1, recyclerView.childCount)
        assertEquals("No workouts", text(recyclerView.getChildAt(0)))
    }
}
