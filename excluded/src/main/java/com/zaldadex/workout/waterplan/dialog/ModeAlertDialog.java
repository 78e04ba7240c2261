/*
 * Lets the user pick one of three reminder modes, turn off, mute or auto, coded as 0, 1 and 2.
 * showDialog builds and shows a themed AlertDialog around the mode layout, hands the three rows
 * and the OK and cancel buttons to listener objects that receive this dialog, and preselects the
 * mode read from WaterPlanSettings. Row selection moves the pending choice in currentMode through
 * the select methods, while saveMode writes a mode back to WaterPlanSettings. The static helpers
 * expose currentMode, listener and those methods to the listener classes.
 */
package com.zaldadex.workout.waterplan.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.workout.modules.waterplan.WaterPlanColors;
import app.workout.modules.waterplan.WaterPlanDrawables;
import app.workout.modules.waterplan.WaterPlanIds;
import app.workout.modules.waterplan.WaterPlanLayouts;
import app.workout.modules.waterplan.WaterPlanStrings;
import app.workout.modules.waterplan.data.WaterPlanSettings;
import app.workout.modules.waterplan.dialog.AutoModeClickListener;
import app.workout.modules.waterplan.dialog.ModeNegativeClickListener;
import app.workout.modules.waterplan.dialog.ModePositiveClickListener;
import app.workout.modules.waterplan.dialog.MuteModeClickListener;
import app.workout.modules.waterplan.dialog.TurnOffModeClickListener;

import l.f.a.a_2;

public class ModeAlertDialog extends ThemedAlertDialog {
   public Context context;
   public int currentMode;
   /**
    * Mode codes; currentMode and the stored reminder mode use these same values.
    */
   public int modeAuto = 2;
   public int modeMute = 1;
   public int modeTurnOff = 0;
   public a_2 listener;
   public int savedMode;
   public View turnOffView;
   public View muteView;
   public View autoView;

   public ModeAlertDialog(Context context) {
      super(context);
      this.context = context;
   }

   /**
    * Static pass-throughs that let the separate listener classes, which hold only this dialog,
    * read its state and drive selection and saving.
    */
   public static int getCurrentMode(ModeAlertDialog dialog) {
      return dialog.currentMode;
   }

   public static a_2 getListener(ModeAlertDialog dialog) {
      return dialog.listener;
   }

   public static void selectTurnOff(ModeAlertDialog dialog) {
      dialog.selectTurnOff();
   }

   public static void selectMute(ModeAlertDialog dialog) {
      dialog.selectMute();
   }

   public static void selectAuto(ModeAlertDialog dialog) {
      dialog.selectAuto();
   }

   public static void saveMode(ModeAlertDialog dialog, int mode) {
      dialog.saveMode(mode);
   }

    /**
     * Builds and displays a separate AlertDialog instead of this one; any exception while building
     * is printed and swallowed, so a failure leaves nothing shown rather than propagating.
     */
    @Override
    public void show() {
       try {
          this.showDialog();
       } catch (Exception e) {
          e.printStackTrace();
       }

    }

   public final void showDialog() {
      View view = LayoutInflater.from(this.context).inflate(WaterPlanLayouts.wt_reminder_mode_dialog, null);
      AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this.context);
      builder.setView(view);
      builder.setPositiveButton(this.context.getString(WaterPlanStrings.wt_ok), new ModePositiveClickListener(this));
      builder.setNegativeButton(this.context.getString(WaterPlanStrings.wt_cancel), new ModeNegativeClickListener(this));
      builder.setTitle(WaterPlanStrings.wt_reminder_mode);
      AlertDialog dialog = builder.create();
      dialog.show();
      // The rows are kept in fields because every select method redraws all three.
      this.turnOffView = view.findViewById(WaterPlanIds.wt_reminder_mode_turn_off);
      this.muteView = view.findViewById(WaterPlanIds.wt_reminder_mode_mute);
      this.autoView = view.findViewById(WaterPlanIds.wt_reminder_mode_auto);
      this.applyModeTitle(this.turnOffView, WaterPlanStrings.wt_reminder_mode_turn_off);
      this.applyModeTitle(this.muteView, WaterPlanStrings.wt_reminder_mode_mute);
      this.applyModeTitle(this.autoView, WaterPlanStrings.wt_reminder_mode_auto);
      this.turnOffView.setOnClickListener(new TurnOffModeClickListener(this));
      this.muteView.setOnClickListener(new MuteModeClickListener(this));
      this.autoView.setOnClickListener(new AutoModeClickListener(this));
      // Any stored value other than auto or mute, including unknown codes, falls through to turn
      // off.
      this.savedMode = WaterPlanSettings.instance.getReminderMode();
      if (this.savedMode == this.modeAuto) {
         this.selectAuto();
      } else if (this.savedMode == this.modeMute) {
         this.selectMute();
      } else {
         this.selectTurnOff();
      }

   }

   /**
    * Sets the label of one mode row from a string resource id.
    */
   public final void applyModeTitle(View view, int titleRes) {
      ((TextView)view.findViewById(WaterPlanIds.wt_reminder_mode_title)).setText(titleRes);
   }

   /**
    * Each select method sets currentMode and redraws all three rows, so exactly one shows its
    * selected icon and highlight color.
    */
   public final void selectMute() {
      this.currentMode = this.modeMute;
      this.updateModeItem(this.turnOffView, WaterPlanDrawables.wt_turn_off_normal, false);
      this.updateModeItem(this.muteView, WaterPlanDrawables.wt_mute_selected, true);
      this.updateModeItem(this.autoView, WaterPlanDrawables.wt_auto_normal, false);
   }

   public final void selectTurnOff() {
      this.currentMode = this.modeTurnOff;
      this.updateModeItem(this.turnOffView, WaterPlanDrawables.wt_turn_off_selected, true);
      this.updateModeItem(this.muteView, WaterPlanDrawables.wt_mute_normal, false);
      this.updateModeItem(this.autoView, WaterPlanDrawables.wt_auto_normal, false);
   }

   public final void selectAuto() {
      this.currentMode = this.modeAuto;
      this.updateModeItem(this.turnOffView, WaterPlanDrawables.wt_turn_off_normal, false);
      this.updateModeItem(this.muteView, WaterPlanDrawables.wt_mute_normal, false);
      this.updateModeItem(this.autoView, WaterPlanDrawables.wt_auto_selected, true);
   }

   /**
    * Swaps the row icon and picks the title color from the selected flag, resolving both colors
    * through the row's own context.
    */
   public final void updateModeItem(View view, int iconRes, boolean selected) {
      ImageView icon = (ImageView)view.findViewById(WaterPlanIds.wt_reminder_mode_icon);
      TextView title = (TextView)view.findViewById(WaterPlanIds.wt_reminder_mode_title);
      icon.setImageResource(iconRes);
      Context context = view.getContext();
      int offColor = ContextCompat.getColor(context, WaterPlanColors.wt_reminder_mode_off);
      int selectedColor = ContextCompat.getColor(context, WaterPlanColors.wt_reminder_mode_selected);
      title.setTextColor(selected ? selectedColor : offColor);
   }

    public void setListener(a_2 listener) {
       this.listener = listener;
    }

   /**
    * Writes straight to the shared settings instance; currentMode and the rows are left unchanged.
    */
   public final void saveMode(int mode) {
      WaterPlanSettings.instance.setReminderMode(mode);
   }
}
