package app.settings.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import eventbus.EventBus;
import app.util3.ArgChecks;
import login.AuthUtils;
import login.FacebookLoginProvider;
import login.GoogleLogin;

public final class LogoutClickListener implements DialogInterface.OnClickListener {

    public LogoutClickListener(SyncChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {

        SyncChoiceDialog dialog = this.dialog;
        ArgChecks.checkNotNullParam(dialog, "this$0");
        Context context = dialog.getContext();
        ArgChecks.checkNotNullNamed(context, "context");
        FirebaseUser loginResult2 = AuthUtils.auth.getCurrentUser();
        if (loginResult2 != null) {
            Iterable<? extends UserInfo> iterable = loginResult2.getProviderData();
            if (iterable != null) {
                for (UserInfo cookieI : iterable) {
                    if (ArgChecks.equalsNullSafe(cookieI != null ? cookieI.getProviderId() : null, "google.com")) {
                        new GoogleLogin().logout(context);
                    }
                    if (ArgChecks.equalsNullSafe(cookieI != null ? cookieI.getProviderId() : null, "facebook.com")) {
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


    public final SyncChoiceDialog dialog;

}
