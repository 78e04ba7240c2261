package app.guide

import androidx.constraintlayout.helper.widget.Layer

class LayerModeLambda(
    private val fragment: DisWorkoutsFragment
) : (Layer) -> Unit {
    override fun invoke(
        layer: Layer
    ) {
        // Cycle to the next mode and refresh.
        fragment.layerMode = when (fragment.layerMode) {
            DisWorkoutsFragment.Mode.NORMAL -> DisWorkoutsFragment.Mode.SIMPLE
            DisWorkoutsFragment.Mode.SIMPLE -> DisWorkoutsFragment.Mode.FULL
            DisWorkoutsFragment.Mode.FULL -> DisWorkoutsFragment.Mode.NORMAL
        }
        fragment.notifyItemsChanged()
    }
}
