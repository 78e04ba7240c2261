/*
 * Shows a static introduction screen for the water tracker. onViewCreated fills an HTML-formatted
 * tip, makes the toolbar a transparent support action bar placed below a transparent status bar,
 * and scales the illustration to the screen height. Both the enable button and the toolbar's back
 * arrow only finish the hosting activity. newInstance stores the caller's source string under
 * "extra_from", which nothing in this class reads.
 */
package com.zaldadex.workout.waterplan.fragment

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
import androidx.core.text.HtmlCompat
import app.fitness.workout.waterplan.R
import lib.android.ui.utils.display.DpUtils
import me.yokeyword.fragmentation.SupportFragment

class WaterTrackerIntroduceFragment : SupportFragment() {
    companion object {
        @JvmStatic
        fun newInstance(source: String): WaterTrackerIntroduceFragment {
            val fragment = WaterTrackerIntroduceFragment()
            val bundle = Bundle()
            bundle.putString("extra_from", source)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wt_fragment_drink_locked, container, false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val tv = requireView().findViewById<TextView>(R.id.wp_drink_locked_tips_tv)
        // The string resource holds HTML markup, and compact mode renders block elements with
        // single line breaks between them. context!! throws if the fragment is detached.
        tv.text = HtmlCompat.fromHtml(context!!.getString(R.string.wt_drink_intro), HtmlCompat.FROM_HTML_MODE_COMPACT)
        requireView().findViewById<LinearLayout>(R.id.wt_enable_module_btn).setOnClickListener {
            _mActivity.finish()
        }
        DpUtils.setTransparentStatusBar(_mActivity)
        // Read once here so the posted block below can use it.
        val height = DpUtils.getStatusBarHeight(_mActivity)
        // Posting delays the margin change until after layout. The block looks up the toolbar
        // again and returns if the fragment's view is gone by then.
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar).post {
            // Push the toolbar below the transparent status bar
            val toolbar = this.view?.findViewById<Toolbar>(R.id.wt_guide_toolbar) ?: return@post
            val lp = toolbar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = height
            toolbar.layoutParams = lp
        }
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar).title = ""
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar).background.alpha = 0
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar))
        requireView().findViewById<Toolbar>(R.id.wt_guide_toolbar).setNavigationOnClickListener {
            _mActivity.finish()
        }
        (_mActivity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val imageView = requireView().findViewById<ImageView>(R.id.wp_drink_unlock_iv)
        val lp = imageView.layoutParams as ConstraintLayout.LayoutParams
        // Keeps the image height at 336/640 of the screen height, so a 1920 px tall screen gives
        // 1008 px. The cast drops any fraction.
        lp.height = (336f * DpUtils.getScreenHeight(_mActivity) / 640).toInt()
        imageView.layoutParams = lp
    }
}
