/*
 * Builds an Explore feed module that shows the user's training entries as a horizontal row of
 * cards, followed by one extra card for adding a new entry. initData stores the
 * MyTrainingModuleVo. onCreateView reads the items from the vo's ItemListListener, binds the title
 * block and installs MyTrainingListAdapter. onResume reads the items again and passes them to the
 * same adapter. The adapter and its click handlers read baseVo from the enclosing module, so an
 * item tap reaches onItemSelected and a tap on the trailing card reaches onReset on that listener.
 * Show and click events are logged against baseVo.moduleId.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.EventLogger;
import app.explore.ExploreScrollListener;
import app.explore.ExploreViewUtils;
import app.iap.util.AppUtils;
import app.sheets.ItemListFragment;

import coach.leap.fitness.home.workout.training.R;

import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;

import exploredata.ModuleData;

import modulevo.ModuleVo;

import java.util.List;

import org.json.JSONObject;

public final class MyTrainingModule extends ExploreModuleBase<MyTrainingModule.MyTrainingModuleVo> {
    /**
     * The same value is returned by getModuleType of both the module and MyTrainingModuleVo.
     */
    public static final int TYPE = 6;

    /**
     * Set only by initData. onCreateView, onResume and the adapter all return early or skip work
     * while it or its listener is null.
     */
    private MyTrainingModuleVo baseVo;
    /**
     * Created in onCreateView. Until a view is built it stays null, so onResume does nothing
     * before then.
     */
    private MyTrainingListAdapter myTrainingListAdapter;

    public MyTrainingModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        // Picks the _rtl layout variant when com.google.gson.internal.e_2.H().R(mActivity) is
        // true. The same test also decides which side margin is set below and which card layout
        // the adapter uses.
        int layoutId = com.google.gson.internal.e_2.H().R(mActivity) ? R.layout.explore_module_mytraining_rtl : R.layout.explore_module_mytraining;
        View view = com.google.android.material.datepicker.e_2.a(parent, layoutId, parent, false);
        // The layout is obtained first, but the method returns null instead of it when the vo, its
        // listener or the activity is missing, so the caller must accept a null view.
        if (baseVo == null || baseVo.myTrainingListener == null || mActivity == null) {
            return null;
        }
        // A null item list also yields no view. An empty list still builds the row, which then
        // holds only the add-new card.
        List<ItemListFragment.ListItem> items = baseVo.myTrainingListener.getItems();
        if (items == null) {
            return null;
        }

        //埋点
        EventLogger.logModuleShow(baseVo.moduleId);

        // The module show is logged before these lines, and only once a list is known. The title
        // falls back to the explore_mytraining string both when no text item exists and when the
        // item's text is empty.
        if (baseVo.moduleName == null) {
            baseVo.moduleName = new ExploreTextItem(mActivity.getString(R.string.explore_mytraining));
        }
        if (TextUtils.isEmpty(baseVo.moduleName.text)) {
            baseVo.moduleName.text = mActivity.getString(R.string.explore_mytraining);
        }

        ExploreViewUtils.bindModuleViews(view, baseVo.moduleName, baseVo.moduleContent);

        RecyclerView recyclerview = view.findViewById(R.id.explore_recycler);
        recyclerview.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        // The adapter keeps this very list object, and later update calls clear and refill it in
        // place rather than replacing it.
        myTrainingListAdapter = new MyTrainingListAdapter(mActivity, items);
        recyclerview.setAdapter(myTrainingListAdapter);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The configured margin is in dp and is converted to pixels. It goes on the right in the
        // RTL case and on the left otherwise, so the first card is inset from the leading edge.
        // For example, a margin of 16 at density 2.0 gives 32px.
        int defalutMargin = WorkoutDataManager.getDefaultConfig().margin;
        if (com.google.gson.internal.e_2.H().R(mActivity)) {
            layoutParams.rightMargin = AppUtils.dipToPx(mActivity, defalutMargin);
        } else {
            layoutParams.leftMargin = AppUtils.dipToPx(mActivity, defalutMargin);
        }
        // marginBottom is in dp and defaults to 0, which gives no bottom gap.
        layoutParams.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);
        recyclerview.setLayoutParams(layoutParams);
        recyclerview.i(new ExploreScrollListener(mActivity, baseVo.moduleId));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes only after onCreateView has created the adapter. A null list from the listener
        // keeps the cards currently shown.
        if (baseVo != null && baseVo.myTrainingListener != null && myTrainingListAdapter != null) {
            List<ItemListFragment.ListItem> items = baseVo.myTrainingListener.getItems();
            if (items != null) {
                myTrainingListAdapter.update(items);
            }
        }
    }

    @Override
    public void initData(MyTrainingModuleVo vo) {
        // Only stores the reference. Views are built later in onCreateView, so this must be called
        // first.
        this.baseVo = vo;
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    /**
     * Holds the listener that supplies and receives training items, plus the title texts and
     * bottom margin used by the module.
     */
    public static class MyTrainingModuleVo extends ModuleVo<ItemListFragment> {
        public int moduleId;
        private ExploreTextItem moduleName;
        private ExploreTextItem moduleContent;
        private int marginBottom = 0;

        /**
         * Supplies the item list and receives the selection and reset callbacks. onCreateView,
         * onResume and both click handlers check it for null.
         */
        private ItemListFragment.ItemListListener myTrainingListener;

        @Override
        public boolean init(int moduleId, JSONObject moduleJson, ModuleData moduleData, ItemListFragment listener) {
            if (listener == null) {
                return false;
            }

            this.myTrainingListener = null;
            return false;
        }

        @Override
        public int getModuleType() {
            return TYPE;
        }
    }

    /**
     * Adapter for the card row, with one extra position past the list that holds the add-new card.
     * It is an inner class, so its click handlers read the module's current baseVo.
     */
    public class MyTrainingListAdapter extends RecyclerView.Adapter<MyTrainingListAdapter.MyTrainingViewHolder> {
        private List<ItemListFragment.ListItem> list;
        private Activity activity;

        public MyTrainingListAdapter(Activity activity, List<ItemListFragment.ListItem> list) {
            this.list = list;
            this.activity = activity;
        }

        @Override
        public MyTrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Applies the same RTL check as the module layout, using the outer mActivity rather
            // than the adapter's own activity field.
            int layoutId = com.google.gson.internal.e_2.H().R(mActivity) ? R.layout.explore_module_mytraining_item_rtl : R.layout.explore_module_mytraining_item;
            View view = com.google.android.material.datepicker.e_2.a(parent, layoutId, parent, false);
            return new MyTrainingViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // Returns one more than the list size for the trailing add-new card. For example, 3
            // items give a count of 4, and position 3 binds as that card.
            return this.list.size() + 1;
        }

        /**
         * Empties and refills the list given to the constructor, then rebinds every card, so click
         * listeners are reinstalled with current items and positions.
         */
        public void update(List<ItemListFragment.ListItem> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(MyTrainingListAdapter.MyTrainingViewHolder holder, final int position) {
            // Without an activity no strings can be loaded, so the holder keeps whatever it showed
            // before.
            if (this.activity == null) {
                return;
            }
            //最后一个自定义
            if (position >= list.size()) {
                // Positions at or past list.size() form the trailing card. It gets the new-item
                // background and icon, the explore_addnew title and an empty second line.
                holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_newitembg);
                holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_addnew);

                String name = this.activity.getString(R.string.explore_addnew);
                {
                    TextView textView = holder.explore_name_tv;
                    if (textView != null) {
                        if(!TextUtils.isEmpty(null)){
                            if (((String) null).contains("#") && ((String) null).length()>=7){
                                try {
                                    textView.setTextColor(Color.parseColor(null));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        textView.setText(name);
                        if (!TextUtils.isEmpty(name)) {
                        }
                    }
                }

                // Cleared because a recycled holder may still carry an exercise line from a
                // regular item.
                holder.explore_exercise_tv.setText("");

                // Tapping the add-new card calls onReset on the listener held in baseVo at click
                // time, not at bind time.
                holder.cardbg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (baseVo != null && baseVo.myTrainingListener != null) {
                            baseVo.myTrainingListener.onReset();
                        }
                    }
                });
                // Returns so the regular-item binding below never runs for this position.
                return;
            }

            // A null entry leaves the holder unbound and unlogged, so it keeps any earlier content
            // and click handler.
            final ItemListFragment.ListItem myTrainingItem = list.get(position);
            if (myTrainingItem == null) {
                return;
            }
            //埋点
            EventLogger.logContentShow(baseVo.moduleId, position, -1L, -1L);

            // Content show is logged with the adapter position on every bind of a regular card, so
            // a card that is bound again logs again.
            holder.cardbg.setBackgroundResource(R.drawable.explore_module_mytraining_itembg);
            holder.cardIcon.setImageResource(R.drawable.explore_ic_mytraining_item);
            // The name text is set to an empty string for every regular card.
            String name = "";

            holder.explore_name_tv.setText("");
            {
                TextView textView = holder.explore_name_tv;
                if (textView != null) {

                    textView.setText(name);
                    if (!TextUtils.isEmpty(name)) {
                    }
                    if(!TextUtils.isEmpty(null)){
                        if (((String) null).contains("#") && ((String) null).length()>=7){
                            try {
                                textView.setTextColor(Color.parseColor(null));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }


            // Builds the second line as the digit 0 followed by the explore_exercise string, the
            // same text for every item.
            String exercise =  0 + activity.getString(R.string.explore_exercise);
            {
                TextView textView = holder.explore_exercise_tv;
                if (textView != null) {

                    textView.setText(exercise);
                    if (!TextUtils.isEmpty(exercise)) {
                    }
                    if(!TextUtils.isEmpty(null)){
                        if (((String) null).contains("#") && ((String) null).length()>=7){
                            try {
                                textView.setTextColor(Color.parseColor(null));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // The click logs the position captured at bind time and passes the item captured then
            // to onItemSelected, but only while baseVo and its listener exist.
            holder.cardbg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseVo != null && baseVo.myTrainingListener != null) {
                        EventLogger.logContentClick(baseVo.moduleId, position, -1L, -1L);
                        baseVo.myTrainingListener.onItemSelected(myTrainingItem);
                    }
                }
            });
        }

        /**
         * Both item layouts must contain these ids. cardbg and cardIcon are used without null
         * checks, while the two text views are checked before use.
         */
        public class MyTrainingViewHolder extends RecyclerView.ViewHolder {
            public CardView explore_cardview;
            public View cardbg;
            public ImageView cardIcon;
            public TextView explore_name_tv;
            public TextView explore_exercise_tv;

            public MyTrainingViewHolder(View view) {
                super(view);
                explore_cardview = (CardView) view.findViewById(R.id.explore_cardview);
                cardbg = view.findViewById(R.id.explore_cardview_bg);
                cardIcon = (ImageView) view.findViewById(R.id.explore_cardview_icon);
                explore_name_tv = (TextView) view.findViewById(R.id.explore_name_tv);
                explore_exercise_tv = (TextView) view.findViewById(R.id.explore_exercise_tv);
            }
        }
    }
}
