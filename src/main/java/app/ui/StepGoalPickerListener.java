package app.ui;

import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.view.StepGoalDialog;
import com.google.gson.internal.g_2;
import com.cytevex.widget.picker.NumberPickerView;

public final class StepGoalPickerListener implements NumberPickerView.e_2 {
    public final NumberPickerView picker;
    public final StepGoalDialog dialog;

    public StepGoalPickerListener(NumberPickerView picker, StepGoalDialog dialog) {
        this.picker = picker;
        this.dialog = dialog;
    }

    @Override
    public final void a(NumberPickerView view, int oldVal, int newVal) {
        NumberPickerView picker = this.picker;
        StepGoalDialog dialog = this.dialog;
        String paramName = g_2.c("", "");
        ArgChecks.checkParameterIsNotNull(dialog, paramName);
        String displayedValue = picker.getDisplayedValues()[newVal];
        try {
            String expression = g_2.c("", "");
            ArgChecks.checkExpressionValueIsNotNull(displayedValue, expression);
            dialog.stepGoal = Integer.parseInt(displayedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
