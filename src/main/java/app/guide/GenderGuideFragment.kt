/*
 * Drives a two-step onboarding screen that reuses one GenderSelectView, first to pick a gender and
 * then to pick focus areas. isFirstStep tells which step is showing. initData sets up the view,
 * restores the stored gender and selected areas, and rebuilds step two if the fragment is set up
 * again while on that step. onSaveClicked either stores the gender and moves on to step two, or
 * stores the chosen areas. onBackPressed steps back or closes the activity, and each step change
 * is reported to a GuideListener activity through getStepIndex.
 */
package app.guide

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.FeatureFlags
import app.listener2.DeferredTaskRunnable
import app.splash.ScreenSizes
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.data.AppSp
import coach.leap.fitness.home.workout.training.model.UserPartData
import coach.leap.fitness.home.workout.training.view.GenderSelectView
import guide.GuideListener
import timber.log.Timber

class GenderGuideFragment : BaseGuideFragment() {
    override fun getLayoutResId(): Int = R.layout.fragment_guide_gender
    override fun getTitleResId(): Int? = R.string.select_your_gender

    companion object {
        const val STEP_GENDER = 0
    }

    /**
     * Gender last stored by this screen, or null when none is known; the new pick is compared with
     * it to decide whether stored data must be reset.
     */
    var savedGender: Int? = null
    var isFirstStep = true
    var genderSaved = false

    /**
     * Always returns true. On step two it goes back to the gender step, resets the title and
     * reloads; on the gender step it finishes the host activity.
     */
    fun onBackPressed(): Boolean {
        return if (!isFirstStep) {
            isFirstStep = true
            (activity as? GuideListener)?.onStepChanged(getStepIndex())
            requireView().findViewById<AppCompatTextView>(R.id.tv_title)
                .setText(getString(R.string.what_your_gender))
            requireView().findViewById<GenderSelectView>(R.id.genderSelectView).apply {
                setStatus(getStatus())
            }
            startLoading()
            true
        } else {
            activity?.finish()
            true
        }
    }


    override fun initData() {
        // Tighter spacing on small screens
        if (ScreenSizes.isSmallWidth){
            (requireView().findViewById<AppCompatTextView>(R.id.tv_title)
                .layoutParams as ConstraintLayout.LayoutParams).apply {
                    leftMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
                    rightMargin = leftMargin
                }
            (requireView().findViewById<GenderSelectView>(R.id.genderSelectView).layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = resources.getDimensionPixelSize(R.dimen.dp_75)
                bottomMargin = 0
            }
        }
        requireView().findViewById<GenderSelectView>(R.id.genderSelectView)
            .setListener(object : GenderSelectView.SelectionListener {
                override fun onSelectionChanged(status: Int) {
                    startLoading()
                }
            })

        // A gender stored earlier is restored into savedGender, and the view shows its full or
        // limited mode depending on VIP status. With no stored gender, loading finishes without
        // the workout check.
        if (AppSp.guideGenderSelected) {
            if (FeatureFlags.isVip()) {
                requireView().findViewById<GenderSelectView>(R.id.genderSelectView).showFull()
            } else {
                requireView().findViewById<GenderSelectView>(R.id.genderSelectView).showLimited()
            }
            savedGender = FeatureFlags.getGender()
            startLoading()
        } else {
            finishLoading(checkStartWorkOut = false)
        }
        // Restores previously saved focus areas; a null part list is passed through as it is.
        requireView().findViewById<GenderSelectView>(R.id.genderSelectView).setSelectedArea(AppSp.userPartData?.partList)
        // When initData runs while the screen is already on step two, the deferred task, title and
        // step report are reapplied so the screen matches the focus-area step.
        if (!isFirstStep) {
            requireView().findViewById<GenderSelectView>(R.id.genderSelectView)
                .post(DeferredTaskRunnable(this, 3))
            requireView().findViewById<AppCompatTextView>(R.id.tv_title)
                .setText(getString(R.string.your_focus_area))
            (activity as? GuideListener)?.onStepChanged(getStepIndex())
        }
    }

        // The first step saves the gender, the second one the focus areas
        override fun onSaveClicked(): Boolean {
                // On the gender step this returns false after switching to the focus-area step; on
                // the focus step it saves the areas and falls through to return true.
                if (isFirstStep) {
                    isFirstStep = false
                    requireView().findViewById<AppCompatTextView>(R.id.tv_title)
                        .setText(getString(R.string.your_focus_area))
                    requireView().findViewById<GenderSelectView>(R.id.genderSelectView).apply {
                        // Status 1 maps to gender 1 and every other status maps to 2, so status 0
                        // gives 2.
                        val gender = if (getStatus() == 1) 1 else 2
                        // Storage is written only for a first pick or a changed gender; picking
                        // the same gender again keeps the goal and the areas.
                        if (savedGender == null || gender != savedGender) {
                            FeatureFlags.saveGender(gender)
                            AppSp.guideGenderSelected = true
                            // Runs only when a different gender had been stored before. The goal
                            // is reset to -1, the VIP state is republished, and the old focus
                            // areas are dropped from storage and from the view.
                            savedGender?.let {
                                AppSp.guideGoal = -1
                                getViewModel().vipState.value = FeatureFlags.isVip()
                                //need clear old part data
                                AppSp.userPartData = null
                                setSelectedArea(null)
                            }
                            savedGender = gender
                        }
                        refresh()
                        if (!genderSaved){
                            genderSaved = true
                        }
                    }
                    (activity as? GuideListener)?.onStepChanged(getStepIndex())
                    return false
                } else {

                    val set = requireView().findViewById<GenderSelectView>(R.id.genderSelectView)
                        .getSelectedArea()
                    // toMutableList copies the selected set into a new list, so the stored data is
                    // not the view's own collection.
                    val data = UserPartData(set.toMutableList())
                    Timber.d(com.google.gson.internal.g_2.c("RS0BYTVlIS0t", "iVNGGKx8") + data.partList)
                    AppSp.userPartData = data

                }
            return true
        }

        /**
         * Step 1 is the gender step and step 2 the focus-area step; this is the number passed to
         * GuideListener.onStepChanged.
         */
        fun getStepIndex(): Int {
            return if (isFirstStep) 1 else 2
        }
}
