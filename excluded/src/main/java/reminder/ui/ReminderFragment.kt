package reminder.ui

import android.app.TimePickerDialog
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BackClickListener
import app.base.CallbackFragment
import app.billing.FormFragment
import app.player.CustomAlertDialogBuilder
import app.reminder.ReminderScheduler
import app.reminder.ReminderStore
import coach.leap.fitness.home.workout.training.R
import collections.CollectionUtils
import com.android.utils.reminder.ReminderItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.workout.framework.feature.reminder.ReminderAdapter
import compat.ColorResolver
import kotlinx.android.synthetic.main.fragment_reminder.*
import util.DensityUtils
import java.util.Calendar

class ReminderFragment : CallbackFragment(),
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        private const val DEFAULT_FLAG = 0
    }

    private val dataList by DensityUtils.lazy {

        requireHostContext()
        ReminderStore
            .getReminders()
            .apply {
                CollectionUtils.sortWith(this, FormFragment())
            }
    }

    private val adapter by DensityUtils.lazy {
        ReminderAdapter(dataList)
    }

    private var lastTime: Long = 0

    override val layoutResId: Int =
        R.layout.fragment_reminder

    override fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(requireHostContext())
        recyclerView.adapter = adapter
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        adapter.setEmptyView(R.layout.reminder_empty_view, recyclerView.parent as ViewGroup)
        btn_add.setOnClickListener {
            showTimePicker(true, ReminderItem())
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        when (view?.id) {
            R.id.isSelected -> {
                dataList[position].isSelected = !dataList[position].isSelected
                ReminderStore.saveReminders(requireContext(), dataList)
                this.adapter.refreshNotifyItemChanged(position)
                ReminderScheduler.rescheduleAll(requireContext())
            }
            R.id.select_time -> {
                showTimePicker(false, dataList[position])
            }
            R.id.repeat_layout -> {
                showRepeatDialog(false, dataList[position])
            }
            R.id.btn_delete -> {
                val item = dataList[position]
                CustomAlertDialogBuilder(requireContext()).apply {
                    setTitle(R.string.td_tip)
                    setMessage(R.string.delete_tip_1)
                    setPositiveButton(R.string.action_ok, DeleteListener(this@ReminderFragment, item))
                    setNegativeButton(R.string.action_cancel, DeleteCancelListener.INSTANCE)
                }.show()
            }
        }
    }


    fun showRepeatDialog(newItem: Boolean, item: ReminderItem) {
        CustomAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.repeat)
            val checkedItems = item.repeat
            val choiceListener = BodyPart(item)
            setMultiChoiceItems(
                R.array.weeks_full,
                checkedItems,
                choiceListener
            )
            setPositiveButton(
                R.string.action_ok,
                RepeatListener(newItem, this@ReminderFragment, item)
            )
            setNegativeButton(R.string.action_cancel, RepeatCancelListener.INSTANCE)
        }.show()
    }

    private fun showTimePicker(newItem: Boolean, item: ReminderItem) {
        val calendar = Calendar.getInstance()
        if (!newItem) {
            try {
                calendar.timeInMillis = System.currentTimeMillis()
                calendar[Calendar.HOUR_OF_DAY] = item.hour
                calendar[Calendar.MINUTE] = item.minute
                calendar[Calendar.SECOND] = 0
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val timePickerDialog = TimePickerDialog(
            requireHostContext(), R.style.timePicker,
            TimeListener(this, item, newItem),
            calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], true
        )

        try {
            timePickerDialog.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun setupToolbar() {
        super.setupToolbar()
        var newDrawable =
            ColorResolver.DrawableHelper.getDrawable(mActivity, R.drawable.ic_toolbar_back)
        if (newDrawable != null) {
            newDrawable.setColorFilter(
                ColorResolver.getColor(mActivity, R.color.default_toolbar_text_color),
                PorterDuff.Mode.SRC_IN
            )
        }
        if (newDrawable != null) {
            newDrawable.isAutoMirrored = true
        }
        getToolbar()?.setNavigationIcon(
            newDrawable
        )
        getToolbar()?.setNavigationOnClickListener(BackClickListener(this))
        setToolbarTitle("提醒")
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
    }

}
