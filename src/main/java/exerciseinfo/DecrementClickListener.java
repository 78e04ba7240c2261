/*
 * Forwards each click to ExerciseInfoDialog.changeCount with increase set to false, lowering the
 * edited count by one step.
 */
package exerciseinfo;

import android.view.View;

public class DecrementClickListener implements View.OnClickListener {
    public final ExerciseInfoDialog dialog;

    public DecrementClickListener(ExerciseInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        ExerciseInfoDialog.changeCount(dialog, false);
    }
}
