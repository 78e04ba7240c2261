/*
 * Shows a horizontal list of cover cards in which one card at a time carries the selected mark, as
 * one explore module. initData stores the data object, onCreateView builds the row with a
 * SelectHListAdapter over that object's own listItemVos list, and updateDate later replaces the
 * list's contents through the adapter. Each item's isSelected value decides which index is passed
 * to m0 at build time and whether the card's check icon shows. Tapping a SELECT_OFF card moves the
 * SELECT_ON mark to it and redraws every row. initData must run before onCreateView, and
 * updateDate does nothing until onCreateView has created the adapter.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.e_2;
import com.cylalor.explore.view.CoverView;

import app.explore.EventLogger;
import app.explore.ExploreScrollListener;
import app.explore.ExploreViewUtils;
import app.explore.NoDoubleClickListener;
import app.iap.util.AppUtils;
import explore.items.ExploreCoverItem;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;
import model.ClickEvent;
import model.ModuleData;
import vo.ModuleVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public final class SelectHListModule extends ExploreModuleBase<SelectHListModule.SelectHListModuleVo> {

    /**
     * Returned by getModuleType of both the module and its data class, so both report the same
     * type value.
     */
    public static final int TYPE = 8;
    private SelectHListAdapter selectHListAdapter;
    private RecyclerView explore_recycler;
    private SelectHListModuleVo baseVo;

    public SelectHListModule(Activity activity) {
        super(activity);
    }

    @Override
    public void initData(SelectHListModuleVo baseVo) {
        this.baseVo = baseVo;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Returning null here also leaves selectHListAdapter null, which turns later updateDate
        // calls into no-ops.
        if (baseVo == null || mActivity == null) {
            return null;
        }
        if (baseVo.listItemVos == null) {
            return null;
        }

        EventLogger.logModuleShow(baseVo.moduleId);
        int resId = R.layout.explore_module_selecthlist;
        // When e_2.H().R(mActivity) is true, the _rtl layout variant is used; the same check below
        // moves the side margin from the left edge to the right.
        if (e_2.H().R(mActivity)) {
            resId = R.layout.explore_module_selecthlist_rtl;
        }
        View view = com.google.android.material.datepicker.e_2.a(parent, resId, parent, false);

        //Bind views
        ExploreViewUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);

        explore_recycler = view.findViewById(R.id.explore_recycler);
        LinearLayoutManager mGridLayoutManager = new LinearLayoutManager(mActivity);
        mGridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        explore_recycler.setLayoutManager(mGridLayoutManager);
        explore_recycler.setNestedScrollingEnabled(false);
        // The adapter keeps the very list object held by baseVo, not a copy, so taps and update
        // calls change baseVo.listItemVos as well.
        selectHListAdapter = new SelectHListAdapter(mActivity, baseVo.listItemVos);
        explore_recycler.setAdapter(selectHListAdapter);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        // Only one horizontal margin is set, on the side picked by the check below; the other
        // stays 0. sideMargin and marginBottom are dp values converted with dipToPx.
        int side = WorkoutDataManager.getDefaultConfig().sideMargin;
        if (e_2.H().R(mActivity)) {
            layoutParams.rightMargin = AppUtils.dipToPx(mActivity, side);
        } else {
            layoutParams.leftMargin = AppUtils.dipToPx(mActivity, side);
        }
        layoutParams.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);
        explore_recycler.setLayoutParams(layoutParams);

        // Passes the index of the first SELECT_ON item to m0 and stops there. States [OFF, ON, ON]
        // pass 1. With no SELECT_ON item, m0 is never called.
        for (int i = 0; i < baseVo.listItemVos.size(); i++) {
            SelectHListModuleVo.ItemVo itemVo = baseVo.listItemVos.get(i);
            if (itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                explore_recycler.m0(i);
                break;
            }
        }
        // Each build attaches a new ExploreScrollListener tied to this module's id.
        explore_recycler.i(new ExploreScrollListener(mActivity, baseVo.moduleId));
        return view;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void updateDate(SelectHListModuleVo moduleVo) {
        // Only the item list is taken from moduleVo; its title, margin and id are ignored, and
        // baseVo is not replaced.
        if (selectHListAdapter != null && moduleVo != null && moduleVo.listItemVos != null) {
            if (explore_recycler != null) {
                selectHListAdapter.update(moduleVo.listItemVos);
            }
        }
    }

    /**
     * init sets no field, so onCreateView sees the defaults below unless the public fields are
     * assigned directly.
     */
    public static class SelectHListModuleVo extends ModuleVo {

        /**
         * Starts as an empty list rather than null, so a fresh object passes the null check in
         * onCreateView and yields an empty row.
         */
        public List<ItemVo> listItemVos = new ArrayList<>();

        public ExploreTextItem moduleName, moduleContent;

        public int moduleId;

        public int marginBottom = 0;

        @Override
        public boolean init(int moduleId, JSONObject moduleData, ModuleData
                moduleDataVo, Object obj) {
            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

        public static class ItemVo {
            public ClickEvent event;
            public ExploreTextItem name;
            public ExploreCoverItem coverStyle;
            //进度条
            public int progress;
            /**
             * Holds SELECT_NONE, SELECT_ON or SELECT_OFF. Only SELECT_OFF cards react to taps, and
             * only SELECT_ON cards show the check icon.
             */
            public int isSelected;
            public ExploreTextItem progressString;
            public static final int SELECT_NONE = 0;
            public static final int SELECT_ON = 1;
            public static final int SELECT_OFF = 2;

        }

    }

    /**
     * Non-static inner class, so it reads the module's mActivity and baseVo directly for the
     * layout check, logging and the selection walk.
     */
    public class SelectHListAdapter extends RecyclerView.Adapter<SelectHListAdapter.SelectHViewHolder> {

        private List<SelectHListModuleVo.ItemVo> list;
        private Activity activity;

        public SelectHListAdapter(Activity activity, List<SelectHListModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Empties the shared list, copies the new items in, then redraws every row. Because this
         * list is baseVo.listItemVos, the module's data changes too.
         */
        public void update(List<SelectHListModuleVo.ItemVo> list1) {
            list.clear();
            list.addAll(list1);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(SelectHViewHolder viewHolder, final int i) {
            if (activity == null) {
                return;
            }
            // name and coverStyle are used below without null checks, so every non-null item needs
            // both.
            final SelectHListModuleVo.ItemVo itemVo = list.get(i);
            if (itemVo == null) {
                return;
            }
            Activity act = mActivity;
            // Logs a content show with the position on every bind, so a card scrolled back into
            // view is logged again.
            EventLogger.logContentShow(baseVo.moduleId, i, -1, -1);

            //Bind views
            itemVo.name.bindText(viewHolder.explore_name);
            viewHolder.explore_progress.setProgress(itemVo.progress);
            // The progress text shows only when present and bindText reports success; INVISIBLE
            // keeps its space in the layout, unlike GONE.
            if (itemVo.progressString != null && itemVo.progressString.bindText(viewHolder.explore_progress_text)) {
                viewHolder.explore_progress_text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.explore_progress_text.setVisibility(View.INVISIBLE);
            }

            itemVo.coverStyle.bindCover(viewHolder.explore_cardview);
            if (itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                viewHolder.explore_selected_iv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.explore_selected_iv.setVisibility(View.GONE);
            }
            viewHolder.explore_cardview.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Only a SELECT_OFF card reacts: every SELECT_ON item becomes SELECT_OFF, the
                    // tapped one becomes SELECT_ON, and notifyDataSetChanged rebinds all rows so
                    // the check icon moves. States [ON, OFF, NONE] become [OFF, ON, NONE] after
                    // tapping index 1. Tapping index 0 or 2 changes nothing.
                    if (itemVo.isSelected == SelectHListModuleVo.ItemVo.SELECT_OFF) {
                        if (baseVo != null && baseVo.listItemVos != null) {
                            for (SelectHListModuleVo.ItemVo vo: baseVo.listItemVos) {
                                if (vo == null) {
                                    continue;
                                }
                                if (vo.isSelected == SelectHListModuleVo.ItemVo.SELECT_ON) {
                                    vo.isSelected = SelectHListModuleVo.ItemVo.SELECT_OFF;
                                }
                            }
                        }
                        itemVo.isSelected = SelectHListModuleVo.ItemVo.SELECT_ON;
                        notifyDataSetChanged();
                    }
                    Objects.requireNonNull(itemVo);
                }
            });
        }

        @Override
        public SelectHViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int resId = R.layout.explore_module_selecthlist_item;
            // Rows use the same check as the module layout and pick the _rtl item layout when it
            // is true.
            if (e_2.H().R(mActivity)) {
                resId = R.layout.explore_module_selecthlist_item_rtl;
            }
            View view = com.google.android.material.datepicker.e_2.a(parent, resId, parent, false);
            return new SelectHViewHolder(view);
        }

        public class SelectHViewHolder extends RecyclerView.ViewHolder {
            public CoverView explore_cardview;
            public ProgressBar explore_progress;
            public TextView explore_progress_text;
            public TextView explore_name;
            public ImageView explore_selected_iv;

            /**
             * Looks up the five child views once per holder, so binds reuse them instead of
             * searching the tree.
             */
            public SelectHViewHolder(View view) {
                super(view);
                explore_cardview = (CoverView) view.findViewById(R.id.explore_cardview);
                explore_progress = (ProgressBar) view.findViewById(R.id.explore_progress);
                explore_progress_text = (TextView) view.findViewById(R.id.explore_progress_text);
                explore_name = (TextView) view.findViewById(R.id.explore_name);
                explore_selected_iv = (ImageView) view.findViewById(R.id.explore_selected_iv);
            }
        }
    }
}
