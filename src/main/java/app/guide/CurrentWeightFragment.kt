/*
 * Weight step of the guide: a RulerView picks the weight, and each change updates the value label
 * and recomputes BMI from the stored height. The unit tabs flip isMetric and reconfigure the
 * ruler. Saving writes the weight and a unit code to HealthPreferences and publishes the choice
 * through the shared view model's isKgSelected. A BMI tip popup is built once and paired with a
 * delayed task on handler, whose callbacks are removed on dismiss and in onDestroyView.
 */
package app.guide

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.splash.ScreenSizes
import app.dispatch.DispatchTask
import app.billing.FeatureFlags
import androidx.core.content.res.ResourcesCompat
import app.health.HealthPreferences
import app.listener2.ViewClickHandler
import app.listener2.ViewClickListener
import ui.popup.TipPopup
import display.DensityUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.RulerView
import coach.leap.fitness.home.workout.training.view.UnitTabsWidget
import guide.GuideFinishListener
import java.util.Locale

class CurrentWeightFragment : ViewModelFragment(), GuideFinishListener {
    /**
     * True selects the kilogram ruler. It is set in onViewCreated, changed by the unit tabs, and
     * read by updateRuler, updateBmi and onSaveClicked.
     */
    private var isMetric: Boolean = true
    private val viewCache: MutableMap<Int, View> = mutableMapOf()
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    private val popupLocation = intArrayOf(0, 0)
    @JvmField
    var bmiPopup: TipPopup? = null
    private var bmi: Float = 0f

    override fun onFinish() {
        // Clearing the stored weight makes the next onViewCreated pick kilograms and the default
        // weight, since a last weight of 0 forces isMetric.
        HealthPreferences.saveLastInputWeightAt(0.0)
        val defaultWeight = FeatureFlags.getDefaultWeight()
        // Touches the ruler only once the view exists. 0.45359237 is kilograms per pound, so a
        // default of 150 becomes about 68.04 before formatValue.
        if (created) {
            updateRuler(formatValue(if (isMetric) defaultWeight * 0.45359237 else defaultWeight))
        }
    }

    fun updateBmi() {
        // Height is stored in centimetres: 170 gives 1.7 m, and 65 kg then gives 65 / 2.89 ≈
        // 22.49, which falls in the second band below.
        val heightInMeters = HealthPreferences.getCurrentHeight() / 100.0
        val weightInKg =
            if (isMetric) (findViewCached(R.id.rulerView) as RulerView).selectedValue else com.google.gson.internal.e_2.o(
                (findViewCached(
                    R.id.rulerView
                ) as RulerView).selectedValue
            )
        bmi = formatValue(weightInKg / (heightInMeters * heightInMeters))
        (findViewCached(R.id.tvBMIValue) as TextView).text =
            bmi.toString()

        (findViewCached(R.id.tvBmiDesc) as TextView).text = when {
            // The bands are half-open: 18.5 belongs to the second band and 25 to the third. NaN
            // fails every test and falls to the last branch.
            bmi < 18.5f -> getString(R.string.bmi_less_than_18_5_desc)
            bmi >= 18.5f && bmi < 25f -> getString(R.string.bmi_between_18_5_and_25_desc)
            bmi >= 25f && bmi < 30f -> getString(R.string.bmi_between_25_and_30_desc)
            else -> getString(R.string.bmi_greater_than_30_desc)
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        super.onViewCreated(savedInstanceState)

        // Short screens get a two-line title that auto-sizes between sp_20 and sp_27 in 1 dp
        // steps, plus tighter top margins.
        if (ScreenSizes.smallHeight.value) {
            ((findViewCached(R.id.tvTitle) as TextView).layoutParams as ConstraintLayout.LayoutParams).apply {
                leftMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
                rightMargin = leftMargin
            }
            (findViewCached(R.id.tvTitle) as TextView).maxLines = 2
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                findViewCached(R.id.tvTitle) as TextView,
                resources.getDimensionPixelSize(R.dimen.sp_20),
                resources.getDimensionPixelSize(R.dimen.sp_27),
                DensityUtils.dpToPx(requireContext(), 1f),
                0
            )
            // The margins are changed on a ConstraintSet cloned from the root view and applied
            // back to it, so the root must be a ConstraintLayout.
            ConstraintSet().apply {
                clone(view as ConstraintLayout)
                setMargin(
                    R.id.unitTabs,
                    ConstraintSet.TOP,
                    resources.getDimensionPixelSize(R.dimen.dp_25)
                )
                setMargin(
                    R.id.tvValue,
                    ConstraintSet.TOP,
                    resources.getDimensionPixelSize(R.dimen.dp_25)
                )
                setMargin(
                    R.id.clBmiScroller,
                    ConstraintSet.TOP,
                    resources.getDimensionPixelSize(R.dimen.dp_10)
                )

                applyTo(view as ConstraintLayout)
                (view as ConstraintLayout).setConstraintSet(null)
                (view as ConstraintLayout).requestLayout()
            }
        }

        (findViewCached(R.id.rulerView) as RulerView).show()
        val lastWeight = HealthPreferences.getLastInputWeight()
        // Kilograms are used when the saved unit code is 1 or no weight was saved; 1 is also the
        // code onSaveClicked writes for kilograms.
        isMetric =
            HealthPreferences.getWeightUnit() == 1 || lastWeight == 0f
        (findViewCached(R.id.unitTabs) as UnitTabsWidget).setCurrSelected(isMetric)
        // A saved weight that is not positive falls back to the default. Both values are kept in
        // pounds and are scaled to kilograms only for the metric ruler.
        var weight = if (lastWeight > 0f) {
            lastWeight.toDouble()
        } else {
            FeatureFlags.getDefaultWeight()
        }
        updateRuler(formatValue(if (isMetric) weight * 0.45359237 else weight))
    }

