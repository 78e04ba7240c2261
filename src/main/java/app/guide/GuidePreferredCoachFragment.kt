/*
 * Guide step where the user picks a preferred coach on a PagerPicker. onViewCreated fits the title
 * to narrow screens, presets selectedType from a feature flag, builds the two coach items once,
 * starts loading when an item is selected and posts a ScrollRunnable on the picker. onSaveClicked
 * saves selectedType through FeatureFlags. cardHeight is public state that CoachPageScaler reads
 * to size each description.
 */
package app.guide

import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.FeatureFlags
import app.dispatch.ScrollRunnable
import app.splash.ScreenSizes
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.PagerPicker
import display.DensityUtils
import guide.GuideFinishListener
import androidx.core.widget.TextViewCompat

class GuidePreferredCoachFragment : BaseGuideFragment(), GuideFinishListener {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    inner class CoachItem(
        val id: Int,
        val videoRes: Int,
        val name: String,
        val description: String
    ) {
        /**
         * Evaluated once, when the item is built, so it keeps the selectedType of that moment and
         * does not follow later changes.
         */
        var selected: Boolean = selectedType == this.id
    }

    /**
     * Full height of a description area; CoachPageScaler multiplies it by closeness, so while it
     * is 0 every description collapses.
     */
    var cardHeight: Int = 0
    var autoScrolled = false
    val coaches = mutableListOf<CoachItem>()
    var selectedType = -1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_prefered_coach
    }

    override fun getTitleResId(): Int {
        return R.string.please_select_your_favorite_activities
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        created = true
        // small screens: narrower title margins and an auto-sized two-line title
        if (ScreenSizes.isSmallWidth) {
            val params = requireView().findViewById<TextView>(R.id.tv_title).layoutParams as ConstraintLayout.LayoutParams
            val margin = resources.getDimensionPixelSize(R.dimen.dp_8)
            params.leftMargin = margin
            params.rightMargin = margin
            requireView().findViewById<TextView>(R.id.tv_title).maxLines = 2
            val maxSize = resources.getDimensionPixelSize(R.dimen.sp_27)
            val minSize = resources.getDimensionPixelSize(R.dimen.sp_20)
            val step = DensityUtils.dpToPx(requireContext(), 1.0f)
            // Auto-size steps 1 dp at a time between 20 sp and 27 sp. The final 0 is the unit,
            // TypedValue.COMPLEX_UNIT_PX, which matches the pixel sizes passed in.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(requireView().findViewById<TextView>(R.id.tv_title),
                minSize,
                maxSize,
                step,
                0)
        }
        // This is set before the items are built, so the item whose id matches starts selected: 1
        // marks the first coach and 2 the second.
        selectedType = if (FeatureFlags.isNewCoachFlow()) {
            1
        } else {
            2
        }
        // initializeCoaches
        if (coaches.isEmpty()) {
            // The isEmpty guard stops a recreated view from adding duplicate items, because
            // coaches belongs to the fragment instance and not to the view.
            val dean = CoachItem(
                id = 1,
                videoRes = R.raw.coach_male,
                name = getString(R.string.coach_name_dean),
                description = getString(R.string.coach_strength_endurance)
            )
            coaches.add(dean)
            val kelly = CoachItem(
                id = 2,
                videoRes = R.raw.coach_female,
                name = getString(R.string.coach_name_kelly),
                description = getString(R.string.coach_flexibility_stability)
            )
            coaches.add(kelly)
        }
        // On the first build, selectedType is 1 or 2 and matches one item's id, so a match always
        // exists there.
        val hasSelected = coaches.firstOrNull { it.selected }
        if (hasSelected != null) {
            startLoading()
        }
        // Posting delays the ScrollRunnable until after the current layout pass.
        requireView().findViewById<PagerPicker>(R.id.coachPicker).post(ScrollRunnable(this, 4))
        return
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveClicked(): Boolean {
        FeatureFlags.saveCoachType(selectedType)
        return true
    }

    override fun onFinish() {
    }
}
