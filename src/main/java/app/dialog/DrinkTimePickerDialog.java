/*
 * Shows a time picker dialog for choosing an hour and minute and reports the choice through
 * OnTimeSetListener. The constructor only stores the context, start time and listener. show does
 * not display this dialog itself: it builds and shows a separate AlertDialog from
 * ThemedAlertDialog.Builder, and prints any exception instead of throwing it. The picker follows
 * the device's 12/24-hour setting, and its NumberPicker dividers are recoloured by walking the
 * view tree and setting a private field through reflection.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;

import coach.leap.fitness.home.workout.training.R;

import java.lang.reflect.Field;

public class DrinkTimePickerDialog extends ThemedAlertDialog {


    /**
     * Assigned only in buildDialog, so it is null until show has run.
     */
    public TimePicker timePicker;
    /**
     * Empty by default, which means no title; assign a non-empty string before show to get one.
     */
    public String title;
    public int hour;
    public int minute;
    public OnTimeSetListener callback;
    public Context context;

    public DrinkTimePickerDialog(Context context, int hour, int minute, OnTimeSetListener callBack) {
        super(context);
        this.title = "";
        this.context = context;
        this.hour = hour;
        this.minute = minute;
        this.callback = callBack;
    }

    @Override
    public void show() {
        try {
            // Any exception from inflating or building is printed, and no dialog appears.
            buildDialog();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void buildDialog() {

        View contentView = LayoutInflater.from(context).inflate(R.layout.wt_drink_setting_dialog_time_picker, null);
        this.timePicker = (TimePicker) contentView.findViewById(R.id.timePicker);
        tintPickers(this.timePicker, this.context.getResources().getColor(R.color.black_18));
        // 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS (0x60000), which keeps the picker's child
        // fields from taking focus.
        this.timePicker.setDescendantFocusability(393216);
        // The 12/24-hour display follows the device's system time format.
        this.timePicker.setIs24HourView(Boolean.valueOf(DateFormat.is24HourFormat(this.context)));
        this.timePicker.setCurrentHour(Integer.valueOf(this.hour));
        this.timePicker.setCurrentMinute(Integer.valueOf(this.minute));

        AlertDialog.Builder builder = new ThemedAlertDialog.Builder(this.context);

        // A title is set only when it is not empty; title must not be null, since equals is called
        // on it.
        if (!this.title.equals("")) {
            builder.setTitle(this.title);
        }
        builder.setView(contentView);
        builder.setPositiveButton(this.context.getString(R.string.wt_ok).toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (DrinkTimePickerDialog.this.callback != null) {
                    // Reports the picker's current values at the moment OK is pressed, not the
                    // hour and minute passed to the constructor.
                    DrinkTimePickerDialog.this.callback.onTimeSet(timePicker.getCurrentHour()
                            , timePicker.getCurrentMinute());
                }
            }
        });
        // Cancel, back-cancel and dismiss do nothing, so the listener hears only about OK.
        builder.setNegativeButton(this.context.getString(R.string.wt_cancel).toUpperCase(), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    @TargetApi(11)
    public static void tintPickers(ViewGroup contentView, int themeColor) {
        int j;
        if (contentView instanceof NumberPicker) {
            tintDivider((NumberPicker) contentView, themeColor);
        } else {
            j = contentView.getChildCount();
            int i = 0;
            while (i < j) {
                View childView = contentView.getChildAt(i);
                if (childView instanceof NumberPicker) {
                    tintDivider((NumberPicker) childView, themeColor);
                } else if (childView instanceof ViewGroup) {

                    tintPickers((ViewGroup) childView, themeColor);
                }
                i++;
            }
        }
    }

    public static void tintDivider(NumberPicker contentView, int i) {
        // Only fields declared on the runtime class are searched, so if no field there is named
        // mSelectionDivider nothing changes. Errors while setting it are ignored and the default
        // divider stays.
        for (Field field : contentView.getClass().getDeclaredFields()) {
            // Recolour the picker's private selection divider via reflection
            if (field.getName().equals("mSelectionDivider")) {
                field.setAccessible(true);
                try {
                    field.set(contentView, new ColorDrawable(i));
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e2) {
                } catch (Resources.NotFoundException e3) {
                }
            }
        }
    }
}
