/*
 * Parses one explore-feed module description into a card of type 11 and renders it without a
 * button. init fills the Vo from JSON and rejects data lacking a cover or icon background.
 * initData stores the accepted Vo. onCreateView reads the Vo to log events, choose a layout, bind
 * title, content, cover and icon, and set visibilities. It returns null until initData has run.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import app.explore.NoDoubleClickListener;
import app.iap.util.AppUtils;
import explore.items.ExploreCoverItem;
import explore.items.ExploreIconItem;
import explore.items.ExploreTextItem;
import exploredata.ClickEvent;
import exploredata.ModuleData;

import org.json.JSONException;
import org.json.JSONObject;

public final class BigCardCenterModule extends ExploreModuleBase<BigCardCenterModule.ModuleVo> {

    private ModuleVo baseVo;
    /**
     * Shared by the module and ModuleVo, so both report 11.
     */
    public static final int TYPE = 11;

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public BigCardCenterModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // With no parent, activity or stored Vo, no view is built and null is returned.
        if (parent == null || mActivity == null || baseVo == null) {
            return null;
        }
        // Logged on each call before building, with fixed index 0 and -1 for both long values.
        EventLogger.logModuleShow(baseVo.moduleId);
        EventLogger.logContentShow(baseVo.moduleId, 0, -1L, -1L);

        int layoutId;
        // e_2.H().R(mActivity) decides between the two layouts. The id lookups below assume that
        // both layouts contain the same ids.
        if (e_2.H().R(mActivity)) {
            layoutId = R.layout.explore_module_big_card_center_rtl;
        } else {
            layoutId = R.layout.explore_module_big_card_center;
        }
        View view = com.google.android.material.datepicker.e_2.a(parent, layoutId, parent, false);

        CoverView bgCardView = view.findViewById(R.id.bgcardview);

        TextView titleTv = view.findViewById(R.id.explore_title_tv);
        TextView contentTv = view.findViewById(R.id.explore_content_tv);

        IconView iconImg = view.findViewById(R.id.explore_icon);

        // init layout params
        ExploreViewUtils.setBigCardLayout(mActivity, bgCardView,
                baseVo.cardHeight, false, baseVo.marginBottom);
        ExploreViewUtils.bindModuleViews(view, baseVo.modName,baseVo.modContent);

        if (baseVo.title != null) {
            baseVo.title.bindText(titleTv);
        }
        // Content is visible only when the item exists and bindText returns true.
        if (baseVo.shortcontent == null || !baseVo.shortcontent.bindText(contentTv)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
        }

        // A non-empty cover value takes priority and hides the icon. With an empty cover value,
        // the icon's gradient colours become the card background.
        if (baseVo.isBgWithIcon) {
            if (baseVo.coverStyle == null || TextUtils.isEmpty(baseVo.coverStyle.dataValue)) {
                // Shows the icon when it has an image and gradient colours; the cover is bound
                // only if present.
                if (!TextUtils.isEmpty(baseVo.iconStyle.dataValue)
                        && baseVo.iconStyle.gradientColors != null) {
                    // init accepted this Vo only if the icon exists with an image value and
                    // gradient colours whenever the cover value is empty, so the icon fields read
                    // here are set.
                    if (baseVo.coverStyle != null) {
                        baseVo.coverStyle.bindCover(bgCardView);
                    }
                    iconImg.setShowShadow(baseVo.iconStyle.showShadow);
                    iconImg.setImage(baseVo.iconStyle.dataValue);
                    iconImg.setMaxRadius(baseVo.iconStyle.maxRadius);
                    // The dp radius is applied, converted to pixels, only when maxRadius is false.
                    if (!baseVo.iconStyle.maxRadius) {
                        iconImg.setRadius(AppUtils.dipToPx(mActivity, baseVo.iconStyle.radius));
                    }
                    iconImg.setBackgroundColor(0xFFFFFF);
                    bgCardView.setGradient(baseVo.iconStyle.gradientColors);
                    iconImg.setVisibility(View.VISIBLE);
                }
            } else {
                baseVo.coverStyle.bindCover(bgCardView);
                iconImg.setVisibility(View.GONE);
            }
        } else {
            // Without bgwithicon, init demanded a cover with content. The icon is optional and
            // shows only if bindIcon succeeds.
            if (baseVo.coverStyle != null) {
                baseVo.coverStyle.bindCover(bgCardView);
            }
            if (baseVo.iconStyle == null || !baseVo.iconStyle.bindIcon(iconImg)) {
                iconImg.setVisibility(View.GONE);
            } else {
                iconImg.setVisibility(View.VISIBLE);
            }
        }

        // The listener makes the whole card clickable, so taps do not reach its parent.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // the click is consumed without further action
            }
        });
        return view;
    }

    @Override
    public void initData(ModuleVo baseVo) {
        // Stores the Vo as given; onCreateView reads it later.
        this.baseVo = baseVo;
    }

    public static class ModuleVo extends exploremodel.BaseModuleVo {

        public int moduleId;
        /**
         * Stays -1 unless style.cardheight is present and numeric.
         */
        public int cardHeight = -1;
        public ClickEvent event;
        public int marginBottom = 0;
        public boolean isBgWithIcon = false;
        public ExploreTextItem title;


        public ExploreCoverItem coverStyle;
        public ExploreIconItem iconStyle;

        public ExploreTextItem shortcontent;
        public ExploreTextItem modName;
        public ExploreTextItem modContent;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject jsonObject, ModuleData moduleData, Object o) {
            // A null object fails at once. Later failures keep moduleId and any fields set before
            // the exception.
            if (jsonObject == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                marginBottom = ExploreViewUtils.getMarginBottom(jsonObject);
                if (jsonObject.has("style")) {
                    JSONObject styleObj = jsonObject.getJSONObject("style");
                    if (styleObj.has("cardheight")) {
                        cardHeight = styleObj.optInt("cardheight", cardHeight);
                    }
                }
                if(jsonObject.has("bgwithicon")){
                    // Only the exact value 1 turns this flag on.
                    isBgWithIcon = jsonObject.optInt("bgwithicon",0) == 1;
                }
                // data is required: if it is absent or not an object, JSONException leads to a
                // false return.
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("name")) {
                    JSONObject name = data.getJSONObject("name");
                    title = new ExploreTextItem(name);
                }

                if(data.has("modname")){
                    JSONObject  modname= data.getJSONObject("modname");
                    modName = new ExploreTextItem(modname);
                }

                if(data.has("modcontent")){
                    JSONObject  modcontent= data.getJSONObject("modcontent");
                    modContent = new ExploreTextItem(modcontent);
                }

                if (data.has("shortcontent")) {
                    JSONObject arr = data.getJSONObject("shortcontent");
                    shortcontent = new ExploreTextItem(arr);
                }
    
                if (data.has("coverimage")) {
                    JSONObject obj = data.getJSONObject("coverimage");
                    coverStyle = new ExploreCoverItem(obj);
                }

                if (data.has("icon")) {
                    JSONObject iconObj = data.getJSONObject("icon");
                    iconStyle = new ExploreIconItem(iconObj);
                }

                // For example, with bgwithicon 1, an empty cover value and an icon lacking
                // gradient colours, init returns false. With bgwithicon 0, only a cover whose
                // hasContent is true is accepted.
                if(isBgWithIcon) {
                    if (coverStyle == null || TextUtils.isEmpty(coverStyle.dataValue)) {
                        if (iconStyle == null || TextUtils.isEmpty(iconStyle.dataValue) || iconStyle.gradientColors == null) {
                            return false;
                        }
                    }
                }else{
                    if (coverStyle == null || !coverStyle.hasContent()) {
                        return false;
                    }
                }
               
                // A "clickevent" entry must be an object; no event is built from it, so event stays
                // null.
                if (jsonObject.has("clickevent")) {
                    jsonObject.getJSONObject("clickevent");
                    event = null;
                }
                return true;

            } catch (JSONException e) {
                // Any JSON type error is printed and the module is rejected.
                e.printStackTrace();
                return false;
            }
        }
    }
}
