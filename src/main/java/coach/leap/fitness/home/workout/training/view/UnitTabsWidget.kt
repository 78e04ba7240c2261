/*
 * A two-tab selector that shows a left and a right unit label and tracks which one is chosen. A
 * tap on either label calls setCurrSelected, which updates selectedPos, notifies the registered
 * listener with the position and unit text, then restyles both tabs. Tapping the tab that is
 * already selected does nothing. Child TextViews are found through a per-id cache that all styling
 * calls share. Call setUnits before relying on getSelectedUnit, since both unit strings start
 * empty.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import coach.leap.fitness.home.workout.training.R

class UnitTabsWidget @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet
) : FrameLayout(context, attrs) {

  companion object {
    private const val LEFT_POS = 0
  }

  /**
   * Holds child views by id. An id that findViewById cannot resolve is not stored, so it is looked
   * up again on every call.
   */
  private var viewCache = mutableMapOf<Int, View>()
  /**
   * 0 means the left tab and 1 the right; outside this class it changes only through
   * setCurrSelected.
   */
  var selectedPos = LEFT_POS
    private set
  private var leftUnit = ""
  private var rightUnit = ""
  private var unitChangedListener: ((pos: Int, unitName: String, view: UnitTabsWidget) -> Unit)? = null

  init {
    val layout = inflate(context, R.layout.layout_unit_tabs, this)

    // Styles the default left selection before any click, so the left tab starts selected and
    // white.
    updateTabStyles()

    layout.findViewById<TextView>(R.id.tvLeft).setOnClickListener {
      setCurrSelected(true)
    }
    layout.findViewById<TextView>(R.id.tvRight).setOnClickListener {
      setCurrSelected(false)
    }
  }

  fun setUnits(left: String, right: String) {
    leftUnit = left
    rightUnit = right
    findViewCached<TextView>(R.id.tvLeft).text = left
    findViewCached<TextView>(R.id.tvRight).text = right
  }

  fun updateTabStyles() {
    val normalColor =
      ContextCompat.getColor(context, R.color.unit_segment_normal_text)
    if (selectedPos == LEFT_POS) {
      findViewCached<TextView>(R.id.tvLeft).isSelected = true
      findViewCached<TextView>(R.id.tvRight).isSelected = false
      findViewCached<TextView>(R.id.tvLeft).setTextColor(Color.WHITE)
      findViewCached<TextView>(R.id.tvRight).setTextColor(normalColor)
    } else {
      findViewCached<TextView>(R.id.tvLeft).isSelected = false
      findViewCached<TextView>(R.id.tvRight).isSelected = true
      findViewCached<TextView>(R.id.tvLeft).setTextColor(normalColor)
      findViewCached<TextView>(R.id.tvRight).setTextColor(Color.WHITE)
    }
  }

  fun getSelectedUnit(): String {
    return if (selectedPos == LEFT_POS) leftUnit else rightUnit
  }

  // Looks up a child view once and keeps it by id
  private fun <T : View> findViewCached(id: Int): T {
    var view = viewCache[id]
    if (view == null) {
      view = findViewById<T>(id)
      if (view != null) {
        viewCache[id] = view
      }
    }
    return view as T
  }


  fun setCurrSelected(isLeft: Boolean) {
    if (isLeft && selectedPos != LEFT_POS) {
      selectedPos = LEFT_POS
      // The listener runs before restyling, so it sees the new selectedPos while the tab colors
      // still show the old one.
      unitChangedListener?.invoke(selectedPos, leftUnit, this)
      updateTabStyles()
    } else if (!isLeft && selectedPos != 1) {
      selectedPos = 1
      unitChangedListener?.invoke(selectedPos, rightUnit, this)
      updateTabStyles()
    }
  }

  fun setOnUnitChangedListener(listener: (pos: Int, unitName: String, view: UnitTabsWidget) -> Unit) {
    unitChangedListener = listener
  }
}
