/*
 * Sets up the screen shown after installation completes. Two views get a shared listener told
 * apart by an index, a "still has problem" view gets one shared listener instance, and a show
 * event is logged. Views are read through a lazy map keyed by id, filled from the root view and
 * emptied on view destruction.
 */
package com.zj.lib.tts.ui.notts;

import android.view.View;
import android.widget.TextView;

import com.tts.lib.core.EventLogger;
import com.tts.lib.core.Ids;
import com.tts.lib.core.Layouts;
import com.tts.lib.core.ui.notfound.StillHasProblemClickListener;

import java.util.HashMap;

import unnamed.Step2CompleteClickListener;

/**
 * tts缺失：安装完成
 * View: fragment_tts_not_found_step2_complete.xml
 */

public final class WelvaBexStep2CompleteFragment extends BaseWelvaBexFragment {
    public HashMap _$_findViewCache;

    public static final WelvaBexStep2CompleteFragment newInstance() {
        return new WelvaBexStep2CompleteFragment();
    }

    @Override
    public int getLayout() {
        return Layouts.fragment_tts_not_found_step2_complete;
    }

    @Override
    public void initView() {
        _$_findCachedViewById(Ids.view_btn_try).setOnClickListener(new Step2CompleteClickListener(0, this));
        ((TextView) _$_findCachedViewById(Ids.tv_finish)).setOnClickListener(new Step2CompleteClickListener(1, this));
        View stillHasProblemView = _$_findCachedViewById(Ids.view_still_has_problem);
        // The lookup can return null here, either with no root view or with no such id, so the
        // listener is attached only when a view is found.
        if(stillHasProblemView != null){
            stillHasProblemView.setOnClickListener(StillHasProblemClickListener.INSTANCE);
        }
        EventLogger.Holder.INSTANCE.log("TTSNotFoundStep2CompleteFragment", "show");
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
            // Nothing is cached without a root view, so a later call made once the view exists
            // still finds it.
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
