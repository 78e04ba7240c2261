/*
 * Fills the waiting screen of step one. It sets the step label to "1/2", restyles the bold tags of
 * a localized instruction into colored, underlined HTML, renders it, attaches one listener per
 * clickable view and logs a show event. Views come from a lazy id-to-view map that is filled from
 * the fragment's root view and cleared in onDestroyView.
 */
package com.zj.lib.tts.ui.notts;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.common.text.util.StringUtils;
import com.tts.lib.core.EventLogger;
import com.tts.lib.core.Ids;
import com.tts.lib.core.Layouts;
import com.tts.lib.core.Strings;

import java.util.HashMap;

import unnamed.Step1WaitingClickListener;

public final class WelvaBexStep1WaitingFragment extends BaseWelvaBexFragment {
    public HashMap _$_findViewCache;

    public static final WelvaBexStep1WaitingFragment newInstance() {
        return new WelvaBexStep1WaitingFragment();
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_tts_not_found_step1_waiting;
    }

    @Override
    public void initView() {
        TextView stepTv = (TextView) _$_findCachedViewById(Ids.tv_step);
        stepTv.setText(getString(Strings.step_x, "1/2"));
        String content5 = getString(
                Strings.continue_installation_manually);
        // Opening and closing bold tags are swapped in two passes so the font and underline markup
        // stays paired. Html.fromHtml then renders that markup.
        String content6 = StringUtils.replace(content5,
                "<b>", "<font color='#004AFF'><u>", false, 4);
        String content = StringUtils.replace(content6,
                "</b>", "</u></font>", false, 4);
        TextView textView = (TextView) _$_findCachedViewById(Ids.tv_engine_not_found_tip);
        textView.setText(Html.fromHtml(content));
        ((TextView) _$_findCachedViewById(Ids.tv_btn_download)).setOnClickListener(new Step1WaitingClickListener(0, this));
        ((TextView) _$_findCachedViewById(Ids.tv_engine_not_found_tip)).setOnClickListener(new Step1WaitingClickListener(1, this));
        // initView needs getView() to be non-null, because each lookup result is used without a
        // null check.
        EventLogger.Holder.INSTANCE.log("TTSNotFoundStep1WaitingFragment", "show");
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
        // A null entry triggers a fresh lookup, whether the id is absent or a missing view was
        // stored earlier, so missing views are retried on every call.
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
        this._$_clearFindViewByIdCache();
    }

}
