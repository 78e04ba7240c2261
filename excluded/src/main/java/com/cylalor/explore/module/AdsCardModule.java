/*
 * Shows an ad panel as a card on an explore screen and hides the card's container until something
 * has been placed in it. The nested value object reads the module's JSON and is accepted only when
 * an ad panel is supplied. initData copies its values into the module, and this has to happen
 * before onCreateView reads them. While the container is empty, a handler message repeats the
 * check every second. Start, update and view creation begin this polling, and stop, recycle and
 * destroy cancel it.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.g_2;

import coach.leap.fitness.home.workout.training.R;

import com.google.android.material.datepicker.e_2;

import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import app.iap.util.AppUtils;
import app.sheets.PanelFragment;

import exploredata.ModuleData;

import explorevo.ModuleVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

public final class AdsCardModule extends ExploreModuleBase<AdsCardModule.AdsCardModuleVo> {
    public static final int TYPE = 4;
    private LinearLayout explore_ads_ll;
    private int marginBottom = 0;
    private int moduleId;

    public AdsCardModule(Activity activity) {
        super(activity);
    }

    private static final int HANDLER_UPDATEADS = 1;
    /**
     * Built without an explicit looper, so messages run on the looper of the thread that
     * constructs the module; its only message re-runs checkShowAds.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == HANDLER_UPDATEADS){
                checkShowAds();
            }
        }
    };

    /**
     * The pending poll is cleared first, so at most one delayed check is queued however often this
     * runs. Example: with no children the container goes GONE and the check repeats 1000 ms later;
     * once a child exists the container turns VISIBLE, no message is sent and polling stops.
     */
    private void checkShowAds(){
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
        // Before onCreateView there is no container, and returning here leaves no poll scheduled.
        if(explore_ads_ll == null){
            return;
        }
        if(explore_ads_ll.getChildCount() > 0){
            explore_ads_ll.setVisibility(View.VISIBLE);
        }else {
            explore_ads_ll.setVisibility(View.GONE);
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(HANDLER_UPDATEADS, 1000);
            }
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (mActivity == null) {
            return null;
        }
        // Both show events are logged every time a view is created, using the moduleId set by
        // initData.
        EventLogger.logModuleShow(moduleId);
        EventLogger.logContentShow(moduleId, 0, -1, -1);
        View view = e_2.a(parent, R.layout.explore_module_ads, parent, false);
        explore_ads_ll = view.findViewById(R.id.explore_ads_ll);
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) explore_ads_ll.getLayoutParams();
        // The parsed margin is in dp and is written into the container's existing layout params as
        // pixels.
        llp.bottomMargin = AppUtils.dipToPx(mActivity, marginBottom);
        if (elementGradientValue != null) {
            ExploreViewUtils.setGradientBackground(explore_ads_ll, elementGradientValue, 0);
        }
        if (adsCardNative != null) {
            Objects.requireNonNull(adsCardNative);
        }
        // Runs the first check at once, which starts the polling if the container is still empty.
        checkShowAds();
        return view;
    }

    @Override
    public void onDistory() {
        super.onDistory();
        if (mHandler != null) {
            // Passing null drops every queued message and callback of this handler, not only the
            // poll.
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
    public void onStart() {
        super.onStart();
        checkShowAds();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping cancels the poll; onStart restarts it through checkShowAds.
        if (mHandler != null) {
            mHandler.removeMessages(HANDLER_UPDATEADS);
        }
    }

    @Override
    public void onUpdateView() {
        super.onUpdateView();
        checkShowAds();
    }

    private PanelFragment adsCardNative;
    private int[] elementGradientValue;
    @Override
    public void initData(AdsCardModuleVo adsCardModuleVo) {
        if (adsCardModuleVo != null) {
            marginBottom = adsCardModuleVo.marginBottom;
            adsCardNative = adsCardModuleVo.adsCardNative;
            moduleId = adsCardModuleVo.moduleId;
            elementGradientValue = adsCardModuleVo.elementGradientValue;
        }
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class AdsCardModuleVo extends ModuleVo<PanelFragment> {
        private int marginBottom = 0;
        private PanelFragment adsCardNative;
        private int moduleId = 0;
        private int[] elementGradientValue;

        @Override
        public boolean init(int moduleId, JSONObject data, ModuleData moduleData, PanelFragment adsCardNative) {
            if (adsCardNative == null) {
                return false;
            }
            this.moduleId = moduleId;
            this.marginBottom = ExploreViewUtils.getMarginBottom(data);
            if(data.has("style")){
                // A malformed style object is only printed; init still succeeds with no gradient,
                // so the card keeps the layout's background.
                try {
                    JSONObject style = data.getJSONObject("style");
                    if (style.has("bggradientcolor")) {
                        elementGradientValue = g_2.f(style.getString("bggradientcolor"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            this.adsCardNative = adsCardNative;
            Objects.requireNonNull(adsCardNative);
            return true;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }
}
