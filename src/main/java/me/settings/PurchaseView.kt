/*
 * Renders a settings row with a title, a voice switch and a seek bar, bound from a PurchaseEvent.
 * bindDescriptor sets the title and progress, attaches VoiceSeekBarListener and a
 * SettingsCheckListener, then checks the switch and calls setViewStatus. setViewStatus reports the
 * state to the descriptor's listener, then dims and zeroes the seek bar while voice is off. The
 * companion routes switch changes back into setViewStatus, and onInterceptTouchEvent blocks seek
 * bar touches while the switch is off; findCachedView memoizes the lookups all of these share.
 */
package me.settings

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat

import coach.leap.fitness.home.workout.training.R

import app.listener2.SettingsCheckListener

import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

import app.fitness.helper.FitnessHelper

class PurchaseView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRowView<BaseRowItem>(context, attrs, defStyleAttr), View.OnClickListener {
    override fun initViews() {
        // Right-to-left languages get a mirrored layout, and the seek bar is rotated 180° so its
        // fill grows from the right.
        if (FitnessHelper.isRtlLanguage(context)) {
            LayoutInflater.from(context).inflate(R.layout.layout_me_voice_row_rtl, this)
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.rotation = 180f
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_me_voice_row, this)
        }
        gravity = Gravity.CENTER_VERTICAL
    }

    override fun bindDescriptor(item: BaseRowItem?) {
        // A null item only clears descriptor; a non-null item that is not a PurchaseEvent makes
        // the cast throw.
        val purchase = item as PurchaseEvent?
        descriptor = purchase
        if (purchase != null) {
            findCachedView<TextView>(R.id.tvTitle)!!.text = purchase.title
            val mSeekBar = findCachedView<SeekBar>(R.id.seekBarVoice)
            // Scaled by 100 here and divided by 100 in VoiceSeekBarListener, so a progress of 0.75
            // shows as 75 and is reported back as 0.75.
            mSeekBar!!.progress = (purchase.progress * 100).toInt()
            mSeekBar.setOnSeekBarChangeListener(VoiceSeekBarListener(purchase))
            val voiceSwitch = findCachedView<SwitchCompat>(R.id.switchVoice)
            // The listener is attached before isChecked is assigned, so a state change made during
            // binding reaches it.
            voiceSwitch!!.setOnCheckedChangeListener(
                SettingsCheckListener(
                    this,
                    3
                )
            )
            voiceSwitch.isChecked = purchase.voiceEnabled
            // This runs on every bind, so the descriptor's listener receives onEnabledChanged with
            // the current flag each time the row is bound.
            setViewStatus(purchase.voiceEnabled)
        }
    }

    /**
     * The listener hears the new state before the seek bar is restyled.
     */
    private fun setViewStatus(voiceEnable: Boolean) {
        (descriptor as PurchaseEvent?)?.listener?.onEnabledChanged(voiceEnable)
        if (voiceEnable) { // 声音啊是开启的
            findCachedView<LinearLayout>(R.id.seekBarLayout)!!.setAlpha(1f)
            // The progress is restored from the descriptor because the disabled branch zeroes only
            // the bar; this non-null cast needs a bound descriptor.
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.progress =
                ((descriptor as PurchaseEvent).progress * 100).toInt()
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.setProgressDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_progress
                )
            )
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.setThumb(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_thumb
                )
            )
        } else { // 声音啊是关闭的
            findCachedView<LinearLayout>(R.id.seekBarLayout)!!.setAlpha(0.5f)
            // Only the displayed value is zeroed; the descriptor keeps its progress for
            // re-enabling.
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.progress = 0
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.setProgressDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_progress_disable
                )
            )
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.setThumb(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_thumb_disable
                )
            )
        }
    }

    override fun onClick(view: View) {
    }

    /**
     * Both buffers are reused for each intercepted touch instead of being allocated per event.
     */
    private val drawingRect: Rect? = Rect()
    private val locationOnScreen = IntArray(2)

    // While the voice switch is off, touches on the seek bar area are swallowed
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        val voiceSwitch = findCachedView<SwitchCompat>(R.id.switchVoice)
        if (!voiceSwitch!!.isChecked) {
            event?.let {
                val seekBarLayout = findCachedView<LinearLayout>(R.id.seekBarLayout)
                val x = it.rawX.toInt()
                val y = it.rawY.toInt()
                // The drawing rect is in the layout's own coordinates; adding its screen position
                // puts it in the same space as rawX and rawY.
                seekBarLayout!!.getDrawingRect(drawingRect)
                seekBarLayout.getLocationOnScreen(locationOnScreen)
                drawingRect!!.offset(locationOnScreen[0], locationOnScreen[1])
                if (drawingRect.contains(x, y)) {
                    // Claiming the gesture keeps it from the seek bar while voice is off.
                    return true
                }
            }
        }

        return super.onInterceptTouchEvent(event)
    }

    companion object {
        /**
         * Only the seek bar depends on the switch here; this row has no second switch to update.
         */
        fun onVoiceToggled(row: PurchaseView, button: CompoundButton?, z: Boolean) {
            row.setViewStatus(z)
        }

        /** The voice switch of the row changed (SettingsCheckListener). */
        @JvmStatic
        fun handleCheckedChange(row: PurchaseView, button: CompoundButton?, z: Boolean) = onVoiceToggled(row, button, z)
    }

    /**
     * Only non-null lookups are cached, so a missing id is searched again on each call.
     */
    val viewCache = mutableMapOf<Int, View>()
    fun <T : View> findCachedView(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        @Suppress("UNCHECKED_CAST")
        return view as? T
    }
}
