/*
 * A popup that stretches to full width, wraps its height and has a transparent background; it
 * shows one line of debug text. It takes no focus and is not outside-touchable, and setTip
 * replaces the text.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import coach.leap.fitness.home.workout.training.R;

public class DebugTipPop extends PopupWindow {

    public DebugTipPop(Context context) {
        super(context);

        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(false);
        setFocusable(false);
        // 设置透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.wp_popup_debug_tip, null, false);
        setContentView(view);
    }

    /**
     * Looks up the text view in the inflated content on each call; callers pass the full text to
     * show.
     */
    public void setTip(String tip) {
        ((TextView) getContentView().findViewById(R.id.debug_tip_tv)).setText(tip);
    }

}
