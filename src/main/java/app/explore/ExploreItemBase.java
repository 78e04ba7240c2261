/*
 * Serializable base type whose getDisplayName maps a Context to a String.
 */
package app.explore;

import android.content.Context;

import java.io.Serializable;

public class ExploreItemBase implements Serializable {

  public String getDisplayName(Context context) {
    throw null;
  }
}
