package app.ui;

public final class PickerValueListener implements com.cytevex.widget.picker.NumberPickerView.e_2 {
    public final int kind;
    public final Object target;

    public PickerValueListener(app.iap.util.BaseBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.target = dialog;
    }

    @Override
    public final void a(com.cytevex.widget.picker.NumberPickerView picker, int oldVal, int newVal) {
        switch (kind) {
            case 0: {
                WeightGoalPickerDialog dialog = (WeightGoalPickerDialog) target;
                String paramName = com.google.gson.internal.g_2.c("", "");
                app.util3.ArgChecks.checkParameterIsNotNull(dialog, paramName);
                dialog.readWeight();
                String[] unitValues = dialog.unitValues;
                if (unitValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                int selectedUnit = com.google.gson.internal.e_2.d0(unitValues[newVal]);
                dialog.unit = selectedUnit;
                dialog.displayWeight = com.google.gson.internal.e_2.q(dialog.weightValue, selectedUnit);
                if (com.google.gson.internal.e_2.P(dialog.unit)) {
                    kotlin.ranges.IntRange weightRange = dialog.weightRange;
                    dialog.integerValues = com.google.gson.internal.e_2.K(weightRange.getFirst(), weightRange.getLast(), false, 4);
                } else {
                    kotlin.ranges.IntRange weightRange = dialog.weightRange;
                    dialog.integerValues = com.google.gson.internal.e_2.J(weightRange.getFirst(), weightRange.getLast(), false);
                }
                com.cytevex.widget.picker.NumberPickerView integerPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker1);
                String[] newValues = dialog.integerValues;
                if (newValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                integerPicker.r(newValues);
                com.cytevex.widget.picker.NumberPickerView numberPickerView = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker1);
                String[] maxValues = dialog.integerValues;
                if (maxValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                numberPickerView.setMaxValue(maxValues.length - 1);
                String integerPart = format.WeightTextKt.integerPartOf(dialog.displayWeight);
                String decimalPart = format.WeightTextKt.decimalPartOf(dialog.displayWeight);
                int selectedInteger = Integer.parseInt(integerPart);
                String[] upperValues = dialog.integerValues;
                if (upperValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                Object lastElement = arrays.ArrayUtils.lastElement(upperValues);
                app.util3.ArgChecks.checkNotNull(lastElement);
                if (selectedInteger > Integer.parseInt((String) lastElement)) {
                    String[] decimalValues = dialog.decimalValues;
                    if (decimalValues == null) {
                        String propertyName = com.google.gson.internal.g_2.c("", "");
                        app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                        throw null;
                    }
                    Object lastDecimal = arrays.ArrayUtils.lastElement(decimalValues);
                    app.util3.ArgChecks.checkNotNull(lastDecimal);
                    decimalPart = (String) lastDecimal;
                    String[] clampValues = dialog.integerValues;
                    if (clampValues == null) {
                        String propertyName = com.google.gson.internal.g_2.c("", "");
                        app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                        throw null;
                    }
                    Object lastInteger = arrays.ArrayUtils.lastElement(clampValues);
                    app.util3.ArgChecks.checkNotNull(lastInteger);
                    selectedInteger = Integer.parseInt((String) lastInteger);
                } else {
                    int currentInteger = Integer.parseInt(integerPart);
                    String[] lowerValues = dialog.integerValues;
                    if (lowerValues == null) {
                        String propertyName = com.google.gson.internal.g_2.c("", "");
                        app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                        throw null;
                    }
                    Object firstElement = arrays.ArrayUtils.firstElement(lowerValues);
                    app.util3.ArgChecks.checkNotNull(firstElement);
                    if (currentInteger < Integer.parseInt((String) firstElement)) {
                        String[] decimalValues = dialog.decimalValues;
                        if (decimalValues == null) {
                            String propertyName = com.google.gson.internal.g_2.c("", "");
                            app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                            throw null;
                        }
                        Object firstDecimal = arrays.ArrayUtils.firstElement(decimalValues);
                        app.util3.ArgChecks.checkNotNull(firstDecimal);
                        decimalPart = (String) firstDecimal;
                        String[] clampValues = dialog.integerValues;
                        if (clampValues == null) {
                            String propertyName = com.google.gson.internal.g_2.c("", "");
                            app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                            throw null;
                        }
                        Object firstInteger = arrays.ArrayUtils.firstElement(clampValues);
                        app.util3.ArgChecks.checkNotNull(firstInteger);
                        selectedInteger = Integer.parseInt((String) firstInteger);
                    } else {
                        selectedInteger = Integer.parseInt(integerPart);
                    }
                }
                com.cytevex.widget.picker.NumberPickerView selectedPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker1);
                String[] selectableValues = dialog.integerValues;
                if (selectableValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                selectedPicker.setValue(arrays.ArrayUtils.indexOf(selectableValues, String.valueOf(selectedInteger)));
                com.cytevex.widget.picker.NumberPickerView decimalPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.decimalPicker1);
                String[] decimalOptions = dialog.decimalValues;
                if (decimalOptions == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                decimalPicker.setValue(arrays.ArrayUtils.indexOf(decimalOptions, decimalPart));
                break;
            }
            case 1: {
                WeightGoalPickerDialog dialog = (WeightGoalPickerDialog) target;
                String paramName = com.google.gson.internal.g_2.c("", "");
                app.util3.ArgChecks.checkParameterIsNotNull(dialog, paramName);
                dialog.readGoalWeight();
                String[] unitValues = dialog.unitValues;
                if (unitValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                int selectedUnit = com.google.gson.internal.e_2.d0(unitValues[newVal]);
                dialog.unit = selectedUnit;
                dialog.maxWeight = com.google.gson.internal.e_2.q(dialog.goalWeight, selectedUnit);
                // goal weight in pounds converted to kilograms
                dialog.kgValues = com.google.gson.internal.e_2.J(dialog.weightRange.getFirst(), dialog.goalWeight * 0.45359237, com.google.gson.internal.e_2.P(dialog.unit));
                com.cytevex.widget.picker.NumberPickerView goalPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker2);
                String[] newGoalValues = dialog.kgValues;
                if (newGoalValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                goalPicker.r(newGoalValues);
                com.cytevex.widget.picker.NumberPickerView goalRangePicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker2);
                String[] goalMaxValues = dialog.kgValues;
                if (goalMaxValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                goalRangePicker.setMaxValue(goalMaxValues.length - 1);
                com.cytevex.widget.picker.NumberPickerView goalValuePicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker2);
                String[] goalValues = dialog.kgValues;
                if (goalValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                goalValuePicker.setValue(Math.max(arrays.ArrayUtils.indexOf(goalValues, format.WeightTextKt.integerPartOf(dialog.maxWeight)), 0));
                com.cytevex.widget.picker.NumberPickerView goalDecimalPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.decimalPicker2);
                String[] goalDecimalValues = dialog.decimalValues;
                if (goalDecimalValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                goalDecimalPicker.setValue(arrays.ArrayUtils.indexOf(goalDecimalValues, format.WeightTextKt.decimalPartOf(dialog.maxWeight)));
                com.cytevex.widget.picker.NumberPickerView unitPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.unitPicker1);
                unitPicker.smoothScrollToValue(unitPicker.getValue(), newVal, false);
                dialog.displayWeight = com.google.gson.internal.e_2.q(dialog.weightValue, dialog.unit);
                if (com.google.gson.internal.e_2.P(dialog.unit)) {
                    kotlin.ranges.IntRange weightRange = dialog.weightRange;
                    dialog.integerValues = com.google.gson.internal.e_2.K(weightRange.getFirst(), weightRange.getLast(), false, 4);
                } else {
                    kotlin.ranges.IntRange weightRange = dialog.weightRange;
                    dialog.integerValues = com.google.gson.internal.e_2.J(weightRange.getFirst(), weightRange.getLast(), false);
                }
                com.cytevex.widget.picker.NumberPickerView integerPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker1);
                String[] newValues = dialog.integerValues;
                if (newValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                integerPicker.r(newValues);
                com.cytevex.widget.picker.NumberPickerView numberPickerView = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker1);
                String[] maxValues = dialog.integerValues;
                if (maxValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                numberPickerView.setMaxValue(maxValues.length - 1);
                com.cytevex.widget.picker.NumberPickerView selectedPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.integerPicker1);
                String[] selectableValues = dialog.integerValues;
                if (selectableValues == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                selectedPicker.setValue(Math.max(arrays.ArrayUtils.indexOf(selectableValues, format.WeightTextKt.integerPartOf(dialog.displayWeight)), 0));
                com.cytevex.widget.picker.NumberPickerView decimalPicker = (com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.decimalPicker1);
                String[] decimalOptions = dialog.decimalValues;
                if (decimalOptions == null) {
                    String propertyName = com.google.gson.internal.g_2.c("", "");
                    app.util3.ArgChecks.throwUninitializedProperty(propertyName);
                    throw null;
                }
                decimalPicker.setValue(arrays.ArrayUtils.indexOf(decimalOptions, format.WeightTextKt.decimalPartOf(dialog.displayWeight)));
                break;
            }
            default: {
                app.settings.widget.GenderPickerDialog dialog = (app.settings.widget.GenderPickerDialog) target;
                int defaultStyle = app.settings.widget.GenderPickerDialog.DEFAULT_STYLE;
                app.util3.ArgChecks.checkParameterIsNotNull(dialog, "this$0");
                String value = ((com.cytevex.widget.picker.NumberPickerView) dialog.findViewById(coach.leap.fitness.home.workout.training.R.id.genderPicker)).getDisplayedValues()[newVal];
                app.util3.ArgChecks.checkExpressionValueIsNotNull(value, "genderPicker.displayedValues[newVal]");
                dialog.setGenderValue(value);
                dialog.setInitialGender(newVal == 0 ? 2 : 1);
                break;
            }
        }
    }
}
