/*
 * Lets the user pick one of three reminder modes (turn off, mute or auto) and stores the choice in
 * WaterPlanPrefs when OK is pressed. show builds a separate AlertDialog through
 * ThemedAlertDialog.Builder and prints any exception. After the dialog is shown, the three option
 * rows are looked up and labelled. Each row's click calls a select method that records
 * selectedMode and redraws all three rows, and the initial selection comes from the stored mode.
 * onConfirm, if set, runs after the mode is saved.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.functions.Function0;
import app.prefs.WaterPlanPrefs;

import coach.leap.fitness.home.workout.training.R;

import androidx.core.content.ContextCompat;

public class ReminderModeDialog extends ThemedAlertDialog {

    public View muteView;
    public View turnOffView;
    public View autoView;
    /**
     * 0 = turn off, modeMute (1) = mute, modeAuto (2) = auto; written by the select methods and
     * saved on OK.
     */
    public int selectedMode;
    /**
     * Optional; set it before OK is pressed to be told once the mode has been saved.
     */
    public Function0 onConfirm;

    public Context context;
    public int modeMute = 1;
    public int modeAuto = 2;

    public ReminderModeDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void show() {
        try {
            showDialog();

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public final void setTitle(View contentView, int resId) {
        TextView title = contentView.findViewById(R.id.wt_reminder_mode_title);
        title.setText(resId);
    }

    /**
     * Every option row holds its own icon and title under the same ids, so the lookups are scoped
     * to the given row. A selected title gets the selected colour, the others get the off colour.
     */
    public final void updateOption(View contentView, int imgId, boolean selected) {
        ImageView img = contentView.findViewById(R.id.wt_reminder_mode_icon);
        TextView title = contentView.findViewById(R.id.wt_reminder_mode_title);
        img.setImageResource(imgId);
        Context context = contentView.getContext();
        int color = ContextCompat.getColor(context, R.color.wt_reminder_mode_off);
        int color2 = ContextCompat.getColor(context, R.color.wt_reminder_mode_selected);
        title.setTextColor(selected ? color2 : color);
    }

    /**
     * Each select method updates all three rows, so exactly one row shows its selected icon and
     * colour.
     */
    public final void selectMute() {
        selectedMode = modeMute;
        updateOption(turnOffView, R.drawable.wt_turn_off_normal, false);
        updateOption(muteView, R.drawable.wt_mute_selected, true);
        updateOption(autoView, R.drawable.wt_auto_normal, false);
    }

    public final void selectAuto() {
        selectedMode = modeAuto;
        updateOption(turnOffView, R.drawable.wt_turn_off_normal, false);
        updateOption(muteView, R.drawable.wt_mute_normal, false);
        updateOption(autoView, R.drawable.wt_auto_selected, true);
    }

    public final void selectTurnOff() {
        selectedMode = 0;
        updateOption(turnOffView, R.drawable.wt_turn_off_selected, true);
        updateOption(muteView, R.drawable.wt_mute_normal, false);
        updateOption(autoView, R.drawable.wt_auto_normal, false);
    }

    public final void showDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.wt_reminder_mode_dialog, null);

        ThemedAlertDialog.Builder builder = new ThemedAlertDialog.Builder(context);
        builder.setView(contentView);
        builder.setPositiveButton(context.getString(R.string.wt_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Saves whichever mode was last selected; if the user changes nothing, the
                        // initial mode is saved again, which is 0 when the stored value was
                        // neither 1 nor 2.
                        int mode = selectedMode;
                        WaterPlanPrefs.INSTANCE.setReminderMode(mode);

                        Function0 function0 = ReminderModeDialog.this.onConfirm;
                        if (function0 != null) {
                            function0.invoke();
                        }
                    }
                });
        builder.setNegativeButton(
                context.getString(R.string.wt_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.setTitle(R.string.wt_reminder_mode);
        AlertDialog dialog = builder.create();
        dialog.show();

        // The option rows are found inside the inflated content view and labelled before their
        // click listeners are set.
        turnOffView = contentView.findViewById(R.id.wt_reminder_mode_turn_off);
        muteView = contentView.findViewById(R.id.wt_reminder_mode_mute);
        autoView = contentView.findViewById(R.id.wt_reminder_mode_auto);
        setTitle(turnOffView, R.string.wt_reminder_mode_turn_off);
        setTitle(muteView, R.string.wt_reminder_mode_mute);
        setTitle(autoView, R.string.wt_reminder_mode_auto);
        this.turnOffView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ReminderModeDialog.this.selectTurnOff();
            }
        });
        this.muteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ReminderModeDialog.this.selectMute();
            }
        });
        this.autoView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ReminderModeDialog.this.selectAuto();
            }
        });

        // A stored 2 selects auto and a stored 1 selects mute; any other value, such as 0 or an
        // unknown number, selects turn off and sets selectedMode to 0.
        int mode = WaterPlanPrefs.INSTANCE.getReminderMode();
        if (mode == modeAuto) {
            selectAuto();
        } else if (mode == modeMute) {
            selectMute();
        } else {
            selectTurnOff();
        }

    }
}
