/*
 * Builds an Explore feed module that lays out its items as pages swiped horizontally, each page a
 * vertical stack of rows with an icon, a name, optional short text and an optional tag. initData
 * copies sizes and the page list from a ListModuleVo. onCreateView converts the sizes to pixels in
 * initSize and fixes the pager height to fit page_item rows, then initViewPager installs
 * ViewPagerLayoutManager and ListViewPageAdapter. The adapter reads the module's pixel fields
 * (itemWidth, iconSize, iconMargin and the margins) when binding. Each page's content-show events
 * are logged the first time that page is shown, tracked in sendedPageSet.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.EventLogger;
import app.explore.ExploreItemBase;
import app.explore.ExploreScrollListener;
import app.explore.ExploreViewUtils;
import app.explore.NoDoubleClickListener;
import app.iap.util.AppUtils;

import coach.leap.fitness.home.workout.training.R;

import com.cylalor.explore.util.ViewPagerLayoutManager;
import com.cylalor.explore.view.IconView;

import explore.items.ExploreIconItem;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;

import exploredata.ClickEvent;
import exploredata.ModuleData;

import modulevo.ModuleVo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

public final class PageListModule extends ExploreModuleBase<PageListModule.ListModuleVo> {
    public static final int TYPE = 3;
    private static final int CONTENT_TEXT_SIZE = 14;
    private static final int NAME_TEXT_SIZE = 18;
    /**
     * Default icon edge in dp, used when the vo does not change iconSize.
     */
    private static final int ICON_SIZE = 88;
    /**
     * Default number of rows per page. The pager height is sized for this many rows.
     */
    private static final int PAGE_ITEM = 3;

    /**
     * The outer list holds the pages and each inner list holds the rows of one page. It is shared
     * with the vo and the adapter, not copied.
     */
    private List<List<ListModuleVo.ListItemVo>> listItemVos;
    private ListViewPageAdapter listViewPageAdapter;
    private ExploreTextItem moduleName;
    private ExploreTextItem moduleContent;
    private int page_item;
    /**
     * Holds dp from initData until initSize rewrites it in pixels. The adapter only ever sees the
     * pixel value.
     */
    private int iconSize;
    private int iconMarginLeft;
    private int marginBottom = 0;

    /**
     * Pixel gap above and below each icon, widened by initSize so that a row reaches the minimum
     * item height.
     */
    private int iconMargin;
    private int itemMarginLeft = 0;
    /**
     * Pixel width of every page except the last, set in initViewPager.
     */
    private int itemWidth;

    private int moduleId;
    private float minitemHeight;

    /**
     * Page indexes whose content-show events were already logged. It keeps each page to one round
     * of events for the life of the module.
     */
    private Set<Integer> sendedPageSet = new HashSet<>();
    //记录当前viewpager页码
    private int mThisPosition = 0;

    private RecyclerView recyclerView;

    public PageListModule(Activity activity) {
        super(activity);
    }

    /**
     * Expects iconSize and iconMarginLeft to still be in dp, as copied by initData. For example,
     * iconSize 88 at density 2.0 becomes 176px. With a 200px minimum item height, the 16px base
     * margin grows by (200-176)/2 = 12 to 28px, giving rows of 176 + 2*28 = 232px. The compound +=
     * onto an int truncates any half pixel.
     */
    private void initSize() {
        if (mActivity == null) {
            return;
        }
        iconMargin = AppUtils.dipToPx(mActivity, 8f);
        minitemHeight = mActivity.getResources().getDimension(R.dimen.explore_pagelist_item_minheight);
        iconSize = AppUtils.dipToPx(mActivity, iconSize);
        if (iconSize < minitemHeight) {
            iconMargin += (minitemHeight - iconSize) / 2;
        }
        iconMarginLeft = AppUtils.dipToPx(mActivity, iconMarginLeft);
    }

    private void initViewPager() {
        if (mActivity == null || listItemVos == null) {
            return;
        }
        //每个item可见宽度
        final int PAGE_MARGIN = AppUtils.dipToPx(mActivity, 40f);
        // Screen width minus 40dp. For example, 1080px at density 2.0 gives 1000px per page.
        itemWidth = mActivity.getResources().getDisplayMetrics().widthPixels - PAGE_MARGIN;
        //布局管理器
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mActivity, OrientationHelper.HORIZONTAL, false);
        //切换item页面，埋点
        viewPagerLayoutManager.pageListener = new ViewPagerLayoutManager.PageChangeListener() {
            @Override
            public void onInitComplete() {
            }

            // Only a change of page logs. mThisPosition starts at 0, so page 0 would never pass
            // this test, which is why it is logged directly before the adapter is attached.
            @Override
            public void onPageSelected(int position, boolean isBottom) {
                //相同就不走了，防止重复发送
                if (position == mThisPosition) {
                    return;
                }
                mThisPosition = position;
                sendedPagePosition(mThisPosition);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }
        };
        //初始viewpage也要加载
        sendedPagePosition(0);
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        listViewPageAdapter = new ListViewPageAdapter(mActivity, listItemVos);
        recyclerView.setAdapter(listViewPageAdapter);
    }

    /**
     * 记录发过cont_show的页码
     */
    private void sendedPagePosition(int position) {
        // Logs one content-show event per non-null row of the page, all tagged with the page
        // index, then marks the page. For example, page 1 holding three rows with one null logs
        // two events with position 1, and showing page 1 again logs none. Exceptions are printed
        // and swallowed so that paging carries on.
        try {
            if (listItemVos == null) {
                return;
            }
            if (listItemVos.size() <= position) {
                return;
            }
            List<ListModuleVo.ListItemVo> pageList = listItemVos.get(position);
            if (pageList == null || sendedPageSet.contains(position)) {
                //重复发送
                return;
            }
            for (int i = 0; i < pageList.size(); i++) {
                ListModuleVo.ListItemVo listItemVo = pageList.get(i);
                if (listItemVo == null) {
                    continue;
                }
                EventLogger.logContentShow(moduleId, position, -1, -1);
            }
            // The page is marked only after the loop, so an exception partway through leaves it
            // unmarked and a later selection logs it again.
            sendedPageSet.add(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Without an activity no view is built and no module show is logged.
        if (mActivity == null) {
            return null;
        }
        EventLogger.logModuleShow(moduleId);
        int layoutId = com.google.gson.internal.e_2.H().R(mActivity) ? R.layout.explore_module_pagelist_rtl : R.layout.explore_module_pagelist;
        LinearLayout view = (LinearLayout) com.google.android.material.datepicker.e_2.a(parent, layoutId, parent, false);
        ExploreViewUtils.bindModuleViews(view, moduleName, moduleContent);
        recyclerView = (RecyclerView) view.findViewById(R.id.explore_rv);
        recyclerView.setNestedScrollingEnabled(false);
        // initSize must run before the height is computed below, because it turns iconSize into
        // pixels and widens iconMargin.
        initSize();
        int iconLineHeight = iconSize + iconMargin * 2;
        // Fixes the pager height to page_item rows. With the example 232px rows and 3 rows, that
        // is 696px.
        int height = iconLineHeight * page_item;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        layoutParams.bottomMargin = AppUtils.dipToPx(mActivity, marginBottom);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.i(new ExploreScrollListener(mActivity, moduleId));
        // Set before initViewPager so that row binding uses the default side margin in pixels.
        itemMarginLeft = AppUtils.dipToPx(mActivity, WorkoutDataManager.getDefaultConfig().margin);
        initViewPager();
        return view;
    }

    @Override
    public void initData(ListModuleVo moduleVo) {
        // A null vo leaves the current state as it is. If no vo was ever stored, listItemVos stays
        // null and initViewPager skips its setup.
        if (moduleVo == null) {
            return;
        }
        this.listItemVos = moduleVo.listItemVos;
        this.moduleName = moduleVo.moduleName;
        this.moduleContent = moduleVo.moduleContent;
        this.page_item = moduleVo.page_item;
        this.iconSize = moduleVo.iconSize;
        this.iconMarginLeft = moduleVo.iconMarginLeft;
        this.marginBottom = moduleVo.marginBottom;
        moduleId = moduleVo.moduleId;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Configuration of a paged list module. Sizes and margins are in dp, with defaults taken from
     * PAGE_ITEM and ICON_SIZE.
     */
    public static class ListModuleVo extends ModuleVo {
        public int moduleId;
        public ExploreTextItem moduleName;
        public ExploreTextItem moduleContent;
        public int page_item = PAGE_ITEM;
        public int iconSize = ICON_SIZE;
        public int iconMarginLeft = 0;
        public int marginBottom = 0;
        public List<List<ListModuleVo.ListItemVo>> listItemVos = new ArrayList<>();

        /**
         * One row. icon and name are bound without null checks, while shortContent and tag may be
         * null, which hides their views.
         */
        public static class ListItemVo {
            public ExploreIconItem icon;
            public ExploreTextItem name;
            public ExploreTextItem shortContent;
            public ExploreItemBase tag;
            public ClickEvent event;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject moduleJson, ModuleData moduleData, Object listener) {
            return false;
        }
    }

    /**
     * Each adapter item is a whole page, a LinearLayout whose row views are rebuilt on every bind.
     */
    public class ListViewPageAdapter extends RecyclerView.Adapter<ListViewPageAdapter.ListViewHould> {
        private List<List<ListModuleVo.ListItemVo>> listItemVoList;
        private Activity context;

        public ListViewPageAdapter(Activity context, List<List<ListModuleVo.ListItemVo>> listItemVoList) {
            this.context = context;
            this.listItemVoList = listItemVoList;
        }

        @Override
        public int getItemCount() {
            return listItemVoList.size();
        }

        @Override
        public void onBindViewHolder(ListViewHould holder, int position) {
            // The last page spans the full width and the other pages take itemWidth. Rows on the
            // last page are then fixed to itemWidth, so they keep the same width as rows on
            // earlier pages.
            if (position == listItemVoList.size() - 1) {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
            } else {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.MATCH_PARENT));
            }
            holder.view.setTag(position);
            // Holders are recycled, so the old rows are dropped before this page's rows are added
            // again.
            holder.view.removeAllViews();
            for (final ListModuleVo.ListItemVo listItemVo : listItemVoList.get(position)) {
                int itemLayoutId = R.layout.explore_module_pagelist_item;

                if (com.google.gson.internal.e_2.H().R(mActivity)) {
                    itemLayoutId = R.layout.explore_module_pagelist_item_rtl;
                }
                View view = context.getLayoutInflater().inflate(itemLayoutId, holder.view, false);
                IconView explore_icon = (IconView) view.findViewById(R.id.explore_icon);
                TextView explore_name = (TextView) view.findViewById(R.id.explore_name);
                TextView explore_shortcontent = (TextView) view.findViewById(R.id.explore_shortcontent);
                View explore_view = view.findViewById(R.id.line);
                TextView explore_tag = (TextView) view.findViewById(R.id.explore_tag);

                if (position == listItemVoList.size() - 1) {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemWidth, iconSize + iconMargin * 2);
                    view.setLayoutParams(params);
                } else {
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconSize + iconMargin * 2);
                    view.setLayoutParams(params);
                }
                //图片
                ConstraintLayout.LayoutParams iconParams = new ConstraintLayout.LayoutParams(iconSize, iconSize);
                // The icon is centred vertically and pinned to the right edge for RTL or the left
                // edge otherwise, offset by the vo margin plus the module's default margin.
                iconParams.bottomToBottom = ConstraintSet.PARENT_ID;
                iconParams.topToTop = ConstraintSet.PARENT_ID;
                if (com.google.gson.internal.e_2.H().R(context)) {
                    iconParams.rightToRight = ConstraintSet.PARENT_ID;
                    iconParams.rightMargin = iconMarginLeft + itemMarginLeft;
                } else {
                    iconParams.leftToLeft = ConstraintSet.PARENT_ID;
                    iconParams.leftMargin = iconMarginLeft + itemMarginLeft;
                }
                explore_icon.setLayoutParams(iconParams);

                // Anchors the bottom of the line view to explore_view when the minimum row height
                // exceeds the icon, and to the icon otherwise. A failed cast or missing params is
                // printed, and the row is still built.
                try {
                    //高度同步
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) explore_view.getLayoutParams();
                    if (minitemHeight > iconSize) {
                        layoutParams.bottomToBottom = R.id.explore_view;
                    } else {
                        layoutParams.bottomToBottom = R.id.explore_icon;
                    }
                    explore_view.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //名字和简介
                listItemVo.name.bindText(explore_name);
                // The short text is hidden when it is absent or when bindText returns false, and
                // shown otherwise. Rows are freshly inflated on each bind, so both states are set
                // explicitly.
                if (listItemVo.shortContent == null || !listItemVo.shortContent.bindText(explore_shortcontent)) {
                    explore_shortcontent.setVisibility(View.GONE);
                } else {
                    explore_shortcontent.setVisibility(View.VISIBLE);
                }
                //Tag标签
                selectTag(explore_tag, listItemVo.tag);
                //icon图标
                listItemVo.icon.bindIconSized(explore_icon, iconSize, iconSize);
                // 视图点击
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        Objects.requireNonNull(listItemVo);
                    }
                });
                // Rows are added in the order of the page's inner list.
                holder.view.addView(view);
            }
        }

        @Override
        public ListViewHould onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root of explore_module_pagelist_viewpage must be a LinearLayout, because
            // ListViewHould casts it to one.
            View view = context.getLayoutInflater().inflate(R.layout.explore_module_pagelist_viewpage, parent, false);
            return new ListViewHould(view);
        }

        /**
         * 标签
         */
        private void selectTag(TextView textView, ExploreItemBase item) {
            // Hides the tag when the item or the activity is null, and otherwise shows the item's
            // display name.
            if (item == null || context == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.getDisplayName(context));
            }
        }

        public class ListViewHould extends RecyclerView.ViewHolder {
            public LinearLayout view; //layout view

            public ListViewHould(View view) {
                super(view);
                this.view = (LinearLayout) view;
            }
        }
    }

}
