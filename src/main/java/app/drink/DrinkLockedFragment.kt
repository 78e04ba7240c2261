/*
 * Shows the locked water-reminder screen. It renders an HTML intro text, wires the enable button
 * and toolbar back arrow to dispatcher objects, turns the toolbar into a transparent action bar,
 * and sizes the header image from the screen width. The dispatchers get the fragment itself, and
 * use rootView and findViewCached to reach the activity and this screen's views.
 */
package app.drink

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import display.DensityUtils
import app.guide.DeferredUiTask
import app.listener2.ClickDispatcher
import app.permission.FragmentClickListener
import me.yokeyword.fragmentation.SupportFragment
import androidx.core.text.HtmlCompat
import app.util2.AppUtils
import coach.leap.fitness.home.workout.training.R

class DrinkLockedFragment : SupportFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.wt_fragment_drink_locked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<TextView>(R.id.wp_drink_locked_tips_tv).let {
            // The string resource is parsed as HTML, so any markup in it shows as styled text
            // rather than raw tags.
            it.text = HtmlCompat.fromHtml(requireContext().getString(R.string.wt_drink_intro), 63)
        }

        requireView().findViewById<LinearLayout>(R.id.wt_enable_module_btn)
            .setOnClickListener(FragmentClickListener(this, 1))

        AppUtils.setLightStatusBar(_mActivity)

        // The status bar height is read now and handed to the posted task. The task runs from the
        // toolbar's message queue after the current pass, once the view is attached.
        val statusBarHeight = AppUtils.getStatusBarHeight(_mActivity)
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar)
            .post(DeferredUiTask(this, statusBarHeight, 2))
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar).title = ""
        // Alpha 0 hides the toolbar background so the header image shows through. This assumes the
        // toolbar has a background drawable.
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar).background.alpha = 0
        (requireActivity() as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar))
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar)
            .setNavigationOnClickListener(ClickDispatcher(this, 25))

        // After setSupportActionBar, supportActionBar is this toolbar, so the up arrow appears and
        // its clicks go to the navigation listener set above.
        _mActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val bgImageView = view.findViewById<ImageView>(R.id.wp_drink_unlock_iv)
        val layoutParams = bgImageView.layoutParams
        val constrainLayoutLyoutParams = layoutParams as ConstraintLayout.LayoutParams
        // The height keeps a 640:336 width-to-height ratio. For example, a 1080 px wide screen
        // gives 336 * 1080 / 640 = 567 px. The cast requires the image's parent to be a
        // ConstraintLayout.
        constrainLayoutLyoutParams.height =
            (336f * DensityUtils.getScreenWidth(_mActivity) / 640).toInt()
        bgImageView.layoutParams = constrainLayoutLyoutParams
    }

    /** The host activity, for the dispatchers (ClickDispatcher 25 goes back through it). */
    val rootView: AppCompatActivity
        get() = _mActivity

    /** The view of this screen with the given id, for the dispatchers (DeferredUiTask 2). */
    fun findViewCached(id: Int): View? = view?.findViewById(id)
}
