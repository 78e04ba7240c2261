/*
 * A dialog fragment that asks whether to leave a workout. It shows one encouragement tip, picked
 * at random, over a background image and sizes itself to a share of the screen. Button taps are
 * logged and passed to an ExitListener. show() advances a static tipIndex in debug builds, which
 * onCreateView then uses to show the tips in order. Every dismissal goes through
 * dismissAllowingStateLoss(), which acts only on a visible dialog, and onDismiss tells the
 * listener before the superclass runs.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import lib.tracking.events.Analytics;
import lib.workout.process.ColorRes;
import lib.workout.process.DebugConfig;
import lib.workout.process.IdRes;
import lib.workout.process.LayoutRes;
import lib.workout.process.ProcessConfig;
import lib.workout.process.StringRes;

import java.util.ArrayList;
import java.util.Random;

public class DialogExerciseExit extends DialogFragment implements View.OnClickListener {
    /**
     * May stay null; every callback site checks it first.
     */
    public ExitListener exitListener;

    public void setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
    }

    /*
     * 重写dismiss等方法，增加状态判断
     * */
    @Override
    public void dismiss() {
        // Routing all dismissals through the state-loss variant means a dismiss after the activity
        // has saved its state goes through instead of failing.
        dismissAllowingStateLoss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        try {
            // Acts only when a dialog exists and is showing, so repeated calls are harmless; any
            // exception from the superclass is printed, not thrown.
            if (getDialog() != null && getDialog().isShowing()) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onClose(true) comes from the close icon and onClose(false) from continue; dismiss() is
     * called from onDismiss on every dismissal of this fragment.
     */
    public interface ExitListener {
        void onQuit();

        void onClose(boolean isCancel);

        void onSnooze();

        void dismiss();
    }

    /**
     * Zero means unset: if either is zero, onCreateView recomputes both from the screen size.
     */
    public int dialogWidth;
    public int dialogHeight;


    public void initView() {
        if (!isAdded()) {
            return;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (!isAdded()) {
            return;
        }
        int i = v.getId();
        // Close and continue dismiss the dialog here; quit and snooze leave the dialog open and
        // only notify the listener.
        if (i == IdRes.iv_close) {
            Analytics.logEvent(getActivity(), "click", "运动退出弹窗-点击close");
            if (exitListener != null) {
                exitListener.onClose(true);
            }
            dismiss();

        } else if (i == IdRes.btn_quit) {
            Analytics.logEvent(getActivity(), "click", "运动退出弹窗-点击quit");
            if (exitListener != null) {
                exitListener.onQuit();
            }

        } else if (i == IdRes.btn_snooze) {
            Analytics.logEvent(getActivity(), "click", "运动退出弹窗-点击snooze");
            if (exitListener != null) {
                exitListener.onSnooze();
            }

        } else if (i == IdRes.btn_continue) {
            Analytics.logEvent(getActivity(), "click", "运动退出弹窗-点击continue");
            if (exitListener != null) {
                exitListener.onClose(false);
            }
            dismiss();

        }
    }

    public ArrayList<Integer> tipIds = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The six base tips are always offered; a seventh is added only when the locale language
        // is English.
        tipIds.add(StringRes.wp_quit_text_1);
        tipIds.add(StringRes.wp_quit_text_2);
        tipIds.add(StringRes.wp_quit_text_3);
        tipIds.add(StringRes.wp_quit_text_4);
        tipIds.add(StringRes.wp_quit_text_5);
        tipIds.add(StringRes.wp_quit_text_6);

        boolean isEnglish = false;
        // If reading the locale throws, isEnglish stays false and only the six base tips are used.
        try {
            isEnglish = TextUtils.equals(getContext().getResources().getConfiguration().locale.getLanguage().toLowerCase(), "en");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEnglish) {
            tipIds.add(StringRes.wp_quit_text_7_en);
        }

        int swidth = getResources().getDisplayMetrics().widthPixels;
        int sheight = getResources().getDisplayMetrics().heightPixels;

        // On a 1080x1920 screen this gives 945 by 1344; on a 480x800 screen the narrow branch
        // gives 432 by 720.
        if (dialogHeight == 0 || dialogWidth == 0) {
            dialogWidth = swidth * 7 / 8;
            dialogHeight = sheight * 70 / 100;
            if (swidth <= 480) {
                dialogWidth = swidth * 9 / 10;
                dialogHeight = sheight * 90 / 100;
            }
        }

        int layoutRes = LayoutRes.wp_dialog_exercise_exit;
        View parentView = null;
        try {
            // If inflation fails, parentView stays null and the setup below is skipped.
            parentView = LayoutInflater.from(getActivity()).inflate(layoutRes, container);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (parentView != null) {
            RelativeLayout rlRoot = parentView.findViewById(IdRes.ly_root);
            TextView tipTextView = parentView.findViewById(IdRes.tv_tip);
            // Random index in [0, size). In debug, tipIndex cycles 0 to 5, so the English-only
            // seventh tip is never picked by index there.
            int num = new Random().nextInt(tipIds.size());
            // 调试模式下按顺序显示提示
            if (DebugConfig.isDebug) {
                num = tipIndex;
            }
            tipTextView.setText(getString(tipIds.get(num)));
            ImageView ivBg = parentView.findViewById(IdRes.iv_bg);
            parentView.findViewById(IdRes.iv_close).setOnClickListener(this);
            parentView.findViewById(IdRes.btn_quit).setOnClickListener(this);
            parentView.findViewById(IdRes.btn_continue).setOnClickListener(this);

            TextView sBtn = (TextView) parentView.findViewById(IdRes.btn_snooze);
            sBtn.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            sBtn.getPaint().setAntiAlias(true);
            sBtn.setOnClickListener(this);

            try {
                ivBg.setImageResource(ProcessConfig.wp_bg_exit_dialog);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // Applies the computed size to the root layout before the fragment attaches the view.
            rlRoot.getLayoutParams().width = dialogWidth;
            rlRoot.getLayoutParams().height = dialogHeight;
            initView();

            // Clears the window background so only the layout's own background image shows.
            getDialog().getWindow().setBackgroundDrawableResource(ColorRes.wp_no_color);
            getDialog().getWindow().requestFeature(DialogFragment.STYLE_NO_TITLE);
        }
        return parentView;
    }


    /**
     * Static, so the debug tip position is shared by every instance and survives between dialogs.
     */
    public static int tipIndex = 0;

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (exitListener != null) {
            exitListener.dismiss();
        }
        // 视图未销毁时才执行dismissInternal
        // The superclass skips this once the view is destroyed, so teardown does not run the
        // dismissal a second time.
        super.onDismiss(dialog);

    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // The index advances before the guards below, so it moves on even when show returns early.
        if (DebugConfig.isDebug) {
            tipIndex++;
            if (tipIndex >= 6) {
                tipIndex = 0;
            }
        }
        if (manager == null) {
            return;
        }
        // Prevents a second show while this instance's dialog is already visible.
        if (getDialog() != null && getDialog().isShowing()) {
            return;
        }
        try {
            Analytics.logEvent(getActivity(), "运动退出弹窗", "显示");
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
