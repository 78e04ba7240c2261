package app.guide;

import android.view.View;

/**
 * A View.OnClickListener that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
        public static final NoOpClickListener INSTANCE = new NoOpClickListener();
        @Override
        public void onClick(View x) {
        }
    }
