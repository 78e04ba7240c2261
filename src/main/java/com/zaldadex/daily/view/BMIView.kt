package com.zaldadex.daily.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows a body mass index with its class (WHO bands: under 18.5 underweight, under 25 normal,
 * under 30 overweight, else obese).
 */
class BMIView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var bmiValue = 0f
        private set

    fun setBMIValue(value: Float) {
        bmiValue = value
        val band = when {
            value < 18.5f -> "Underweight"
            value < 25f -> "Normal"
            value < 30f -> "Overweight"
            else -> "Obese"
        }
        text = String.format("BMI %.1f  %s", value, band)
    }
}
