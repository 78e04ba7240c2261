package app.workout.framework.base.feature.me

import app.settings.widget.OneButtonItem
import he.MenuNavigator

/** A tap on the Me tab's premium row goes to the tab's onPremiumClicked. */
class PremiumClickAction(private val navigator: MenuNavigator) : OneButtonItem.OneButtonItemListener {
    /**
     * No row or view is passed, so every tap goes the same way.
     */
    override fun onClick() {
        navigator.onPremiumClicked()
    }
}
