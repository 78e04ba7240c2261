/*
 * Applies the v7_alert_dialog_theme_drink style to both the dialog and its Builder, so dialogs
 * made either way share one look.
 */
package com.zaldadex.workout.waterplan.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

public class ThemedAlertDialog extends AlertDialog {
   public ThemedAlertDialog(Context context) {
      super(context, R.style.v7_alert_dialog_theme_drink);
   }

   public static class Builder extends AlertDialog.Builder {
      public Builder(Context context) {
         super(context, R.style.v7_alert_dialog_theme_drink);
      }
   }
}
