package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ListAdapter

/**
 * A vertical LinearLayout that shows every row of a list adapter at once (for lists inside a
 * scroll view); a click on a row goes to [onItemClickListener] with the row's position.
 */
class LinearLayoutForListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    fun interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    var onItemClickListener: OnItemClickListener? = null

    var adapter: ListAdapter? = null
        set(value) {
            field = value
            bindViews()
        }

    init {
        orientation = VERTICAL
    }

    private fun bindViews() {
        removeAllViews()
        val listAdapter = adapter ?: return
        for (i in 0 until listAdapter.count) {
            val row = listAdapter.getView(i, null, this)
            row.setOnClickListener { v -> onItemClickListener?.onItemClick(v, i) }
            addView(row)
        }
    }
}