    fun onDataChanged() {
        updateBmi()
    }

    override fun onDestroyView() {
        // The popup is dismissed and pending tasks are dropped before super, so the 5-second task
        // from showTipPopup cannot run after the view is gone.
        bmiPopup?.dismiss()
        handler.removeCallbacksAndMessages(null)

        super.onDestroyView()
        viewCache.clear()
    }

    override fun initData() {
        // Marks the page as loading; ViewModelFragment.refreshState reads this flag.
        loading = true
        // The activity is the lifecycle owner here, so this observer follows the activity rather
        // than this view.
        getViewModel().isKgSelected.observe(
            requireActivity(),
            TypedObserver(this, 0)
        )

        (findViewCached(R.id.tvBMIValue) as TextView).setOnClickListener(ViewClickHandler(this, 12))

        (findViewCached(R.id.tvCurrBmiTitle) as TextView).setOnClickListener(ViewClickListener(this, 12))

        (findViewCached(R.id.rulerView) as RulerView).apply {
            setTextTypeFace(
                ResourcesCompat.getFont(
                    requireContext(),
                    R.font.barlow_regular
                )!!
            )
            setOnValueChangeListener(object : RulerView.OnValueChangeListener {
                override fun onValueChanged(f: Float, z: Boolean) {
                    (findViewCached(R.id.tvValue) as TextView).text = f.toString()
                    updateBmi()
                }
            })
        }

        (findViewCached(R.id.unitTabs) as UnitTabsWidget).apply {
            setUnits(
                com.google.gson.internal.g_2.c("Kmc=", "e7xSzeus"),
                com.google.gson.internal.g_2.c("LWI=", "SByxAHYx")
            )
            // Tab id 0 is the kilogram tab. isMetric is set first because updateRuler picks its
            // numbers from it.
            setOnUnitChangedListener { id, name, widget ->
                isMetric = id == 0
                (findViewCached(R.id.tvUnit) as TextView).text = name
                updateRuler(if (isMetric) com.google.gson.internal.e_2.o((findViewCached(R.id.rulerView) as RulerView).selectedValue) else com.google.gson.internal.e_2.n((findViewCached(
                    R.id.rulerView
                ) as RulerView).selectedValue))
            }
        }
    }

    fun updateRuler(value: Number) {
        // Rounds the value with formatValue, then passes 30, 250 and 0.1 for kilograms or 66, 550
        // and 0.1 for pounds.
        if (isMetric) {
            (findViewCached(R.id.rulerView) as RulerView).configure(
                formatValue(value),
                30f,
                250f,
                0.1f
            )
        } else {
            (findViewCached(R.id.rulerView) as RulerView).configure(
                formatValue(value),
                66f,
                550f,
                0.1f
            )
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_curr_weight
    }

    override fun onSaveClicked(): Boolean {
        // Always returns true. Kilograms pass the reading through e_2.n and save unit code 1;
        // pounds save the reading as it is with code 0.
        if (isMetric) {
            HealthPreferences.saveLastInputWeightAt(
                com.google.gson.internal.e_2.n((findViewCached(R.id.rulerView) as RulerView).selectedValue).toDouble()
            )
            HealthPreferences.updateWeightUnit(1)
        } else {
            HealthPreferences.saveLastInputWeightAt((findViewCached(R.id.rulerView) as RulerView).selectedValue.toDouble())
            HealthPreferences.updateWeightUnit(0)
        }
        getViewModel().isKgSelected.setValue(isMetric)
        return true
    }

    fun findViewCached(i: Int): View? =
        viewCache[i] ?: view?.findViewById<View>(i)?.also { viewCache[i] = it }

    /**
     * Rounds through a locale-fixed string so the decimal separator always parses back with
     * toFloat. Its format text is hidden (c gives it back unformatted, which toFloat cannot
     * parse); then the value is rounded to the ruler's step, one decimal.
     */
    fun formatValue(value: Number) = try {
        String.format(Locale.ENGLISH, com.google.gson.internal.g_2.c("SC5lZg==", "NUmTfiqI"), value).toFloat()
    } catch (e: NumberFormatException) {
        com.google.gson.internal.e_2.x(value.toDouble(), 1).toFloat()
    }

    fun showTipPopup() {
        // The popup and the placeholder's screen position are made only on the first call and
        // reused afterwards; the dismiss listener drops pending tasks.
        if (bmiPopup == null) {
            val popup = TipPopup(requireContext())
            popup.setOnDismissListener {
                handler.removeCallbacksAndMessages(null)
            }
            bmiPopup = popup
            (findViewCached(R.id.place_holder) as TextView).getLocationOnScreen(popupLocation)
        }
        val popup = bmiPopup!!
        // Places the indicator at the placeholder's centre minus half of dp_10: x 100, width 80
        // and dp_10 of 20 px give 100 + 40 − 10 = 130.
        val startMargin = popupLocation[0] + (findViewCached(R.id.place_holder) as TextView).width / 2 - resources.getDimensionPixelOffset(
            R.dimen.dp_10
        ) / 2
        (popup.contentView.findViewById<View>(R.id.indicator).layoutParams as ConstraintLayout.LayoutParams).leftMargin =
            startMargin
        bmiPopup!!.showAsDropDown(
            findViewCached(R.id.bmtTop),
            0,
            -findViewCached(R.id.holderPop)!!.height
        )
        // Each call posts another 5-second task, and these are cleared only on dismiss or in
        // onDestroyView.
        handler.postDelayed(DispatchTask(this, 11), 5000)
    }

    override fun onStarted() {
        viewCache.clear()
    }

    companion object {
        const val initialMode = 0
    }
}
