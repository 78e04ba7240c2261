/*
 * Shows the privacy policy screen on top of PolicyActivity after checking a slice of the app
 * signature against a fixed value. IntegrityCheck.fail() is called on a mismatch or on any
 * exception. onCreate runs that check right after super.onCreate and before the toolbar is set up,
 * and attachBaseContext wraps the context before the base class receives it.
 */
package com.zaldadex.workout.framework.feature.me

import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.lp.common.core.activity.PolicyActivity
import coach.leap.fitness.home.workout.training.R
import app.listener2.ViewClickListener
import androidx.core.content.ContextCompat
import screen.ScreenHelper
import app.util2.AppUtils
import util.CoroutineUtils
import app.integrity.IntegrityCheck
import java.util.Arrays

class MyPolicyActivity : PolicyActivity() {

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(CoroutineUtils.wrapContext(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compares part of the app signature with the expected value
        try {
            // substring throws if the signature is shorter than 1648 characters, and the catch
            // below then counts that as a failure. The slice is 31 characters long, the same
            // length as the expected string.
            val signature = IntegrityCheck.getSignature(this).substring(1617, 1648)
            val actual = signature.toByteArray()
            val expected = "ceddf868e74830985d05604561da67a".toByteArray()
            // The parity of the current time picks one of two comparisons each time the screen is
            // created: a partial prefix check, or a full byte-array equality check.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only checks a prefix of random length
                val last = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    // last falls in 0 until actual.size / 2, so with 31 bytes it is 0 to 14, and
                    // indices 0 through last inclusive are compared.
                    if (index > last) {
                        // 134217728 equals 0x8000000, so the xor below gives zero only when the
                        // whole prefix matched. A mismatch leaves 16, which calls fail.
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            // Any exception, including a signature too short for the substring, is treated as a
            // failed check.
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        ScreenHelper.setup(this)
        val toolbar: Toolbar? = findViewById(R.id.toolbar)
        toolbar?.setTitle(R.string.ad_privacy_policy)
        AppUtils.setTransparentStatusBarEmui(this)
        toolbar?.let { AppUtils.addStatusBarPaddingToToolbar(it) }
        val backIcon = ContextCompat.getDrawable(this, R.drawable.ic_toolbar_back)
        backIcon?.setColorFilter(ContextCompat.getColor(this, R.color.default_toolbar_text_color), PorterDuff.Mode.MULTIPLY)
        toolbar?.navigationIcon = backIcon
        toolbar?.setNavigationOnClickListener(ViewClickListener(this, 23))
    }

    companion object {
        const val ZERO_VALUE = 0
    }
}
