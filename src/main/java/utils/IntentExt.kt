package utils

import android.content.Context
import android.content.Intent

/** An intent from this context to [cls] (the app's buildIntent helper in extension form). */
fun Context.buildIntent(cls: Class<*>): Intent = app.steps.util.AppUtils.buildIntent(this, cls)
