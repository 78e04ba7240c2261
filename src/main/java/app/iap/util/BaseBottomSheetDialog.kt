package app.iap.util

import android.content.Context
import com.cytevex.widget.picker.WorkoutBottomSheetDialog

/**
 * Base of the app's bottom sheets (pickers, login, gift) under the name those files import: the
 * picker bottom sheet (WorkoutBottomSheetDialog) with its style.
 */
open class BaseBottomSheetDialog(context: Context) : WorkoutBottomSheetDialog(context)
