/*
 * Bottom sheet that shows the login layout, set in the constructor right after the base class is
 * built with theme 0. The setContentView override only delegates.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.workout.core.framework.Layouts;

public final class LoginDialog extends BottomSheetDialog {

    public LoginDialog(Context context) {
        super(context, 0);
        setContentView(Layouts.layout_login_dialog);
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
    }
}
