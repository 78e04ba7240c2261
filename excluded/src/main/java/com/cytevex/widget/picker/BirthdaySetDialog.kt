/*
 * Shows a bottom-sheet birthday picker limited to a year range and seeded from an initial time in
 * milliseconds or a default date. Construction inflates the layout and calls setContentView, which
 * wires the sheet callback, the date picker and both buttons. setListener stores the listener and
 * then shows the sheet. Any dismissal reports onCancel unless the positive button set the
 * confirmed flag first.
 */
package com.cytevex.widget.picker

import android.content.Context
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.BirthdayButtonListener
import java.util.Calendar
import java.util.GregorianCalendar

class BirthdaySetDialog @JvmOverloads constructor(
    context: Context,
    private var initialMillis: Long = 0L,
    private var yearRange: IntRange = IntRange(1950, 2099)
) : WorkoutBottomSheetDialog(context) {

    private var listener: BirthdaySetListener? = null
    private var selectedMillis: Long = 0L
    /**
     * Once set, this is never cleared, so every later dismiss also skips onCancel.
     */
    private var confirmed: Boolean = false

    init {
        val view = layoutInflater.inflate(R.layout.layout_birthday_set_picker, null)
        setContentView(view)
    }

    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onCancel()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)

        (view.parent as View).let {
            val behavior = BottomSheetBehavior.from(it)
            behavior.setBottomSheetCallback(BirthdayBottomSheetCallback(behavior))
        }

        findViewById<CalendarPickerView>(R.id.calendarPickerView).setYearStart(yearRange.first)
        findViewById<CalendarPickerView>(R.id.calendarPickerView).setYearEnd(yearRange.last)

        // Zero means no initial date. GregorianCalendar takes month 0 for January while the picker
        // takes 1-based months, so both get 1990-01-01.
        if (initialMillis == 0L) {
            val calendar = GregorianCalendar(1990, 0, 1)
            selectedMillis = calendar.timeInMillis
            findViewById<CalendarPickerView>(R.id.calendarPickerView).setDate(1990, 1, 1)
        } else {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = initialMillis
            selectedMillis = initialMillis
            // Calendar.MONTH is zero-based, so adding 1 turns March (2) into 3 for the picker.
            findViewById<CalendarPickerView>(R.id.calendarPickerView).setDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH))
        }

        findViewById<CalendarPickerView>(R.id.calendarPickerView).setOnDateChangedListener(BirthdayDateChangedListener(this))
        findViewById<TextView>(R.id.btnNegative).setOnClickListener(BirthdayButtonListener(0, this))
        val positiveListener = BirthdayButtonListener(1, this)
        // The flag is set before the shared listener runs, so a dismiss it triggers does not
        // report onCancel.
        findViewById<TextView>(R.id.btnPositive).setOnClickListener {
            confirmed = true
            positiveListener.onClick(it)
        }
    }

    fun getListener(): BirthdaySetListener? {
        return listener
    }

    fun setListener(listener: BirthdaySetListener?) {
        this.listener = listener
        // Setting a listener also opens the dialog.
        show()
    }

}
