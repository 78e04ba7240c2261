/*
 * Declares the dialog base that holds the protect and auto-start row views and their icons. It
 * requires subclasses to supply click handling and the protect-checked display.
 */
package com.cylalor.permissionguide.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AlertDialog;

public abstract class BasePermissionDialog extends AlertDialog {

    public ImageView protectIcon;
    public ImageView protectCheck;
    public ImageView autoStartIcon;
    public ImageView autoStartCheck;

    /**
     * Not set here; subclass construction assigns these before anything reads them.
     */
    public TableRow protectRow;
    public TableRow autoStartRow;

    public BasePermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    public abstract void showProtectChecked();

    public abstract void onViewClick(View v);
}
