package he

import rows.SettingsHost

/** The Me tab as its navigator sees it: the host whose rows the navigator opens pages for. */
interface MenuNavigator : SettingsHost {
    /** The premium row was tapped; the Me tab screen opens its purchase page. */
    fun onPremiumClicked() {}
}
