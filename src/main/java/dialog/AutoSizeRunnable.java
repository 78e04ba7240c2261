package dialog;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/** Turns uniform auto-sizing back on for a text view, between the given sizes in px, in 1 px steps. */
public final class AutoSizeRunnable implements Runnable {
    private final TextView textView;
    private final int minSize;
    private final int maxSize;
    private final int step;

    public AutoSizeRunnable(TextView textView, int minSize, int maxSize, int step) {
        this.textView = textView;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.step = step;
    }

    @Override
    public void run() {
        // COMPLEX_UNIT_PX makes min, max and step pixels; the library throws
        // IllegalArgumentException unless 0 < minSize < maxSize and step > 0.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, minSize, maxSize, step, TypedValue.COMPLEX_UNIT_PX);
    }
}
