/*
 * Shows one tappable card with an optional module header, title and icon over a cover background,
 * all read from JSON. SimpleCardModuleVo.init parses the style and data objects and returns true
 * only when the card has a cover with content. initData hands the parsed object to the module.
 * onCreateView binds each part, hides the title or icon when it is absent or fails to bind, and
 * sizes the icon in a task posted to the icon view.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;
import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import explore.items.ExploreCoverItem;
import explore.items.ExploreIconItem;
import explore.items.ExploreTextItem;

import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import app.explore.NoDoubleClickListener;
import app.iap.util.AppUtils;
import model.ClickEvent;
import model.ModuleData;
import vo.ModuleVo;

import org.json.JSONException;
import org.json.JSONObject;

public final class SimpleCardModule extends ExploreModuleBase<SimpleCardModule
        .SimpleCardModuleVo> {

    public static final int TYPE = 14;
    private SimpleCardModuleVo baseVo;

    public SimpleCardModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Unlike the other modules, a null parent also stops the build here.
        if (parent == null || mActivity == null) {
            return null;
        }
        if (baseVo == null) {
            return null;
        }
        EventLogger.logModuleShow(baseVo.moduleId);
        EventLogger.logContentShow(baseVo.moduleId, 0, -1, -1);

        int resId = R.layout.explore_module_simple_card;
        Activity mActivity1 = mActivity;
        if (e_2.H().R(mActivity1)) {
            resId = R.layout.explore_module_simple_card_rtl;
        }
        View view = com.google.android.material.datepicker.e_2.a(parent, resId, parent, false);
        final CoverView cardView = (CoverView) view.findViewById(R.id.bgcardview);
        TextView titleView = (TextView) view.findViewById(R.id.explore_title_tv);
        final IconView iconView = (IconView) view.findViewById(R.id.explore_icon);

        // Layout Customization
        ExploreViewUtils.setBigCardLayout(mActivity, cardView, baseVo.cardHeight, false, baseVo.marginBottom);

        //Bind content
        ExploreViewUtils.bindModuleViews(view, baseVo.modName, baseVo.modContent);

        // The title shows only when present and bindText succeeds; otherwise it is GONE and takes
        // no space.
        if (baseVo.name != null && baseVo.name.bindText(titleView)) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // In Android's ARGB color ints, 0 is fully transparent, so no background colour shows
        // behind the icon.
        if (baseVo.iconStyle != null && baseVo.iconStyle.bindIcon(iconView)) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setBackgroundColor(0);
            // The size change is posted to the icon view's queue instead of applied inline. Width
            // and height both become iconSize dp in pixels, and any exception is printed rather
            // than thrown.
            iconView.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (iconView == null || baseVo == null) {
                            return;
                        }
                        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
                        if (lp == null) {
                            return;
                        }
                        lp.width = lp.height = AppUtils.dipToPx(mActivity, baseVo.iconSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            iconView.setVisibility(View.GONE);
        }
        // init returns true only with a non-null cover, so this check matters only for objects not
        // filled through init.
        if (baseVo.coverStyle != null) {
            baseVo.coverStyle.bindCover(cardView);
        }

        view.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (baseVo != null) {
                    ClickEvent event = baseVo.event;
                }
            }
        });

        return view;
    }

    @Override
    public void initData(SimpleCardModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class SimpleCardModuleVo extends ModuleVo {
        public int moduleId;

        public ExploreTextItem modName, modContent;
        /**
         * Both values are in dp and are replaced only when the JSON supplies them: 88 for the card
         * height and 24 for the icon size.
         */
        public int cardHeight = 88;
        public ExploreTextItem name;
        public int iconSize = 24;
        public ExploreIconItem iconStyle;
        public ExploreCoverItem coverStyle;
        public ClickEvent event;
        public int marginBottom = 0;

        @Override
        public boolean init(int moduleId, JSONObject moduleData, ModuleData
                moduleDataVo, Object obj) {
            // A null object is rejected before moduleId is stored.
            if (moduleData == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                // Every getJSONObject call throws JSONException when its key is missing or not an
                // object. The catch turns that into false and keeps the fields set so far. This
                // makes "data" required: {"style":{}} alone returns false.
                marginBottom = ExploreViewUtils.getMarginBottom(moduleData);
                // setting params
                if (moduleData.has("style")) {
                    JSONObject paramObj = moduleData.getJSONObject("style");
                    if (paramObj.has("cardheight")) {
                        // optInt keeps the current value when cardheight is not a number;
                        // "cardheight": 120 gives 120.
                        cardHeight = paramObj.optInt("cardheight", cardHeight);
                    }
                }

                // load data objects
                JSONObject dataObj = moduleData.getJSONObject("data");
                if (dataObj.has("modname")) {
                    JSONObject subObj = dataObj.getJSONObject("modname");
                    modName = new ExploreTextItem(subObj);
                }
                if (dataObj.has("modcontent")) {
                    JSONObject subObj = dataObj.getJSONObject("modcontent");
                    modContent = new ExploreTextItem(subObj);
                }
                if (dataObj.has("name")) {
                    JSONObject nameObj = dataObj.getJSONObject("name");
                    name = new ExploreTextItem(nameObj);
                }
                if (dataObj.has("icon")) {
                    JSONObject iconObj = dataObj.getJSONObject("icon");
                    iconStyle = new ExploreIconItem(iconObj);
                    // The size is read from the same icon object and keeps 24 when the object has
                    // no numeric "size".
                    iconSize = iconObj.optInt("size", iconSize);
                }
                if (dataObj.has("coverimage")) {
                    JSONObject coverImageObj = dataObj.getJSONObject("coverimage");
                    coverStyle = new ExploreCoverItem(coverImageObj);
                }
                // Only the cover is required; header, title and icon are optional.
                // {"data":{"coverimage":{...}}} with cover content returns true with height 88 and
                // icon size 24, while {"data":{}} returns false.
                if (coverStyle == null || !coverStyle.hasContent()) {
                    return false;
                }

                if (moduleData.has("clickevent")) {
                    // no event is built from the entry, so event stays null
                    JSONObject eventJson = moduleData.getJSONObject("clickevent");
                    event = null;
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

    }
}
