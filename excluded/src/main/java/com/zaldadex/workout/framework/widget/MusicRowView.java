/*
 * Settings row for background music. initView inflates a left-to-right or right-to-left layout.
 * bind fills the title, hooks the volume seek bar and edit label to listeners, then reads whether
 * music is on. When music is on, the row shows the selected track name and current volume at full
 * opacity with an active seek bar. When it is off, the row shows the off text, zero progress, half
 * opacity and a disabled seek bar. Child views come from the lazily filled viewCache through
 * findCachedView.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zaldadex.music_lib.model.MusicData;
import com.cytevex.widget.setting.base.BaseRowView;

import app.workout.music.MusicDataHelper;
import app.workout.music.player.MusicSettings;
import app.workout.core.common.util.RtlUtils;
import app.workout.core.framework.setting.row.VoiceRowData;
import app.workout.core.framework.widget.MusicEditClickListener;
import app.workout.core.framework.widget.MusicVolumeSeekListener;
import app.workout.core.framework.Drawables;
import app.workout.core.framework.Ids;
import app.workout.core.framework.Layouts;
import app.workout.core.framework.Strings;

import java.util.HashMap;

public final class MusicRowView extends BaseRowView<VoiceRowData> implements View.OnClickListener {
	public HashMap viewCache;

	// Bit 2 of the mask drops the attribute set, bit 4 resets the style attribute to 0.
	public MusicRowView(Context context, AttributeSet attributeSet, int i, int i2) {
		// Mask 6 from the one-argument constructor yields a null attribute set and style 0. Mask 4
		// from the two-argument constructor keeps the attributes. Both paths end in the
		// three-argument constructor.
		this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
	}

	public MusicRowView(final Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		new Rect();
	}

	/**
	 * Static accessor for the view's context.
	 */
	public static final Context getActivityContext(MusicRowView musicRowView) {
		return musicRowView.mContext;
	}

	@Override
	public void bind(final VoiceRowData data) {
		// Stored before the null check, so binding null clears the previous data.
		this.mData = data;
		if (data == null)
			return;
		TextView tvTitle = (TextView) this.findCachedView(Ids.tvTitle);
		tvTitle.setText(data.title);
		SeekBar seekBar = (SeekBar) this.findCachedView(Ids.seekBarVoice);
		seekBar.setOnSeekBarChangeListener(new MusicVolumeSeekListener(data));
		((TextView) this.findCachedView(Ids.tv_edit)).setOnClickListener(new MusicEditClickListener(this));

		// The row's callback is told the on/off state before the views are restyled.
		boolean enabled = MusicSettings.instance.isMusicOn();
		if (this.mData != null) {
			VoiceRowData.Callback callback = this.mData.callback;
			if (callback != null) {
				callback.onMusicEnabled(enabled);
			}
		}

		if (enabled) {
			TextView tv_edit = (TextView) this.findCachedView(Ids.tv_edit);
			Context activity = this.mContext;
			MusicData localData = MusicDataHelper.findMusic(activity, MusicSettings.instance.getSelectedMusicId());
			// If no music matches the selected id, the label text is set to null.
			tv_edit.setText(localData == null ? null : localData.getName());

			LinearLayout seekBarLayout = (LinearLayout) this.findCachedView(Ids.seekBarLayout);
			seekBarLayout.setAlpha(1.0f);
			SeekBar seekBarVoice = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			// Volume is multiplied by 100 and truncated to an int, so 0.75 gives 75 and 0.999
			// gives 99.
			seekBarVoice.setProgress((int) (MusicSettings.instance.getVolume() * 100));
			SeekBar seekBarVoice2 = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			seekBarVoice2.setProgressDrawable(ContextCompat.getDrawable(this.mContext, Drawables.music_settings_seekbar_progress));
			SeekBar seekBarVoice3 = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			seekBarVoice3.setThumb(ContextCompat.getDrawable(this.mContext, Drawables.music_settings_seekbar_thumb));
			SeekBar seekBarVoice4 = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			seekBarVoice4.setEnabled(true);
		} else {
			// With music off, the edit label shows the off string instead of a track name.
			TextView tvEdit = (TextView) this.findCachedView(Ids.tv_edit);
			tvEdit.setText(this.mContext.getString(Strings.off));

			LinearLayout seekBarLayout2 = (LinearLayout) this.findCachedView(Ids.seekBarLayout);
			seekBarLayout2.setAlpha(0.5f);
			SeekBar seekBarVoice5 = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			seekBarVoice5.setProgress(0);
			SeekBar seekBarVoice6 = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			seekBarVoice6.setProgressDrawable(ContextCompat.getDrawable(this.mContext, Drawables.music_settings_seekbar_progress_disable));
			SeekBar seekBarVoice7 = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			seekBarVoice7.setThumb(ContextCompat.getDrawable(this.mContext, Drawables.music_settings_seekbar_thumb_disable));
			SeekBar seekBarVoice8 = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			seekBarVoice8.setEnabled(false);
		}
	}

	@Override
	public void initView() {
		Context context = this.mContext;
		if (RtlUtils.isRtl(context)) {
			LayoutInflater.from(this.mContext).inflate(Layouts.layout_me_music_row_rtl, this);
			// The seek bar is cached here, right after inflation, so bind reuses the view from
			// whichever layout was inflated.
			SeekBar seekBar = (SeekBar) this.findCachedView(Ids.seekBarVoice);
			// Mirror the seek bar for right-to-left layouts.
			seekBar.setRotation(180.f);
		} else {
			LayoutInflater.from(this.mContext).inflate(Layouts.layout_me_music_row, this);
		}
		// Gravity 16 is center vertical.
		this.setGravity(16);

	}

	@Override
	public void onClick(View view) {
	}

	public MusicRowView(Context context) {
		this(context, null, 0, 6);
	}

	public MusicRowView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0, 4);
	}

	/**
	 * Same per-id lookup cache. A null result is stored but looked up again on the next call,
	 * since get returns null.
	 */
	public View findCachedView(int i) {
		if (this.viewCache == null) {
			this.viewCache = new HashMap();
		}
		View view = (View) this.viewCache.get(Integer.valueOf(i));
		if (view == null) {
			view = this.findViewById(i);
			this.viewCache.put(Integer.valueOf(i), view);
		}
		return view;
	}
}
