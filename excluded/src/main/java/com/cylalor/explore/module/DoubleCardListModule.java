/*
 * Shows a titled module whose items are laid out as a two-column grid of cover cards, each with a
 * name. initData stores the ModuleVo, and onCreateView later reads it to pick a normal or
 * right-to-left layout, bind the title and content texts, log the module show, and attach a
 * DoubleCardListAdapter over the item list. The grid gets a fixed height computed from its row
 * count, so it does not scroll inside the outer feed. The adapter binds each ItemVo to a card and
 * logs a content show for every bound position.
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

/**
 * 横向两列网格列表
 *
 */
public final class DoubleCardListModule extends ExploreModuleBase<DoubleCardListModule.ModuleVo> {
    /**
     * Same value as ExploreModuleBase.TYPE_DOUBLECARD_LIST_MODULE, and both getModuleType methods
     * return it.
     */
    public static final int TYPE = 12;
    private RecyclerView explore_recycler;
    /**
     * Set only by initData and null until then, in which case onCreateView builds nothing.
     */
    private ModuleVo baseVo;
    private DoubleCardListAdapter doubleCardListAdapter;

    public DoubleCardListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Returning null makes the base class wrap an empty View with visibility GONE, so a module
        // without data or with a null item list takes no space. getViewHolder caches its holder,
        // so initData has to run before the first getViewHolder call.
        if (this.baseVo == null || mActivity == null || this.baseVo.listItemVos == null) {
            return null;
        }
        int id = R.layout.explore_module_doublecardlist;
        // When this check is true, the _rtl variants of both the module layout and the item layout
        // are used.
        boolean isRtl = e_2.H().R(mActivity);
        if (isRtl) {
            id = R.layout.explore_module_doublecardlist_rtl;
        }
        View view = com.google.android.material.datepicker.e_2.a(parent, id, parent, false);
        ExploreViewUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);
        EventLogger.logModuleShow(baseVo.moduleId);

        explore_recycler = view.findViewById(R.id.explore_recycler);
        // Turning off nested scrolling, together with the fixed height set below, leaves all
        // scrolling to the outer list.
        explore_recycler.setNestedScrollingEnabled(false);
        explore_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        doubleCardListAdapter = new DoubleCardListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(doubleCardListAdapter);

        if (this.baseVo != null && this.baseVo.listItemVos != null) {
            int cardHeight = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_height);
            int margin = (int) mActivity.getResources().getDimension(R.dimen.explore_doublecardlist_item_margin);
            // Rounds the item count up to whole rows of two. For example, 5 items give 5/2 + 5%2 =
            // 2 + 1 = 3 rows and 4 items give 2 rows. An empty list gives 0 rows and a height of
            // 0.
            int lineCount = baseVo.listItemVos.size() / 2 + baseVo.listItemVos.size() % 2;
            // Each row takes one card height plus the margin above and below it. With cardHeight
            // 100 px, margin 8 px and 3 rows, the grid is (100 + 16) * 3 = 348 px tall.
            int height = (cardHeight + 2 * margin) * lineCount;
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            int dp = WorkoutDataManager.getDefaultConfig().sideMargin;
            // The item margin, already in pixels, is subtracted from the configured side margin
            // after that margin is converted from dp.
            lp.leftMargin = AppUtils.dipToPx(mActivity, dp) - margin;
            lp.rightMargin = AppUtils.dipToPx(mActivity, dp) - margin;
            // marginBottom is in dp and defaults to 0.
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
         * listItemVos:  小卡片列表
         * marginBottom:  模块底部距离
         */
        public int moduleId;
        public ExploreTextItem moduleName;
        public ExploreTextItem moduleContent;
        public List<ItemVo> listItemVos = new ArrayList();
        public int marginBottom = 0;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        /**
         * Returns false without reading the data or setting any field.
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
        }

    }

    /**
     * Non-static inner class, so it can read the enclosing module's baseVo for logging and its
     * mActivity for the layout choice.
     */
    public class DoubleCardListAdapter extends RecyclerView.Adapter<DoubleCardListAdapter.DoubleCardListHolder> {
        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public DoubleCardListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public int getItemCount() {
            // Null entries are counted too; onBindViewHolder skips them without binding.
            return list.size();
        }

        @Override
        public void onBindViewHolder(DoubleCardListHolder holder, int position) {
            // Skips binding when the activity passed to the constructor is null, so a recycled
            // holder keeps what an earlier bind left on it.
            if (activity == null) return;
            ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) return;

            // name and item_bg are used without null checks, so every non-null item needs both.
            itemVo.name.bindText(holder.name_tv);
            itemVo.item_bg.bindCover(holder.explore_cardview);

            Activity mActivity=DoubleCardListModule.this.mActivity;
            // Logged on every bind, so a position that is bound again after recycling is logged
            // again.
            EventLogger.logContentShow(baseVo.moduleId, position, -1L, -1L);

            holder.explore_cardview.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Objects.requireNonNull(itemVo);
                }
            });
        }

        @Override
        public DoubleCardListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int id = R.layout.explore_module_doublecardlist_item;
            boolean isRtl = e_2.H().R(mActivity);
            if (isRtl) {
                id = R.layout.explore_module_doublecardlist_item_rtl;
            }
            View view = com.google.android.material.datepicker.e_2.a(parent, id, parent, false);
            return new DoubleCardListHolder(view);
        }

        public class DoubleCardListHolder extends RecyclerView.ViewHolder {

            public CoverView explore_cardview;
            public TextView name_tv;

            /**
             * The card and name views are looked up once here, so binding does not repeat
             * findViewById.
             */
            public DoubleCardListHolder(View itemView) {
                super(itemView);
                explore_cardview = (CoverView) itemView.findViewById(R.id.explore_cardview);
                name_tv = (TextView) itemView.findViewById(R.id.name_tv);
            }
        }

    }

}
