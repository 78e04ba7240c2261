/*
 * Forwards each click to ExerciseInfoDialog.changeCount with increase set to true, raising the
 * edited count by one step.
 */
package exerciseinfo;

import android.view.View;

public class IncrementClickListener implements View.OnClickListener {
    public final ExerciseInfoDialog dialog;

    public IncrementClickListener(ExerciseInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExerciseInfoDialog.changeCount(dialog, true);
    }
}
