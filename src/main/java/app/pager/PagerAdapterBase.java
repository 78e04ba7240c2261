package app.pager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapterBase {
    public final DataSetObservable mObservable = new DataSetObservable();

    public DataSetObserver         mViewPagerObserver;

    /**
     * Return the number of views available.
     */
    public abstract int getCount();

    /**
     * Create the page for the given position.
     *
     * @param container The containing View in which the page will be shown.
     * @param position The page position to be instantiated.
     * @return Returns an Object representing the new page.
     */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Remove a page for the given position.
     *
     * @param container The containing View from which the page will be removed.
     * @param position The page position to be removed.
     * @param object The same object that was returned by
     * {@link #instantiateItem(ViewGroup, int)}.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);

    /**
     * Called to inform the adapter that an update of its pages begins.
     * Delegates to {@link #startUpdateView(View)}.
     *
     * @param container The containing View which is displaying the pages.
     */
    public void startUpdate(ViewGroup container) {
        startUpdateView(container);
    }

    /**
     * Does nothing by default.
     *
     * @param container The containing View which is displaying this adapter's
     *                 page views.
     *
     * @deprecated Use {@link #startUpdate(ViewGroup)}
     */
    @Deprecated
    public void startUpdateView(View container) {
        /* Nothing to do */
    }

    /**
     * Called to inform the adapter that an update of its pages has been
     * completed. Delegates to {@link #finishUpdateView(View)}.
     *
     * @param container The containing View which is displaying this adapter's page views.
     */
    public void finishUpdate(ViewGroup container) {
        finishUpdateView(container);
    }

    /**
     * Does nothing by default.
     *
     * @param container The containing View which is displaying this adapter's page views.
     *
     * @deprecated Use {@link #finishUpdate(ViewGroup)}
     */
    @Deprecated
    public void finishUpdateView(View container) {
        /* Nothing to do */
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}.
     *
     * @param view Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    public abstract boolean isViewFromObject(View view, Object object);

    /**
     * Return a title representing the content in the page.
     *
     * @param position The position of the page requested
     * @return A title representing the content in the page; null by default
     */
    public CharSequence getPageTitle(int position) {
        return null;
    }

    /**
     * Return the proportion of the page's width that this view will represent by default.
     * The default value is 1.f.
     *
     * @param position The page's position being instantiated or queried
     * @return The page's width as a proportion of this pager's width.
     */
    public float getPageWidth(int position) {
        return 1f;
    }

    /**
     * Called when the host view is attempting to determine if an item's position
     * has changed. The default implementation always returns -1.
     *
     * @param object Object representing an item, previously returned by a call to
     *               {@link #instantiateItem(ViewGroup, int)}.
     * @return object's new position index
     */
    public int getItemPosition(Object object) {
        return -1;
    }

    /**
     * This method should be called by the application if the data backing this adapter has changed
     * and associated views should update.
     */
    public void notifyDataSetChanged() {
        synchronized (this) {
            if (mViewPagerObserver != null) {
                mViewPagerObserver.onChanged();
            }
        }
        mObservable.notifyChanged();
    }

    /**
     * Register an observer to listen for changes to the data set in the adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    public void registerDataSetObserver(DataSetObserver observer) {
        mObservable.registerObserver(observer);
    }

    /**
     * Unregister an observer from the adapter.  It will no longer be notified
     * of changes to the data set.
     *
     * @param observer the object to unregister.
     */
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObservable.unregisterObserver(observer);
    }

    /**
     * Does nothing by default.
     *
     * @param container The containing View which is displaying this adapter's
     *                 page views.
     * @param position The position to use this object key for
     * @param object The object to use as a key
     *
     * @deprecated Use {@link #setPrimaryItem(ViewGroup, int, Object)}
     */
    @Deprecated
    public void setPrimaryItemView(View container, int position, Object object) {
        /* Nothing to do */
    }

    /**
     * Called to inform the adapter that it should use this Object to represent the key
     * at the given position. Delegates to {@link #setPrimaryItemView(View, int, Object)}.
     *
     * @param container The containing View which is displaying this adapter's
     *                 page views.
     * @param position The position to use this object key for
     * @param object The object to use as a key
     */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        setPrimaryItemView(container, position, object);
    }

    /**
     * Save the internal state of the PagerAdapter.
     *
     * @return A Parcelable containing the current state of the PagerAdapter
     * or null if there is no state to save
     */
    public Parcelable saveState() {
        return null;
    }

    /**
     * Restore the internal state of the PagerAdapter.
     *
     * @param state State previously obtained from {@link #saveState()}.
     * @param loader A ClassLoader that should be used to instantiate any restored objects.
     */
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

}
