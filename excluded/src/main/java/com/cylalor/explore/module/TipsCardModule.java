/*
 * Shows a tips card with a header, an optional more link, a cover image and a content area, laid
 * out with side, top and bottom margins. onCreateView needs the data object's ImageActionListener
 * and sends three clicks to it. The cover image goes to onImageTapped, the link to
 * onImageDismissed and the content area to onImageLongPressed; the two image callbacks receive the
 * cover ImageView. The module reads TipsModuleVo's private fields directly because that class is
 * nested in it.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;

import model.ModuleData;

import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import app.iap.util.AppUtils;
import app.sheets.ImageFragment;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;
import vo.ModuleVo;
import vo.TipData;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class TipsCardModule extends ExploreModuleBase<TipsCardModule
        .TipsModuleVo> {

    public static final int TYPE = 2;
    private TipsModuleVo baseVo;

    public TipsCardModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // A missing action listener stops the build, just as missing data or a missing activity
        // does.
        if (baseVo == null || baseVo.tipsActionListener == null || mActivity == null) {
            return null;
        }
        EventLogger.logModuleShow(baseVo.moduleId);
        EventLogger.logContentShow(baseVo.moduleId, 0, -1, -1);

        View view;
        int resId = R.layout.explore_module_tips;
        if (e_2.H().R(mActivity)) {
            resId = R.layout.explore_module_tips_rtl;
        }
        view = com.google.android.material.datepicker.e_2.a(parent, resId, parent, false);
        final ImageView imageView = (ImageView) view.findViewById(R.id
                .explore_cover_iv);
        TextView titleView = (TextView) view.findViewById(R.id.explore_title_tv);
        TextView contentView = (TextView) view.findViewById(R.id.explore_content_tv);
        TextView moreView = (TextView) view.findViewById(R.id.explore_tv_all);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.explore_tips_content_ll);

        // Both side margins use the same sideMargin, so unlike the other modules no left/right
        // swap is needed for the _rtl variant. The top margin is a fixed 20 dp.
        int side = WorkoutDataManager.getDefaultConfig().sideMargin;
        int px = AppUtils.dipToPx(mActivity, side);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = AppUtils.dipToPx(mActivity, 20);
        layoutParams.leftMargin = px;
        layoutParams.rightMargin = px;
        layoutParams.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);

        linearLayout.setLayoutParams(layoutParams);

        // Throws NullPointerException when mTipsInfo is null, so tip data must be set before the
        // view is built.
        Objects.requireNonNull(baseVo.mTipsInfo);
        if (titleView != null) {
            titleView.setText(null);
            if (!TextUtils.isEmpty(null) && ((String) null).contains("#") &&
                    ((String) null).length() >= 7) {
                try {
                    titleView.setTextColor(Color.parseColor
                            (null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            TextUtils.isEmpty(null);
        }
        Objects.requireNonNull(baseVo.mTipsInfo);
        // The content text view is hidden on every build.
        contentView.setVisibility(View.GONE);

        // Falls back to the explore_tipstoday string when the title item is missing or its text is
        // empty, and writes that default back into baseVo.
        if (baseVo.moduleName == null) {
            baseVo.moduleName = new ExploreTextItem(mActivity.getString(R.string.explore_tipstoday));
        }
        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(R.string.explore_tipstoday);
        }
        ExploreViewUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);

        // The link shows only when moreLink is present and bindText succeeds.
        if (baseVo.moreLink != null && baseVo.moreLink.bindText(moreView)) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These handlers run at tap time, so the data object and listener are checked
                // again then rather than relying on the check at build time.
                if (baseVo == null || baseVo.tipsActionListener == null) {
                    return;
                }
                // Called on each tap, with the cover image view.
                baseVo.tipsActionListener.onImageTapped(imageView);
            }
        });
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseVo == null || baseVo.tipsActionListener == null) {
                    return;
                }
                Activity mActivity1 = mActivity;
                int moduleId = baseVo.moduleId;
                List<String> eventNames = EventLogger.eventNames;
                baseVo.tipsActionListener
                        .onImageDismissed();
            }
        });
        // A plain click anywhere on the content area goes to onImageLongPressed with the cover
        // image view.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (baseVo == null || baseVo.tipsActionListener == null) {
                    return;
                }
                Activity mActivity1 = mActivity;
                int moduleId = baseVo.moduleId;
                List<String> eventNames = EventLogger.eventNames;
                baseVo.tipsActionListener
                        .onImageLongPressed(imageView);
            }
        });
        return view;
    }

    @Override
    public void initData(TipsModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Takes an ImageFragment as init's extra argument. init reads nothing from the JSON, so every
     * field keeps its default unless assigned elsewhere.
     */
    public static class TipsModuleVo extends ModuleVo<ImageFragment> {

        private ImageFragment.ImageActionListener tipsActionListener;
        /**
         * Bottom margin in dp; onCreateView converts it to pixels for the content area.
         */
        public int marginBottom = 0;

        private ExploreTextItem moduleName;

        private ExploreTextItem moduleContent;

        public int moduleId;

        private TipData mTipsInfo;

        private ExploreTextItem moreLink;

        @Override
        public boolean init(int moduleId, JSONObject moduleData, ModuleData
                moduleDataVo, ImageFragment imageFragment) {
            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

    }
}
