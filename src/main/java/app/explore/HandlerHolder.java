/*
 * Holds a Handler tied to its creating thread's Looper, plus SearchCallback.
 */
package app.explore;

import android.os.Handler;

public class HandlerHolder {
    public Handler handler = new Handler();

    public interface SearchCallback {}
}
