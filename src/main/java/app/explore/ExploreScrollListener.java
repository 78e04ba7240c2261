/*
 * Tracks whether a user drag has begun on a RecyclerView and clears that flag on the first
 * sideways scroll step after it.
 */
package app.explore;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ExploreScrollListener extends RecyclerView.OnScrollListener {

  public boolean isDragging = false;
  public Context context;

  public ExploreScrollListener(Context context, int abtest) {
    super();
    this.context = context;
  }

  @Override
  public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
      isDragging = true;
    }
  }

  /**
   * A purely vertical scroll (dx of 0) keeps isDragging set, so only a horizontal move after a
   * drag resets it.
   */
  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    if (dx > 0 && isDragging) {
      isDragging = false;
      if (context != null) {
        List<String> events = EventLogger.events;
      }
    } else if (dx < 0 && isDragging) {
      isDragging = false;
      if (context != null) {
        List<String> events = EventLogger.events;
      }
    }
  }
}
