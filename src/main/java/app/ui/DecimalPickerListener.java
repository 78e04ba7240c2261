package app.ui;

import coach.leap.fitness.home.workout.training.R;

import com.cytevex.widget.picker.NumberPickerView;

import app.util3.ArgChecks;

public final class DecimalPickerListener implements NumberPickerView.e_2 {
  public final IdealWeightPicker dialog;

  @Override
  public final void a(NumberPickerView picker, int oldVal, int newVal) {
    IdealWeightPicker dialog = this.dialog;
    ArgChecks.checkNotNullParameter(dialog, com.google.gson.internal.g_2.c("", ""));
    dialog.readWeightFromPickers();
    dialog.currentValue = com.google.gson.internal.e_2.q(dialog.weight, dialog.unit);
    String[] strArr;
    if (com.google.gson.internal.e_2.P(dialog.unit)) {
      strArr = new String[]{com.google.gson.internal.g_2.c("", "")};
    } else {
      IdealWeightPicker idealWeightPicker = dialog;
      strArr = com.google.gson.internal.e_2.C(dialog.currentValue, idealWeightPicker.convertWeight(idealWeightPicker.unit, ((Number) idealWeightPicker.range.getFirst()).doubleValue()), idealWeightPicker.convertWeight(idealWeightPicker.unit, ((Number) idealWeightPicker.range.getSecond()).doubleValue()));
    }
    dialog.decimalValues = strArr;
    if (strArr.length - 1 != ((NumberPickerView) dialog.findViewById(R.id.decimalPicker)).getMaxValue()) {
      NumberPickerView decimalPickView = (NumberPickerView) dialog.findViewById(R.id.decimalPicker);
      String[] strArr2 = dialog.decimalValues;
      if (strArr2 != null) {
        decimalPickView.r(strArr2);
        NumberPickerView decimalPickView2 = (NumberPickerView) dialog.findViewById(R.id.decimalPicker);
        String[] strArr3 = dialog.decimalValues;
        if (strArr3 != null) {
          decimalPickView2.setMaxValue(strArr3.length - 1);
        } else {
          ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
          throw null;
        }
      } else {
        ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
        throw null;
      }
    }
  }

  public DecimalPickerListener(IdealWeightPicker dialog) {
    this.dialog = dialog;
  }
}
