/*
 * Parses one explore-feed module description into a card of type 1 and renders it. The Vo's init
 * reads title, content, module texts, icon and cover from JSON and rejects data with no usable
 * background. initData keeps the accepted Vo. onCreateView uses that Vo to log show events, pick a
 * layout and bind every item. Calling onCreateView before initData yields null.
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

public final class BigCardTopModule extends ExploreModuleBase<BigCardTopModule.BigCardTopModuleVo> {

    private BigCardTopModuleVo baseVo;
    /**
     * The module and BigCardTopModuleVo both return 1 through this constant.
     */
    public static final int TYPE = 1;

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public BigCardTopModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Null is returned rather than a view when any input is missing, including the Vo from
        // initData.
        if (parent == null || mActivity == null || baseVo == null) {
            return null;
        }
        // Every call logs both events before the view exists, with content index 0 and -1 for both
        // longs.
        EventLogger.logModuleShow(baseVo.moduleId);
        EventLogger.logContentShow(baseVo.moduleId, 0, -1L, -1L);

        int layoutId;
        // The layout is chosen by e_2.H().R(mActivity). Each choice must provide all ids looked up
        // below.
        if (e_2.H().R(mActivity)) {
            layoutId = R.layout.explore_module_big_card_top_rtl;
        } else {
            layoutId = R.layout.explore_module_big_card_top;
        }
        View view = com.google.android.material.datepicker.e_2.a(parent, layoutId, parent, false);

        CoverView bgcardview = view.findViewById(R.id.bgcardview);

        TextView titleTv = view.findViewById(R.id.explore_title_tv);
        TextView contentTv = view.findViewById(R.id.explore_content_tv);

        IconView iconImg = view.findViewById(R.id.explore_icon);

        // init layout params
        ExploreViewUtils.setBigCardLayout(mActivity, bgcardview, baseVo.cardHeight, false, baseVo.marginBottom);
        ExploreViewUtils.bindModuleViews(view,baseVo.modName,baseVo.modContent);
        // set cover texts
        if (baseVo.title != null) {
            baseVo.title.bindText(titleTv);
        }
        // When bindText returns false, the content view is hidden, as when the item is missing.
        if (baseVo.shortcontent == null || !baseVo.shortcontent.bindText(contentTv)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
        }

        // Under bgwithicon, an existing cover value is bound and the icon hidden. Otherwise the
        // icon's image and gradient are used.
        if (baseVo.isBgWithIcon) {
            if (baseVo.coverStyle == null || TextUtils.isEmpty(baseVo.coverStyle.dataValue)) {
                // The cover is bound only when a cover item exists.
                if (!TextUtils.isEmpty(baseVo.iconStyle.dataValue)
                        && baseVo.iconStyle.gradientColors != null) {
                    // A Vo accepted by init with an empty cover value always has an icon with an
                    // image value and gradient colours, so those icon fields are present here.
                    if (baseVo.coverStyle != null) {
                        baseVo.coverStyle.bindCover(bgcardview);
                    }
                    iconImg.setShowShadow(baseVo.iconStyle.showShadow);
                    iconImg.setImage(baseVo.iconStyle.dataValue);
                    iconImg.setMaxRadius(baseVo.iconStyle.maxRadius);
                    // The radius, in dp, is converted to pixels and applied only when maxRadius is
                    // off.
                    if (!baseVo.iconStyle.maxRadius) {
                        iconImg.setRadius(AppUtils.dipToPx(mActivity, baseVo.iconStyle.radius));
                    }
                    iconImg.setBackgroundColor(0xFFFFFF);
                    // The card draws the icon's gradient, which init required on this path.
                    bgcardview.setGradient(baseVo.iconStyle.gradientColors);
                    iconImg.setVisibility(View.VISIBLE);
                }
            } else {
                baseVo.coverStyle.bindCover(bgcardview);
                iconImg.setVisibility(View.GONE);
            }
        } else {
            // For bgwithicon off, init ensured the cover has content. The icon shows only when
            // bindIcon returns true.
            if (baseVo.coverStyle != null) {
                baseVo.coverStyle.bindCover(bgcardview);
            }
            if (baseVo.iconStyle == null || !baseVo.iconStyle.bindIcon(iconImg)) {
                iconImg.setVisibility(View.GONE);
            } else {
                iconImg.setVisibility(View.VISIBLE);
            }
        }

        // Registering a listener makes the card clickable, so it takes the tap.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // the click is consumed without further action
            }
        });
        return view;
    }

    @Override
    public void initData(BigCardTopModuleVo baseVo) {
        // No check here that the Vo passed init; it is simply kept for onCreateView.
        this.baseVo = baseVo;
    }

    public static class BigCardTopModuleVo extends exploremodel.BaseModuleVo {

        public int moduleId;
        /**
         * -1 marks a missing or non-numeric cardheight and is handed unchanged to
         * setBigCardLayout.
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
            // A null object returns false before moduleId is set. Later failures leave earlier
            // assignments in place.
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
                    // Only 1 enables it; for example, 0 or 2 leaves it false.
                    isBgWithIcon = jsonObject.optInt("bgwithicon",0) == 1;
                }
                // If data is missing or not an object, the JSONException makes init return false.
                JSONObject data = jsonObject.getJSONObject("data");

                if(data.has("modname")){
                    JSONObject  modname= data.getJSONObject("modname");
                    modName = new ExploreTextItem(modname);
                }

                if(data.has("modcontent")){
                    JSONObject  modcontent= data.getJSONObject("modcontent");
                  
                    modContent = new ExploreTextItem(modcontent);
                }

                if (data.has("name")) {
                    JSONObject name = data.getJSONObject("name");
                    title = new ExploreTextItem(name);
                }

                if (data.has("shortcontent")) {
                    JSONObject arr = data.getJSONObject("shortcontent");
                    shortcontent = new ExploreTextItem(arr);
                }

                if (data.has("icon")) {
                    JSONObject iconObj = data.getJSONObject("icon");
                    iconStyle = new ExploreIconItem(iconObj);
                }

                if (data.has("coverimage")) {
                    JSONObject obj = data.getJSONObject("coverimage");
                    coverStyle = new ExploreCoverItem(obj);
                }

                // For example, bgwithicon 1 with no cover and an icon holding both an image and
                // gradient colours is accepted. bgwithicon 0 with no cover is rejected.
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
                // JSON type errors are printed and the module is rejected.
                e.printStackTrace();
                return false;
            }
        }
    }
}
