/*
 * Handles a tap on one search result row. It logs an event with the item's id and then passes the
 * item's data to the adapter's SearchConfig as either a workout click or a workout-list click.
 * Afterwards, if search text is present, it logs which result was picked for that text.
 */
package com.cylalor.explore.ui;

import android.view.View;

import app.explore.EventLogger;

import config.SearchConfig;
import model.ExerciseTitleItem;
import model.WorkoutListItem;

public class ResultClickListener implements View.OnClickListener {

    public final SearchConfig.SearchItem item;
    public final DisSearchActivity.TitleAdapter adapter;

    public ResultClickListener(DisSearchActivity.TitleAdapter adapter, SearchConfig.SearchItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens when the config or the item is missing.
        if (adapter.searchConfig != null && item != null) {
            // Data of any other type gets no dispatch, though the hint-click event below can still
            // be logged.
            if (item.data instanceof ExerciseTitleItem) {
                ExerciseTitleItem titleItem = (ExerciseTitleItem)item.data;
                if (titleItem != null) {
                    EventLogger.logEvent("explore_search_result_workout_click", "" + titleItem.id);
                    adapter.searchConfig.onWorkoutClick(v.getContext(), titleItem);
                }
            } else if (item.data instanceof WorkoutListItem) {
                WorkoutListItem itemItem = (WorkoutListItem)item.data;
                if (itemItem != null) {
                    EventLogger.logEvent("explore_search_result_workout_list_click", "" + itemItem.id);
                    adapter.searchConfig.onWorkoutListClick(v.getContext(), itemItem);
                }
            }
            if (!adapter.searchText.isEmpty()) {
                // The event value joins the search text and the title with an underscore; for
                // example, "abs" and "Abs Burn" give "abs_Abs Burn". The adapter's searchText is
                // read at click time.
                EventLogger.logEvent("explore_search_page_hint_click", adapter.searchText + "_" + item.title.toString());
            }
        }
    }
}
