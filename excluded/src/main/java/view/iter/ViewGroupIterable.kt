package view.iter

import android.view.View
import android.view.ViewGroup
import sequence.ItemSequence

class ViewGroupIterable(private val viewGroup: ViewGroup) : ItemSequence<View> {
    override fun iterator(): Iterator<View> {
        return ViewGroupIterator(viewGroup)
    }
}
