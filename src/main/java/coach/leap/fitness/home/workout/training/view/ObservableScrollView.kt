package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.ui.ScrollListener

/** A ScrollView that reports each scroll change to its listener. */
class ObservableScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    private var scrollViewListener: ScrollListener? = null

    fun setScrollViewListener(listener: ScrollListener?) {
        scrollViewListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        scrollViewListener?.onScrollChanged(this, l, t, oldl, oldt)
    }
}
