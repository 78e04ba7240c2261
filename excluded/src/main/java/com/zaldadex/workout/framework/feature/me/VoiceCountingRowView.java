/*
 * Settings row with a voice switch, a volume slider and a nested counting-voice switch. bindData
 * fills the titles and slider from the row data, attaches listeners, then sets both switches. The
 * counting switch follows countingEnabled only while voice is on; otherwise it is forced off and
 * dimmed. setViewStatus sets ConfigStore's mute flag to the opposite of the voice state and copies
 * that state into the listener's data. It then styles the slider as active or disabled. While
 * voice is off, onInterceptTouchEvent swallows touches on the slider area, so the slider cannot be
 * dragged.
 */
package com.zaldadex.workout.framework.feature.me;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.cytevex.widget.setting.base.BaseRowView;

import deps.common.lib.config.ConfigStore;
import deps.workout.framework.base.utils.LocaleUtils;
import deps.workout.framework.core.Drawables;
import deps.workout.framework.core.Ids;
import deps.workout.framework.core.Layouts;
import deps.workout.framework.core.feature.me.CountingSeekListener;
import deps.workout.framework.core.feature.me.CountingSwitchListener;
import deps.workout.framework.core.feature.me.CountingVoiceSwitchListener;
import deps.workout.framework.core.feature.me.CountingVoiceToggle;
import deps.workout.framework.core.feature.me.VoiceCountingRowData;

import java.util.HashMap;

