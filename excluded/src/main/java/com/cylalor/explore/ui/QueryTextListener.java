/*
 * Query listener for the search screen's SearchView; it stores the activity and its edit text and
 * starts with queryPending false. Both callbacks return false, which leaves submits and text
 * changes to SearchView's default handling.
 */
package com.cylalor.explore.ui;

import android.widget.EditText;

import androidx.appcompat.widget.SearchView;

public class QueryTextListener implements SearchView.OnQueryTextListener {

    public final DisSearchActivity activity;
    public final EditText searchEditText;
    public boolean queryPending;

    public QueryTextListener(DisSearchActivity activity, EditText searchEditText, int queryHeightLightColor) {
        this.activity = activity;
        this.searchEditText = searchEditText;
        this.queryPending = false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
