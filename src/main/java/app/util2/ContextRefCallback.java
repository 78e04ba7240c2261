package app.util2;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.permission2.PowerSettingsHelper;

public class ContextRefCallback implements PowerSettingsHelper.SettingsGuide {

    public final WeakReference<Context> contextRef;

    public ContextRefCallback(PermissionGuide config, WeakReference<Context> appRef) {
        this.contextRef = appRef;
    }
}
