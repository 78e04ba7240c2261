/*
 * Builds an explore-page module that shows a vertical list of rows, each with a name and an
 * optional icon, under the module title and content. initData stores the data object, and
 * onCreateView depends on it, returning null while baseVo, its row list or the activity is
 * missing. onCreateView sets the list's side and bottom margins, then attaches a vertical
 * LinearLayoutManager and an ItemListAdapter over baseVo.listItemVos. The adapter fills and logs
 * each row as it is bound.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import app.explore.NoDoubleClickListener;
import app.iap.util.AppUtils;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;
import com.cylalor.explore.view.IconView;

import explore.items.ExploreIconItem;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;

import data.ClickEvent;
import data.ModuleData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class ItemListModule extends ExploreModuleBase<ItemListModule.ItemListModuleVo> {
    /**
     * Type id shared with ItemListModuleVo.getModuleType.
     */
    public static final int TYPE = 13;
    private ItemListAdapter itemListAdapter;
    private ItemListModuleVo baseVo;
    private RecyclerView explore_recycler;

    public ItemListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        if (baseVo == null || mActivity == null || baseVo.listItemVos == null) {
            return null;
        }

        EventLogger.logModuleShow(baseVo.moduleId);

        // Picks the rtl variant of the module layout when the call returns true.
        int r = e_2.H().R(mActivity) ? R.layout.explore_module_itemlist_rtl : R.layout.explore_module_itemlist;
        View view = com.google.android.material.datepicker.e_2.a(viewGroup, r, viewGroup, false);
        ExploreViewUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);

        explore_recycler = view.findViewById(R.id.explore_recycler);
        explore_recycler.setNestedScrollingEnabled(false);
        LinearLayout.LayoutParams marginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // When the same check returns true, the default config margin goes on the right instead of
        // the left; the bottom margin converts the module's dp spacing to pixels.
        if (e_2.H().R(mActivity)) {
            marginLP.rightMargin = AppUtils.dipToPx(mActivity, WorkoutDataManager.getDefaultConfig().leftMargin);
        } else {
            marginLP.leftMargin = AppUtils.dipToPx(mActivity, WorkoutDataManager.getDefaultConfig().leftMargin);
        }
        marginLP.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);
        explore_recycler.setLayoutParams(marginLP);
        // The default LinearLayoutManager orientation is vertical, so rows stack top to bottom.
        explore_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        itemListAdapter = new ItemListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(itemListAdapter);
        return view;
    }

    @Override
    public void initData(ItemListModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Data for one module: title styles, row entries and bottom spacing in dp; listItemVos starts
     * empty.
     */
    public static class ItemListModuleVo extends vo.ModuleVo {

        public ExploreTextItem moduleName;
        public ExploreTextItem moduleContent;

        public int moduleId;
        public List<ItemVo> listItemVos = new ArrayList<>();

        //Module间隔
        public int marginBottom = 0;

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, JSONObject json, ModuleData moduleData, Object dataService) {
            return false;
        }

        /**
         * One row: name must be set before binding, icon may be null, and event is not read by the
         * adapter.
         */
        public static class ItemVo {
            public ExploreTextItem name;
            public ExploreIconItem icon;
            public ClickEvent event;
        }
    }

    public class ItemListAdapter extends RecyclerView.Adapter<ItemListAdapter.ItemListHolder> {

        private List<ItemListModuleVo.ItemVo> list;
        private Activity activity;

        public ItemListAdapter(Activity activity, List<ItemListModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        /**
         * Binds the name, shows the icon only when it exists and bindIcon succeeds, logs the row,
         * then sets a NoDoubleClickListener on the whole row.
         */
        @Override
        public void onBindViewHolder(ItemListHolder holder, int position) {
            if (activity == null) {
                return;
            }
            final ItemListModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }
            // name is used without a null check, so every row needs a name style.
            itemVo.name.bindText(holder.name_tv);

            if (itemVo.icon == null || !itemVo.icon.bindIcon(holder.icon_iv)) {
                holder.icon_iv.setVisibility(View.GONE);
            } else {
                holder.icon_iv.setVisibility(View.VISIBLE);
            }

            Activity mActivity = ItemListModule.this.mActivity;
            // Logged on every bind, so a row that is bound again is logged again.
            EventLogger.logContentShow(baseVo.moduleId, position, -1L, -1L);

            holder.v.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Objects.requireNonNull(itemVo);
                }
            });
        }

        @Override
        public ItemListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Same layout choice as the module view, applied to the row layouts.
            int r = e_2.H().R(mActivity) ? R.layout.explore_module_itemlist_item_rtl : R.layout.explore_module_itemlist_item;
            View v = com.google.android.material.datepicker.e_2.a(parent, r, parent, false);
            return new ItemListHolder(v);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class ItemListHolder extends RecyclerView.ViewHolder {
            public View v;
            public TextView name_tv;
            public IconView icon_iv;

            public ItemListHolder(View itemView) {
                super(itemView);
                // The whole row view is kept as v, so the click listener covers the entire row.
                v = itemView;
                icon_iv = itemView.findViewById(R.id.icon_iv);
                name_tv = itemView.findViewById(R.id.name_tv);
            }
        }

    }

}
