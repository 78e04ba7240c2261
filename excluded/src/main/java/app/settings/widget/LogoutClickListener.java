package app.settings.widget;

import android.content.Context;
import android.content.DialogInterface;

import account.Cookie;
import account.LoginResult2;
import eventbus.EventBus;
import app.util3.ArgChecks;
import login.AuthUtils;
import login.FacebookLoginProvider;
import login.GoogleLogin;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    public LogoutClickListener(LogoutDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        LogoutDialog dialog = this.dialog;
        ArgChecks.checkNotNullParam(dialog, "this$0");
        Context context = dialog.getContext();
        ArgChecks.checkNotNullNamed(context, "context");
        LoginResult2 loginResult2 = AuthUtils.auth.currentUser;
        if (loginResult2 != null) {
            Iterable<Cookie> iterable = loginResult2.getCookies();
            if (iterable != null) {
                for (Cookie cookieI : iterable) {
                    if (ArgChecks.equalsNullSafe(cookieI != null ? cookieI.getDomain() : null, "google.com")) {
                        new GoogleLogin().logout(context);
                    }
                    if (ArgChecks.equalsNullSafe(cookieI != null ? cookieI.getDomain() : null, "facebook.com")) {
                        FacebookLoginProvider fb = new FacebookLoginProvider();
                        fb.logout(context);
                    }
                }
            }
        }
        AuthUtils.auth.signOut();
        EventBus.Companion companion = EventBus.Companion;
        EventBus eventBusInstance = EventBus.Companion.getInstance();
        eventBusInstance.emit("account_logout");

    }


    public final LogoutDialog dialog;

}
