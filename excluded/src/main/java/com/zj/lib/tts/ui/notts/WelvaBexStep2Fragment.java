/*
 * Shows step two of two. It sets the step label, writes the current resource locale as a language
 * with the country in parentheses, wires the next button and logs a show event. Views are found
 * through a lazy id-keyed map that is filled from the fragment's root view and cleared in
 * onDestroyView.
 */
package com.zj.lib.tts.ui.notts;

import android.view.View;
import android.widget.TextView;

import com.tts.lib.core.EventLogger;
import com.tts.lib.core.Ids;
import com.tts.lib.core.Layouts;
import com.tts.lib.core.Strings;
import com.tts.lib.core.ui.notfound.Step2NextClickListener;

import java.util.HashMap;
import java.util.Locale;

/**
 * 显示 下一步 按钮
 */

public final class WelvaBexStep2Fragment extends BaseWelvaBexFragment {
    public HashMap _$_findViewCache;

    public static final WelvaBexStep2Fragment newInstance() {
        return new WelvaBexStep2Fragment();
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_tts_not_found_step2;
    }

    @Override
    public void initView() {
        TextView stepTv = (TextView) _$_findCachedViewById(Ids.tv_step);
        stepTv.setText(getString(Strings.step_x, "2/2"));
        // getResources() throws when the fragment is not attached, so the language label is filled
        // only while attached.
        if(isAdded()){
            Locale locale = getResources().getConfiguration().locale;
            if (locale != null) {
                TextView languageTv = (TextView) _$_findCachedViewById(Ids.tv_language);
                // With a country, for example en_US under an English default locale, the text is
                // "English(United States)". With an empty country, for example plain fr, it is
                // only "French".
                languageTv.setText(
                        locale.getDisplayCountry().length() > 0
                                ? locale.getDisplayLanguage() + "(" + locale.getDisplayCountry() + ")"
                                : locale.getDisplayLanguage());
            }
        }
        ((TextView) _$_findCachedViewById(Ids.tv_btn_next)).setOnClickListener(new Step2NextClickListener(this));
        EventLogger.Holder.INSTANCE.log("TTSNotFoundStep2Fragment", "show");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if(_$_findViewCache != null) _$_findViewCache.clear();
    }

    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            View root = this.getView();
            if(root == null) {
                return null;
            }

            // findViewById returns null for an absent id. That null is stored, but the next get
            // still sees null and searches again.
            view = root.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this._$_clearFindViewByIdCache();
    }
}
