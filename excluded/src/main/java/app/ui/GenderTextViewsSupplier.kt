/*
 * Exposes a GenderSelectView's five option labels as one list, in slot order arm, chest-or-abs,
 * abs-or-butt, leg, full body.
 */
package app.ui

import androidx.appcompat.widget.AppCompatTextView
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.GenderSelectView

/**
 * Built anew on each read, and each cast throws if a lookup returns null or another view type.
 */
internal val GenderSelectView.textViews: List<AppCompatTextView>
    get() {
        return listOf(
            findCachedViewById(R.id.tv_arm) as AppCompatTextView,
            findCachedViewById(R.id.tv_chest_or_abs) as AppCompatTextView,
            findCachedViewById(R.id.tv_abs_or_butt) as AppCompatTextView,
            findCachedViewById(R.id.tv_leg) as AppCompatTextView,
            findCachedViewById(R.id.tv_full_body) as AppCompatTextView)
    }
