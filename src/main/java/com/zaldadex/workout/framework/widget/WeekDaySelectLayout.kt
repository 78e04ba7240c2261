/*
 * Shows one checkable row per weekday name from weeks_full and maps the row states to a
 * ReminderItem's repeat flags by index. The constructor fills days with every row checked and
 * binds the adapter to that same list. It also wires item clicks to flip a row, redraw it and pass
 * a freshly built ReminderItem to changedListener. setReminder replaces the rows from a reminder
 * without calling the listener.
 */
package com.zaldadex.workout.framework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import coach.leap.fitness.home.workout.training.R

import com.android.utils.reminder.ReminderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import com.zaldadex.daily.view.CommonItemDecoration as DividerDecoration

import kotlinx.android.synthetic.main.layout_week_day_select.view.*

class WeekDaySelectLayout : LinearLayout {

    @JvmField var changedListener: OnChangedListener? = null

    // Lazy because days is declared below, so building the adapter eagerly would hand it days
    // before that field is set; the first access is in the constructor, after days is filled.
    private val adapter by lazy {
        object : BaseQuickAdapter<CheckBoxBean, BaseViewHolder>(R.layout.item_week_day, days) {
            override fun convert(helper: BaseViewHolder, item: CheckBoxBean?) {
                item?.let {
                    helper.setText(R.id.tvDay, item.day)
                    helper.setChecked(R.id.checkBox, item.isChecked)
                }
            }
        }
    }

    @JvmField val days = mutableListOf<CheckBoxBean>()

    constructor(context: Context, attrs: AttributeSet?) :
            super(context, attrs, DEF_STYLE_ATTR) {
        LayoutInflater.from(context).inflate(R.layout.layout_week_day_select, this)

        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // Index -1 appends the divider after any existing decorations.
        mRecyclerView.addItemDecoration(DividerDecoration(context, R.dimen.common_divider_margin, R.dimen.common_divider_margin), -1)
        val weeks = resources.getStringArray(R.array.weeks_full)
        weeks.forEach {
            days.add(CheckBoxBean(it, true))
        }
        mRecyclerView.adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            days[position].isChecked = !days[position].isChecked
            adapter.notifyItemChanged(position)
            changedListener?.onChanged(getReminder())
        }
    }

    fun getReminder(): ReminderItem {

        val reminder = ReminderItem()
        // Row i writes repeat[i], so the order of weeks_full decides which flag each row sets.
        days.forEachIndexed { index, checkBoxBean ->
            reminder.repeat[index] = checkBoxBean.isChecked
        }
        return reminder
    }

    fun setReminder(item: ReminderItem?) {
        item?.let {
            // A null item leaves the rows as they are. The list is cleared and refilled in place
            // because the adapter holds this same instance, and repeat may not have more entries
            // than weeks_full.
            days.clear()
            val weeks = resources.getStringArray(R.array.weeks_full)
            it.repeat.forEachIndexed { idx, item ->
                days.add(CheckBoxBean(weeks[idx], item))
            }
            adapter.notifyDataSetChanged()
        }
    }

    interface OnChangedListener {
        fun onChanged(reminder: ReminderItem)
    }

    companion object {
        const val DEF_STYLE_ATTR = 0
    }

    data class CheckBoxBean(var day: String, var isChecked: Boolean)
}
