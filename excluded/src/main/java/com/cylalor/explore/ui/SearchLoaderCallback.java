/*
 * Callback passed to SearchResultTask; it keeps only a reference to the search activity.
 */
package com.cylalor.explore.ui;

import app.explore.HandlerHolder;

public class SearchLoaderCallback implements HandlerHolder.SearchCallback {
    public final DisSearchActivity activity;

    public SearchLoaderCallback(DisSearchActivity activity) {
        this.activity = activity;
    }
    
}
