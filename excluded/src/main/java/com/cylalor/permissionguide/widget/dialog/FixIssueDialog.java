/*
 * Shows the dialog used after the app has been killed, offering the protect and auto-start rows
 * plus a confirm button. Its click handler mirrors the base one and adds a fallback: when confirm
 * is pressed with neither row visible, it extracts the common guide package into the guide
 * directory, hands the extracted guidance page to the configured listener, then dismisses. On
 * start it rewrites the content text and confirm label when a row is shown, and sets the status
 * prefix that the base class logs.
 */
package com.cylalor.permissionguide.widget.dialog;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.guide.web.AppGuideListener;

import guide.lib.core.GuideIds;
import guide.lib.core.GuideResources;
import guide.lib.core.GuideStrings;
import guide.lib.core.PermissionGuide;
import guide.lib.core.config.GuideConfig;
import guide.lib.core.util.GuideFiles;
import guide.lib.core.util.GuideUtils;

import java.io.File;

public class FixIssueDialog extends MyBasePermissionDialog {

    /**
     * Assigned in bindContent during the base constructor; having no initializer, it keeps that
     * value after this class's own field setup runs.
     */
    public TextView fixContent;

    public FixIssueDialog(@NonNull Context context) {
        super(context, null);
    }

    @Override
    public int bindContent(Context context, View view, Object obj) {
        fixContent = view.findViewById(GuideIds.tv_fix_content);
        return 0;
    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        String clickAction = "";
        if (id == GuideIds.tr_row_1) {
            onProtectRowClick();

            // A click relayed from the confirm button arrives with suppressClick set. It still
            // marks the row clicked above, but it is neither recorded as an action nor allowed
            // past here.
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
            // Confirm walks the rows in order: first an unclicked protect row, then an unclicked
            // auto-start row, then a repeat of protect when the utility asks for it.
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

        if (firstAction) {
            lastAction = clickAction;
            firstAction = false;
        }

        if (v.getId() == GuideIds.tv_confirm_button) {
            // Only with both rows hidden does confirm open the web guide. The dialog then
            // dismisses even when the package is absent or opening fails, since exceptions are
            // caught and printed.
            if (protectRow.getVisibility() != View.VISIBLE && autoStartRow.getVisibility() != View.VISIBLE) {
                PermissionGuide guide = PermissionGuide.getInstance();
                if (GuideFiles.hasPackage(guide.guideDir, "common")) {
                    File dir = new File(guide.guideDir);
                    File html = new File(dir, "guidance.html");
                    String url = Uri.fromFile(html).toString();
                    try {
                        GuideFiles.getInstance().unzip(new File(dir, GuideFiles.packageFileName("common", -1)), dir, false);
                        GuideConfig config = guide.config;
                        if (config.guideListener != null) {
                            AppGuideListener weblistener = (AppGuideListener) config.guideListener;
                            weblistener.openGuide(getContext(), url);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                dismiss();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return GuideResources.dialog_fix_issue;
    }

    @Override
    public void onStart() {
        super.onStart();
        statusPrefix = "被杀显示";
        if (protectRow.getVisibility() == View.VISIBLE || autoStartRow.getVisibility() == View.VISIBLE) {
            fixContent.setText(getContext().getString(GuideStrings.pg_permission_dialog_title) + ". " +
                    getContext().getString(GuideStrings.pg_permission_dialog_sub_title, getContext().getString(GuideStrings.app_name)));
            confirmButton.setText(GuideStrings.pg_go_to_set);
        }
        if (protectRow.getVisibility() == View.VISIBLE) {
            statusPrefix += "保护";
        }
        if (autoStartRow.getVisibility() == View.VISIBLE) {
            statusPrefix += "自启";
        }
    }
}
