/*
 * Runs a search load off the main thread and delivers the results on the thread that owns the
 * HandlerHolder's Handler. run calls loader.load(context) on the current worker thread. It then
 * posts a block that replaces the search adapter's rows with the returned list and puts the
 * activity's keyword back into its search view. The callback must be a SearchLoaderCallback,
 * because the posted block casts it.
 */
package app.explore;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.cylalor.explore.ui.DisSearchActivity;
import com.cylalor.explore.ui.SearchLoaderCallback;

import explore.search.SearchConfig;

import java.util.List;
import java.util.Map;

public class SearchResultTask implements Runnable {

    public final HandlerHolder handlerHolder;
    public final HandlerHolder.SearchCallback callback;
    public final SearchConfig loader;
    public final Context context;

    public SearchResultTask(HandlerHolder handlerHolder, SearchConfig loader, Context context, Map _unused1, Map _unused2, HandlerHolder.SearchCallback callback) {
        this.handlerHolder = handlerHolder;
        this.callback = callback;
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void run() {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new SingletonHolder();
        }
        // Loading is not allowed on the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Must in thread");
        }
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new SingletonHolder();
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Must in thread");
        }
        final List results = (List) this.loader.load(context);
        // The post moves the adapter and view work onto the handler's thread; results is final so
        // the anonymous Runnable can capture it.
        handlerHolder.handler.post(new Runnable() {
            @Override
            public void run() {
                if (SearchResultTask.this.callback != null) {
                    SearchLoaderCallback loaderCallback = (SearchLoaderCallback) SearchResultTask.this.callback;
                    DisSearchActivity.SearchAdapter adapter = loaderCallback.activity.searchAdapter;
                    if (adapter != null) {
                        // A null result keeps the current rows, but the keyword is still restored
                        // below.
                        if (results != null) {
                            adapter.data.clear();
                            adapter.data.addAll(results);
                            adapter.notifyDataSetChanged();
                        }
                        DisSearchActivity activity = loaderCallback.activity;
                        if (activity.searchView != null && !TextUtils.isEmpty(activity.keyword)) {
                            activity.searchView.setQuery(activity.keyword, false);
                        }
                    }
                }
            }
        });
    }
}
