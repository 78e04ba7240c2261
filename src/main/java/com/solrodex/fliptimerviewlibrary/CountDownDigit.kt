package com.solrodex.fliptimerviewlibrary

import android.content.Context
import android.graphics.Typeface
import android.os.Environment
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.g_2
import config.SystemConfig
import app.dispatch.DispatchTask
import java.io.File
import java.io.FileInputStream
import java.util.Properties
import app.listener2.DeferredTaskRunnable

class CountDownDigit(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private var animationDuration                                     = 600L
    private var animationDisabled                                    = false

    companion object {
        const val ZERO_VALUE = 0

        @JvmStatic
        fun startFlipAnimation(countDownDigit: CountDownDigit) {
            countDownDigit.findViewById<AlignedTextView>(R.id.frontUpperText)
                .setText(countDownDigit.findViewById<AlignedTextView>(R.id.backUpperText).text)

            countDownDigit.findViewById<FrameLayout>(R.id.frontUpper).rotationX =
                ZERO_VALUE.toFloat()
            countDownDigit.findViewById<FrameLayout>(R.id.frontLower).rotationX = 90f



            countDownDigit.findViewById<AlignedTextView>(R.id.frontLowerText).text =
                countDownDigit.findViewById<AlignedTextView>(R.id.backUpperText).text
            val rotationX =
                countDownDigit.findViewById<FrameLayout>(R.id.frontLower).animate()
                    .setDuration(countDownDigit.halfOfAnimationDuration)
                    .rotationX(ZERO_VALUE.toFloat())
            rotationX
                .setInterpolator(DecelerateInterpolator())
                .withEndAction(DeferredTaskRunnable(countDownDigit, 8))
                .start()
        }
    }

    private val halfOfAnimationDuration: Long
        get() = animationDuration / 2

    init {
        inflate(context, R.layout.view_countdown_clock_digit, this)
        findViewById<AlignedTextView>(R.id.frontUpperText).measure(0, 0)
        findViewById<AlignedTextView>(R.id.frontLowerText).measure(0, 0)
        findViewById<AlignedTextView>(R.id.backUpperText).measure(0, 0)
        findViewById<AlignedTextView>(R.id.backLowerText).measure(0, 0)
        // A positive value read from the root directory properties file turns the flip animation off
        animationDisabled = if (SystemConfig.rootPropertyValue <= 0) {
            try {
                val properties = Properties()
                val file: File =
                    File(Environment.getRootDirectory(), g_2.c("", ""))
                if (file.exists()) {
                    var inputStream: FileInputStream? = null
                    try {
                        inputStream = FileInputStream(file)
                        properties.load(inputStream)
                        inputStream.close()
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    } finally {
                        try {
                            inputStream?.close()
                        } catch (e4: Exception) {
                            e4.printStackTrace()
                        }
                    }
                }
                val c2 = g_2.c("", "")
                if (properties.containsKey(c2)) {
                    val c3 = g_2.c("", "")
                    val s2 = properties.getProperty(c3)
                    try {
                        SystemConfig.rootPropertyValue = Integer.parseInt(s2)
                    } catch (e2: Exception) {
                        e2.printStackTrace()
                    }
                }
            } catch (e3: Exception) {
                e3.printStackTrace()
            }
            SystemConfig.rootPropertyValue > 0
        } else {
            true
        }
    }

    fun setDigitText(newText: String) {
        if (findViewById<AlignedTextView>(R.id.backUpperText).text == newText) {
            return
        }
        if (animationDisabled) {
            findViewById<AlignedTextView>(R.id.backUpperText).text = newText
            findViewById<AlignedTextView>(R.id.backLowerText).text = newText
            findViewById<AlignedTextView>(R.id.frontUpperText).text = newText
            findViewById<AlignedTextView>(R.id.frontLowerText).text = newText
            return
        }
        findViewById<FrameLayout>(R.id.frontUpper).clearAnimation()
        findViewById<FrameLayout>(R.id.frontLower).clearAnimation()
        findViewById<AlignedTextView>(R.id.backUpperText).text = newText
        findViewById<FrameLayout>(R.id.frontUpper).pivotY =
            findViewById<FrameLayout>(R.id.frontUpper).bottom.toFloat()
        findViewById<FrameLayout>(R.id.frontLower).pivotY =
            findViewById<FrameLayout>(R.id.frontUpper).top.toFloat()
        findViewById<FrameLayout>(R.id.frontUpper).pivotX =
            (findViewById<FrameLayout>(R.id.frontUpper).right - (findViewById<FrameLayout>(R.id.frontUpper).right - findViewById<FrameLayout>(
                R.id.frontUpper
            ).left) / 2).toFloat()
        findViewById<FrameLayout>(R.id.frontLower).pivotX =
            (findViewById<FrameLayout>(R.id.frontUpper).right - (findViewById<FrameLayout>(R.id.frontUpper).right - findViewById<FrameLayout>(
                R.id.frontUpper
            ).left) / 2).toFloat()
        findViewById<FrameLayout>(R.id.frontUpper)
            .animate()
            .setDuration(halfOfAnimationDuration)
            .rotationX(-90f)
            .setInterpolator(AccelerateInterpolator())
            .withEndAction(DispatchTask(this, 20))
            .start()
    }

    fun setAnimationDuration(duration: Long) {
        animationDuration = duration
    }

    fun setTypeFace(typeface: Typeface) {
        findViewById<AlignedTextView>(R.id.frontUpperText).typeface = typeface
        findViewById<AlignedTextView>(R.id.frontLowerText).typeface = typeface
        findViewById<AlignedTextView>(R.id.backUpperText).typeface = typeface
        findViewById<AlignedTextView>(R.id.backLowerText).typeface = typeface
    }

    fun setNewText(newText: String) {
        findViewById<FrameLayout>(R.id.frontUpper).clearAnimation()
        findViewById<FrameLayout>(R.id.frontLower).clearAnimation()
        findViewById<AlignedTextView>(R.id.frontUpperText).text = newText
        findViewById<AlignedTextView>(R.id.frontLowerText).text = newText
        findViewById<AlignedTextView>(R.id.backUpperText).text = newText
        findViewById<AlignedTextView>(R.id.backLowerText).text = newText
    }
}
