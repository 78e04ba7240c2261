package app.player;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.plan.AppGlobals;

import coach.leap.fitness.home.workout.training.R;

import font.FontLoader;

/**
 * 自定义弹出框
 */
public class CustomAlertDialogBuilder extends androidx.appcompat.app.d.a_2 {

    public CustomAlertDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public androidx.appcompat.app.d.a_2 b(int messageId) {
        this.a.f = this.a.a.getText(messageId);
        return this;
    }

    @Override
    public androidx.appcompat.app.d i() {
        final androidx.appcompat.app.d alertDialog = super.i();
        try {

            int fontRegularId, fontMediumId, buttonFontId;
            TypedArray a = this.a.a.getTheme().obtainStyledAttributes(R.style.customAlertDialogTheme, AppGlobals.ATTRS);
            fontRegularId = a.getResourceId(1, 0);
            buttonFontId = a.getResourceId(0, 0);
            fontMediumId = a.getResourceId(2, 0);
            a.recycle();


            TextView messageTxv = alertDialog.findViewById(android.R.id.message);
            TextView titleTxv = alertDialog.findViewById(com.cylalor.workouthelper.vo.R.id.alertTitle);
            Button btnPositive = alertDialog.findViewById(android.R.id.button1);
            Button btnNegative = alertDialog.findViewById(android.R.id.button2);
            EditText edt = alertDialog.findViewById(android.R.id.edit);


            if (fontRegularId > 0) {
                Typeface font = FontLoader.load(this.a.a, fontRegularId);
                messageTxv.setTypeface(font);
                if (edt != null) {
                    edt.setTypeface(font);
                }
            }
            if (fontMediumId > 0) {
                Typeface font = FontLoader.load(this.a.a, fontMediumId);
                titleTxv.setTypeface(font);

            }
            if (buttonFontId > 0) {
                Typeface font = FontLoader.load(this.a.a, buttonFontId);
                btnPositive.setTypeface(font);
                btnNegative.setTypeface(font);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return alertDialog;
    }
}
