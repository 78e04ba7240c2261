package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView

/**
 * The Discover workouts page's filter chips: one text per [FlowItem], laid out in rows that wrap.
 * A tap chooses that item (the listener hears its id) and marks it; the page keeps one choice
 * over both of its layouts.
 */
class MyFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewGroup(context, attrs) {

    class FlowItem(@JvmField val id: Int, @JvmField val name: String) {
        @JvmField
        var selected = false
    }

    interface OnItemSelectedListener {
        fun onItemSelected(id: Int)
    }

    private var items: List<FlowItem> = emptyList()
    private val gap = (8 * resources.displayMetrics.density).toInt()

    fun setItems(items: List<FlowItem>, listener: OnItemSelectedListener?) {
        this.items = items
        removeAllViews()
        items.forEach { item ->
            val chip = TextView(context)
            chip.text = item.name
            chip.setPadding(gap * 2, gap, gap * 2, gap)
            chip.setOnClickListener {
                item.selected = true
                listener?.onItemSelected(item.id)
                refreshSelection()
            }
            addView(chip)
        }
        refreshSelection()
    }

    /** Shows each chip as its item's selected flag says. */
    fun refreshSelection() {
        items.forEachIndexed { index, item ->
            val chip = getChildAt(index) as? TextView ?: return@forEachIndexed
            chip.isSelected = item.selected
            chip.setTextColor(if (item.selected) 0xFFFFFFFF.toInt() else 0xFF555555.toInt())
            chip.setBackgroundColor(if (item.selected) 0xFF2E7BFF.toInt() else 0xFFEEEEEE.toInt())
        }
    }

    /** Unmarks every item. */
    fun clearSelection() {
        items.forEach { it.selected = false }
        refreshSelection()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val maxWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        var widest = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            if (x > 0 && x + child.measuredWidth > maxWidth && maxWidth > 0) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            x += child.measuredWidth + gap
            widest = maxOf(widest, x - gap)
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
        val width = resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(y + rowHeight + paddingTop + paddingBottom, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (x > 0 && x + child.measuredWidth > maxWidth) {
                x = 0
                y += rowHeight + gap
                rowHeight = 0
            }
            child.layout(paddingLeft + x, paddingTop + y, paddingLeft + x + child.measuredWidth, paddingTop + y + child.measuredHeight)
            x += child.measuredWidth + gap
            rowHeight = maxOf(rowHeight, child.measuredHeight)
        }
    }
}
