package app.listeners

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import app.views.setChecked
import coach.leap.fitness.home.workout.training.R

/**
 * Pages of the body-type guide: one picture per body type. The selected page shows its check mark
 * and selected background; [itemViews] keeps the page views that are alive, by position.
 */
class BodyTypePagerAdapter(private val context: Context) : PagerAdapter() {

    /**
     * Drawable ids, one per page; call notifyItems after replacing them.
     */
    var items: List<Int> = emptyList()
    /**
     * Read only when a page is built, so a change shows only once the pages are rebuilt.
     */
    var selectedPosition = 0
    val itemViews = mutableMapOf<Int, View>()

    fun notifyItems() {
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    /**
     * The page view itself is the key object that instantiateItem returns.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    // Every page is rebuilt on a change, so a new picture list replaces the old pictures.
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(context).inflate(R.layout.item_guide_bodytype, container, false)
        view.findViewById<ImageView>(R.id.iv_body).setImageResource(items[position])
        val checked = position == selectedPosition
        view.findViewById<ImageView>(R.id.iv_check).setChecked(checked)
        view.findViewById<View>(R.id.mark).setChecked(checked)
        view.findViewById<ConstraintLayout>(R.id.bgView).isSelected = checked
        // PagerAdapter requires instantiateItem to attach the page to the container itself.
        container.addView(view)
        itemViews[position] = view
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
        // Removed only if the map still holds this view, so a newer page built at the same
        // position is kept.
        if (itemViews[position] === obj) itemViews.remove(position)
    }
}
