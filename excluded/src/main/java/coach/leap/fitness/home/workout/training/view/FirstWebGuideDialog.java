package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.utils.GuidePrefs;

/**
 * Permission guide dialog that fills the subtitle and both row descriptions with the app name. On
 * every start it rebuilds the shared static showMode from two things: a persisted first-shown
 * flag, and whichever guide rows are visible. The superclass onStop later logs that label together
 * with entryType.
 */
public class FirstWebGuideDialog extends MyBasePermissionDialog {

    /**
     * protectChecked is boxed and reaches the superclass as its data argument, which is then
     * handed back to bindViews here. bindViews ignores it.
     */
    public FirstWebGuideDialog(@NonNull Context context, boolean protectChecked) {
        super(context, protectChecked);
    }


    @Override
    public int getLayoutId() {
        return R.layout.dialog_first_guide;
    }

    /**
     * Runs from the superclass constructor, before this class's own initializers, so it may only
     * touch the passed view and context. The returned 0 is not used by that caller.
     */
    @Override
    public int bindViews(Context context, View view, Object data) {
        TextView subTitleView = view.findViewById(R.id.tv_sub_title);
        subTitleView.setText(context.getString(R.string.pg_permission_dialog_sub_title, context.getString(R.string.app_name)));

        TextView protectDesView = view.findViewById(R.id.tv_protect_des);
        TextView autoStartDesView = view.findViewById(R.id.tv_auto_start_des);
        protectDesView.setText(context.getString(R.string.make_sure_track_send, context.getString(R.string.app_name)));
        autoStartDesView.setText(context.getString(R.string.permission_dialog_sub_title, context.getString(R.string.app_name)));

        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();

        // showMode is static, so it is reset on every start. Otherwise labels from an earlier
        // dialog would carry over.
        showMode = "点击显示";
        //第一次显示
        boolean firstShowed = GuidePrefs.getBoolean(getContext(), "key_guide_first_showed", false);
        // key_guide_first_showed is set to true on the first start, so every later start keeps the
        // click label.
        if (!firstShowed) {
            showMode = "首次显示";
            GuidePrefs.putBoolean(getContext(), "key_guide_first_showed", true);
        }

        //也要统计看到的行
        if (protectRow.getVisibility() == View.VISIBLE) {
            showMode += "保护";
        }
        if (autoStartRow.getVisibility() == View.VISIBLE) {
            showMode += "自启";
        }

    }
}
