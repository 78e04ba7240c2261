/*
 * Runs a guide page where the user picks a target weight on a ruler and compares it with a
 * reference weight read from HealthPreferences. onViewCreated and onPageResume load that reference
 * into targetWeight, and initData wires up the ruler and unit tabs. Every ruler change runs
 * updateBmiDisplay, which computes the BMI of the ruler value and picks an emoji, a title and
 * texts by direction and percent change. updateRuler rebuilds the ruler for the current unit
 * around targetWeight, and calcIdealWeight suggests a start value. isMetric and targetWeight are
 * shared state and must be current before updateRuler runs; onSaveClicked writes the ruler value
 * back and fires the view model's saveEvent.
 */
package app.guide

import android.os.Bundle
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.FeatureFlags
import app.health.HealthPreferences
import app.splash.ScreenSizes
import app.util.AppUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.RulerView
import coach.leap.fitness.home.workout.training.view.UnitTabsWidget
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import display.DensityUtils
import guide.GuideFinishListener
import views.hide
import views.show
import java.util.Locale
import kotlin.math.abs

class TargetWeightFragment : ViewModelFragment(), GuideFinishListener {
    /**
     * BMI of the ruler value, written and read only inside updateBmiDisplay for the gain and loss
     * alerts.
     */
    private var bmi = 0f
    /**
     * True when the stored weight unit is 1. It picks the ruler bounds and decides whether the
     * ruler value goes through e_2.o before the BMI division.
     */
    private var isMetric = true

    /**
     * Reference weight the ruler is compared with: the last input weight passed through e_2.r with
     * the current unit, refreshed on view creation, on resume and on each unit switch.
     */
    var targetWeight = 0f



    override fun getLayoutResId(): Int {
        return R.layout.fragment_guide_target_weight
    }

    /**
     * Stores weight 0, then, once the view exists, resets the ruler to calcIdealWeight(true),
     * which starts from FeatureFlags.defaultWeight and ignores any last input weight.
     */
    override fun onFinish() {
        AppUtils.setWeight(HealthPreferences, 0F)
        if (created){
            updateRuler(calcIdealWeight(true))
        }
    }

