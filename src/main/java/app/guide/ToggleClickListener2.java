package app.guide;

import android.view.View;

/**
 * Click listener that calls {@link ExerciseInfoFragment#adjustTime(ExerciseInfoFragment, boolean)} with true.
 */
public class ToggleClickListener2 implements View.OnClickListener {
    public final ExerciseInfoFragment host;

    public ToggleClickListener2(ExerciseInfoFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Static call passing the host explicitly; true is the only value this listener sends.
        ExerciseInfoFragment.adjustTime(host, true);
    }
}
