/*
 * Opens a private-mode preferences file (mode 0) and keeps one editor from it; nothing is saved
 * until that editor is committed or applied.
 */
package com.zaldadex.workout.framework.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class RateSharePreferenceUtil {
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public RateSharePreferenceUtil(Context paramContext) {
        this.preferences = paramContext.getSharedPreferences("instaget", 0);
        this.editor = this.preferences.edit();
    }
}
