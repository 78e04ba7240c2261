/*
 * Parses one explore-feed module description into a card of type 10 and builds its view. The
 * nested Vo's init reads the JSON into text, icon, cover and button items, and it rejects data
 * that has no usable background. initData stores the accepted Vo. onCreateView then reads that Vo
 * to log show events, pick a layout, bind each item and set visibilities. initData must run before
 * onCreateView, which returns null while no Vo is stored.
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
import explore.items.WorkoutDataManager;
import exploredata.ClickEvent;
import exploredata.ModuleData;
import exploremodel.BaseModuleVo;

import org.json.JSONException;
import org.json.JSONObject;

public final class BigCardBottomModule extends ExploreModuleBase<BigCardBottomModule.BigCardBottomModuleVo> {

    private BigCardBottomModuleVo baseVo;
    /**
     * The module and its Vo both return this value, which pairs them through the number 10.
     */
    public static final int TYPE = 10;

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public BigCardBottomModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Each missing input gives null instead of a view, so callers must handle a null return.
        if (parent == null || mActivity == null || baseVo == null) {
            return null;
        }

        // Both events are logged on every call, before the view is built, so rebuilding the card
        // logs them again. The content event always passes index 0 and -1 for both long arguments.
        EventLogger.logModuleShow(baseVo.moduleId);
        EventLogger.logContentShow(baseVo.moduleId, 0, -1L, -1L);

        int layoutId;
        // The result of e_2.H().R(mActivity) picks one of two layouts. Both layouts must define
        // the same view ids, because the lookups below do not depend on the choice.
        if (e_2.H().R(mActivity)) {
            layoutId = R.layout.explore_module_big_card_buttom_rl;
        } else {
            layoutId = R.layout.explore_module_big_card_buttom;
        }
        View view = com.google.android.material.datepicker.e_2.a(parent, layoutId, parent, false);

        CoverView bgCardView = view.findViewById(R.id.bgcardview);

        TextView titleTv = view.findViewById(R.id.explore_title_tv);
        TextView contentTv = view.findViewById(R.id.explore_content_tv);
        TextView buttontv = view.findViewById(R.id.explore_buttontv);

        IconView iconImg = view.findViewById(R.id.explore_icon);

        IconView buttonIcon = view.findViewById(R.id.explore_button);

        // init layout params
        ExploreViewUtils.setBigCardLayout(mActivity, bgCardView,
                baseVo.cardHeight, false, baseVo.marginBottom);
        ExploreViewUtils.bindModuleViews(view, baseVo.modName, baseVo.modContent);
        // title is assigned only when the data has a "name" entry, and init does not require it,
        // so it is bound only when present.
        if (baseVo.title != null) {
            baseVo.title.bindText(titleTv);
        }
        // A false return from bindText hides the content view, the same as a missing item.
        if (baseVo.shortcontent == null || !baseVo.shortcontent.bindText(contentTv)) {
            contentTv.setVisibility(View.GONE);
        } else {
            contentTv.setVisibility(View.VISIBLE);
        }

        // With bgwithicon set, a non-empty cover value wins and the icon is hidden. Only an empty
        // cover value lets the icon's image and gradient decorate the card.
        if (baseVo.isBgWithIcon) {
            if (baseVo.coverStyle == null || TextUtils.isEmpty(baseVo.coverStyle.dataValue)) {
                // A module with no cover item at all still shows the icon; the cover is bound
                // only when present.
                if (!TextUtils.isEmpty(baseVo.iconStyle.dataValue)
                        && baseVo.iconStyle.gradientColors != null) {
                    // This path relies on init. With bgwithicon set and an empty cover value, init
                    // accepts the data only if iconStyle exists with a non-empty value and
                    // gradient colours, so any accepted Vo passes the check above.
                    if (baseVo.coverStyle != null) {
                        baseVo.coverStyle.bindCover(bgCardView);
                    }
                    iconImg.setShowShadow(baseVo.iconStyle.showShadow);
                    iconImg.setImage(baseVo.iconStyle.dataValue);
                    iconImg.setMaxRadius(baseVo.iconStyle.maxRadius);
                    // The radius is converted from dp to pixels only when maxRadius is off. With
                    // maxRadius on, the radius field is not read.
                    if (!baseVo.iconStyle.maxRadius) {
                        iconImg.setRadius(AppUtils.dipToPx(mActivity, baseVo.iconStyle.radius));
                    }
                    // 0xFFFFFF has a zero alpha byte, so as an Android colour int it is fully
                    // transparent.
                    iconImg.setBackgroundColor(0xFFFFFF);
                    bgCardView.setGradient(baseVo.iconStyle.gradientColors);
                    iconImg.setVisibility(View.VISIBLE);
                }
            } else {
                baseVo.coverStyle.bindCover(bgCardView);
                iconImg.setVisibility(View.GONE);
            }
        } else {
            if (baseVo.coverStyle != null) {
                baseVo.coverStyle.bindCover(bgCardView);
            }
            if (baseVo.iconStyle == null || !baseVo.iconStyle.bindIcon(iconImg)) {
                iconImg.setVisibility(View.GONE);
            } else {
                iconImg.setVisibility(View.VISIBLE);
            }
        }

        // Button text is considered only when the button background binds. Otherwise the button
        // icon becomes INVISIBLE, so it keeps its layout space, and buttontv keeps whatever
        // visibility the layout gave it.
        if (baseVo.buttonBg != null && baseVo.buttonBg.bindIcon(buttonIcon)) {
            buttonIcon.setVisibility(View.VISIBLE);
            if (baseVo.buttonText == null || !baseVo.buttonText.bindText(buttontv)) {
                buttontv.setVisibility(View.GONE);
            } else {
                buttontv.setVisibility(View.VISIBLE);
            }
        } else {
            buttonIcon.setVisibility(View.INVISIBLE);
        }
        // Setting a listener makes the card clickable, so taps stop at the card.
        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // the click is consumed without further action
            }
        });
        return view;
    }

    @Override
    public void initData(BigCardBottomModuleVo baseVo) {
        // Only the reference is stored. Nothing checks that the Vo's init returned true.
        this.baseVo = baseVo;
    }

    public static class BigCardBottomModuleVo extends BaseModuleVo {

        public int moduleId = 0;
        /**
         * -1 means no cardheight was given. It is passed unchanged to setBigCardLayout.
         */
        public int cardHeight = -1;
        public ClickEvent event;
        public int marginBottom = 0;
        /**
         * This becomes true only when the top-level bgwithicon is exactly 1; for example, 2 gives
         * false.
         */
        public boolean isBgWithIcon = false;

        public ExploreTextItem title;
        public ExploreIconItem buttonBg;
        public ExploreTextItem buttonText;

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
            // A null object is rejected before any field changes. A later failure leaves moduleId
            // and any fields already set in place.
            if (jsonObject == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                marginBottom = ExploreViewUtils.getMarginBottom(jsonObject);
                if (jsonObject.has("style")) {
                    JSONObject styleObj = jsonObject.getJSONObject("style");
                    if (styleObj.has("cardheight")) {
                        // optInt falls back to the current value, so a non-numeric cardheight
                        // leaves -1.
                        cardHeight = styleObj.optInt("cardheight", cardHeight);
                    }
                }
                if (jsonObject.has("bgwithicon")) {
                    isBgWithIcon = jsonObject.optInt("bgwithicon", 0) == 1;
                }
                // A missing or non-object data entry throws JSONException, and the catch turns
                // that into false. The same holds for each nested entry read with getJSONObject.
                JSONObject data = jsonObject.getJSONObject("data");
                if (data.has("name")) {
                    JSONObject name = data.getJSONObject("name");
                    title = new ExploreTextItem(name);
                }

                if (data.has("modname")) {
                    JSONObject modname = data.getJSONObject("modname");
                    modName = new ExploreTextItem(modname);
                }

                if (data.has("modcontent")) {
                    JSONObject modcontent = data.getJSONObject("modcontent");
                    modContent = new ExploreTextItem(modcontent);
                }

                if (data.has("shortcontent")) {
                    JSONObject arr = data.getJSONObject("shortcontent");
                    shortcontent = new ExploreTextItem(arr);
                }

                if (data.has("icon")) {
                    JSONObject iconObj = data.getJSONObject("icon");
                    iconStyle = new ExploreIconItem(iconObj);
                }

                if (data.has("buttonbg")) {
                    JSONObject buttonBgObj = data.getJSONObject("buttonbg");
                    buttonBg = new ExploreIconItem(buttonBgObj);
                    // buttontext is parsed only when the button background has an image value or
                    // gradient colours. Otherwise buttonText stays null.
                    if (!TextUtils.isEmpty(buttonBg.dataValue) || buttonBg.gradientColors != null) {
                        if (data.has("buttontext")) {
                            JSONObject buttonTextObj = data.getJSONObject("buttontext");
                            buttonText = WorkoutDataManager.fromJson(buttonTextObj);
                        }
                    }
                }

                if (data.has("coverimage")) {
                    JSONObject obj = data.getJSONObject("coverimage");
                    coverStyle = new ExploreCoverItem(obj);
                }

                // Take bgwithicon 1 with an empty cover value: the data is accepted only if the
                // icon has both an image and gradient colours. With bgwithicon 0, the cover must
                // exist and report hasContent.
                if (isBgWithIcon) {
                    if (coverStyle == null || TextUtils.isEmpty(coverStyle.dataValue)) {
                        if (iconStyle == null || TextUtils.isEmpty(iconStyle.dataValue) || iconStyle.gradientColors == null) {
                            return false;
                        }
                    }
                } else {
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
                e.printStackTrace();
                return false;
            }
        }
    }
}
