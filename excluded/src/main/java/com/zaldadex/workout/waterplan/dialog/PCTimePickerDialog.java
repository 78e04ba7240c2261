/*
 * Shows a time picker preset to a given hour and minute and reports the choice through
 * TimeSetListener. showPicker inflates the picker layout, recolors the wheel dividers, follows the
 * system 12 or 24 hour setting, and builds an AlertDialog whose buttons, cancel and dismiss events
 * go to listener classes that receive this dialog; the static getters expose the listener and the
 * picker to them. setDialogTitle must be called before show for a title to appear.
 */
package com.zaldadex.workout.waterplan.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import app.workout.modules.waterplan.WaterPlanColors;
import app.workout.modules.waterplan.WaterPlanIds;
import app.workout.modules.waterplan.WaterPlanLayouts;
import app.workout.modules.waterplan.WaterPlanStrings;
import app.workout.modules.waterplan.dialog.TimeCancelListener;
import app.workout.modules.waterplan.dialog.TimeDismissListener;
import app.workout.modules.waterplan.dialog.TimeNegativeClickListener;
import app.workout.modules.waterplan.dialog.TimePositiveClickListener;

import java.lang.reflect.Field;

public class PCTimePickerDialog extends ThemedAlertDialog {
   public Context context;
   public PCTimePickerDialog.TimeSetListener listener;
   public TimePicker timePicker;
   public int hour;
   public int minute;
   /**
    * An empty title means the dialog is built with no title at all.
    */
   public String title = "";

   public PCTimePickerDialog(Context context, int hour, int minute, PCTimePickerDialog.TimeSetListener listener) {
      super(context);
      this.context = context;
      this.hour = hour;
      this.minute = minute;
      this.listener = listener;
   }

   public static PCTimePickerDialog.TimeSetListener getListener(PCTimePickerDialog dialog) {
      return dialog.listener;
   }

   public static TimePicker getTimePicker(PCTimePickerDialog dialog) {
      return dialog.timePicker;
   }

    /**
     * Exceptions while building the picker are printed and swallowed, so a failure simply shows
     * nothing.
     */
    @Override
    public void show() {
       try {
          this.showPicker();
       } catch (Exception e) {
          e.printStackTrace();
       }

    }

    public void setDialogTitle(String title) {
       this.title = title;
    }

   public void showPicker() {
      View view = LayoutInflater.from(this.context).inflate(WaterPlanLayouts.wt_drink_setting_dialog_time_picker, (ViewGroup)null);
      this.timePicker = (TimePicker)view.findViewById(WaterPlanIds.timePicker);
      setDividerColor(this.timePicker, this.context.getResources().getColor(WaterPlanColors.black_18));
      // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS, which keeps the picker's child views from
      // taking focus.
      this.timePicker.setDescendantFocusability(393216);
      this.timePicker.setIs24HourView(DateFormat.is24HourFormat(this.context));
      // setCurrentHour takes a 0 to 23 value even when the picker displays 12-hour time.
      this.timePicker.setCurrentHour(this.hour);
      this.timePicker.setCurrentMinute(this.minute);
      AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this.context);
      if (!this.title.equals("")) {
         builder.setTitle(this.title);
      }

      builder.setView(view);
      // Button labels are uppercased with the default locale.
      builder.setPositiveButton(this.context.getString(WaterPlanStrings.wt_ok).toUpperCase(), new TimePositiveClickListener(this));
      builder.setNegativeButton(this.context.getString(WaterPlanStrings.wt_cancel).toUpperCase(), new TimeNegativeClickListener(this));
      builder.setOnCancelListener(new TimeCancelListener(this));
      builder.setOnDismissListener(new TimeDismissListener(this));
      AlertDialog dialog = builder.create();
      dialog.show();
   }

   /**
    * Walks the view tree depth first and recolors every NumberPicker it meets; because
    * NumberPicker is itself a ViewGroup, the instanceof check sends a picker passed as the root
    * straight to the NumberPicker overload.
    */
   @TargetApi(11)
   public static void setDividerColor(ViewGroup group, int color) {
      if (group instanceof NumberPicker) {
         setDividerColor((NumberPicker)group, color);
      } else {
         int childCount = group.getChildCount();

         for(int index = 0; index < childCount; ++index) {
            View child = group.getChildAt(index);
            if (child instanceof NumberPicker) {
               setDividerColor((NumberPicker)child, color);
            } else if (child instanceof ViewGroup) {
               setDividerColor((ViewGroup)child, color);
            }
         }
      }

   }

   // Replaces the picker's private selection divider drawable via reflection
   public static void setDividerColor(NumberPicker picker, int color) {
      // getDeclaredFields sees only fields declared on the picker's exact runtime class, so a
      // subclass finds no match and keeps its divider; a failed set is ignored in the same way.
      Field[] fields = picker.getClass().getDeclaredFields();
      int fieldCount = fields.length;

      for(int index = 0; index < fieldCount; ++index) {
         Field field = fields[index];
         if (field.getName().equals("mSelectionDivider")) {
            field.setAccessible(true);

            try {
               field.set(picker, new ColorDrawable(color));
            } catch (IllegalAccessException | IllegalArgumentException | Resources.NotFoundException e) {
            }
         }
      }

   }

   /**
    * Receives the chosen hour and minute; the constructor stores it and getListener hands it to
    * the dialog's listener classes.
    */
   public interface TimeSetListener {
      void onTimeSet(int hour, int minute);
   }
}
