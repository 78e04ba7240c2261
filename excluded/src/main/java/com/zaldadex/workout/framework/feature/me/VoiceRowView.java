/*
 * Settings row with a voice switch and a volume slider. bindData fills the title and slider from
 * the row data, attaches the seek and switch listeners, then sets the switch and applies the
 * enabled state. setViewStatus reports the state through the row data's listener and styles the
 * slider as active or disabled. While the switch is off, onInterceptTouchEvent swallows touches on
 * the slider area.
 */
package com.zaldadex.workout.framework.feature.me;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.cytevex.widget.setting.base.BaseRowView;

import deps.workout.framework.base.utils.LocaleUtils;
import deps.workout.framework.core.Drawables;
import deps.workout.framework.core.Ids;
import deps.workout.framework.core.Layouts;
import deps.workout.framework.core.feature.me.VoiceRowData;
import deps.workout.framework.core.feature.me.VoiceSeekListener;
import deps.workout.framework.core.feature.me.VoiceSwitchListener;

import java.util.HashMap;

public final class VoiceRowView extends BaseRowView<VoiceRowData>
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

  public VoiceRowView(Context context) {
    // Mask 6 sets both bits, so this passes a null attribute set and style 0.
    this(context, null, 0, 6);
  }

  public VoiceRowView(Context context, AttributeSet attributeSet) {
    // Mask 4 keeps the attribute set and forces style 0.
    this(context, attributeSet, 0, 4);
  }

  /** Bit 2 of the mask drops the attribute set, bit 4 drops the style. */
  public VoiceRowView(Context context, AttributeSet attributeSet, int i, int mask) {
    this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : i);
  }

  public VoiceRowView(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }

  @Override
  public void inflateLayout() {
    Context context = mContext;
    // RTL gets a mirrored layout, and the slider is turned 180 degrees to match it.
    if (LocaleUtils.isRtl(context)) {
      LayoutInflater.from(mContext).inflate(Layouts.layout_me_voice_row_rtl, this);
      SeekBar seekBar = (SeekBar) findCachedViewById(Ids.seekBarVoice);
      seekBar.setRotation(180.0f);
    } else {
      LayoutInflater.from(mContext).inflate(Layouts.layout_me_voice_row, this);
    }
    // 16 is Gravity.CENTER_VERTICAL.
    setGravity(16);
  }

  @Override
  public void bindData(VoiceRowData voiceRowData) {
    data = voiceRowData;
    if (voiceRowData != null) {
      TextView textView = (TextView) findCachedViewById(Ids.tvTitle);
      textView.setText(voiceRowData.title);
      SeekBar seekBar = (SeekBar) findCachedViewById(Ids.seekBarVoice);
      // Progress is taken as a fraction and scaled to the bar: 0.5 gives 50, and truncation turns
      // 0.999 into 99.
      seekBar.setProgress((int) (voiceRowData.progress * 100.0f));
      ((SeekBar) findCachedViewById(Ids.seekBarVoice)).setOnSeekBarChangeListener(
          new VoiceSeekListener(voiceRowData));
      ((SwitchCompat) findCachedViewById(Ids.switchVoice)).setOnCheckedChangeListener(
          new VoiceSwitchListener(this, voiceRowData));
      // The switch listener is attached first, so this setChecked can fire it when the state
      // changes.
      SwitchCompat switchCompat = (SwitchCompat) findCachedViewById(Ids.switchVoice);
      switchCompat.setChecked(voiceRowData.enabled);
      // Applied directly as well, so the slider style matches even when setChecked changed
      // nothing.
      setViewStatus(voiceRowData.enabled);
    }
  }

  @Override
  public void onClick(View view) {}

  private final void setViewStatus(boolean z) {
    VoiceRowData voiceRowData = data;
    if (voiceRowData != null) {
      VoiceRowData.Listener listener = voiceRowData.listener;
      if (listener != null) {
        // Each call reports the state, including the call from bindData, so binding also notifies
        // the listener.
        listener.onEnabledChanged(z);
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
    // Shows 0 only on the bar; the stored fraction in the row data is left as it was.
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

  public static final void applyViewStatus(VoiceRowView view, boolean z) {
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
    // Only while the switch is off; a null event goes straight to the superclass.
    if (!switchCompat.isChecked() && motionEvent != null) {
      View seekBar = (LinearLayout) findCachedViewById(Ids.seekBarLayout);
      int toX = (int) motionEvent.getRawX();
      int toY = (int) motionEvent.getRawY();
      // The local drawing rect is shifted by the view's screen position so it can be compared with
      // raw coordinates, e.g. a rect of 0..300 at screen x 20 covers 20..320.
      seekBar.getDrawingRect(touchRect);
      seekBar.getLocationOnScreen(location);
      touchRect.offset(location[0], location[1]);
      if (touchRect.contains(toX, toY)) {
        // Returning true takes the gesture, so the slider never sees it while disabled.
        return true;
      }
    }
    return super.onInterceptTouchEvent(motionEvent);
  }

}
