package app.ui;

import coach.leap.fitness.home.workout.training.R;

import com.cytevex.widget.picker.NumberPickerView;

import arrays.ArrayUtils;
import app.util3.ArgChecks;

public final class IntegerPickerListener implements NumberPickerView.e_2 {
  public final IdealWeightPicker dialog;

  @Override
  public final void a(NumberPickerView picker, int oldVal, int newVal) {
    IdealWeightPicker dialog = this.dialog;
    ArgChecks.checkNotNullParameter(dialog, com.google.gson.internal.g_2.c("", ""));
    String[] strArr = dialog.unitValues;
    if (strArr != null) {
      dialog.unit = com.google.gson.internal.e_2.d0(strArr[newVal]);
      dialog.updateUnit();
      dialog.currentValue = com.google.gson.internal.e_2.q(dialog.weight, dialog.unit);
      dialog.integerValues = com.google.gson.internal.e_2.J(((Number) dialog.range.getFirst()).doubleValue(), ((Number) dialog.range.getSecond()).doubleValue(), com.google.gson.internal.e_2.P(dialog.unit));
      NumberPickerView numberPickView = (NumberPickerView) dialog.findViewById(R.id.integerPicker);
      String[] strArr2 = dialog.integerValues;
      if (strArr2 != null) {
        numberPickView.r(strArr2);
        NumberPickerView integerPickView = (NumberPickerView) dialog.findViewById(R.id.integerPicker);
        String[] strArr3 = dialog.integerValues;
        if (strArr3 != null) {
          integerPickView.setMaxValue(strArr3.length - 1);
          String[] decimalArr;
          if (com.google.gson.internal.e_2.P(dialog.unit)) {
            decimalArr = new String[]{com.google.gson.internal.g_2.c("", "")};
          } else {
            decimalArr = com.google.gson.internal.e_2.C(dialog.currentValue, dialog.convertWeight(dialog.unit, ((Number) dialog.range.getFirst()).doubleValue()), dialog.convertWeight(dialog.unit, ((Number) dialog.range.getSecond()).doubleValue()));
          }
          dialog.decimalValues = decimalArr;
          if (decimalArr.length - 1 != ((NumberPickerView) dialog.findViewById(R.id.decimalPicker)).getMaxValue()) {
            NumberPickerView decimalPickView2 = (NumberPickerView) dialog.findViewById(R.id.decimalPicker);
            String[] strArr4 = dialog.decimalValues;
            if (strArr4 != null) {
              decimalPickView2.r(strArr4);
              NumberPickerView decimalPickView3 = (NumberPickerView) dialog.findViewById(R.id.decimalPicker);
              String[] strArr5 = dialog.decimalValues;
              if (strArr5 != null) {
                decimalPickView3.setMaxValue(strArr5.length - 1);
              } else {
                ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
                throw null;
              }
            } else {
              ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
              throw null;
            }
          }
          String integerForm = format.WeightTextKt.integerPartOf(dialog.currentValue);
          String decimalForm = format.WeightTextKt.decimalPartOf(dialog.currentValue);
          int currentNum = Integer.parseInt(integerForm);
          String[] strArr7 = dialog.integerValues;
          if (strArr7 != null) {
            String str = (String) ArrayUtils.lastOrNull(strArr7);
            ArgChecks.checkNotNull(str);
            int num = Integer.parseInt(str);
            String num2;
            if (currentNum > num) {
              String[] strArr8 = dialog.decimalValues;
              if (strArr8 != null) {
                num2 = (String) ArrayUtils.lastOrNull(strArr8);
                ArgChecks.checkNotNull(num2);
                String[] strArr9 = dialog.integerValues;
                if (strArr9 != null) {
                  String str2 = (String) ArrayUtils.lastOrNull(strArr9);
                  ArgChecks.checkNotNull(str2);
                  num = Integer.parseInt(str2);
                } else {
                  ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
                  throw null;
                }
              } else {
                ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
                throw null;
              }
            } else {
              int currentIntegerIntValue = Integer.parseInt(integerForm);
              String[] strArr10 = dialog.integerValues;
              if (strArr10 != null) {
                Object first = ArrayUtils.firstOrNull(strArr10);
                ArgChecks.checkNotNull(first);
                if (currentIntegerIntValue < Integer.parseInt((String) first)) {
                  String[] strArr11 = dialog.decimalValues;
                  if (strArr11 != null) {
                    String str3 = (String) ArrayUtils.firstOrNull(strArr11);
                    ArgChecks.checkNotNull(str3);
                    num2 = str3;
                    String[] strArr12 = dialog.integerValues;
                    if (strArr12 != null) {
                      String str4 = (String) ArrayUtils.firstOrNull(strArr12);
                      ArgChecks.checkNotNull(str4);
                      num = Integer.parseInt(str4);
                    } else {
                      ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
                      throw null;
                    }
                  } else {
                    ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
                    throw null;
                  }
                } else {
                  num2 = decimalForm;
                  num = Integer.parseInt(integerForm);
                }
              } else {
                ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
                throw null;
              }
            }
            NumberPickerView integetValuePickView = (NumberPickerView) dialog.findViewById(R.id.integerPicker);
            String[] strArr13 = dialog.integerValues;
            if (strArr13 != null) {
              integetValuePickView.setValue(ArrayUtils.indexOf(strArr13, String.valueOf(num)));
              NumberPickerView decimalValuePickView = (NumberPickerView) dialog.findViewById(R.id.decimalPicker);
              String[] strArr14 = dialog.decimalValues;
              if (strArr14 != null) {
                decimalValuePickView.setValue(ArrayUtils.indexOf(strArr14, num2));
              } else {
                ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
                throw null;
              }
            } else {
              ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
              throw null;
            }
          } else {
            ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
            throw null;
          }
        } else {
          ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
          throw null;
        }
      } else {
        ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
        throw null;
      }
    } else {
      ArgChecks.throwUninitializedProperty(com.google.gson.internal.g_2.c("", ""));
      throw null;
    }
  }

  public IntegerPickerListener(IdealWeightPicker dialog) {
    this.dialog = dialog;
  }
}
