/*
 * On each global layout pass while the age fragment is added, posts a dispatch task with code 10
 * to the age input, so the task runs after the current layout completes.
 */
package app.guide;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.dispatch.DispatchTask;
import coach.leap.fitness.home.workout.training.R;

public final class EditTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final GuideAgeFragment fragment;

    public EditTextLayoutListener(GuideAgeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        GuideAgeFragment fragment = this.fragment;

        // Layout callbacks can arrive after the fragment is detached.
        if (fragment.isAdded()) {

            EditText editText = (EditText) (fragment.findCachedView(R.id.et_age));
            editText.post(new DispatchTask(fragment, 10));

        }

    }
}