public final class VoiceCountingRowView extends BaseRowView<VoiceCountingRowData>
    implements View.OnClickListener {

  /**
   * Created on first lookup and keyed by view id; a null result is stored but looked up again on
   * the next call.
   */
  public HashMap viewCache;

  public View findCachedViewById(int i) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View view = (View) viewCache.get(Integer.valueOf(i));
    if (view == null) {
      view = findViewById(i);
      viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  public VoiceCountingRowView(Context context) {
    // Mask 6 sets both bits (6&2=2, 6&4=4), so this passes a null attribute set and style 0.
    this(context, null, 0, 6);
  }

  public VoiceCountingRowView(Context context, AttributeSet attributeSet) {
    // Mask 4 keeps the attribute set and forces style 0.
    this(context, attributeSet, 0, 4);
  }

  /** Bit 2 of the mask drops the attribute set, bit 4 drops the style. */
  public VoiceCountingRowView(Context context, AttributeSet attributeSet, int i, int mask) {
    this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
  }

  public VoiceCountingRowView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }

  @Override
  public void inflateLayout() {
    Context context = mContext;
    // In RTL the slider is turned 180 degrees; the lookup after inflation caches the seek bar for
    // later calls.
    if (LocaleUtils.isRtl(context)) {
      LayoutInflater.from(mContext).inflate(Layouts.layout_me_counting_voice_row_rtl, this);
      SeekBar seekBar = (SeekBar) findCachedViewById(Ids.seekBarVoice);
      seekBar.setRotation(180.0f);
    } else {
      LayoutInflater.from(mContext).inflate(Layouts.layout_me_counting_voice_row, this);
    }
    // 16 is Gravity.CENTER_VERTICAL.
    setGravity(16);
  }

  @Override
  public void bindData(VoiceCountingRowData voiceCountingRowData) {
    data = voiceCountingRowData;
    if (voiceCountingRowData != null) {
      TextView textView = (TextView) findCachedViewById(Ids.tvTitle);
      textView.setText(voiceCountingRowData.title);
      TextView textView2 = (TextView) findCachedViewById(Ids.tvCountingTitle);
      textView2.setText(voiceCountingRowData.countingTitle);
      SeekBar seekBar = (SeekBar) findCachedViewById(Ids.seekBarVoice);
      // Progress is taken as a fraction and scaled to the bar, e.g. 0.75 gives 75. The int cast
      // truncates, so 0.999 gives 99.
      seekBar.setProgress((int) (voiceCountingRowData.progress * 100.0f));
      ((SeekBar) findCachedViewById(Ids.seekBarVoice)).setOnSeekBarChangeListener(
          new CountingSeekListener(voiceCountingRowData));
      ((SwitchCompat) findCachedViewById(Ids.switchVoice)).setOnCheckedChangeListener(
          new CountingVoiceSwitchListener(this, voiceCountingRowData));
      ((SwitchCompat) findCachedViewById(Ids.switchCountingVoice)).setOnCheckedChangeListener(
          new CountingSwitchListener(this, voiceCountingRowData));
      // Listeners are attached before the switches are set, so these setChecked calls can fire
      // them when the state changes.
      SwitchCompat switchCompat = (SwitchCompat) findCachedViewById(Ids.switchVoice);
      switchCompat.setChecked(voiceCountingRowData.enabled);
      // The counting switch can be enabled and shown at full opacity only while voice is on; then
      // it shows the stored countingEnabled.
      if (voiceCountingRowData.enabled) {
        CompoundButton compoundButton = (SwitchCompat) findCachedViewById(Ids.switchCountingVoice);
        compoundButton.setEnabled(true);
        View view = (SwitchCompat)findCachedViewById(Ids.switchCountingVoice);
        view.setAlpha(1.0f);
        SwitchCompat compat = (SwitchCompat)findCachedViewById(Ids.switchCountingVoice);
        compat.setChecked(voiceCountingRowData.countingEnabled);
      } else {
        SwitchCompat switchCompat2 = (SwitchCompat) findCachedViewById(Ids.switchCountingVoice);
        // Unchecked before it is disabled, so counting cannot stay on while voice is off.
        switchCompat2.setChecked(false);
        CompoundButton compoundButton = (SwitchCompat) findCachedViewById(Ids.switchCountingVoice);
        compoundButton.setEnabled(false);
        View view = (SwitchCompat)findCachedViewById(Ids.switchCountingVoice);
        view.setAlpha(0.5f);
      }
      // Applies the state directly, so the slider style is right even when setChecked changed
      // nothing and no listener fired.
      setViewStatus(voiceCountingRowData.enabled);
    }
  }

  @Override
  public void onClick(View view) {}

  private final void setViewStatus(boolean z) {
    VoiceCountingRowData voiceCountingRowData = data;
    if (voiceCountingRowData != null) {
      VoiceCountingRowData.Listener listener = voiceCountingRowData.listener;
      if (listener != null) {
        // The listener must be a CountingVoiceToggle; any other Listener type throws
        // ClassCastException here.
        CountingVoiceToggle toggle = (CountingVoiceToggle) listener;
        // Muting is the inverse of the switch: enabling voice unmutes.
        ConfigStore.setMuted(!z);
        // Writes into the toggle's own data object, which need not be the one bound to this row.
        voiceCountingRowData = toggle.data;
        voiceCountingRowData.enabled = z;
      }
    }
    if (z) {
      LinearLayout linearLayout = (LinearLayout) findCachedViewById(Ids.seekBarLayout);
      linearLayout.setAlpha(1.0f);
      SeekBar seekBar = (SeekBar) findCachedViewById(Ids.seekBarVoice);
      // Re-enabling restores the stored level; the disabled branch shows 0 without changing
      // data.progress.
      seekBar.setProgress((int) (data.progress * 100.0f));
      SeekBar seekBar_2 = (SeekBar) findCachedViewById(Ids.seekBarVoice);
      Context context_1 = mContext;
      seekBar_2.setProgressDrawable(ContextCompat.getDrawable(context_1,
              Drawables.workout_settings_seekbar_progress));
      SeekBar seekBar_3 = (SeekBar) findCachedViewById(Ids.seekBarVoice);
      Context context_2 = mContext;
      seekBar_3.setThumb(ContextCompat.getDrawable(context_2,
              Drawables.workout_settings_seekbar_thumb));
      return;
    }
    LinearLayout linearLayout = (LinearLayout) findCachedViewById(Ids.seekBarLayout);
    linearLayout.setAlpha(0.5f);
    SeekBar seekBar = (SeekBar) findCachedViewById(Ids.seekBarVoice);
    // Shows 0 only on the bar; the stored level stays, so re-enabling brings it back.
    seekBar.setProgress(0);
    SeekBar seekBar2 = (SeekBar) findCachedViewById(Ids.seekBarVoice);
    Context context_3 = mContext;
    seekBar2.setProgressDrawable(ContextCompat.getDrawable(context_3,
            Drawables.workout_settings_seekbar_progress_disable));
    SeekBar seekBar3 = (SeekBar) findCachedViewById(Ids.seekBarVoice);
    Context context = mContext;
    seekBar3.setThumb(ContextCompat.getDrawable(context,
            Drawables.workout_settings_seekbar_thumb_disable));
  }

  public static final void applyViewStatus(VoiceCountingRowView view, boolean z) {
    view.setViewStatus(z);
  }
  /**
   * Reused on every touch so that no objects are allocated per event.
   */
  public final Rect touchRect = new Rect();
  public final int[] location = new int[2];

  @Override
  public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
    SwitchCompat switchCompat = (SwitchCompat)findCachedViewById(Ids.switchVoice);
    // Touches are checked only while voice is off; a null event goes straight to the superclass.
    if (!switchCompat.isChecked() && motionEvent != null) {
      View seekBar = (LinearLayout) findCachedViewById(Ids.seekBarLayout);
      int toX = (int) motionEvent.getRawX();
      int toY = (int) motionEvent.getRawY();
      // The drawing rect is in local coordinates. Offsetting it by the screen location makes it
      // comparable with raw coordinates: a 300x40 rect at screen (20, 500) covers x 20 to 320 and
      // y 500 to 540.
      seekBar.getDrawingRect(touchRect);
      seekBar.getLocationOnScreen(location);
      touchRect.offset(location[0], location[1]);
      if (touchRect.contains(toX, toY)) {
        // Returning true takes the gesture from the children, so the slider never receives it.
        return true;
      }
    }
    // Touches outside the slider, or any touch while voice is on, follow normal dispatch.
    return super.onInterceptTouchEvent(motionEvent);
  }

  public static final VoiceCountingRowData getRowData(VoiceCountingRowView voiceCountingRowView) {
    return voiceCountingRowView.data;
  }
}
