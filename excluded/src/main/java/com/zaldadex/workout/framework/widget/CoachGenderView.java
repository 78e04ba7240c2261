/*
 * Settings row that lets the user pick between a male and a female coach version. bind reads the
 * row data's male flag and calls showMaleVersion or showFemaleVersion. Those methods set the info
 * text and swap which of the two coach backgrounds gets the stroked drawable. bind then attaches
 * one click listener per background, each carrying the same row data. showChangeVersionDialog
 * opens a confirmation dialog whose listener receives this view and the row data. Child views are
 * found through findCachedView, which fills a per-id map lazily after initView has inflated the
 * layout.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cytevex.widget.setting.base.BaseRowView;

import app.workout.core.framework.Drawables;
import app.workout.core.framework.Ids;
import app.workout.core.framework.Layouts;
import app.workout.core.framework.Strings;
import app.workout.core.framework.widget.CoachChangeVersionListener;
import app.workout.core.framework.widget.CoachGenderRowData;
import app.workout.ui.dialog.ConfirmDialog;

import java.util.HashMap;

import unnamed.CoachGenderClickListener;

public final class CoachGenderView extends BaseRowView<CoachGenderRowData> implements View.OnClickListener {
    public boolean female;
    public HashMap viewCache;

    /**
     * Mask 6 sets both bits, so the attribute set becomes null and the style attribute becomes 0.
     */
    public CoachGenderView(Context paramContext) {
        this(paramContext, null, 0, 6);
    }

    /**
     * Mask 4 keeps the given attribute set but resets the style attribute to 0.
     */
    public CoachGenderView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0, 4);
    }

    public CoachGenderView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    // Bit 2 of the mask drops the attribute set, bit 4 resets the style attribute to 0.
    public CoachGenderView(Context paramContext, AttributeSet paramAttributeSet, int paramInt, int defaultMask) {
        super(paramContext, (defaultMask & 2) != 0 ? null : paramAttributeSet, (defaultMask & 4) != 0 ? 0 : paramInt);
    }

    /**
     * A null row shows no dialog. The listener gets both this view and the row data, so the
     * confirm action can act on them. The title, message and button texts all come from string
     * resources of the view's context.
     */
    public final void showChangeVersionDialog(CoachGenderRowData paramPlanRowData) {
        if (paramPlanRowData == null) {
            return;
        }
        Context context = this.mContext;
        String string = this.mContext.getString(Strings.change_version);
        CoachChangeVersionListener listener = new CoachChangeVersionListener(this, paramPlanRowData);
        new ConfirmDialog(context, string, this.mContext.getString(Strings.change_version_des), this.mContext.getString(Strings.action_ok), this.mContext.getString(Strings.action_cancel), listener).show();
    }

    /**
     * Static forwarders to the instance methods and to the female field.
     */
    public static final void callShowChangeVersionDialog(CoachGenderView coachGenderView, CoachGenderRowData rowData) {
        coachGenderView.showChangeVersionDialog(rowData);
    }

    public static final void callShowFemaleVersion(CoachGenderView coachGenderView) {
        coachGenderView.showFemaleVersion();
    }

    public static final void callShowMaleVersion(CoachGenderView coachGenderView) {
        coachGenderView.showMaleVersion();
    }

    public static final boolean isFemale(CoachGenderView coachGenderView) {
        return coachGenderView.female;
    }

    public static final void setFemale(CoachGenderView coachGenderView, boolean z) {
        coachGenderView.female = z;
    }

    /**
     * The woman background gets the stroked rounded drawable and the man background the plain one.
     * showMaleVersion is the mirror image, so whichever method ran last decides which card carries
     * the stroke.
     */
    public final void showFemaleVersion() {
        TextView tvInfo = (TextView) findCachedView(Ids.tvInfo);
        tvInfo.setText(mContext.getString(Strings.female_version));

        findCachedView(Ids.bgCoachWoMan).setBackgroundResource(Drawables.bg_round_solid_2c_r12_stroke);
        findCachedView(Ids.bgCoachMan).setBackgroundResource(Drawables.bg_round_solid_2c_r12);
    }

    public final void showMaleVersion() {
        TextView tvInfo = (TextView) findCachedView(Ids.tvInfo);
        tvInfo.setText(mContext.getString(Strings.male_version));

        findCachedView(Ids.bgCoachMan).setBackgroundResource(Drawables.bg_round_solid_2c_r12_stroke);
        findCachedView(Ids.bgCoachWoMan).setBackgroundResource(Drawables.bg_round_solid_2c_r12);
    }

    @Override
    public void bind(CoachGenderRowData data) {
        // Null data leaves the previous text, backgrounds and listeners in place.
        if (data == null) {
            return;
        }
        if (!data.male) {
            showFemaleVersion();
        } else {
            showMaleVersion();
        }
        // The size is applied in sp (unit 2), so a titleSize of 18 gives 18sp. A value of 0 or
        // below keeps the size from the layout.
        if (data.titleSize > 0) {
            TextView tvTitle = (TextView) findCachedView(Ids.tvTitle);
            tvTitle.setTextSize(2, data.titleSize);
        }
        // New listeners are installed on every bind so they hold the latest row data. Index 0 goes
        // to the man background and index 1 to the woman background.
        findCachedView(Ids.bgCoachMan).setOnClickListener(new CoachGenderClickListener(0, this, data));
        findCachedView(Ids.bgCoachWoMan).setOnClickListener(new CoachGenderClickListener(1, this, data));
    }

    @Override
    public void initView() {
        // Inflates into this view itself, so findCachedView can find the children afterwards.
        // Gravity 16 is center vertical.
        LayoutInflater.from(mContext).inflate(Layouts.layout_view_coach_gender_set, this);
        setGravity(16);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Looks up a child by id once and stores it in viewCache, so later calls return the stored
     * view. A null lookup result is stored too, but get then returns null again, so the lookup
     * simply repeats on the next call.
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
