/*
 * Bottom sheet with the logout layout, whose logout and cancel rows get click listeners once the
 * content is set.
 */
package com.zaldadex.workout.framework.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.workout.core.framework.Ids;
import app.workout.core.framework.Layouts;

import unnamed.LogoutDialogClickListener;

public final class LogoutDialog extends BottomSheetDialog {

    public LogoutDialog(Context context) {
        super(context, 0);
        setContentView(Layouts.layout_logout_dialog);
    }

    @Override
    public void create() {
        super.create();
    }

    public final void onConfirm() {
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        // Each row is wired only if the layout contains it. Index 0 marks logout and index 1 marks
        // cancel on the shared listener class.
        LinearLayout logoutLayout = (LinearLayout) findViewById(Ids.ly_logout);
        if (logoutLayout != null) {
            logoutLayout.setOnClickListener(new LogoutDialogClickListener(0, this));
        }
        LinearLayout cancelLayout = (LinearLayout) findViewById(Ids.ly_cancel);
        if (cancelLayout != null) {
            cancelLayout.setOnClickListener(new LogoutDialogClickListener(1, this));
        }
    }
}
