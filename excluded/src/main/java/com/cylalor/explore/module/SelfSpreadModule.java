/*
 * Shows a titled container that is filled from outside and stays hidden until it has content.
 * onCreateView builds the header and container, hands the container to the data object's callback,
 * then calls checkShowSelfSpread. That method shows both views once the container has a child;
 * otherwise it hides them and queues another check one second later through mHandler. onStart and
 * onUpdateView run the check again, while onStop and onRecycledView drop the queued re-check and
 * onDistory clears the handler entirely.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;

import model.ModuleData;

import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import app.iap.util.AppUtils;
import app.sheets.ContainerFragment;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;
import vo.ModuleVo;

import org.json.JSONObject;

public final class SelfSpreadModule extends ExploreModuleBase<SelfSpreadModule
        .SelfSpreadModuleVo> {

    /**
     * The Message.what value that marks a queued re-check.
     */
    private static final int HANDLER_UPDATEADS = 1;
    public static final int TYPE = 5;
    private TextView head;
    private RelativeLayout explore_selfspread_rl;
    private SelfSpreadModuleVo baseVo;
    /**
     * Bound to the looper of the thread that creates the module. Each HANDLER_UPDATEADS message
     * leads to one more call of checkShowSelfSpread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;

            if (what == HANDLER_UPDATEADS) {
                checkShowSelfSpread();
            }
        }
    };

    public SelfSpreadModule(Activity activity) {
        super(activity);
    }

    private void checkShowSelfSpread() {
        // Removing pending re-checks first means repeated calls leave at most one message queued
        // instead of stacking one per call.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
        if (head == null || explore_selfspread_rl == null) {
            return;
        }
        // Any child counts as content. With none, both views are GONE and the check repeats every
        // 1000 ms until a child appears or the message is removed.
        if (explore_selfspread_rl.getChildCount() > 0) {
            head.setVisibility(View.VISIBLE);
            explore_selfspread_rl.setVisibility(View.VISIBLE);
        } else {
            head.setVisibility(View.GONE);
            explore_selfspread_rl.setVisibility(View.GONE);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(HANDLER_UPDATEADS, 1000);
            }
        }
    }

    @Override
    public void initData(SelfSpreadModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (baseVo == null || mActivity == null) {
            return null;
        }
        EventLogger.logModuleShow(baseVo.moduleId);
        EventLogger.logContentShow(baseVo.moduleId, 0, -1, -1);

        View view;
        int resId = R.layout.explore_module_selfspread;
        if (e_2.H().R(mActivity)) {
            resId = R.layout.explore_module_selfspread_rtl;
        }
        view = (LinearLayout) com.google.android.material.datepicker.e_2.a(parent, resId, parent, false);
        head = (TextView) view.findViewById(R.id.explore_selfspread_tv);
        explore_selfspread_rl = (RelativeLayout) view.findViewById(R.id
                .explore_selfspread_rl);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        int side = WorkoutDataManager.getDefaultConfig().sideMargin;
        if (e_2.H().R(mActivity)) {
            layoutParams.rightMargin = AppUtils.dipToPx(mActivity, side);
        } else {
            layoutParams.leftMargin = AppUtils.dipToPx(mActivity, side);
        }
        layoutParams.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);
        explore_selfspread_rl.setLayoutParams(layoutParams);

        // Falls back to the explore_more string when the title item is missing or its text is
        // empty. The default is written back into baseVo, so later builds reuse it.
        if (baseVo.moduleName == null) {
            baseVo.moduleName = new ExploreTextItem(mActivity.getString(R.string.explore_more));
        }
        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(R.string.explore_more);
        }
        head.setText(baseVo.moduleName.text);

        // The container is handed out before the first check, so a child added during this call is
        // shown at once.
        if (baseVo.selfSpreadNativeConfigListener != null) {
            baseVo.selfSpreadNativeConfigListener.onContainerReady(explore_selfspread_rl);
        }
        checkShowSelfSpread();
        return view;
    }

    @Override
    public void onUpdateView() {
        super.onUpdateView();
        checkShowSelfSpread();
    }

    @Override
    public void onStart() {
        super.onStart();
        checkShowSelfSpread();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes only the re-check message; onStart queues it again through checkShowSelfSpread.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onDistory() {
        super.onDistory();
        if (mHandler != null) {
            // Passing null removes every message and posted runnable of this handler, not just
            // re-checks.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onRecycledView() {
        super.onRecycledView();
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Data for the container module. It takes a ContainerFragment as init's extra argument and
     * holds the title, bottom margin and container callback.
     */
    public static class SelfSpreadModuleVo extends ModuleVo<ContainerFragment> {

        private ExploreTextItem moduleName;
        private int marginBottom = 0;
        private ContainerFragment.ContainerCallback selfSpreadNativeConfigListener;
        public int moduleId;

        @Override
        public boolean init(int moduleId, JSONObject moduleData, ModuleData
                moduleDataVo, ContainerFragment containerFragment) {
            // With a null fragment, neither the id nor the margin is recorded.
            if (containerFragment == null) {
                return false;
            }
            this.moduleId = moduleId;
            // marginBottom is in dp; onCreateView converts it to pixels for the container's bottom
            // margin.
            marginBottom = ExploreViewUtils.getMarginBottom(moduleData);
            selfSpreadNativeConfigListener = null;

            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }
}
