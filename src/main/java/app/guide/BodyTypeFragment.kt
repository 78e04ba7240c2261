package app.guide

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.viewpager.widget.ViewPager
import app.billing.FeatureFlags
import app.ext.dpToPx
import app.listeners.BodyTypePagerAdapter
import app.splash.ScreenSizes
import app.util2.AppUtils
import app.views.setChecked
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.view.OffsetPagerLayout
import coach.leap.fitness.home.workout.training.view.TabStripView
import guide.GuideFinishListener
import kotlin.math.max

class BodyTypeFragment(private val isCurrent: Boolean) : BaseGuideFragment(), GuideFinishListener {

    private val maleImages by lazy { if (isCurrent) { mutableListOf(R.drawable.img_guide_bodytypem_01, R.drawable.img_guide_bodytypem_02, R.drawable.img_guide_bodytypem_03, R.drawable.img_guide_bodytypem_04, R.drawable.img_guide_bodytypem_05, R.drawable.img_guide_bodytypem_06) } else { mutableListOf(R.drawable.img_guide_bodytypem_00, R.drawable.img_guide_bodytypem_01, R.drawable.img_guide_bodytypem_02, R.drawable.img_guide_bodytypem_03, R.drawable.img_guide_bodytypem_04, R.drawable.img_guide_bodytypem_05, R.drawable.img_guide_bodytypem_06) } }
    private val femaleImages by lazy { if (isCurrent) { mutableListOf(R.drawable.img_guide_bodytypef_01, R.drawable.img_guide_bodytypef_02, R.drawable.img_guide_bodytypef_03, R.drawable.img_guide_bodytypef_04, R.drawable.img_guide_bodytypef_05, R.drawable.img_guide_bodytypef_06) } else { mutableListOf(R.drawable.img_guide_bodytypef_00,R.drawable.img_guide_bodytypef_01, R.drawable.img_guide_bodytypef_02, R.drawable.img_guide_bodytypef_03, R.drawable.img_guide_bodytypef_04, R.drawable.img_guide_bodytypef_05, R.drawable.img_guide_bodytypef_06) } }

    private val numberImages by lazy { if (isCurrent) { mutableListOf(1,2,3,4,5,6) } else { mutableListOf(0, 1,2,3,4,5,6) } }
    private val pagerAdapter by lazy { BodyTypePagerAdapter(requireContext()) }

    override fun onFinish() {
        // -1 clears the saved choice
        if (isCurrent) AppSp.instance.currentBodyType = -1 else AppSp.instance.desiredBodyType = -1
        if (created) {
            if (FeatureFlags.isEnabled()) {
                pagerAdapter.items = maleImages
                pagerAdapter.notifyItems()
            } else {
                pagerAdapter.items = femaleImages
                pagerAdapter.notifyItems()
            }
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(2)
        }
    }

    private fun getSavedIndex(): Int = if (isCurrent) AppSp.instance.currentBodyType else AppSp.instance.desiredBodyType

    private fun getImageList(): List<Int> {
        return numberImages
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        created = true
        val tabStripView = requireView().findViewById<TabStripView>(R.id.tabStripView)
        tabStripView.setTopText(getString(if (isCurrent) R.string.current else R.string.desired))
        tabStripView.setFirstText(getString(R.string.cut))
        tabStripView.setLastText(getString(R.string.extra))

        tabStripView.setCount(getImageList().size)
        if (FeatureFlags.isEnabled()) {
            pagerAdapter.items = maleImages
            pagerAdapter.notifyItems()
        } else {
            pagerAdapter.items = femaleImages
            pagerAdapter.notifyItems()
        }
        val saveIndex = indexOfImage(getSavedIndex())
        tabStripView.setSelectPosition(if (isCurrent) { if (saveIndex != -1) saveIndex else 2 } else { // default index desired = current - 1
            if (saveIndex != -1) {
                saveIndex
            } else {
                max(0, indexOfImage(AppSp.instance.currentBodyType) - 1)
            }
        })

        startLoading()
    }

    override fun syncTabSelection() {
        if (created && !isCurrent && indexOfImage(getSavedIndex()) == -1) { // default index desired = current - 1
            val position = max(0, indexOfImage(AppSp.instance.currentBodyType) - 1)
            requireView().findViewById<TabStripView>(R.id.tabStripView).setSelectPosition(position)
        }
    }

    override fun initData() {
        loading = true
        if (ScreenSizes.isSmallWidth) {
            (requireView().findViewById<TextView>(R.id.tv_title).layoutParams as ConstraintLayout.LayoutParams).apply {
                val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
                leftMargin = margin
                rightMargin = margin
            }
        }
        requireView().findViewById<TextView>(R.id.tv_title).text = getString(if (isCurrent) R.string.whats_your_current_body_shape else R.string.whats_your_desired_body_shape)
        val viewPager = requireView().findViewById<ViewPager>(R.id.viewPager)
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = pagerAdapter
        viewPager.pageMargin = requireActivity().dpToPx(10f)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(p: Int) {
                requireView().findViewById<TabStripView>(R.id.tabStripView).setSelectPosition(p)

                with(pagerAdapter) {
                    selectedPosition = p
                    itemViews.forEach { (position, view) ->
                        val checked = position == selectedPosition
                        view.findViewById<ImageView>(R.id.iv_check).setChecked(checked)
                        view.findViewById<View>(R.id.mark).setChecked(checked)
                        view.findViewById<ConstraintLayout>(R.id.bgView).setSelected(checked)
                    }
                }
            }
        })
        requireView().findViewById<TabStripView>(R.id.tabStripView).setOnSelectedListener {
            requireView().findViewById<ViewPager>(R.id.viewPager).setCurrentItem(it)
        }
        // offset layout
        requireView().findViewById<OffsetPagerLayout>(R.id.rlViewPager).setChild(requireView().findViewById(R.id.viewPager))
        requireView().findViewById<OffsetPagerLayout>(R.id.rlViewPager).setOnOffsetPagerClickCallback {
            requireView().findViewById<ViewPager>(R.id.viewPager).apply {
                setCurrentItem(currentItem + it)
            }
        }

        requireView().findViewById<TabStripView>(R.id.tabStripView).setTextTypeFace(ResourcesCompat.getFont(requireContext(), R.font.exo2_bold)!!)
        val width = AppUtils.getScreenWidth(requireActivity())
        requireView().findViewById<TabStripView>(R.id.tabStripView).setRadiusSpace((width * (if (isCurrent) 45f else 36f) / 320).toInt())
    }

    override fun getLayoutResId() = R.layout.fragment_guide_bodytype

    override fun onSaveClicked(): Boolean {
        val selectedImage = getImageList()[requireView().findViewById<ViewPager>(R.id.viewPager).currentItem]
        if (isCurrent) AppSp.instance.currentBodyType = selectedImage else AppSp.instance.desiredBodyType = selectedImage
        return true
    }

    private fun indexOfImage(value: Int): Int {
        getImageList().forEachIndexed { i, intV -> if (value == intV) return i }
        return -1
    }
}
