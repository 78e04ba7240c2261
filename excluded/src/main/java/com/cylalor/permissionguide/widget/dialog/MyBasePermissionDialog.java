/*
 * Builds the shared layout and tracking for the permission guide dialogs. The constructor inflates
 * the subclass layout, wires the confirm, cancel and row views, lets the subclass bind content,
 * and works out the guide mode from whether a direct jump is possible. Clicks set per-row clicked
 * flags and record only the first action; onStop combines that first action and the clicked rows
 * into one event logged under statusPrefix plus guideMode. Both of those are static, so every
 * dialog instance shares them and the latest writer wins.
 */
package com.cylalor.permissionguide.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import guide.lib.core.GuideDrawables;
import guide.lib.core.GuideIds;
import guide.lib.core.GuideStrings;
import guide.lib.core.GuideStyles;
import guide.lib.core.PermissionGuide;
import guide.lib.core.util.GuideEvents;
import guide.lib.core.util.GuideUtils;
import guide.lib.core.widget.dialog.AutoStartRowRunnable;
import guide.lib.core.widget.dialog.CancelClickListener;
import guide.lib.core.widget.dialog.ConfirmClickListener;
import guide.lib.core.widget.dialog.ProtectRowRunnable;

public abstract class MyBasePermissionDialog extends BasePermissionDialog {


    public boolean protectClicked = false;
    public boolean autoStartClicked = false;
    /**
     * Set by the confirm branch right before it performs a row click, and cleared by the row
     * branch, so that relayed click is not counted as the user's own action.
     */
    public boolean suppressClick = false;
    public boolean firstAction = true;
    public TextView confirmButton = null;
    /**
     * 0 means no direct jump, 1 a direct jump with no target name, 2 a direct jump to a named
     * target; guideLabel maps these to the mode label.
     */
    public int guideState = 0;
    public String lastAction = "";
    public static String statusPrefix = "";
    public static String guideMode = "";

    public MyBasePermissionDialog(@NonNull Context context, Object obj) {
        super(context, GuideStyles.PopUpDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        // getLayoutId and bindContent run here, before subclass field initializers, so overrides
        // must not depend on subclass fields already being set up.
        View view = inflater.inflate(getLayoutId(), null);

        confirmButton = view.findViewById(GuideIds.tv_confirm_button);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        view.findViewById(GuideIds.tv_cancel_button).setOnClickListener(new CancelClickListener(this));

        protectRow = view.findViewById(GuideIds.tr_row_1);
        protectIcon = protectRow.findViewById(GuideIds.iv_protect_app);
        protectCheck = protectRow.findViewById(GuideIds.iv_protect_app_check);
        TextView protectText = protectRow.findViewById(GuideIds.tv_protect_app);

        autoStartRow = view.findViewById(GuideIds.tr_row_2);
        autoStartIcon = autoStartRow.findViewById(GuideIds.iv_auto_start);
        autoStartCheck = autoStartRow.findViewById(GuideIds.iv_auto_start_check);
        TextView autoStartText = autoStartRow.findViewById(GuideIds.tv_auto_start);

        bindContent(context, view, obj);

        setView(view);


        PermissionGuide guide = PermissionGuide.getInstance();
        // Back stays enabled in every case; only touching outside the dialog is governed by the
        // config flag.
        boolean cancelable = !guide.config.blockOutsideCancel;
        setCancelable(true);
        setCanceledOnTouchOutside(cancelable);

        String packageName = "";
        // For example, a possible jump with the target name set yields guideState 2 and the name
        // itself becomes the mode; an empty name falls back to state 1.
        if (guide.canDirectJump(context, true, true, false)) {
            packageName = guide.targetName;
            if (!TextUtils.isEmpty(packageName)) {
                guideState = 2;
            } else {
                guideState = 1;
                packageName = "";
            }
        }
        guideMode = guideLabel(packageName);
    }

    public abstract int bindContent(Context context, View view, Object obj);

    public abstract int getLayoutId();

    public String guideLabel(String packageName) {
        switch (guideState) {
            case 0:
                return "网页";
            case 1:
                return "直跳";
            case 2:
                return packageName;
            default:
                return "";
        }

    }

    public void onAutoStartRowClick() {
        autoStartClicked = true;
        // The row's work runs in a runnable posted 100 ms later on the row, after the click
        // handling below has recorded the action.
        autoStartRow.postDelayed(new AutoStartRowRunnable(this), 100);
    }

    public void onProtectRowClick() {
        protectClicked = true;
        protectRow.postDelayed(new ProtectRowRunnable(this), 100);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(ContextCompat.getDrawable(getContext(), android.R.color.transparent));
        }

        // When only the protect row is shown and it was already clicked, confirm has nothing left
        // to do, so its label becomes done.
        if (protectRow.getVisibility() == View.VISIBLE &&
                autoStartRow.getVisibility() == View.GONE &&
                protectClicked) {
            confirmButton.setText(GuideStrings.done);
        }
    }


    @Override
    public void onStop() {
        super.onStop();

        String action = "关闭:";
        // Example: a first click on the protect row, with only that row visible, gives 关闭:先保护点保护;
        // a dialog closed with no clicks gives just 关闭:.
        String lastActionLabel = lastAction.length() > 0 ? "先" + lastAction : "";
        String protectActionLabel = protectRow.getVisibility() == View.VISIBLE && protectClicked ? "点保护" : "";
        String autoStartActionLabel = autoStartRow.getVisibility() == View.VISIBLE && autoStartClicked ? "点自启" : "";
        action = action + lastActionLabel + protectActionLabel + autoStartActionLabel;

        GuideEvents.getInstance().log(getContext(), "权限引导统计", statusPrefix + guideMode, action + "", null);
    }

    @Override
    public void showProtectChecked() {
        protectClicked = true;
        protectIcon.setImageResource(GuideDrawables.vector_ic_pop_protect_app_clicked);
        protectCheck.setImageResource(GuideDrawables.vector_ic_check);
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();

        String clickAction = "";

        if (id == GuideIds.tr_row_1) {
            onProtectRowClick();

            if (!suppressClick) {
                clickAction = "保护";
            } else {
                suppressClick = false;
                return;
            }
        } else if (id == GuideIds.tr_row_2) {
            onAutoStartRowClick();

            if (!suppressClick) {
                clickAction = "自启";
            } else {
                suppressClick = false;
                return;
            }
        } else if (id == GuideIds.tv_confirm_button) {
            if (protectRow.getVisibility() == View.VISIBLE &&
                    !protectClicked) {
                suppressClick = true;
                protectRow.performClick();
            } else if (autoStartRow.getVisibility() == View.VISIBLE &&
                    !autoStartClicked) {
                suppressClick = true;
                autoStartRow.performClick();
            } else if (protectRow.getVisibility() == View.VISIBLE && GuideUtils.shouldRepeatProtect(getContext())) {
                suppressClick = true;
                protectRow.performClick();
            }
            clickAction = "设置";
        } else if (id == GuideIds.tv_cancel_button) {
            clickAction = "关闭";
        }

        // Only the first click fixes lastAction; a confirm click records its label here even when
        // it has already relayed a row click.
        if (firstAction) {
            lastAction = clickAction;
            firstAction = false;
        }
    }

}
