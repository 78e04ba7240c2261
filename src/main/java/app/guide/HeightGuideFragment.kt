package app.guide

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import app.billing.FeatureFlags
import app.health.HealthPreferences
import androidx.core.content.res.ResourcesCompat
import app.workout.WorkoutUtils
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.RulerView
import coach.leap.fitness.home.workout.training.view.UnitTabsWidget
import guide.GuideFinishListener
import java.util.Objects

class HeightGuideFragment : ViewModelFragment(), GuideFinishListener {

    companion object {
        val UNIT_KEY = com.google.gson.internal.g_2.c("", "")

        init {
            com.google.gson.internal.g_2.c("", "")
        }
    }


    private var useMetricUnit = true

    override fun onViewCreated(savedInstanceState: Bundle?) {
        Objects.requireNonNull(fragmentDelegate)
        created = true
        if (FeatureFlags.isMale()){
            requireView().findViewById<ImageView>(R.id.ivPerson).setImageResource(R.drawable.img_guide_height_m)
        }else{
            requireView().findViewById<ImageView>(R.id.ivPerson).setImageResource(R.drawable.img_guide_height_f)
        }
        val heightUnit = HealthPreferences.getHeightUnit()
        val lastHeight = HealthPreferences.getLastInputHeight()
        useMetricUnit = !(heightUnit == 3 && lastHeight != 0f)
        requireView().findViewById<UnitTabsWidget>(R.id.unitTabs).setCurrSelected(useMetricUnit)
        val value=if (lastHeight > 0f){
            lastHeight.toDouble()
        }else{
            if (FeatureFlags.isMale()){
                170.0
            }else{
                160.0
            }
        }

        if (useMetricUnit){
            requireView().findViewById<RulerView>(R.id.rulerView).configure(
                value.toFloat(), 100f,250f,
            )
            HealthPreferences.setHeightUnit(0)
        }else{
            requireView().findViewById<RulerView>(R.id.rulerView).configure(
                WorkoutUtils.roundToInt(value/2.54).toFloat(), 39f,98f,
                heightInterval=12,
            )
        }
    }

    override fun initData() {
        loading = true

        requireView().findViewById<RulerView>(R.id.rulerView).setTextTypeFace(ResourcesCompat.getFont(requireContext(), R.font.barlow_regular)!!)
        requireView().findViewById<RulerView>(R.id.rulerView).setScaleValueFormatter { value ->
            return@setScaleValueFormatter if (useMetricUnit){
                value.toInt().toString()
            }else{
                (value.toInt() / 12).toString()
            }
        }
        requireView().findViewById<RulerView>(R.id.rulerView).setOnValueChangeListener { value, shouldSmooth ->
            requireView().findViewById<TextView>(R.id.tvValue).text =if (useMetricUnit){
                value.toInt().toString()
            }else{
                val inch = value.toInt()
                "${inch / 12}'${inch % 12}"
            }
        }
        val unitsTab = requireView().findViewById<UnitTabsWidget>(R.id.unitTabs)
        unitsTab.setUnits(com.google.gson.internal.g_2.c("", ""), UNIT_KEY)
        unitsTab.setOnUnitChangedListener { index, _, _ ->
            com.google.gson.internal.g_2.c("", "")
            useMetricUnit = index == 0
            if (useMetricUnit){
                requireView().findViewById<TextView>(R.id.tvUnit).text = com.google.gson.internal.g_2.c("", "")
                requireView().findViewById<RulerView>(R.id.rulerView).configure(
                    WorkoutUtils.roundToInt(requireView().findViewById<RulerView>(R.id.rulerView).getSelectedValue() * 2.54).toFloat(), 100f,250f,
                )
            }else{
                requireView().findViewById<TextView>(R.id.tvUnit).text = com.google.gson.internal.g_2.c("", "")
                requireView().findViewById<RulerView>(R.id.rulerView).configure(
                    WorkoutUtils.roundToInt(requireView().findViewById<RulerView>(R.id.rulerView).getSelectedValue() / 2.54).toFloat(), 39f,98f,
                    heightInterval=12,
                )
            }
        }
        startLoading()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutResId(): Int{
        return R.layout.fragment_guide_height
    }

    override fun resetSelection() {
        HealthPreferences.setLastInputHeight(0f)
        if (created){
            if (FeatureFlags.isMale()){
                requireView().findViewById<ImageView>(R.id.ivPerson).setImageResource(R.drawable.img_guide_height_m)
            }else{
                requireView().findViewById<ImageView>(R.id.ivPerson).setImageResource(R.drawable.img_guide_height_f)
            }
            val value=if (FeatureFlags.isMale()){
                170.0
            }else{
                160.0
            }
            if (useMetricUnit){
                requireView().findViewById<RulerView>(R.id.rulerView).setValue(value.toFloat())
            }else{
                requireView().findViewById<RulerView>(R.id.rulerView).setValue(WorkoutUtils.roundToInt(value/2.54).toFloat())
            }

        }
    }

    override fun onSaveClicked(): Boolean {
        if (useMetricUnit){
            HealthPreferences.setHeightUnit(0)
            HealthPreferences.setLastInputHeight(requireView().findViewById<RulerView>(R.id.rulerView).getSelectedValue())
        }else{
            HealthPreferences.setHeightUnit(3)
            HealthPreferences.setLastInputHeight(
                (requireView().findViewById<RulerView>(R.id.rulerView).getSelectedValue() * 2.54).toInt()
                    .toFloat()
            )
        }
        return true
    }


}
