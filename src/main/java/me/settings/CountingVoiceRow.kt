/*
 * Renders a settings row with a title, a voice switch, a seek bar and a second counting-voice
 * switch, all bound from a SliderRow descriptor. bindDescriptor fills the texts and seek bar,
 * attaches the listeners, then sets both switch states. setViewStatus reports the voice state to
 * the descriptor's listener, then dims and zeroes the seek bar while voice is off or restores the
 * stored progress while it is on. The companion onVoiceToggled applies the same seek bar styling
 * and also drives the counting switch. onInterceptTouchEvent blocks seek bar touches while voice
 * is off, and findCachedView memoizes the view lookups these methods share.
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

import com.zaldadex.workout.framework.data.WorkoutSp

import app.listener2.SettingsToggleListener
import app.listener2.SwitchChangeListener

import com.cytevex.widget.setting.base.BaseRowView
import rowbase.BaseRowItem

import app.fitness.helper.FitnessHelper

class CountingVoiceRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRowView<BaseRowItem>(context, attrs, defStyleAttr), View.OnClickListener {
    override fun initViews() {
        // Right-to-left languages get a mirrored layout, and the seek bar is also rotated 180° so
        // its fill grows from the right.
        if (FitnessHelper.isRtlLanguage(context)) {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_me_counting_voice_row_rtl, this)
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.rotation = 180f
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_me_counting_voice_row, this)
        }
        // Centres the inflated children vertically within the row.
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * A null item only clears descriptor and leaves the views as they were; a non-null item that
     * is not a SliderRow makes the cast throw.
     */
    override fun bindDescriptor(item: BaseRowItem?) {
        val sliderRow = item as SliderRow?
        descriptor = sliderRow
        if (sliderRow != null) {
            findCachedView<TextView>(R.id.tvTitle)!!.text = sliderRow.label
            findCachedView<TextView>(R.id.tvCountingTitle)!!.text = sliderRow.valueText
            val mSeekBar = findCachedView<SeekBar>(R.id.seekBarVoice)
            // The float progress is scaled and truncated to an integer, e.g. 0.755 becomes 75.5
            // and then 75.
            mSeekBar!!.progress = (sliderRow.progress * 100).toInt()
            mSeekBar.setOnSeekBarChangeListener(SliderSeekListener(sliderRow))
            val switchVoice = findCachedView<SwitchCompat>(R.id.switchVoice)
            // The listeners are attached before isChecked is assigned below, so any state change
            // made during binding reaches them.
            switchVoice!!.setOnCheckedChangeListener(
                SwitchChangeListener(
                    this,
                    1
                )
            )
            val countingVoice = findCachedView<SwitchCompat>(R.id.switchCountingVoice)
            countingVoice!!.setOnCheckedChangeListener(
                SettingsToggleListener(
                    this,
                    5
                )
            )
            // The counting switch depends on the voice switch: with voice off it is forced
            // unchecked, disabled and half-transparent whatever sliderRow.enabled holds.
            switchVoice.isChecked = sliderRow.visible
            if (sliderRow.visible) {
                countingVoice.isEnabled = true
                countingVoice.alpha = 1f
                countingVoice.isChecked = sliderRow.enabled
            } else {
                countingVoice.isChecked = false
                countingVoice.isEnabled = false
                countingVoice.alpha = 0.5f
            }
            // This runs on every bind, so the descriptor's listener receives onVoiceToggled with
            // the current visible flag each time the row is bound.
            setViewStatus(sliderRow.visible)
        }
    }

    /**
     * The descriptor's listener is told the new state before the seek bar is restyled.
     */
    private fun setViewStatus(voiceEnable: Boolean) {
        (descriptor as SliderRow?)?.listener?.onVoiceToggled(voiceEnable)
        if (voiceEnable) { // 声音啊是开启的
            findCachedView<LinearLayout>(R.id.seekBarLayout)!!.setAlpha(1f)
            // The progress comes from the descriptor rather than the bar because the disabled
            // branch zeroes only the bar; this non-null cast needs a bound descriptor.
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.progress =
                ((descriptor as SliderRow).progress * 100).toInt()
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.progressDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_progress
                )
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.thumb =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_thumb
                )
        } else { // 声音啊是关闭的
            findCachedView<LinearLayout>(R.id.seekBarLayout)!!.setAlpha(0.5f)
            // Only the displayed value is zeroed; the descriptor keeps its progress for when voice
            // is turned back on.
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.progress = 0
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.progressDrawable =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_progress_disable
                )
            findCachedView<SeekBar>(R.id.seekBarVoice)!!.thumb =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.workout_settings_seekbar_thumb_disable
                )
        }
    }

    override fun onClick(view: View) {
    }

    /**
     * Both buffers are reused for every intercepted touch instead of being allocated per event.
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
                // getDrawingRect is in the layout's own coordinates; offsetting it by the layout's
                // screen position puts it in the same space as rawX and rawY.
                seekBarLayout!!.getDrawingRect(drawingRect)
                seekBarLayout.getLocationOnScreen(locationOnScreen)
                drawingRect!!.offset(locationOnScreen[0], locationOnScreen[1])
                if (drawingRect.contains(x, y)) {
                    // Intercepting claims the gesture, so the seek bar never receives it while
                    // voice is off.
                    return true
                }
            }
        }

        // Touches outside the seek bar area, or any touch while voice is on, fall through to the
        // default handling.
        return super.onInterceptTouchEvent(event)
    }

    companion object {
        const val ZERO = 0
        const val DEFAULT_STATE = 0

        /**
         * Applies the voice state z to the row. The counting switch follows the same rule as in
         * bindDescriptor, except that when voice comes back on its checked state is read from
         * WorkoutSp.enableCountingVoice rather than from the descriptor.
         */
        fun onVoiceToggled(row: CountingVoiceRow, button: CompoundButton?, z: Boolean) {
            row.setViewStatus(z)
            if (!z) {
                row.findCachedView<SwitchCompat>(R.id.switchCountingVoice)!!.isChecked = false
                row.findCachedView<SwitchCompat>(R.id.switchCountingVoice)!!.isEnabled = false
                row.findCachedView<SwitchCompat>(R.id.switchCountingVoice)!!.alpha = 0.5f
            } else {
                row.findCachedView<SwitchCompat>(R.id.switchCountingVoice)!!.isEnabled = true
                row.findCachedView<SwitchCompat>(R.id.switchCountingVoice)!!.alpha = 1f
                row.findCachedView<SwitchCompat>(R.id.switchCountingVoice)!!.isChecked =
                    WorkoutSp.enableCountingVoice
            }
        }
    }


    /**
     * Holds views found by id. Only non-null results are stored, so a missing id is looked up
     * again on every call.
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
