/*
 * Shows the waiting screen of step two. It sets the step label and builds a colored, underlined
 * HTML fragment naming the current locale's language and country. That fragment goes into a
 * localized download message rendered through Html.fromHtml. The subtitle and download button are
 * wired to a shared listener with distinct indexes, and a show event is logged. Views come from a
 * lazy id-to-view map filled from the root view and cleared when the view is destroyed.
 */
package com.zj.lib.tts.ui.notts;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tts.lib.core.EventLogger;
import com.tts.lib.core.Ids;
import com.tts.lib.core.Layouts;
import com.tts.lib.core.Strings;

import java.util.HashMap;
import java.util.Locale;

import unnamed.Step2WaitingClickListener;

/**
 * 开始下载语音包
 * View: fragment_tts_not_found_step2_waiting.xml
 */

public final class WelvaBexStep2WaitingFragment extends BaseWelvaBexFragment {
    public HashMap _$_findViewCache;

    public static final WelvaBexStep2WaitingFragment newInstance() {
        return new WelvaBexStep2WaitingFragment();
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_tts_not_found_step2_waiting;
    }

    @Override
    public void initView() {
        TextView stepTv = (TextView) _$_findCachedViewById(Ids.tv_step);
        stepTv.setText(getString(Strings.step_x, "2/2"));
        // Resource access needs an attached fragment. When the fragment is detached or has no
        // locale, the subtitle keeps its previous text but still gets a listener below.
        if(isAdded()){
            Locale locale = getResources().getConfiguration().locale;
            if (locale != null) {
                // For en_US under an English default locale the underlined text is "English(United
                // States)". For a locale without a country only the language name appears.
                String languageText = "<font color='#004AFF'>" +
                        "<u>"+(locale.getDisplayCountry().length() > 0
                                ? locale.getDisplayLanguage() + "(" + locale.getDisplayCountry() + ")"
                                : locale.getDisplayLanguage())+"</u>"+
                        "</font>";
                String content = getString(Strings.download_voice_data_x, languageText);
                TextView tvSubTitle = (TextView) _$_findCachedViewById(Ids.tv_sub_title);
                tvSubTitle.setText(Html.fromHtml(content));
            }
        }
        ((TextView) _$_findCachedViewById(Ids.tv_sub_title)).setOnClickListener(new Step2WaitingClickListener(0, this));
        ((TextView) _$_findCachedViewById(Ids.tv_btn_download)).setOnClickListener(new Step2WaitingClickListener(1, this));

        EventLogger.Holder.INSTANCE.log("TTSNotFoundStep2WaitingFragment", "show");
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

            view = root.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops references into the destroyed view hierarchy, so the next
        // view gets fresh lookups.
        this._$_clearFindViewByIdCache();
    }
}
