package dialog

import android.app.Activity
import app.billing.FeatureFlags
import app.ui.GiftDialog

/**
 * Offers the gift (premium) sheet after a finished workout, to users who are not premium; `title`
 * is passed on to the premium screen the sheet opens.
 */
fun showGiftDialogIfNeeded(activity: Activity, title: String) {
    // Premium users get nothing: no sheet is built or shown.
    if (FeatureFlags.isVip()) return
    val dialog = GiftDialog(activity, false)
    // Set before show, so the premium screen gets it.
    dialog.title = title
    dialog.show()
}
