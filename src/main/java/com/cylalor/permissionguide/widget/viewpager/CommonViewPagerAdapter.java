/*
 * Feeds guide pages to a ViewPager, building each page from a fresh holder. A container layout is
 * inflated, filled with the page's step number, HTML tip and asynchronously loaded image, then
 * added to the pager. The container itself serves as the page key, so destroyItem and
 * isViewFromObject work by view identity.
 */
package com.cylalor.permissionguide.widget.viewpager;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.guide.pager.AppPagerHolderCreator;

import coach.leap.fitness.home.workout.training.R;
import guide.lib.core.widget.pager.GuidePage;
import guide.lib.core.widget.pager.GuidePagerHolder;
import guide.lib.core.widget.pager.PagerHolder;
import guide.lib.core.widget.pager.PagerHolderCreator;

import java.util.List;

public class CommonViewPagerAdapter<T> extends PagerAdapter {

    public List<T> items;
    public PagerHolderCreator holderFactory;

    public CommonViewPagerAdapter(List<T> items, PagerHolderCreator holderFactory) {
        this.items = items;
        this.holderFactory = holderFactory;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages.
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The factory must be an AppPagerHolderCreator whose holders are GuidePagerHolder
        // instances, as both casts require.
        PagerHolder holder = ((AppPagerHolderCreator) holderFactory).createHolder();
        Context context = container.getContext();
        GuidePagerHolder pageHolder = (GuidePagerHolder) holder;
        ViewGroup itemContainer = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.pg_samsung_guide_viewpager_item_container, null);
        pageHolder.container = itemContainer;
        itemContainer.setTag(itemContainer.getId());
        if (holder != null) {
            // Items must be GuidePage objects; with an empty list the container is still added,
            // just without content.
            if (items != null && items.size() > 0) {
                GuidePage page = (GuidePage) items.get(position);
                // Inflating with a root attaches the item layout to the container and returns the
                // container, so the lookups below search it.
                View view = LayoutInflater.from(container.getContext())
                        .inflate(R.layout.pg_item_viewpager_guide, pageHolder.container);
                pageHolder.imageView = view.findViewById(R.id.viewpager_item_image);
                pageHolder.stepView = view.findViewById(R.id.viewpager_item_step);
                pageHolder.tipView = view.findViewById(R.id.viewpager_item_tip);
                pageHolder.stepView.setText(String.valueOf(page.step));
                pageHolder.tipView.setText(Html.fromHtml(page.tip));
                // The image loads on a new thread for each page instance, so each re-instantiation
                // starts another load.
                new GuidePagerHolder.ImageLoadThread(pageHolder.imageView, page.image).start();
            }
        }
        container.addView(itemContainer);
        return itemContainer;
    }
}
