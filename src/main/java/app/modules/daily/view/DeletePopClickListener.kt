package app.modules.daily.view

import android.view.View
import com.zaldadex.daily.view.DeletePop

/**
 * A tap on the delete popup: marks it confirmed, tells the listener to delete and closes the popup
 * without the cancel call.
 */
class DeletePopClickListener(private val pop: DeletePop) : View.OnClickListener {
    override fun onClick(v: View) {
        // Marked confirmed first, so that closing is not taken as a cancel.
        DeletePop.setConfirmed(pop, true)
        pop.listener?.onDelete()
        DeletePop.dismissDirectly(pop)
    }
}
