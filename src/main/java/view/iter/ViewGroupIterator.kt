package view.iter

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var position = 0

    override fun hasNext(): Boolean {
        return position < viewGroup.childCount
    }

    override fun next(): View {
        val other = viewGroup.getChildAt(position++)
        return other ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        viewGroup.removeViewAt(--position)
    }
}
