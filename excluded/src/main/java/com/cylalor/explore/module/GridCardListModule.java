/*
 * Shows a titled module whose items appear as a grid of cover cards, with configurable column
 * count, spacing, card height and text placement. initData stores the ModuleVo. onCreateView then
 * reads it to choose a normal or right-to-left layout, bind the title and content, log the module
 * show, and attach a GridCardListAdapter and a spacing decoration to a non-scrolling RecyclerView.
 * Unlike the two-column module, the grid wraps its content instead of taking a computed height.
 * The adapter binds each ItemVo's name, description and cover, places the texts either over the
 * cover or in an outer layout, and logs a content show for every bound position.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;
import com.cylalor.explore.view.CoverView;

import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import app.explore.GridSpacingItemDecoration;
import app.explore.NoDoubleClickListener;
import app.iap.util.AppUtils;
import explore.items.ExploreCoverItem;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;
import event.ClickEvent;
import event.DisPlanFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class GridCardListModule extends ExploreModuleBase<GridCardListModule.ModuleVo> {

    /**
     * Same value as ExploreModuleBase.TYPE_GRIDCARD_LIST_MODULE.
     */
    public static final int TYPE = 15;

    private RecyclerView explore_recycler;
    private GridCardListAdapter gridCardListAdapter;
    /**
     * Set only by initData, and read both by onCreateView and by the adapter on each bind.
     */
    private ModuleVo baseVo;

    public GridCardListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // A null return lets the base class substitute a hidden empty view. Because that holder is
        // cached, initData has to come before the first getViewHolder call.
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }
        int id = R.layout.explore_module_gridcardlist;
        boolean isRtl = e_2.H().R(mActivity);
        if (isRtl) {
            id = R.layout.explore_module_gridcardlist_rtl;
        }
        View view = com.google.android.material.datepicker.e_2.a(parent, id, parent, false);
        ExploreViewUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);
        EventLogger.logModuleShow(baseVo.moduleId);
        explore_recycler = view.findViewById(R.id.explore_recycler);
        explore_recycler.setNestedScrollingEnabled(false);
        // columnCount comes straight from the data and defaults to 2. GridLayoutManager rejects a
        // span count below 1 with an IllegalArgumentException.
        explore_recycler.setLayoutManager(new GridLayoutManager(mActivity, baseVo.columnCount));
        gridCardListAdapter = new GridCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(gridCardListAdapter);
        // Values of 0 or less fall back to 8 dp right of each item and 10 dp below it. For
        // example, itemMarginRight 12 with itemMarginBottom 0 gives 12 dp and 10 dp.
        int itemMarginRight = baseVo.itemMarginRight > 0 ? AppUtils.dipToPx(mActivity, baseVo.itemMarginRight) : AppUtils.dipToPx(mActivity, 8);
        int itemMarginBottom = baseVo.itemMarginBottom > 0 ? AppUtils.dipToPx(mActivity, baseVo.itemMarginBottom) : AppUtils.dipToPx(mActivity, 10);
        // An index of -1 appends the decoration after any already added. Each onCreateView call
        // adds one more decoration, and when reached through getViewHolder's cache this runs once
        // per module.
        explore_recycler.addItemDecoration(new GridSpacingItemDecoration(baseVo.columnCount, itemMarginRight, itemMarginBottom),-1);

        if (baseVo != null && baseVo.listItemVos != null) {
            // WRAP_CONTENT lets the grid size itself to its rows. The side margins here equal the
            // configured side margin, with no item margin subtracted.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int dp = WorkoutDataManager.getDefaultConfig().sideMargin;
            lp.leftMargin = AppUtils.dipToPx(mActivity, dp);
            lp.rightMargin = AppUtils.dipToPx(mActivity, dp);
            lp.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);
            explore_recycler.setLayoutParams(lp);
        }

        return view;
    }

    @Override
    public void initData(ModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    public static class ModuleVo extends vo.ModuleVo {

        /**
         * cardHeight : 如果不配置设置，则以原比例为准。
         * columnCount : 列数，默认为2.
         * textInCoverImage : 文字位置，默认为1 在图片外；为4时使用图片上的文字布局
         * itemMarginRight : 右边距，默认为8
         * itemMarginBottom : 底部距离，默认为10
         */
        public int moduleId;
        public ExploreTextItem moduleName;
        public ExploreTextItem moduleContent;
        public List<ItemVo> listItemVos = new ArrayList();
        public int marginBottom = 0;
        /**
         * Height in dp; 0 keeps the height from the item layout.
         */
        public int cardHeight = 0;
        public int columnCount = 2;
        /**
         * Only the value 4 selects the text layout over the cover; every other value uses the
         * outer text layout.
         */
        public int textInCoverImage = 1;
        public int itemMarginRight;
        public int itemMarginBottom;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        /**
         * Returns false and leaves every field at its default.
         */
        @Override
        public boolean init(int moduleIndex, JSONObject data, DisPlanFragment fragment, Object wrappedAdapter) {
            return false;
        }

        public static class ItemVo {
            /**
             * item_bg:  背景图
             * event:  事件类型
             * name:  名称
             */
            public ExploreCoverItem item_bg;
            public ClickEvent event;
            public ExploreTextItem name;
            public ExploreTextItem des;
        }

    }

    /**
     * Inner class, so each bind can read the module's baseVo settings.
     */
    public class GridCardListAdapter extends RecyclerView.Adapter<GridCardListAdapter.GridCardListHolder> {
        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public GridCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(GridCardListHolder holder, int position) {
            // Binding stops for a null activity or a null item, which leaves a recycled holder as
            // it was.
            if (activity == null) return;
            ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) return;

            // Both visibilities are set on every bind, so a holder's state never depends on what
            // it showed before.
            if (baseVo.textInCoverImage == 4) {
                holder.topTextLayout.setVisibility(View.VISIBLE);
                holder.outerTextLayout.setVisibility(View.GONE);
                // name and des are used without null checks, so every item needs both.
                itemVo.name.bindText(holder.topNameTv);
                itemVo.des.bindText(holder.topDesTv);
            } else {
                holder.topTextLayout.setVisibility(View.GONE);
                holder.outerTextLayout.setVisibility(View.VISIBLE);
                itemVo.name.bindText(holder.outerNameTv);
                itemVo.des.bindText(holder.outerDesTv);
            }

            itemVo.item_bg.bindCover(holder.cardView);

            // The cast needs the card's parent in the item layout to be a LinearLayout. A
            // cardHeight of 0 changes nothing, which stays consistent across recycling because
            // every item in the module shares the same cardHeight.
            if (baseVo.cardHeight > 0) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.cardView.getLayoutParams();
                lp.height = AppUtils.dipToPx(mActivity, baseVo.cardHeight);
                holder.cardView.setLayoutParams(lp);
            }

            Activity mActivity=GridCardListModule.this.mActivity;
            // Logged on every bind, so a position that is bound again after recycling is logged
            // again.
            EventLogger.logContentShow(baseVo.moduleId, position, -1L, -1L);

            holder.cardView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Objects.requireNonNull(itemVo);
                }
            });
        }

        @Override
        public GridCardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // When the boolean check on mActivity is true, the _rtl item layout is used instead.
            int id = R.layout.explore_module_gridcardlist_item;
            boolean isRtl = e_2.H().R(mActivity);
            if (isRtl) {
                id = R.layout.explore_module_gridcardlist_item_rtl;
            }
            View view = com.google.android.material.datepicker.e_2.a(parent, id, parent, false);
            return new GridCardListHolder(view);
        }

        public class GridCardListHolder extends RecyclerView.ViewHolder {

            public CoverView cardView;
            public TextView outerNameTv;
            public TextView outerDesTv;
            public LinearLayout outerTextLayout;
            public TextView topNameTv;
            public TextView topDesTv;
            public LinearLayout topTextLayout;

            /**
             * Both text layouts and their text views are looked up once here, so onBindViewHolder
             * only toggles and binds them.
             */
            public GridCardListHolder(View itemView) {
                super(itemView);
                cardView = (CoverView) itemView.findViewById(R.id.explore_cardview);
                outerNameTv = (TextView) itemView.findViewById(R.id.name_tv);
                outerDesTv = (TextView) itemView.findViewById(R.id.des_tv);
                outerTextLayout = (LinearLayout) itemView.findViewById(R.id.explore_text_ll_outer);
                topTextLayout = (LinearLayout) itemView.findViewById(R.id.explore_text_ll_top);
                topNameTv = (TextView) itemView.findViewById(R.id.explore_name_tv_top);
                topDesTv = (TextView) itemView.findViewById(R.id.explore_shortcontent_tv_top);
            }
        }


    }
}
