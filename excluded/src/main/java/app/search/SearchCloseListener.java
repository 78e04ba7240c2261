/*
 * Click handler for a DisSearchActivity that collapses the activity's search view to its icon,
 * then logs an explore search quit event carrying the activity's current search text.
 */
package app.search;

import android.view.View;

import com.cylalor.explore.ui.DisSearchActivity;

import app.explore.EventLogger;

public class SearchCloseListener implements View.OnClickListener {
  public final DisSearchActivity activity;

  public SearchCloseListener(DisSearchActivity disSearchActivity) {
    this.activity = disSearchActivity;
  }

  public void onClick(View view) {
    DisSearchActivity activity = this.activity;
    String query = activity.searchText;
    activity.searchView.setIconified(true);
    EventLogger.logEvent(
      "explore_search_page_search_quit", query);
  }
}
