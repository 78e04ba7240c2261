package app.guide;

import android.view.View;

public class CollapseClickListener implements View.OnClickListener {
    public final ExerciseInfoFragment fragment;

    public CollapseClickListener(ExerciseInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void onClick(View v) {
        ExerciseInfoFragment.adjustTime(this.fragment, false);
    }
}
