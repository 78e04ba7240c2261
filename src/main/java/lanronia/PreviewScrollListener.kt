/*
 * Toggles four mask views at the top and bottom edges of the preview list whenever its scroll
 * state changes. It checks the list that has the id recycler_view in the activity, not the
 * recyclerView passed in. Because it reacts only to state changes, the masks keep their layout
 * visibility until the first scroll begins.
 */
package lanronia

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity

class PreviewScrollListener(private val activity: LanroNiaPreviewActivity) :
    RecyclerView.OnScrollListener() {

    // Shows the list edge masks according to which ends of the list can still be scrolled to.
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // canScrollVertically(1) checks downward. At the bottom, only the top masks show. A list
        // too short to scroll either way also lands here, because this check runs first.
        if (!activity.findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(1)) {
            activity.findViewById<View>(R.id.view_list_mask_top_left).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.view_list_mask_top_right).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.view_list_mask_bottom_left).visibility = View.GONE
            activity.findViewById<View>(R.id.view_list_mask_bottom_right).visibility = View.GONE
        } else if (!activity.findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(-1)) {
            activity.findViewById<View>(R.id.view_list_mask_top_left).visibility = View.GONE
            activity.findViewById<View>(R.id.view_list_mask_top_right).visibility = View.GONE
            activity.findViewById<View>(R.id.view_list_mask_bottom_left).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.view_list_mask_bottom_right).visibility = View.VISIBLE
        } else {
            // In the middle of the list, both ends can scroll, so all four masks show.
            activity.findViewById<View>(R.id.view_list_mask_top_left).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.view_list_mask_top_right).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.view_list_mask_bottom_left).visibility = View.VISIBLE
            activity.findViewById<View>(R.id.view_list_mask_bottom_right).visibility = View.VISIBLE
        }
    }
}
