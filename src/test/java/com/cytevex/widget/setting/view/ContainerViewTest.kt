package com.cytevex.widget.setting.view

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.rows.GeneralRowItem
import app.rows.RowActionListener
import app.rows.TextItem
import app.rows.ToggleItem
import androidx.appcompat.widget.SwitchCompat
import coach.leap.fitness.home.workout.training.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Me tab's settings list: groups of rows built by ContainerView show their titles and report clicks by row id. */
@RunWith(RobolectricTestRunner::class)
class ContainerViewTest {

    /**
     * Each GroupSettings becomes one child of the container, so there are two children. Each row's
     * view takes the row's id, so findViewById(101) reaches the row itself.
     */
    @Test
    fun rowsShowTitlesAndReportClicks() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = ContainerView(activity, null)
        activity.setContentView(container)
        val clicked = mutableListOf<Int>()
        container.listener = object : RowActionListener {
            override fun onItemClick(pos: Int) { clicked.add(pos) }
            override fun onToggle(pos: Int, checked: Boolean) {}
        }
        container.modules = listOf(
            GroupSettings().addRow(GeneralRowItem(101).apply { titleRes = R.string.app_name; rightText = "kg" }),
            GroupSettings().addRow(TextItem(102).apply { text = "Version 1.0" })
        )
        // This is set before buildGroups, so the built rows carry a minimum height of 60.
        container.setItemHeight(60)
        container.buildGroups()

        assertEquals(2, container.childCount)
        val row = container.findViewById<android.view.View>(101)
        assertEquals(activity.getString(R.string.app_name), row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("kg", row.findViewById<TextView>(R.id.tv_right).text.toString())
        assertEquals("Version 1.0", container.findViewById<android.view.View>(102).findViewById<TextView>(R.id.text).text.toString())
        assertEquals(60, container.findDescriptor(101).minHeight)

        // The listener's pos argument receives the row id 101, not a position in the list.
        row.performClick()
        assertEquals(listOf(101), clicked)
    }

    @Test
    fun toggleRowShowsTitleAndStateAndReportsFlip() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val container = ContainerView(activity, null)
        activity.setContentView(container)
        val toggles = mutableListOf<Pair<Int, Boolean>>()
        container.listener = object : RowActionListener {
            override fun onItemClick(pos: Int) {}
            override fun onToggle(pos: Int, checked: Boolean) { toggles.add(pos to checked) }
        }
        container.modules = listOf(GroupSettings().addRow(ToggleItem(201).apply { titleRes = R.string.app_name; checked = true }))
        container.buildGroups()

        val row = container.findViewById<android.view.View>(201)
        assertEquals(activity.getString(R.string.app_name), row.findViewById<TextView>(R.id.title).text.toString())
        assertEquals(true, row.findViewById<SwitchCompat>(R.id.switch_btn).isChecked)

        // Clicking anywhere on a toggle row flips its switch and reports the new state, here from
        // true to false.
        row.performClick()
        assertEquals(listOf(201 to false), toggles)
        assertEquals(false, row.findViewById<SwitchCompat>(R.id.switch_btn).isChecked)
    }
}
