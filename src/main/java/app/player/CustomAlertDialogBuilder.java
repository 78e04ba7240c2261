package app.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.plan.AppGlobals;

import coach.leap.fitness.home.workout.training.R;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

/**
 * 自定义弹出框
 */
public class CustomAlertDialogBuilder extends AlertDialog.Builder {

    public CustomAlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog.Builder setMessage(int messageId) {
        super.setMessage(getContext().getText(messageId));
        return this;
    }

    @Override
    public AlertDialog show() {
        final AlertDialog alertDialog = super.show();
        try {

            int fontRegularId, fontMediumId, buttonFontId;
            TypedArray a = getContext().getTheme().obtainStyledAttributes(R.style.customAlertDialogTheme, AppGlobals.ATTRS);
            fontRegularId = a.getResourceId(1, 0);
            buttonFontId = a.getResourceId(0, 0);
            fontMediumId = a.getResourceId(2, 0);
            a.recycle();


            TextView messageTxv = alertDialog.findViewById(android.R.id.message);
            TextView titleTxv = alertDialog.findViewById(R.id.alertTitle);
            Button btnPositive = alertDialog.findViewById(android.R.id.button1);
            Button btnNegative = alertDialog.findViewById(android.R.id.button2);
            EditText edt = alertDialog.findViewById(android.R.id.edit);


            if (fontRegularId > 0) {
                Typeface font = ResourcesCompat.getFont(getContext(), fontRegularId);
                messageTxv.setTypeface(font);
                if (edt != null) {
                    edt.setTypeface(font);
                }
            }
            if (fontMediumId > 0) {
                Typeface font = ResourcesCompat.getFont(getContext(), fontMediumId);
                titleTxv.setTypeface(font);

            }
            if (buttonFontId > 0) {
                Typeface font = ResourcesCompat.getFont(getContext(), buttonFontId);
                btnPositive.setTypeface(font);
                btnNegative.setTypeface(font);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }
}
