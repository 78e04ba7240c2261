/*
 * Supplies the first-time guide dialog. It fills the layout's subtitle with the app name. On
 * start, it builds the shared status prefix that the base class logs on stop: one label when a
 * guide listener is configured, another otherwise, then a label for each visible row.
 */
package com.cylalor.permissionguide.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.guide.web.AppGuideListener;

import guide.lib.core.GuideIds;
import guide.lib.core.GuideResources;
import guide.lib.core.GuideStrings;
import guide.lib.core.PermissionGuide;
import guide.lib.core.config.GuideConfig;

public class FirstWebGuideDialog extends MyBasePermissionDialog {

    protected FirstWebGuideDialog() {
        super(null, null);
    }

    @Override
    public int bindContent(Context context, View view, Object obj) {
        TextView subTitle = view.findViewById(GuideIds.tv_sub_title);
        subTitle.setText(context.getString(GuideStrings.pg_permission_dialog_sub_title, context.getString(GuideStrings.app_name)));
        return 0;
    }

    @Override
    public int getLayoutId() {
        return GuideResources.dialog_first_guide;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The later appends depend on row visibility, so this reset keeps labels from an earlier
        // dialog out of the static prefix.
        statusPrefix = "点击显示";
        GuideConfig.GuideListener auto = PermissionGuide.getInstance().config.guideListener;
        if (auto != null) {
            AppGuideListener appListener = (AppGuideListener) auto;
            statusPrefix = "首次显示";
        }
        if (this.protectRow.getVisibility() == View.VISIBLE) {
            statusPrefix += "保护";
        }
        if (this.autoStartRow.getVisibility() == View.VISIBLE) {
            statusPrefix += "自启";
        }
    }
}
