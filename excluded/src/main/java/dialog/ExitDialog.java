/*
 * Shows a dialog that offers to quit, snooze or continue, with one randomly chosen tip, and
 * reports the user's choice to the owner through `DialogListener`. `show` and `dismissDialog` wrap
 * the fragment calls so that a repeated show, or a dismiss after state is saved, neither stacks
 * dialogs nor crashes. `onClick` forwards each button to the listener. `onDismiss` notifies the
 * listener for every dismissal. `onCreateView` builds the tip list, works out the size, inflates
 * the layout, wires the clicks and sets up the window.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import analytics.Analytics;
import coach.leap.fitness.home.workout.training.R;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.Random;

public class ExitDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Callbacks for the owner of the dialog. `onClose(true)` means the close icon was tapped and
     * `onClose(false)` means continue was tapped. `dismiss` runs whenever the dialog goes away,
     * whatever the cause.
     */
    public interface DialogListener {
        void onQuit();

        void onClose(boolean closeClicked);

        void onSnooze();

        void dismiss();
    }

    /**
     * String resource ids of the candidate tips, appended in `onCreateView`; one of them is picked
     * at random for display.
     */
    public ArrayList<Integer> tipIds = new ArrayList<>();


    public DialogListener listener;

    /**
     * Preset size in pixels. If either value is still 0 when the view is created, both are
     * computed from the screen size.
     */
    public int dialogHeight;
    public int dialogWidth;

    @Override
    public void show(FragmentManager manager, String tag) {
        if (manager == null)
            return;
        Dialog dialog = getDialog();
        if (dialog != null && dialog.isShowing())
            return;
        try {
            Analytics.logEvent(getContext(), "运动退出弹窗", "显示");
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses `dismissAllowingStateLoss` so that dismissing after the host has saved its state does
     * not throw. It does nothing when no dialog is showing.
     */
    public void dismissDialog() {
        try {
            Dialog dialog = getDialog();
            if (dialog != null && dialog.isShowing()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive after the fragment is detached are ignored.
        if (!isAdded()) {
            return;
        }
        int id = v.getId();
        // Close and continue both dismiss the dialog here. Quit and snooze only notify the
        // listener and leave it open for the listener to handle.
        if (id == R.id.iv_close) {
            AppUtils.logEvent(getContext(), "运动退出弹窗-点击close");
            if (listener != null) {
                listener.onClose(true);
            }
            dismissDialog();

        } else if (id == R.id.btn_quit) {
            AppUtils.logEvent(getContext(), "运动退出弹窗-点击quit");
            if (listener != null) {
                listener.onQuit();
            }
        } else if (id == R.id.btn_snooze) {
            AppUtils.logEvent(getContext(), "运动退出弹窗-点击snooze");
            if (listener != null) {
                listener.onSnooze();
            }
        } else if (id == R.id.btn_continue) {
            AppUtils.logEvent(getContext(), "运动退出弹窗-点击continue");
            if (listener != null) {
                listener.onClose(false);
            }
            dismissDialog();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is told before the base class finishes its own dismissal work.
        if (listener != null) {
            listener.dismiss();
        }
        super.onDismiss(dialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // train tips
        tipIds.add(R.string.wp_quit_text_1);
        tipIds.add(R.string.wp_quit_text_2);
        tipIds.add(R.string.wp_quit_text_3);
        tipIds.add(R.string.wp_quit_text_4);
        tipIds.add(R.string.wp_quit_text_5);
        tipIds.add(R.string.wp_quit_text_6);

        // Only an English locale gets the extra seventh tip. If the language lookup throws,
        // `isEnglish` stays false and six tips remain.
        Context context = requireContext();
        boolean isEnglish = false;
        try {
            String languageType = context.getResources().getConfiguration().locale.getLanguage().toLowerCase();
            if (TextUtils.equals(languageType, "en")) {
                isEnglish = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isEnglish) {
            tipIds.add(R.string.wp_quit_text_7_en);
        }
        View view = null;

        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        // Default size is 7/8 of the width and 70% of the height, so 1080x1920 gives 945x1344.
        // Screens 480 px wide or narrower get 9/10 and 90%, so 480x800 gives 432x720.
        if (dialogHeight == 0 || dialogWidth == 0) {
            dialogWidth = width * 7 / 8;
            dialogHeight = height * 70 / 100;
            // narrow screen
            if (width <= 480) {
                dialogWidth = width * 9 / 10;
                dialogHeight = height * 90 / 100;
            }
        }

        try {
            // If inflation fails, `view` stays null and the method returns null without wiring any
            // clicks.
            view = LayoutInflater.from(getContext()).inflate(R.layout.wp_dialog_exercise_exit, container);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (view != null) {
            RelativeLayout lyRoot = (RelativeLayout) view.findViewById(R.id.ly_root);
            TextView tvTip = (TextView) view.findViewById(R.id.tv_tip);
            // `nextInt(size)` gives an index from 0 to size-1. The list holds at least the six
            // base tips, so the bound is never zero.
            int random = new Random().nextInt(tipIds.size());
            tvTip.setText(getString(tipIds.get(random)));
            ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
            view.findViewById(R.id.iv_close).setOnClickListener(this);
            view.findViewById(R.id.btn_quit).setOnClickListener(this);
            view.findViewById(R.id.btn_continue).setOnClickListener(this);
            TextView tvSnooze = view.findViewById(R.id.btn_snooze);
            // Underlines the snooze text so it reads as a link.
            tvSnooze.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvSnooze.getPaint().setAntiAlias(true);
            tvSnooze.setOnClickListener(this);
            try {
                ivBg.setImageResource(R.drawable.wp_bg_exit_dialog);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            // The computed size is applied to the root layout, overriding whatever the layout file
            // declares.
            lyRoot.getLayoutParams().width = dialogWidth;
            lyRoot.getLayoutParams().height = dialogHeight; // 固定高度

            // transparent window background, no title
            getDialog().getWindow().setBackgroundDrawableResource(R.color.wp_no_color);
            getDialog().getWindow().requestFeature(STYLE_NO_TITLE);
        }
        return view;
    }

}
