package app.ui;

import com.cytevex.widget.picker.NumberPickerView;

import app.util3.ArgChecks;

public final class UnitPickerListener implements NumberPickerView.e_2 {
  public final IdealWeightPicker dialog;

  @Override
  public final void a(NumberPickerView picker, int oldVal, int newVal) {
    IdealWeightPicker dialog = this.dialog;
    ArgChecks.checkNotNullParameter(dialog, com.google.gson.internal.g_2.c("", ""));
    dialog.readWeightFromPickers();
  }

  public UnitPickerListener(IdealWeightPicker dialog) {
    this.dialog = dialog;
  }
}