    /**
     * Runs on each ruler change and on resume, and rewrites the marker labels and the verdict
     * views; requireView throws if the view is gone.
     */
    private fun updateBmiDisplay() {
        val rulerView = requireView().findViewById<RulerView>(R.id.rulerView)
        // Stored height is divided by 100 for the square term; e.g. height 170 with a metric ruler
        // value 75 gives 75 / (1.7 × 1.7) ≈ 25.95.
        val heightM = HealthPreferences.getLastInputHeight() / 100.0
        this.bmi =
            formatFloat(
                (if (this.isMetric) rulerView.selectedValue.toDouble()
                else com.google.gson.internal.e_2.o(rulerView.selectedValue).toDouble())
                    .div(heightM * heightM)
            )
        val value = rulerView.selectedValue
        // Percent change between the ruler value and targetWeight, measured against targetWeight
        // (the last input weight in the page's unit), not the ruler value. Example: targetWeight 80, ruler 72 gives
        // |−8| × 100 / 80 = 10.0. A zero targetWeight makes this a float division by zero, so the
        // result is Infinity or NaN.
        val diff = value - this.targetWeight
        // change relative to the current weight, in percent
        val rate = formatFloat(abs(diff) * 100 / this.targetWeight)
        // Within 1e-6 of targetWeight all four markers hide; a ruler value above it shows the left
        // label and arrow with targetWeight, and a value below shows the right pair.
        if (abs(value - this.targetWeight) < 1.0E-6f) {
            requireView().findViewById<TextView>(R.id.tvCurrLeft).hide()
            requireView().findViewById<TextView>(R.id.tvCurrRight).hide()
            requireView().findViewById<ImageView>(R.id.ivLeft).hide()
            requireView().findViewById<ImageView>(R.id.ivRight).hide()
        } else if (value - this.targetWeight > 1.0E-6f) {
            requireView().findViewById<TextView>(R.id.tvCurrLeft).show()
            requireView().findViewById<ImageView>(R.id.ivLeft).show()
            requireView().findViewById<TextView>(R.id.tvCurrRight).hide()
            requireView().findViewById<ImageView>(R.id.ivRight).hide()
            requireView().findViewById<TextView>(R.id.tvCurrLeft).text = formatFloat(this.targetWeight).toString()
        } else {
            requireView().findViewById<TextView>(R.id.tvCurrLeft).hide()
            requireView().findViewById<ImageView>(R.id.ivLeft).hide()
            requireView().findViewById<TextView>(R.id.tvCurrRight).show()
            requireView().findViewById<ImageView>(R.id.ivRight).show()
            requireView().findViewById<TextView>(R.id.tvCurrRight).text = formatFloat(this.targetWeight).toString()
        }
        // This is an exact zero test, unlike the 1e-6 tolerance above, so a tiny nonzero
        // difference hides the markers yet still gets a gain or loss verdict.
        val f = rulerView.selectedValue - this.targetWeight
        if (f != 0.0f) {
            if (f > 0.0f) {
                // A gain to a BMI of 25 or more shows the attention alert instead of a rate band
                // and hides the content text; the 25.95 example above lands here.
                if (this.bmi >= 25.0f) {
                    requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.ic_icon_general_alert_yellow)
                    requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.attention)
                    requireView().findViewById<TextView>(R.id.tvBmiDesc).text = getString(R.string.bmi_too_high_desc)
                    requireView().findViewById<TextView>(R.id.tvBimContent).hide()
                } else {
                    requireView().findViewById<TextView>(R.id.tvBimContent).show()
                    requireView().findViewById<TextView>(R.id.tvBmiDesc).text = getString(R.string.you_will_gain_body_weight_rate, rate.toString())
                    // Gain bands: under 5% is reasonable, 5 to 10% inclusive is sweaty, and above
                    // 10% is challenging. E.g. targetWeight 60 with ruler 66 gives rate 10, which
                    // is still sweaty.
                    if (rate < 5.0f) {
                        requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.emoji_ok)
                        requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.reasonable_target)
                        requireView().findViewById<TextView>(R.id.tvBimContent).text = getString(R.string.reasonable_target_gain_5_content)
                    } else if (rate <= 10.0f) {
                        requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.emoji_sweat)
                        requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.sweaty_choice)
                        requireView().findViewById<TextView>(R.id.tvBimContent).text = getString(R.string.sweaty_choice_gain_5_10_content)
                    } else {
                        requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.emoji_fire)
                        requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.challenging_goal)
                        requireView().findViewById<TextView>(R.id.tvBimContent).text = getString(R.string.challenging_goal_gain_over_10_content)
                    }
                }
            } else if (f < 0.0f) {
                // A loss to a BMI under 18.5 shows the attention alert instead of a rate band.
                if (this.bmi < 18.5f) {
                    requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.ic_icon_general_alert_yellow)
                    requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.attention)
                    requireView().findViewById<TextView>(R.id.tvBmiDesc).text = getString(R.string.bmi_too_low_desc)
                    requireView().findViewById<TextView>(R.id.tvBimContent).hide()
                } else {
                    requireView().findViewById<TextView>(R.id.tvBimContent).show()
                    requireView().findViewById<TextView>(R.id.tvBmiDesc).text = getString(R.string.you_will_lose_body_weight_rate, rate.toString())
                    // Loss bands are wider: under 10% is reasonable, 10 to 15% inclusive is
                    // sweaty, and above 15% is challenging. E.g. targetWeight 80 with ruler 72
                    // gives rate 10, so sweaty.
                    if (rate < 10.0f) {
                        requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.emoji_ok)
                        requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.reasonable_target)
                        requireView().findViewById<TextView>(R.id.tvBimContent).text = getString(R.string.reasonable_target_lose_10_content)
                    } else if (rate <= 15.0f) {
                        requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.emoji_sweat)
                        requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.sweaty_choice)
                        requireView().findViewById<TextView>(R.id.tvBimContent).text = getString(R.string.sweaty_choice_lose_10_15_content)
                    } else {
                        requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.emoji_fire)
                        requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.challenging_goal)
                        requireView().findViewById<TextView>(R.id.tvBimContent).text = getString(R.string.challenging_goal_lose_over_15_content)
                    }
                }
            }
        } else {
            requireView().findViewById<ImageView>(R.id.ivEmoji).setImageResource(R.drawable.emoji_smile)
            requireView().findViewById<TextView>(R.id.tvBmiTitle).text = getString(R.string.not_bad)
            requireView().findViewById<TextView>(R.id.tvBmiDesc).text = getString(R.string.not_bad_content)
            requireView().findViewById<TextView>(R.id.tvBimContent).hide()
        }
    }

    /**
     * Starts from FeatureFlags.defaultWeight, or from the last input weight when shouldTransfer is
     * false and that weight is nonzero, then moves it by sex-specific bands: low values go up and
     * high values go down the most.
     */
    private fun calcIdealWeight(shouldTransfer: Boolean): Float {
        val unit = HealthPreferences.getWeightUnit()
        var rangeValue = FeatureFlags.defaultWeight()
        if (HealthPreferences.getLastInputWeight() != 0.0f && !shouldTransfer) {
            rangeValue = HealthPreferences.getLastInputWeight().toDouble()
        }

        // Unit 1 is the unit isMetric treats as metric; there the stored value is scaled by
        // 0.45359237, and in the other unit it is used as-is.
        return when (unit) {
            1 -> {
                // pounds to kilograms
                val formatFloat = formatFloat(rangeValue * 0.45359237)
                // Male bands: below 80 add 3, 80 to 90 subtract 2, above 90 subtract 5 (the female
                // bounds are 55 and 75). E.g. a male with 200 stored gets about 90.7, so about
                // 85.7.
                if (formatFloat < (if (FeatureFlags.isMale()) 80 else 55))
                    formatFloat + 3
                else if (formatFloat <= (if (FeatureFlags.isMale()) 90 else 75) && formatFloat >= (if (FeatureFlags.isMale()) 80 else 55))
                    formatFloat - 2
                else formatFloat - 5
            }
            else -> {
                // Same rules with bounds and offsets about 2.2 times larger; e.g. a female with
                // 150 stored falls within 121 to 165, so she gets 146.
                val formatFloat2 = formatFloat(rangeValue)
                if (formatFloat2 < (if (FeatureFlags.isMale()) 176 else 121))
                    formatFloat2 + 7
                else if (formatFloat2 <= (if (FeatureFlags.isMale()) 198 else 165) && formatFloat2 >= (if (FeatureFlags.isMale()) 176 else 121))
                    formatFloat2 - 4
                else formatFloat2 - 11
            }
        }
    }

    /**
     * Bounds come from isMetric, and the target window is targetWeight ±20, or ±44 in the other
     * unit, so both fields must be current first. E.g. metric targetWeight 70 gives a window of 50
     * to 90.
     */
    private fun updateRuler(d : Number) {

        if (this.isMetric) {
            requireView().findViewById<RulerView>(R.id.rulerView).configure(
                formatFloat(d), 30.0f, 250.0f, 1.0f,
                targetMin = this.targetWeight - 20.0f, targetMax = this.targetWeight + 20.0f
            )
        } else {
            requireView().findViewById<RulerView>(R.id.rulerView).configure(
                formatFloat(d), 66.0f, 550.0f, 1.0f,
                targetMin = this.targetWeight - 44.0f, targetMax = this.targetWeight + 44.0f
            )
        }
    }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        // Set first; onFinish and onPageResume only touch the ruler once this is true.
        this.created = true

        requireView().findViewById<RulerView>(R.id.rulerView).show()

        val isSmall = ScreenSizes.smallHeight.value
        // On small-height screens the title gets narrower margins, at most two lines and
        // auto-sized text from sp_20 to sp_27 in 1dp steps.
        if (isSmall) {
            var layoutParams =
                requireView().findViewById<TextView>(R.id.tvTitle)?.layoutParams as ConstraintLayout.LayoutParams

            layoutParams.leftMargin = resources.getDimensionPixelSize(R.dimen.dp_8)
            layoutParams.rightMargin = resources.getDimensionPixelSize(R.dimen.dp_8)

            requireView().findViewById<TextView>(R.id.tvTitle)?.maxLines = 2

            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                requireView().findViewById<TextView>(R.id.tvTitle),
                resources.getDimensionPixelSize(R.dimen.sp_20),
                resources.getDimensionPixelSize(R.dimen.sp_27),
                DensityUtils.dpToPx(requireContext(), 1f),
                TypedValue.COMPLEX_UNIT_PX,
            )

            val constraintSet = androidx.constraintlayout.widget.ConstraintSet()
            val baseContainer = requireView() as ConstraintLayout
            constraintSet.clone(baseContainer)

            // Anchor 3 is ConstraintSet.TOP. Cloning the layout first keeps all other constraints
            // and changes only these top margins.
            constraintSet.setMargin(R.id.unitTabs, 3, resources.getDimensionPixelSize(R.dimen.dp_15))
            constraintSet.setMargin(R.id.tvValue, 3, resources.getDimensionPixelSize(R.dimen.dp_15))
            constraintSet.setMargin(R.id.clBmiScroller, 3, resources.getDimensionPixelSize(R.dimen.dp_10))
            constraintSet.applyTo(baseContainer)
            baseContainer.setConstraintSet(null)
            baseContainer.requestLayout()
        }


        // Set before updateRuler below, because the ruler's target window is built from it.
        this.targetWeight = formatFloat(com.google.gson.internal.e_2.r(HealthPreferences.getLastInputWeight(), HealthPreferences.getWeightUnit()))

        requireView().findViewById<RulerView>(R.id.rulerView).setTargetValue(this.targetWeight)

        // Must also be set before updateRuler, which picks the 30..250 or 66..550 bounds from it.
        this.isMetric = HealthPreferences.getWeightUnit() == 1

        requireView().findViewById<UnitTabsWidget>(R.id.unitTabs).setCurrSelected(this.isMetric)

        var rangeValue = com.google.gson.internal.e_2.r(AppUtils.readFloatProperty(HealthPreferences), HealthPreferences.getWeightUnit())
        // The negated test also catches NaN as well as zero and negatives, and falls back to the
        // suggested weight based on the last input weight.
        if (!(rangeValue > 0.0)) rangeValue = calcIdealWeight(false).toDouble()

        updateRuler(formatFloat(rangeValue))

        this.startLoading()
    }

    /**
     * Reads targetWeight again on each resume. updateBmiDisplay runs before the possible ruler
     * reset below, so it reads the ruler value from before that reset.
     */
    override fun onPageResume() {

        this.targetWeight = formatFloat(com.google.gson.internal.e_2.r(HealthPreferences.getLastInputWeight(), HealthPreferences.getWeightUnit()))
        requireView().findViewById<RulerView>(R.id.rulerView).setTargetValue(this.targetWeight)

        updateBmiDisplay()
        if (this.created) {
            // The ruler is moved to the suggested weight only when e_2.p of the stored value is
            // exactly 0.
            if (com.google.gson.internal.e_2.p(AppUtils.readFloatProperty(HealthPreferences)) == 0.0) {
                updateRuler(formatFloat(calcIdealWeight(false)))
            }
        }
    }

    /**
     * This rounds through a locale-fixed string format so that parsing back with toFloat works the
     * same in every locale. With a comma decimal separator, toFloat would otherwise fail. Its
     * format text is hidden (c gives it back unformatted, which toFloat cannot parse); then the
     * value is rounded to one decimal, as CurrentWeightFragment does (Infinity and NaN stay as the
     * format would give them).
     */
    fun formatFloat(number: Number): Float {
        return try {
            java.lang.String.format(
                Locale.ENGLISH,
                com.google.gson.internal.g_2.c("Vy5yZg==", "QVrC7Mxy"),
                number
            ).toFloat()
        } catch (e: NumberFormatException) {
            number.toDouble().let { if (it.isFinite()) com.google.gson.internal.e_2.x(it, 1).toFloat() else it.toFloat() }
        }
    }

    override fun initData() {
        // The ruler listener registered below keeps tvValue and the verdict in step with each
        // value change.
        getViewModel().unitLiveData.observe(viewLifecycleOwner, UnitTabsObserver(this))

        this.loading = true

        // The font lookup is force-unwrapped, so a missing barlow_regular font throws here.
        requireView().findViewById<RulerView>(R.id.rulerView).setTextTypeFace(ResourcesCompat.getFont(requireContext(), R.font.barlow_regular)!!)

        requireView().findViewById<RulerView>(R.id.rulerView).setOnValueChangeListener(object : RulerView.OnValueChangeListener {
            override fun onValueChanged(value: Float, fromUser: Boolean) {
                requireView().findViewById<TextView>(R.id.tvValue).text = value.toString()
                updateBmiDisplay()
            }
        })

        requireView().findViewById<UnitTabsWidget>(R.id.unitTabs).apply {
            setUnits(com.google.gson.internal.g_2.c("A2c=", "tYc4XuDe"), com.google.gson.internal.g_2.c("BGI=", "AAu2xPsE"))
            setOnUnitChangedListener { position, unitSymbol, _ ->
                isMetric = position == 0
                requireView().findViewById<TextView>(R.id.tvUnit).text = unitSymbol
                if (isMetric) {
                    HealthPreferences.setWeightUnit(1)
                } else {
                    HealthPreferences.setWeightUnit(0)
                }
                // Unlike in onViewCreated and onPageResume, targetWeight is not passed through
                // formatFloat here.
                targetWeight = com.google.gson.internal.e_2.r(HealthPreferences.getLastInputWeight(), HealthPreferences.getWeightUnit()).toFloat()
                requireView().findViewById<RulerView>(R.id.rulerView).setTargetValue(targetWeight)
                // postValue hands the value to the main thread later, so unitLiveData observers
                // run after this listener returns.
                getViewModel().unitLiveData.postValue(isMetric)
                // The current ruler value is carried over through e_2.o when switching to metric
                // and through e_2.n otherwise.
                updateRuler(
                 if (isMetric) com.google.gson.internal.e_2.o(requireView().findViewById<RulerView>(R.id.rulerView).selectedValue)
                 else com.google.gson.internal.e_2.n(requireView().findViewById<RulerView>(R.id.rulerView).selectedValue),
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onSaveClicked(): Boolean {
        // In metric mode the ruler value goes through e_2.n before it is stored; otherwise it is
        // stored unchanged.
        if (this.isMetric) {
            AppUtils.setWeight(
                HealthPreferences,
                com.google.gson.internal.e_2.n(requireView().findViewById<RulerView>(R.id.rulerView).selectedValue).toFloat()
            )
        } else {
            AppUtils.setWeight(
                HealthPreferences,
                requireView().findViewById<RulerView>(R.id.rulerView).selectedValue
            )
        }
        // setValue, unlike the postValue in the unit listener, notifies observers at once and must
        // run on the main thread.
        getViewModel().saveEvent.setValue(true)
        return true
    }
}
