/*
 * Shows the first screen of the text-to-speech not-found flow. initView wires two clickable views
 * to a shared listener and logs a show event. Views are read through a per-fragment map that looks
 * them up lazily under the fragment's root view and is emptied when that view is destroyed.
 */
package com.zj.lib.tts.ui.notts;

import android.view.View;
import android.widget.TextView;

import com.tts.lib.core.EventLogger;
import com.tts.lib.core.Ids;
import com.tts.lib.core.Layouts;

import java.util.HashMap;

import unnamed.Step1ClickListener;

public final class WelvaBexStep1Fragment extends BaseWelvaBexFragment {
    public HashMap _$_findViewCache;

    public static final WelvaBexStep1Fragment newInstance() {
        return new WelvaBexStep1Fragment();
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_tts_not_found_step1;
    }

    @Override
    public void initView() {
        ((TextView) _$_findCachedViewById(Ids.tv_btn_download)).setOnClickListener(new Step1ClickListener(0, this));
        // Both listeners get this fragment and differ only in the index passed first.
        _$_findCachedViewById(Ids.view_click_no_matter).setOnClickListener(new Step1ClickListener(1, this));
        EventLogger.Holder.INSTANCE.log("TTSNotFoundStep1Fragment", "show");
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Clearing when the view is destroyed keeps a recreated view from being served views of
        // the old hierarchy.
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
        this._$_clearFindViewByIdCache();
    }
}
