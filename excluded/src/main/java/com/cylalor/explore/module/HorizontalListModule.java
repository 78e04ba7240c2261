/*
 * Builds an explore-page module that shows items as a horizontally scrolling grid of cover cards,
 * each with an optional name, short text and small icon. ModuleVo.init parses the module JSON into
 * style settings and a list of ItemVo, and initData stores that object. onCreateView must run
 * after initData, since it returns null while baseVo or its item list is missing. It converts the
 * cover sizes to pixels through initSize, then wires a horizontal GridLayoutManager, the
 * HorizontalListAdapter and a GridSpacingItemDecoration to the RecyclerView. The adapter reads
 * those pixel sizes and textInCoverImage to lay out and fill each card.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.explore.EventLogger;
import app.explore.ExploreScrollListener;
import app.explore.ExploreViewUtils;
import app.iap.util.AppUtils;

import coach.leap.fitness.home.workout.training.R;

import com.cylalor.explore.view.CoverView;
import com.cylalor.explore.view.IconView;

import explore.items.ExploreCoverItem;
import explore.items.ExploreIconItem;
import explore.items.ExploreTextItem;
import explore.items.WorkoutDataManager;

import data.ClickEvent;
import data.ModuleData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HorizontalListModule extends ExploreModuleBase<HorizontalListModule.ModuleVo> {
    /**
     * Module type id returned by both getModuleType methods, so the module and its data object
     * report the same kind.
     */
    public static final int TYPE = 9;
    /**
     * Default cover size and side margins in dp, used when the style JSON leaves them out;
     * initSize later turns them into pixels.
     */
    private static final int COVERIMAGE_WIDTH_DEFAULT = 130;
    private static final int COVERIMAGE_HEIGHT_DEFAULT = 95;
    private static final int COVERIMAGE_LEFTMARGIN_DEFAULT = 0;
    private static final int COVERIMAGE_RIGHTMARGIN_DEFAULT = 8;

    /**
     * Created in onCreateView and holds the same list object as baseVo.itemList.
     */
    private HorizontalListAdapter horizontalListAdapter;
    private ModuleVo baseVo;

    /**
     * Pixel copies of the cover geometry, written by initSize and read on every bind; itemWidth is
     * the cover width plus both side margins.
     */
    private int coverImageWidth, coverImageHeight;
    private int coverImageMarginLeft, coverImageMarginRight;
    private int itemWidth;

    public HorizontalListModule(Activity activity) {
        super(activity);
    }

    @Override
    public View onCreateView(ViewGroup viewGroup) {
        // Picks the rtl variant of the module layout when the call returns true, otherwise the
        // normal one; the view is inflated before the data check below.
        int r = com.google.gson.internal.e_2.H().R(mActivity) ? R.layout.explore_module_horizontallist_rtl : R.layout.explore_module_horizontallist;
        View view = com.google.android.material.datepicker.e_2.a(viewGroup, r, viewGroup, false);
        // Without data there is nothing to show, so null is returned and the inflated view is
        // dropped.
        if (baseVo == null || baseVo.itemList == null || mActivity == null) {
            return null;
        }
        EventLogger.logModuleShow(baseVo.moduleId);
        ExploreViewUtils.bindModuleViews(view, baseVo.moduleNameStyle, baseVo.moduleContentStyle);
        // Must run before the adapter binds, because the adapter sizes every card from the pixel
        // fields this fills.
        initSize();
        RecyclerView explore_recycler = view.findViewById(R.id.explore_recycler);
        explore_recycler.setNestedScrollingEnabled(false);
        // rownum becomes the span count, and with horizontal orientation the spans are rows: items
        // fill each column top to bottom, then move right. With rownum 2, positions 0 and 1 share
        // the first column.
        LinearLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, baseVo.rownum);
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        explore_recycler.setLayoutManager(gridLayoutManager);
        horizontalListAdapter = new HorizontalListAdapter(mActivity, baseVo.itemList);
        explore_recycler.setAdapter(horizontalListAdapter);
        LinearLayout.LayoutParams marginLP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //底部间隔
        marginLP.bottomMargin = AppUtils.dipToPx(mActivity, baseVo.marginBottom);
        explore_recycler.setLayoutParams(marginLP);
        //监听滚动统计
        explore_recycler.addOnScrollListener(new ExploreScrollListener(mActivity, baseVo.moduleId));

        //加载间距
        GridSpacingItemDecoration decoration=new GridSpacingItemDecoration(baseVo.rownum, AppUtils.dipToPx(mActivity,baseVo.rowMargin), AppUtils.dipToPx(mActivity,WorkoutDataManager.getDefaultConfig().leftMargin));
        // Index -1 appends the decoration after any already added.
        explore_recycler.addItemDecoration(decoration,-1);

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

    /**
     * Parsed settings for one module; the cover sizes stay in dp until initSize rewrites them in
     * pixels.
     */
    public static class ModuleVo extends vo.ModuleVo {
        private ExploreTextItem moduleNameStyle;

        private ExploreTextItem moduleContentStyle;
        public int moduleId;
        private List<ItemVo> itemList = new ArrayList<>();
        public int coverImageHeight = COVERIMAGE_HEIGHT_DEFAULT;
        public int coverImageWidth = COVERIMAGE_WIDTH_DEFAULT;
        public int coverImageMarginLeft = COVERIMAGE_LEFTMARGIN_DEFAULT;
        public int coverImageMarginRight = COVERIMAGE_RIGHTMARGIN_DEFAULT;

        //Module间隔
        public int marginBottom = 0;
        public int textInCoverImage = 1;//cover上文字显示位置
        //行数
        public int rownum = 1;
        public int rowMargin = 0;

        @Override
        public boolean init(int moduleId, JSONObject json, ModuleData moduleData, Object dataService) {
            try {
                this.moduleId = moduleId;
                JSONObject data = json.getJSONObject("data");
                //module名称，内容样式
                if (data.has("modname")) {
                    JSONObject name = data.getJSONObject("modname");
                    moduleNameStyle = new ExploreTextItem(name);
                }
                if (data.has("modcontent")) {
                    JSONObject content = data.getJSONObject("modcontent");
                    moduleContentStyle = new ExploreTextItem(content);
                }

                //Module间隔
                marginBottom = ExploreViewUtils.getMarginBottom(json);

                //行数
                if (json.has("rownum")) {
                    this.rownum = json.optInt("rownum", 1);
                    // Zero or negative row counts are clamped to 1, since the value becomes the
                    // grid span count and the decoration takes positions modulo it.
                    if (this.rownum <= 0) {
                        this.rownum = 1;
                    }
                }

                if (json.has("rowmargin")) {
                    rowMargin = json.optInt("rowmargin", 0);
                }

                //cover上文字显示位置
                if (json.has("submodname_position")) {
                    textInCoverImage = json.optInt("submodname_position", 1);
                }
                //style
                if (json.has("style")) {
                    JSONObject styleObj = json.getJSONObject("style");
                    if (styleObj.has("itemheight")) {
                        coverImageHeight = styleObj.optInt("itemheight", COVERIMAGE_HEIGHT_DEFAULT);
                    }
                    if (styleObj.has("itemwidth")) {
                        coverImageWidth = styleObj.optInt("itemwidth", COVERIMAGE_WIDTH_DEFAULT);
                    }
                    if (styleObj.has("marginleft")) {
                        coverImageMarginLeft = styleObj.optInt("marginleft", COVERIMAGE_LEFTMARGIN_DEFAULT);
                    }
                    if (styleObj.has("marginright")) {
                        coverImageMarginRight = styleObj.optInt("marginright", COVERIMAGE_RIGHTMARGIN_DEFAULT);
                    }
                }

                //child 数据
                if (!data.has("childs")) {
                    return false;
                }
                JSONObject childs = data.getJSONObject("childs");
                JSONArray datavalue = childs.getJSONArray("datavalue");
                // Each entry needs data.name and data.icon; shortcontent and smallicon are
                // optional and leave their fields null when absent.
                for (int i = 0; i < datavalue.length(); i++) {
                    JSONObject dv = datavalue.getJSONObject(i);
                    if (dv == null) {
                        continue;
                    }
                    JSONObject data2 = dv.getJSONObject("data");
                    if (data2 == null) {
                        continue;
                    }
                    ItemVo itemVo = new ItemVo();
                    JSONObject submodname = data2.getJSONObject("name");
                    //style
                    itemVo.nameStyle = new ExploreTextItem(submodname);
                    //shortcontent
                    if (data2.has("shortcontent")) {
                        JSONObject shortcontentObj = data2.getJSONObject("shortcontent");
                        itemVo.shortContentStyle = new ExploreTextItem(shortcontentObj);
                    }
                    //icon中间大图标
                    JSONObject iconObj = data2.getJSONObject("icon");
                    itemVo.coverStyle = new ExploreCoverItem(iconObj);
                    //小图标smallicon
                    if (data2.has("smallicon")) {
                        JSONObject smallIconObj = data2.getJSONObject("smallicon");
                        itemVo.iconStyle = new ExploreIconItem(smallIconObj);
                    }
                    //点击事件
                    if (dv.has("clickevent")) {
                        dv.getJSONObject("clickevent");
                        itemVo.clickEvent = null;
                    }
                    itemList.add(itemVo);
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

        /**
         * Per-card styles, any of which may be null; the adapter checks each one before use.
         */
        public static class ItemVo {
            //style
            public ExploreTextItem nameStyle;
            //短描述style
            public ExploreTextItem shortContentStyle;

            //item 中间大背景图片style
            public ExploreCoverItem coverStyle;

            //小图标style
            public ExploreIconItem iconStyle;
            // 点击事件
            public ClickEvent clickEvent;
        }

    }

    /**
     * Binds ItemVo entries to card views. It reads the module's pixel size fields and baseVo
     * directly, so it works only inside a HorizontalListModule after initSize has run.
     */
    public class HorizontalListAdapter extends RecyclerView.Adapter<HorizontalListAdapter.HorizontalListViewHolder> {

        private List<ModuleVo.ItemVo> list;
        private Activity activity;

        public HorizontalListAdapter(Activity activity, List<ModuleVo.ItemVo> list) {
            this.list = list;
            this.activity = activity;
        }

        /**
         * Sets the visibility of the text views for the chosen text position, sizes the card and
         * the item, then fills the icon, text and cover. Mode 4 uses the top text block, 3 the
         * centre block, 2 the name inside the cover, and any other value, including the default 1,
         * the name outside it. Layout errors are printed and binding continues.
         */
        @Override
        public void onBindViewHolder(final HorizontalListViewHolder holder, int position) {
            if (activity == null) {
                return;
            }
            try {
                if (baseVo != null) {
                    if (baseVo.textInCoverImage == 4) {
                        holder.explore_name_tv_in.setVisibility(View.GONE);
                        holder.explore_name_tv_out.setVisibility(View.GONE);

                        holder.explore_text_ll_center.setVisibility(View.GONE);
                        holder.explore_text_ll_top.setVisibility(View.VISIBLE);
                    } else if (baseVo.textInCoverImage == 3) {
                        holder.explore_name_tv_in.setVisibility(View.GONE);
                        holder.explore_name_tv_out.setVisibility(View.GONE);

                        holder.explore_text_ll_top.setVisibility(View.GONE);
                        holder.explore_text_ll_center.setVisibility(View.VISIBLE);
                    } else if (baseVo.textInCoverImage == 2) {
                        holder.explore_name_tv_out.setVisibility(View.GONE);

                        holder.explore_name_tv_top.setVisibility(View.GONE);
                        holder.explore_text_ll_center.setVisibility(View.GONE);

                        holder.explore_name_tv_in.setVisibility(View.VISIBLE);
                    } else {
                        holder.explore_name_tv_in.setVisibility(View.GONE);
                        holder.explore_text_ll_center.setVisibility(View.GONE);
                        holder.explore_text_ll_top.setVisibility(View.GONE);

                        holder.explore_name_tv_out.setVisibility(View.VISIBLE);
                    }
                }

                // Card size in pixels from initSize; the margins sit on the card itself, inside
                // the item width.
                LinearLayout.LayoutParams layoutParamsBT = new LinearLayout.LayoutParams(coverImageWidth, coverImageHeight);
                layoutParamsBT.leftMargin = coverImageMarginLeft;
                layoutParamsBT.rightMargin = coverImageMarginRight;
                //当textInCoverImage = 2或3是 ，有阴影 所以需要一个底部边距
                if (baseVo != null && (baseVo.textInCoverImage == 2 || baseVo.textInCoverImage == 3)) {
                    if (mActivity != null) {
                        layoutParamsBT.bottomMargin = (int) mActivity.getResources().getDimension(R.dimen.explore_view_elevation);
                    }
                }
                holder.explore_iconcard.setLayoutParams(layoutParamsBT);

                // Fixes every item to itemWidth so the cards in each column line up.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                e.printStackTrace();
            }

            final ModuleVo.ItemVo itemVo = list.get(position);
            if (itemVo == null) {
                return;
            }

            Activity mActivity = HorizontalListModule.this.mActivity;
            // Runs on every bind, so a card scrolled back into view is logged again.
            EventLogger.logContentShow(baseVo.moduleId, position, -1L, -1L);

            //小图标
            if (itemVo.iconStyle == null || !itemVo.iconStyle.bindIcon(holder.explore_smallIcon)) {
                holder.explore_smallIcon.setVisibility(View.GONE);
            } else {
                holder.explore_smallIcon.setBackgroundColor(Color.TRANSPARENT);
                holder.explore_smallIcon.setVisibility(View.VISIBLE);
            }

            //文字
            if (itemVo.nameStyle != null) {
                if (baseVo.textInCoverImage == 4) {
                    itemVo.nameStyle.bindText(holder.explore_name_tv_top);

                    if (itemVo.shortContentStyle != null && itemVo.shortContentStyle.bindText(holder.explore_shortcontent_tv_top)) {
                        holder.explore_shortcontent_tv_top.setVisibility(View.VISIBLE);
                    } else {
                        holder.explore_shortcontent_tv_top.setVisibility(View.GONE);
                    }
                } else if (baseVo.textInCoverImage == 3) {
                    itemVo.nameStyle.bindText(holder.explore_name_tv_center);

                    if (itemVo.shortContentStyle != null && itemVo.shortContentStyle.bindText(holder.explore_shortcontent_tv_center)) {
                        holder.explore_shortcontent_tv_center.setVisibility(View.VISIBLE);
                    } else {
                        holder.explore_shortcontent_tv_center.setVisibility(View.GONE);
                    }
                } else if (baseVo.textInCoverImage == 2) {
                    itemVo.nameStyle.bindText(holder.explore_name_tv_in);
                } else {
                    itemVo.nameStyle.bindText(holder.explore_name_tv_out);
                }
            }

            //cover bg
            if (itemVo.coverStyle != null) {
                itemVo.coverStyle.bindCover(holder.explore_iconcard);
            }

            //点击事件
            holder.explore_iconcard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemVo != null) {
                        Objects.requireNonNull(itemVo);
                    }
                }
            });
        }

        @Override
        public HorizontalListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Same layout choice as the module view, applied to the item layouts.
            int r = com.google.gson.internal.e_2.H().R(mActivity) ? R.layout.explore_module_horizontallist_item_rtl : R.layout.explore_module_horizontallist_item;
            View v = com.google.android.material.datepicker.e_2.a(parent, r, parent, false);
            return new HorizontalListViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class HorizontalListViewHolder extends RecyclerView.ViewHolder {
            public CoverView explore_iconcard;
            public TextView explore_name_tv_out;
            public IconView explore_smallIcon;

            public TextView explore_name_tv_in;

            public LinearLayout explore_text_ll_center;
            public TextView explore_name_tv_center, explore_shortcontent_tv_center;

            public LinearLayout explore_text_ll_top;
            public TextView explore_name_tv_top, explore_shortcontent_tv_top;

            public HorizontalListViewHolder(View itemView) {
                super(itemView);
                explore_iconcard = itemView.findViewById(R.id.explore_iconcard);
                explore_name_tv_out = itemView.findViewById(R.id.explore_name_tv);
                explore_smallIcon = itemView.findViewById(R.id.explore_smallicon);

                explore_name_tv_in = itemView.findViewById(R.id.explore_name_tv_in);

                explore_text_ll_center = itemView.findViewById(R.id.explore_text_ll_center);
                explore_name_tv_center = itemView.findViewById(R.id.explore_name_tv_center);
                explore_shortcontent_tv_center = itemView.findViewById(R.id.explore_shortcontent_tv_center);

                explore_text_ll_top = itemView.findViewById(R.id.explore_text_ll_top);
                explore_name_tv_top = itemView.findViewById(R.id.explore_name_tv_top);
                explore_shortcontent_tv_top = itemView.findViewById(R.id.explore_shortcontent_tv_top);

            }
        }

        /**
         * Replaces the contents of the list passed to the constructor, which is baseVo.itemList,
         * then redraws every card.
         */
        public void update(List<ModuleVo.ItemVo> list) {
            this.list.clear();
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }

    // 用来计算得到屏幕上item view等子view的宽
    private void initSize() {
        if (mActivity == null) {
            return;
        }
        //dp转为px
        baseVo.coverImageHeight = AppUtils.dipToPx(mActivity, baseVo.coverImageHeight);
        baseVo.coverImageWidth = AppUtils.dipToPx(mActivity, baseVo.coverImageWidth);
        baseVo.coverImageMarginLeft = AppUtils.dipToPx(mActivity, baseVo.coverImageMarginLeft);
        baseVo.coverImageMarginRight = AppUtils.dipToPx(mActivity, baseVo.coverImageMarginRight);

        // With the defaults, a 130 dp cover plus margins of 0 and 8 dp gives an item 138 dp wide,
        // expressed in pixels.
        this.itemWidth = baseVo.coverImageWidth + baseVo.coverImageMarginLeft + baseVo.coverImageMarginRight;
        this.coverImageHeight = baseVo.coverImageHeight;

        this.coverImageWidth = baseVo.coverImageWidth;
        this.coverImageMarginLeft = baseVo.coverImageMarginLeft;
        this.coverImageMarginRight = baseVo.coverImageMarginRight;

    }

    /**
     * Adds per-cell offsets: top spacing for every row but the first, and a left margin for the
     * first column only.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private int  leftMargin;

        /**
         * @param spanCount  int 行数
         * @param spacing    int 间隔
         * @param leftMargin int 左边距
         */
        public GridSpacingItemDecoration(int spanCount, int spacing, int leftMargin) {
            this.spanCount=spanCount;
            this.spacing = spacing;
            this.leftMargin=leftMargin;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            try {
                // Positions run down each column, so position % spanCount is the row and positions
                // below spanCount form the first column. With spanCount 2, position 0 gets only
                // the left margin, 1 gets the left margin and top spacing, 2 gets nothing, and 3
                // gets only top spacing.
                int position = parent.getChildAdapterPosition(view);

                if (position%spanCount>0){
                    //设置上间距
                    outRect.top = spacing;
                }

                // 列头（最左边）需要左边距
                if (position < spanCount) {
                    outRect.left = leftMargin;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
