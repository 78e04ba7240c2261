/*
 * Dialog fragment with no title that shows a date picker plus cancel and set buttons. The picker
 * starts at initialTimeMillis, or at the current time when that is 0, and reports changes to a
 * listener holding this fragment. After the view is built, every NumberPicker inside the picker
 * has its selection divider swapped for an app drawable through reflection. That step uses the
 * activity kept from onAttach, so onAttach has to run before onCreateView, as it does in the
 * fragment lifecycle.
 */
package com.zaldadex.workout.framework.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import app.workout.core.framework.widget.DateChangedListener;
import app.workout.core.framework.widget.DatePickerCancelListener;
import app.workout.core.framework.widget.DatePickerSetListener;
import app.workout.core.framework.Drawables;
import app.workout.core.framework.Ids;
import app.workout.core.framework.Layouts;
import app.workout.core.framework.Styles;

import java.lang.reflect.Field;
import java.util.Calendar;

public class SMDatePickerDialog extends DialogFragment {
  	public Activity activity;
    public long initialTimeMillis;
    public DatePicker datePicker;

    public static void callDismissSafely(SMDatePickerDialog paramSMDatePickerDialog)
    {
        paramSMDatePickerDialog.dismissSafely();
		
    }

    /**
     * Any exception thrown by dismiss is printed instead of propagating to the caller.
     */
    public final void dismissSafely()
    {
        try
        {
            dismiss();
            return;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity)
    {
        // Calls super to run the fragment's attach logic and keeps the activity for later use.
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        // Style 1 is STYLE_NO_TITLE.
        setStyle(1, Styles.v7_alert_dialog_theme);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        View localView = paramLayoutInflater.inflate(Layouts.date_picker, null);
        datePicker = ((DatePicker)localView.findViewById(Ids.date_pick));
        Button localButton1 = (Button)localView.findViewById(Ids.btn_cancel);
        Button localButton2 = (Button)localView.findViewById(Ids.btn_set);
        int sdkVersion = Build.VERSION.SDK_INT;
        // The picker's own state is not restored along with its parent hierarchy, so each newly
        // created view shows the date from initialTimeMillis.
        datePicker.setSaveFromParentEnabled(false);
        Calendar localCalendar = Calendar.getInstance();
        long l1 = this.initialTimeMillis;
        long l2 = l1;
        // A value of 0 means no date was given, so the current time is used.
        if (l1 == 0L) {
            l2 = System.currentTimeMillis();
        }
        localCalendar.setTimeInMillis(l2);
        // Calendar fields 1, 2 and 5 are year, zero-based month and day of month. DatePicker.init
        // also takes a zero-based month, so March is passed as 2 on both sides.
        datePicker.init(localCalendar.get(1), localCalendar.get(2), localCalendar.get(5), new DateChangedListener(this));
        applyDividerDrawable(activity, datePicker);
        localButton1.setOnClickListener(new DatePickerCancelListener(this));
        localButton2.setOnClickListener(new DatePickerSetListener(this));
        // The window gets the light dialog background, and feature 1 requests no title.
        getDialog().getWindow().setBackgroundDrawableResource(Drawables.dialog_material_background_light);
        getDialog().getWindow().requestFeature(1);
        return localView;
    }

    // Replaces the selection divider of every nested NumberPicker through reflection.
    public void applyDividerDrawable(Context paramContext, ViewGroup paramViewGroup)
    {
        int j = paramViewGroup.getChildCount();
        for (int i = 0; i < j; i++)
        {
            View localView = paramViewGroup.getChildAt(i);
            if (localView instanceof NumberPicker)
            {
                NumberPicker localNumberPicker = (NumberPicker)localView;
                for (Field localField : NumberPicker.class.getDeclaredFields())
                {
                    if (localField.getName().equals("mSelectionDivider"))
                    {
                        localField.setAccessible(true);
                        try
                        {
                            localField.set(localNumberPicker, paramContext.getResources().getDrawable(Drawables.time_picker_divider));
                        }
                        catch (IllegalAccessException localIllegalAccessException)
                        {
                            localIllegalAccessException.printStackTrace();
                        }
                        catch (IllegalArgumentException localIllegalArgumentException)
                        {
                            localIllegalArgumentException.printStackTrace();
                        }
                        catch (Resources.NotFoundException localNotFoundException)
                        {
                            localNotFoundException.printStackTrace();
                        }
                    }
                }
            }
            else if (localView instanceof ViewGroup)
            {
                applyDividerDrawable(paramContext, (ViewGroup)localView);
            }
        }
    }

    public static void callDateChosen(SMDatePickerDialog paramSMDatePickerDialog) {}
}
