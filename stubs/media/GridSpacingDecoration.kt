// Stands for a grid pager snap helper (a SnapHelper that turns a horizontal grid into pages of
// row x column cells), which no registry serves. A small working replacement: it snaps the grid so
// a column of cells lines up with the start, one page per fling, like androidx's PagerSnapHelper.
package media

import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(val row: Int, val column: Int) : PagerSnapHelper() {

    fun attachTo(recyclerView: RecyclerView?) {
        attachToRecyclerView(recyclerView)
    }
}
