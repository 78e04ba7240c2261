package app.dispatch

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.guide.GuidePreferredCoachFragment
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.PagerPicker

/**
 * Runnable group posted once a view is laid out; [kind] selects the target.
 * 4: the coach page fills its pager with one card per coach (a click chooses that coach and lets the
 * guide go on) and turns to the chosen coach.
 */
class ScrollRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val fragment = target as GuidePreferredCoachFragment
                // A posted runnable can run after the fragment has lost its view, so nothing is
                // built then.
                if (!fragment.isAdded || fragment.view == null) return
                val picker = fragment.requireView().findViewById<PagerPicker>(R.id.coachPicker)
                val inflater = LayoutInflater.from(picker.context)
                val cards = ArrayList<View>()
                for (coach in fragment.coaches) {
                    val card = inflater.inflate(R.layout.item_guide_coach, picker, false)
                    card.findViewById<TextView>(R.id.tv_coach_name).text = coach.name
                    card.findViewById<TextView>(R.id.tv_coach_desc).text = coach.description
                    card.isSelected = coach.selected
                    // cards[i] matches coaches[i] because the cards are added in the coaches'
                    // order, and a click can only come after the loop has filled the list.
                    card.setOnClickListener {
                        fragment.selectedType = coach.id
                        fragment.coaches.forEachIndexed { i, c ->
                            c.selected = c.id == coach.id
                            cards[i].isSelected = c.selected
                        }
                        fragment.startLoading()
                    }
                    cards.add(card)
                }
                // Before layout the width is 0, so 240 dp is used instead. A 1000 px picker gives
                // 700 px cards; at density 3 the fallback gives 720 px.
                val width = if (picker.width > 0) (picker.width * 0.7f).toInt() else
                    (240 * picker.resources.displayMetrics.density).toInt()
                picker.setItems(cards, width)
                val selected = fragment.coaches.indexOfFirst { it.selected }
                // With no coach selected, the picker keeps its default page.
                if (selected >= 0) {
                    picker.currentIndex = selected
                }
                fragment.autoScrolled = true
            }
        }
    }
}
