/*
 * Base for feed modules that each turn one data object into one view. A caller passes data through
 * initData. Then getViewHolder calls the subclass's onCreateView once and keeps the resulting
 * holder, so later calls return the same view. onBindViewHolder forwards to onUpdateView, and the
 * lifecycle hooks do nothing unless a subclass overrides them. The TYPE constants name the module
 * kinds that getModuleType returns, such as 12 for the two-column grid and 15 for the multi-column
 * grid.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import holder.ModuleViewHolder;
import vo.ModuleVo;

public abstract class ExploreModuleBase<E extends ModuleVo> {

    public Activity mActivity;
    public int moduleType = 0;
    /**
     * Created on the first getViewHolder call and reused afterward; nothing in this class clears
     * it.
     */
    private ModuleViewHolder mViewHolder;

    /**
     * 中部卡片模块
     */
    public static final int TYPE_BIGCARD_CENTER_MODULE = 11;

    /**
     * 简洁卡片模块
     */
    public static final int TYPE_SIMPLE_CARD_MODULE = 14;
    /**
     * 底部卡片模块
     */
    public static final int TYPE_BIGCARD_BOTTOM_MODULE = 10;

    /**
     * 横版列表模块
     */
    public static final int TYPE_HORIZONTAL_LIST_MODULE = 9;
    /**
     * 横向选择列表模块
     */
    public static final int TYPE_SELECT_HLIST_MODULE = 8;

    /**
     * 我的训练模块
     */
    public static final int TYPE_MY_TRAINING_MODULE = 6;

    /**
     * 自宣传行模块
     */
    public static final int TYPE_SELF_SPREAD_MODULE = 5;

    /**
     * 广告卡片模块
     */
    public static final int TYPE_ADS_CARD_MODULE = 4;

    /**
     * 分页列表模块
     */
    public static final int TYPE_PAGE_LIST_MODULE = 3;
    /**
     * tips卡片
     */
    public static final int TYPE_TIPS_CARD_MODULE = 2;
    /**
     * 顶部卡片模块
     */
    public static final int TYPE_BIGCARD_TOP_MODULE = 1;
    /**
     * 横向两列网格列表
     */
    public static final int TYPE_DOUBLECARD_LIST_MODULE = 12;
    /**
     * 条目列表模块
     */
    public static final int TYPE_ITEM_LIST_MODULE = 13;

    /**
     * 横向多列列表
     *
     */
    public static final int TYPE_GRIDCARD_LIST_MODULE = 15;

    /**
     * tips列表
     */
    public static final int TYPE_TIPS_LIST_MODULE = 16;

    /**
     * 横向列表，支持嵌套
     *
     */
    public static final int TYPE_HORIZONTAL_LIST_WITH_SUBLIST_MODULE = 18;


    public ExploreModuleBase(Activity activity) {
        mActivity = activity;
    }


    public void updateDate(E vo) {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    private ModuleViewHolder onCreateViewHolder(ViewGroup parent) {
        View itemView = onCreateView(parent);
        if (itemView == null) {
            // The GONE placeholder keeps the returned holder non-null when the subclass has no
            // view to show, and it takes no space in the layout.
            itemView = new View(parent.getContext());
            itemView.setVisibility(View.GONE);
            return new ModuleViewHolder(itemView);
        }

        return new ModuleViewHolder(itemView);
    }

    public ModuleViewHolder getViewHolder(ViewGroup parent) {
        if (mViewHolder == null) {
            mViewHolder = onCreateViewHolder(parent);
        }
        return mViewHolder;
    }

    /**
     * The holder argument is not used; subclasses refresh their views in onUpdateView.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder) {
        onUpdateView();
    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onRecycledView() {

    }


    public void onUpdateView() {

    }

    public abstract int getModuleType();

    public abstract void initData(E Vo);

    public abstract View onCreateView(ViewGroup parent);

    /**
     * After this call, subclasses that check mActivity, such as the grid modules, return no view
     * from onCreateView.
     */
    public void onDistory() {
        mActivity = null;
    }
}
