/*
 * Shows a list of tips in the explore screen as a vertical RecyclerView. The module gets its
 * TipsListModuleVo through initData; onCreateView then inflates the layout, binds the module
 * header, logs the module show and attaches a TipsListAdapter over the vo's tip list. The adapter
 * shows the leading tips as single rows and packs the last subListSize tips into one final row
 * built from ExploreTipView children. Taps and like changes from both kinds of row go to the vo's
 * LikeListener when one is set, and show and click events go to EventLogger. The adapter reads the
 * module's baseVo directly, so the two share that state.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import coach.leap.fitness.home.workout.training.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.internal.e_2;
import com.cylalor.likebutton.LikeButton;

import app.iap.util.AppUtils;
import app.explore.EventLogger;
import app.explore.ExploreViewUtils;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;
import exploredata.ModuleData;
import explorevo.ModuleVo;
import explorevo.TipData;
import app.explore.ui.ExploreTipView;
import imagecache.CacheStrategy;
import app.sheets.LikeFragment;

import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

public class TipsListModule extends ExploreModuleBase<TipsListModule.TipsListModuleVo> {

    /**
     * Module type id that both the module and its vo report from getModuleType.
     */
    public static final int TYPE = 16;

    private RecyclerView explore_recycler;
    private TipsListAdapter mAdapter;

    /**
     * Set only by initData; onCreateView builds nothing until it is non-null, so initData must run
     * first.
     */
    private TipsListModuleVo baseVo;
    public TipsListModule(Activity activity) {
        super(activity);
    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        // With no vo or no activity the module yields no view at all rather than an empty one.
        if (baseVo == null) {
            return null;
        }

        if (mActivity == null) {
            return null;
        }

        // The boolean picks between the _rtl and the plain variant of each layout; the adapter
        // makes the same choice for its rows.
        boolean isRtl = e_2.H().R(mActivity);

        View view =  com.google.android.material.datepicker.e_2.a(viewGroup, isRtl ? R.layout.explore_module_tipslist_rtl: R.layout.explore_module_tipslist, viewGroup, false);

        ExploreViewUtils.bindModuleViews(view,baseVo.moduleName,baseVo.moduleContent);


        EventLogger.logModuleShow(baseVo.moduleId);

        explore_recycler = (RecyclerView) view.findViewById(R.id.explore_recycler);
        explore_recycler.setNestedScrollingEnabled(false);

        explore_recycler.setLayoutManager(new LinearLayoutManager(mActivity));

        // The adapter keeps the vo's list itself, so a change to that list shows up on the next
        // bind.
        mAdapter = new TipsListAdapter(mActivity, baseVo.mTipsInfoList);
        explore_recycler.setAdapter(mAdapter);
        if (baseVo != null && baseVo.mTipsInfoList != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // The side margins are the configured horizontal margin less 4 dp, e.g. 16 gives 12 dp
            // each side, converted to pixels for this activity.
            int originWidth = (int) WorkoutDataManager.getDefaultConfig().horizontalMargin;
            params.leftMargin = AppUtils.dipToPx(mActivity, originWidth - 4);
            params.rightMargin = AppUtils.dipToPx(mActivity, originWidth - 4);
            // The bottom margin comes from the vo and is 0 unless set.
            params.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);
            explore_recycler.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void initData(TipsListModuleVo vo) {
        // Only stores the vo; the views read it when onCreateView runs.
        this.baseVo = vo;

    }

    /**
     * Inner, non-static class, so it reads the module's baseVo for subListSize, the sub-list
     * texts, the listener and the module id.
     */
    public class TipsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity activity;
        private List<TipData> tipsInfoList;
        private static final int TYPE_TIPS_LIST = 2;

        public TipsListAdapter(Activity activity, List<TipData> mTipsInfoList) {
            this.activity = activity;
            this.tipsInfoList = mTipsInfoList;

        }

        /**
         * Rows are the tips before the sub list plus one sub-list row. With 6 tips and subListSize
         * 4 that is 6-4+1 = 3 rows: tips 0 and 1, then the row holding tips 2 to 5. With 4 or
         * fewer tips there is just the sub-list row.
         */
        @Override
        public int getItemCount() {
            if (tipsInfoList == null) {
                return 0;
            }
            if(tipsInfoList.size() <= baseVo.subListSize) {
                return 1;
            } else {
                return tipsInfoList.size()-baseVo.subListSize+1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // the last item holds the sub list
            if(position == getItemCount() - 1 ) {
                return TYPE_TIPS_LIST;
            }
            // Every row but the last uses the default view type and becomes a single tip row.
            return super.getItemViewType(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

            // Only the last row gets the sub-list layout with its container; every other type gets
            // the single-tip layout.
            if (type == TYPE_TIPS_LIST) {
                boolean isRtl = e_2.H().R(mActivity);

               View view = com.google.android.material.datepicker.e_2.a(parent, isRtl ? R.layout.explore_module_tipslist_sublist_rtl : R.layout.explore_module_tipslist_sublist, parent, false);
                return  new TipsListHolder(view);
            }

            boolean isRtl = e_2.H().R(mActivity);
            View view = com.google.android.material.datepicker.e_2.a(parent, isRtl ? R.layout.explore_module_tipslist_item_rtl : R.layout.explore_module_tipslist_item, parent, false);
            return new TipsItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = getItemViewType(position);

            if (type == TYPE_TIPS_LIST) {
                TipsListHolder tipsListHolder = (TipsListHolder) holder;
                String subListTitle = baseVo.subListTitle;
                // No color is passed, so the sub-list texts keep the colors from the layout.
                bindViewText(tipsListHolder.subListTitleTv, subListTitle, null);

                String subListDes = baseVo.subListDes;
                bindViewText(tipsListHolder.subListdesTv, subListDes, null);

                // Holders are recycled, so tip views from an earlier bind are removed first.
                // Walking from the end keeps the indices still to visit valid while removing, and
                // children that are not ExploreTipView stay.
                for (int c = tipsListHolder.container.getChildCount() - 1; c >= 0; c--) {
                    if (tipsListHolder.container.getChildAt(c) instanceof ExploreTipView) {
                        tipsListHolder.container.removeViewAt(c);
                    }
                }
                // Takes the last subListSize tips, newest index first. With 3 tips and a size of 4
                // the indices are 2, 1, 0, -1, and -1 is skipped.
                for(int i=0;i<baseVo.subListSize;i++) {
                     int realIndex = tipsInfoList.size() - i - 1;
                    if(realIndex >= 0) {
                        TipData current = tipsInfoList.get(realIndex);
                        ExploreTipView view = new ExploreTipView(activity);
                        // Each new view is inserted at child index 2, pushing the earlier ones
                        // down, so the tips end up in ascending list order after the container's
                        // first two children. The container must already hold at least two
                        // children.
                        tipsListHolder.container.addView(view,2);
                        view.setData(current);
                        view.setOnSubTipClickListener(new ExploreTipView.OnSubTipClickListener() {
                            @Override
                            public void onClick(int idx) {
                                // The click is logged only when a listener exists, and the sub
                                // view's index is passed through.
                                if(baseVo.tipsListActionListener != null) {
                                    EventLogger.logAction(baseVo.moduleId,idx,-1L,-1L);
                                    baseVo.tipsListActionListener.onClick(idx);
                                }
                            }

                            @Override
                            public void onLiked(int idx,int action) {

                                if(baseVo.tipsListActionListener != null) {
                                    baseVo.tipsListActionListener.onLiked(idx,action);
                                }
                            }
                        });
                        // One content-show event per sub tip added on each bind.
                        EventLogger.logContentShow(baseVo.moduleId,-1,-1L,-1L);
                    }

                }


                return;
            }


            TipsItemHolder sameDayTipsHolder = (TipsItemHolder) holder;
            // Single rows come before the sub list, so an adapter position is also the tip's index
            // in the list.
            TipData info = tipsInfoList.get(position);
            bindViewText(sameDayTipsHolder.tvTitle, null, null);

            if (TextUtils.isEmpty(null)) {
                sameDayTipsHolder.tvExcerpt.setVisibility(View.GONE);
            }else {
                sameDayTipsHolder.tvExcerpt.setVisibility(View.VISIBLE);
                bindViewText(sameDayTipsHolder.tvExcerpt, null, null);
            }

            // The like state is set again from the tip on every bind, because a recycled holder
            // may still show another tip's state.
            sameDayTipsHolder.likeButton.setLikeState(info.likeStatus == 1, false);

            sameDayTipsHolder.likeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the tip's stored likeStatus in place, 1 for liked and 0 for not. The
                    // listener gets action 1 for a like and 2 for an unlike, always with index -1.
                    // The button then shows the new state.
                    if (info.likeStatus == 1) {
                        info.likeStatus = 0;
                        if(baseVo.tipsListActionListener != null) {
                            baseVo.tipsListActionListener.onLiked(-1,2);
                        }
                    } else {
                        info.likeStatus = 1;
                        if(baseVo.tipsListActionListener != null) {
                            baseVo.tipsListActionListener.onLiked(-1,1);
                        }
                    }
                    sameDayTipsHolder.likeButton.setLikeState(info.likeStatus == 1, true);
                }
            });

            // A tap on the whole row is logged and reported with index -1 when a listener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (baseVo.tipsListActionListener != null) {
                        EventLogger.logAction(baseVo.moduleId,-1,-1L,-1L);
                        baseVo.tipsListActionListener.onClick(-1);
                    }
                }
            });
            String url = null;
            if (!TextUtils.isEmpty(url)) {
                Activity activity = this.activity;
                Objects.requireNonNull(activity, "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.get(activity).s.b(activity).m(url)
                        .e(CacheStrategy.STANDARD)).i(R.drawable.explore_tips_default_image)).b())
                        .into(sameDayTipsHolder.ivCover);
            }
            // Logged on every bind, so a row that scrolls back into view is counted again.
            EventLogger.logContentShow(baseVo.moduleId,-1,-1L,-1L);
        }

        // sets the text and, for a valid "#rrggbb" color, the text color
        private void bindViewText(TextView textView, String text, String color) {
            if (textView != null) {
                textView.setText(text);
                // The color is applied only if it is non-empty, contains '#' and has at least 7
                // characters, for example "#ff8800".
                if (!TextUtils.isEmpty(color) && color.contains("#") && color.length() >= 7) {
                    try {
                        textView.setTextColor(Color.parseColor(color));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Finds the cover, title, excerpt and like views in a single-tip row once, so binds don't
         * look them up again.
         */
        public class TipsItemHolder extends RecyclerView.ViewHolder {
            public ImageView ivCover;
            public TextView tvTitle;
            public TextView tvExcerpt;
            public LikeButton likeButton;

            public TipsItemHolder(View itemView) {
                super(itemView);
                ivCover = (ImageView) itemView.findViewById(R.id.cover_image);
                tvTitle = (TextView) itemView.findViewById(com.cylalor.workouthelper.vo.R.id.title);
                tvExcerpt = (TextView) itemView.findViewById(R.id.excerpt);
                likeButton = (LikeButton) itemView.findViewById(R.id.prise_lbt);
            }
        }
        /**
         * Holds the sub-list row's container, which gets the tip views, and its title and
         * description texts.
         */
        public class TipsListHolder extends RecyclerView.ViewHolder {
            public LinearLayout container;
          public TextView subListTitleTv;
          public TextView subListdesTv;
            public TipsListHolder(View itemView) {
                super(itemView);
                this.container = itemView.findViewById(R.id.sub_list_container);
                this.subListTitleTv = itemView.findViewById(R.id.sub_list_title);
                this.subListdesTv = itemView.findViewById(R.id.sub_list_des);
            }
        }

    }

    /**
     * Settings and data that the module and its adapter read. The list, header items and listener
     * are private, so only the enclosing module reads them.
     */
    public static class TipsListModuleVo extends ModuleVo<LikeFragment> {
        public int moduleId;
        private ExploreTextItem moduleName;
        private ExploreTextItem moduleContent;

        public String subListTitle;
        public String subListDes;
        /**
         * How many tips from the end of the list go into the sub-list row; 4 unless changed.
         */
        public int subListSize = 4;
        private List<TipData> mTipsInfoList;
        /**
         * Gets the tip click and like callbacks; when it is null the taps still change the like
         * state but nothing is reported.
         */
        private LikeFragment.LikeListener tipsListActionListener;
        public int marginBottom = 0;

        public TipsListModuleVo() {

        }

        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int index, JSONObject tipsJSON, ModuleData moduleData, LikeFragment fragment) {

            return false;
        }
    }
}
