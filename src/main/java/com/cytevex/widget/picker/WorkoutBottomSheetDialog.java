/*
 * Bottom sheet dialog created with a fixed picker style whose show() catches and prints any
 * exception thrown while showing, so a failed show leaves the dialog hidden instead of propagating
 * to the caller.
 */
package com.cytevex.widget.picker;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import coach.leap.fitness.home.workout.training.R;

public class WorkoutBottomSheetDialog extends BottomSheetDialog {
    
    public WorkoutBottomSheetDialog(@NonNull Context context) {
        super(context, R.style.PickerBottomSheetDialog);
    }
    
    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
