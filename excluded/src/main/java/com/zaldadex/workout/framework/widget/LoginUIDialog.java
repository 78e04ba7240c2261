/*
 * Bottom sheet for account sync that, when its content is set, logs a show event and then fills
 * one of two panels depending on whether an account is logged in. The logged-in panel shows the
 * account name, photo, optional subtitle, login-type icon and the logout and cancel actions. The
 * other panel offers Google and Facebook buttons. Click listeners are told apart by an index. The
 * static helpers dismiss the sheet before starting a login or showing a logout confirmation.
 */
package com.zaldadex.workout.framework.widget;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.cytevex.widget.CircleImageView;
import com.cytevex.widget.CustomAlertDialog;

import e.d.a.g_2;
import e.d.a.h.a.e_2;
import app.workout.core.framework.Drawables;
import app.workout.core.framework.Ids;
import app.workout.core.framework.Layouts;
import app.workout.core.framework.Strings;
import app.workout.core.framework.Styles;
import app.workout.core.framework.widget.LoginResultCallback;
import app.workout.core.framework.widget.LogoutConfirmListener;
import app.workout.core.account.AccountHelper;
import app.workout.core.account.LoginManager;
import app.workout.core.account.LoginType;
import app.tracking.event.EventLogger;

import ui.ext.view.click.helper.ClickExtensions;

import unnamed.LoginCloseClickListener;
import unnamed.LoginTypeClickListener;
import unnamed.LogoutActionClickListener;

public final class LoginUIDialog extends BottomSheetDialog {
    public final Activity mActivity;

    public LoginUIDialog(Activity activity) {
        super(activity, Styles.PickerBottomSheetDialog);
        // Assigned before setContentView so the override can log the show event. If mActivity were
        // still null at that point, the event would be skipped.
        this.mActivity = activity;
        setContentView(Layouts.layout_login_dialog);
    }

    /**
     * The sheet is dismissed first. Then the login for the chosen type runs on the stored activity
     * with a fresh result callback.
     */
    public static final void loginWithAccount(LoginUIDialog loginUIDialog, LoginType aVar) {
        loginUIDialog.dismiss();
        LoginManager.instance.login(loginUIDialog.mActivity, aVar, new LoginResultCallback());
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        Activity activity = this.mActivity;
        if (activity != null) {
            EventLogger.logEvent(activity, "account_syncchoice_show", "");
        }
        // Visibility 8 is GONE and 0 is VISIBLE, so exactly one of the two panels ends up visible
        // in either branch.
        if (AccountHelper.isLoggedIn()) {
            ConstraintLayout cl = (ConstraintLayout) findViewById(Ids.ly_login);
            (cl).setVisibility(8);

            ConstraintLayout cl2 = (ConstraintLayout) findViewById(Ids.ly_logout);
            (cl2).setVisibility(0);

            ((ImageView) findViewById(Ids.iv_close_logout)).setOnClickListener(new LoginCloseClickListener(0, this));

            TextView tv_account = (TextView) findViewById(Ids.tv_account);
            tv_account.setText(AccountHelper.getAccountName(null, 1));

            g_2 request = e.d.a.k_2.b(getContext()).a(AccountHelper.getPhotoUrl());
            request.k = Drawables.icon_user_default;
            request.a(e_2.b);
            request.d();
            request.a((CircleImageView) findViewById(Ids.iv_account_logout));

            CharSequence info = AccountHelper.getSubTitle(null, 1);
            // A null or empty subtitle hides the subtitle row instead of showing a blank line.
            if (info == null || info.length() == 0) {
                TextView tv_sub_title = (TextView) findViewById(Ids.tv_sub_title);
                tv_sub_title.setVisibility(8);
            } else {
                TextView tv_sub_title = (TextView) findViewById(Ids.tv_sub_title);
                tv_sub_title.setVisibility(0);
                ((TextView) findViewById(Ids.tv_sub_title)).setText(info);
            }
            // Logout and cancel share one listener class, with index 0 for logout and index 1 for
            // cancel.
            ClickExtensions.setOnIntervalClick((TextView) findViewById(Ids.tv_logout), 0L, new LogoutActionClickListener(0, this), 1);
            ClickExtensions.setOnIntervalClick((TextView) findViewById(Ids.tv_cancel), 0L, new LogoutActionClickListener(1, this), 1);
            // Only Facebook gets its own icon; every other login type shows the Google icon.
            if (AccountHelper.getLoginType() == LoginType.FACEBOOK) {
                ((ImageView) findViewById(Ids.iv_type)).setImageResource(Drawables.icon_login_facebook_r);
            } else {
                ((ImageView) findViewById(Ids.iv_type)).setImageResource(Drawables.icon_login_google_r);
            }
        } else {
            ConstraintLayout cl = (ConstraintLayout) findViewById(Ids.ly_login);
            (cl).setVisibility(0);
            ConstraintLayout cl1 = (ConstraintLayout) findViewById(Ids.ly_logout);
            (cl1).setVisibility(8);
            ((ImageView) findViewById(Ids.iv_close)).setOnClickListener(new LoginCloseClickListener(1, this));
            // LoginTypeClickListener index 0 is bound to the Google button and index 1 to
            // Facebook. This panel's close button uses close-listener index 1, while the logged-in
            // panel's close uses index 0.
            ClickExtensions.setOnIntervalClick(findViewById(Ids.bg_google), 0L, new LoginTypeClickListener(0, this), 1);
            ClickExtensions.setOnIntervalClick(findViewById(Ids.bg_facebook), 0L, new LoginTypeClickListener(1, this), 1);
        }
    }

    /**
     * Dismisses this sheet before building the alert, so only the confirmation stays on screen. OK
     * hands over to LogoutConfirmListener, while Cancel passes no listener.
     */
    public static final void showLogoutConfirm(LoginUIDialog loginUIDialog) {
        loginUIDialog.dismiss();
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(loginUIDialog.getContext());
        builder.setMessage(loginUIDialog.getContext().getString(Strings.login_out_sure));
        builder.setPositiveButton(loginUIDialog.getContext().getString(Strings.action_ok), new LogoutConfirmListener(loginUIDialog));
        builder.setNegativeButton(loginUIDialog.getContext().getString(Strings.action_cancel), null);
        builder.show();
    }
}
