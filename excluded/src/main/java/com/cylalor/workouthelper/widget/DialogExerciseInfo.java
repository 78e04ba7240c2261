/*
 * Shows one exercise of a workout in a dialog and, depending on the arguments, either lets the
 * user step through the workout's exercises or edit the exercise's count or duration. newInstance
 * packs the workout, position and flags into arguments, and onCreate unpacks them. onCreateView
 * then sizes the root, runs bindViews and calls initView, which fills every widget from dataList
 * at currentPosition. Previous and next clicks move currentPosition and call initView again. The
 * plus and minus buttons feed adjustNum, which clamps currentNum between minNum and maxNum. Save
 * or replace hands the result to OnSaveListener and closes the dialog.
 */
package com.cylalor.workouthelper.widget;

import app.common.support.tools.util.DpUtils;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import lib.sport.model.vo.ExerciseVo;
import lib.workout.helper.ColorRes;
import lib.workout.helper.DrawableRes;
import lib.workout.helper.Ids;
import lib.workout.helper.LayoutRes;
import lib.workout.helper.launch.ActionInfoLauncher;
import lib.workout.helper.dialog.DialogShowListener;
import lib.workout.helper.dialog.LessAction;
import lib.workout.helper.dialog.MoreAction;
import lib.workout.helper.dialog.RepeatTouchListener;
import lib.analytics.event.Analytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Widget fields stay null until bindViews runs. The count fields currentNum, initialNum, minNum
 * and maxNum are recomputed by initView for each exercise.
 */
public class DialogExerciseInfo extends DialogFragment implements View.OnClickListener {

    public TextView titleText, detailText, numText, saveButton, resetButton, replaceButton, currentPositionText, totalPositionText, eachSideText;
    public RelativeLayout editNumLayout;
    public LinearLayout editButtonLayout, preNextLayout, videoLayout;
    public View lessButton, moreButton, closeButton;
    public ImageView previousButton, nextButton, exerciseImage;
    public OnSaveListener listener;
    public ActionPlayer player;

    public int dialogWidth;
    public int dialogHeight;
    public int maxNum;
    public int minNum = 1;
    public int currentNum;
    public int initialNum;
    public int currentPosition;
    public int fromType;
    public boolean showNavigation;
    public boolean isDuration = false;
    public ScrollView scrollView;
    public boolean alignBottom = true;

    public WorkoutVo workoutVo;
    public List<ActionListVo> dataList;
    public ExerciseVo exerciseVo;
    public ActionListVo currentAction;

    /**
     * The argument keys written here must match the keys onCreate reads. A fromType of 2 later
     * shows only the replace button, and alignBottom switches the dialog to full width and pins it
     * to the bottom.
     */
    public static DialogExerciseInfo newInstance(WorkoutVo workoutVo, int currentPosition, int fromType, boolean showNavigation,boolean alignBottom) {
        DialogExerciseInfo f = new DialogExerciseInfo();
        Bundle args = new Bundle();
        args.putSerializable("arg_workout_vo", workoutVo);
        args.putInt("arg_current_position", currentPosition);
        args.putInt("arg_from", fromType);
        args.putBoolean("arg_show_navigation_button", showNavigation);
        args.putBoolean("arg_align_bottom", alignBottom);
        f.setArguments(args);

        return f;
    }
    /**
     * Routes the normal dismiss through the state-loss variant so closing never throws when the
     * host has already saved its state.
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    /**
     * Dismisses only while the dialog is actually showing, so a second close or a close before
     * show does nothing; any exception is printed rather than thrown.
     */
    @Override
    public void dismissAllowingStateLoss() {
        try {
            if (getDialog() != null && getDialog().isShowing()) {
                super.dismissAllowingStateLoss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Rebuilds the whole dialog for currentPosition and must run after bindViews, since it
     * dereferences the bound widgets. It returns early when the position is past the end of
     * dataList.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void initView() {
        if (!isAdded()) {
            return;
        }

        if (dataList == null || currentPosition >= dataList.size()) {
            return;
        }
        currentAction = dataList.get(currentPosition);

        // The image, title, text and navigation only update when both maps contain the action id;
        // otherwise the widgets keep whatever the previous exercise set.
        if (isAdded() && workoutVo != null && currentAction != null) {
            Map<Integer, ExerciseVo> map = workoutVo.getExerciseVoMap();
            Map<Integer, ActionFrames> framesMap = workoutVo.getActionFramesMap();
            if (map != null && framesMap != null) {
                exerciseVo = map.get(currentAction.actionId);
                if (exerciseVo != null) {
                    //preview图
                    if (player != null) {
                        // The old animation is stopped before a new player is created, so stepping
                        // between exercises never leaves two players driving the same ImageView.
                        player.stop(false);
                    }
                    //设置height
                    ViewGroup.LayoutParams layoutParams = exerciseImage.getLayoutParams();
                    // The image is 40% of the dialog width, for example 1080 * 4 / 10 = 432 px.
                    layoutParams.height = dialogWidth * 4 / 10;

                    ActionFrames actionFrames = framesMap.get(currentAction.actionId);
                    if (actionFrames != null) {
                        player = new ActionPlayer(getActivity(), exerciseImage, actionFrames);
                        player.play();
                        player.setPaused(false);

                        titleText.setText(exerciseVo.name);
                        detailText.setText(exerciseVo.introduce);

                        // The position is shown one-based: index 0 of 5 reads "1" and "/5".
                        currentPositionText.setText((currentPosition + 1) + "");
                        totalPositionText.setText("/" + dataList.size());

                        //视频
                        videoLayout.setOnClickListener(this);

                        //导航
                        nextButton.setOnClickListener(this);
                        previousButton.setOnClickListener(this);

                        if (TextUtils.isEmpty(exerciseVo.videoUrl)) {
                            videoLayout.setVisibility(View.GONE);
                        } else {
                            videoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Without navigation the dialog is in edit mode: the count editor and action buttons show
        // and the previous/next row is hidden.
        if (!showNavigation) {
            editButtonLayout.setVisibility(View.VISIBLE);
            editNumLayout.setVisibility(View.VISIBLE);
            preNextLayout.setVisibility(View.GONE);
            //数字
            if (isAdded() && currentAction != null && exerciseVo != null) {
                if (exerciseVo.alternation) {
                    //两边
                    minNum = 2;
                } else {
                    minNum = 1;
                }
                if (exerciseVo.isTimeBased() || isDuration) {
                    minNum = 10;
                }
                // initialNum keeps the starting value so that reset can restore it and
                // updateNumDisplay can colour any change.
                currentNum = currentAction.time;
                initialNum = currentNum;

                // The upper bound comes from the unit string rather than isTimeBased(): "s" or
                // isDuration gives 3600 (one hour in seconds), and any other unit gives 1000
                // repetitions.
                if (TextUtils.equals(exerciseVo.unit, "s") || isDuration) {
                    maxNum = (int) (TimeUnit.HOURS.toSeconds(1)); // 60 * 60
                } else {
                    maxNum = 1000;
                }
                updateNumDisplay();

                // Each button gets a RepeatTouchListener built with 400 and 100 and a LessAction
                // or MoreAction bound to this dialog.
                lessButton.setOnTouchListener(new RepeatTouchListener(400, 100, new LessAction(DialogExerciseInfo.this)));
                moreButton.setOnTouchListener(new RepeatTouchListener(400, 100, new MoreAction(DialogExerciseInfo.this)));
            }

            //按键
            if (isAdded()) {
                // From type 2 shows only the replace button; every other type shows reset and
                // save. All three get this dialog as their click listener either way.
                if (fromType == 2) {
                    replaceButton.setVisibility(View.VISIBLE);
                    resetButton.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);
                } else {
                    replaceButton.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
                replaceButton.setOnClickListener(this);
                resetButton.setOnClickListener(this);
                saveButton.setOnClickListener(this);
            }

        } else {
            editButtonLayout.setVisibility(View.GONE);
            editNumLayout.setVisibility(View.GONE);
            preNextLayout.setVisibility(View.VISIBLE);
            updateNavigationButtons();

            scrollView.setBackgroundResource(DrawableRes.bg_exercise_info_bottom_white);
        }

        closeButton.setOnClickListener(this);
        // On screens 480 px wide or narrower, scrollbar fading is disabled so the scrollbar stays
        // visible.
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            scrollView.setScrollbarFadingEnabled(false);
        }
        scrollView.scrollTo(0, 0);

        if (showNavigation) {
            updateNavigationButtons();
        }

        //两边
        if (exerciseVo != null && exerciseVo.alternation) {
            eachSideText.setVisibility(View.VISIBLE);
        } else {
            eachSideText.setVisibility(View.GONE);
        }
    }
    /**
     * Clamps currentPosition into the range 0 to dataList.size() - 1 and shows the disabled arrow
     * icon at either end. It reads dataList without a null check, so it needs the list loaded by
     * onCreate.
     */
    public final void updateNavigationButtons(){
        if (currentPosition <= 0) {
            currentPosition = 0;
            previousButton.setImageResource(DrawableRes.ic_pre_disable_exercies_info);
            previousButton.setBackgroundResource(android.R.color.transparent);
        } else {
            previousButton.setImageResource(DrawableRes.ic_pre_exercise_info);
        }

        if (currentPosition >= dataList.size() - 1) {
            currentPosition = dataList.size() - 1;
            nextButton.setImageResource(DrawableRes.ic_next_disable_exercies_info);
            nextButton.setBackgroundResource(android.R.color.transparent);
        } else {
            nextButton.setImageResource(DrawableRes.ic_next_exercise_info);
        }
    }

    /**
     * Shows the count in black while it equals initialNum and in the primary colour once it has
     * been changed. Time-based values are formatted through DpUtils.formatTime, others are shown
     * as plain numbers, and the text is empty when there is no exercise.
     */
    public final void updateNumDisplay() {
        if (currentNum == initialNum) {
            numText.setTextColor(getResources().getColor(ColorRes.black));
        } else {
            numText.setTextColor(getResources().getColor(ColorRes.colorPrimary));
        }
        String time;
        if (exerciseVo != null) {
            if (exerciseVo.isTimeBased() || isDuration) {
                time = DpUtils.formatTime(currentNum);
            } else {
                time = currentNum + "";
            }
        } else {
            time = "";
        }
        numText.setText(time);
    }

    /**
     * Every branch is skipped until the fragment is added and an action has been loaded by
     * initView.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        if (!isAdded()) {
            return;
        }
        if (dataList == null) {
            return;
        }
        if (currentAction == null) {
            return;
        }
        if (v.getId() == Ids.btn_previous) {
            // Previous is ignored at index 0 and next at the last index. Otherwise the position
            // moves by one and initView redraws everything for the new exercise.
            if (currentPosition == 0) {
                return;
            }
            currentPosition--;
            updateNavigationButtons();
            initView();
        } else if (v.getId() == Ids.btn_next) {
            if (currentPosition >= dataList.size() - 1) {
                return;
            }
            currentPosition++;
            updateNavigationButtons();
            initView();
        } else if (v.getId() == Ids.ly_video) {
            Analytics.sendEvent(getActivity(), "click", "DialogExerciseInfo-点击video");
            if (getActivity() != null && currentAction!=null && workoutVo!= null) {
                ActionInfoLauncher.getInstance().launchActionInfo(getActivity(), workoutVo, currentAction);
            }
        } else if (v.getId() == Ids.iv_close) {
            try {
                dismiss();
            } catch (Exception ex) {
                try {
                    ex.printStackTrace();
                } catch (Exception ex2) {
                    ex2.printStackTrace();
                }
            }
        } else if (v.getId() == Ids.btn_reset) {
            Analytics.sendEvent(getActivity(), "click", "DialogExerciseInfo-点击video");
            currentNum = initialNum;
            updateNumDisplay();
        } else if (v.getId() == Ids.btn_replace || v.getId() == Ids.btn_save) {
            Analytics.sendEvent(getActivity(), "click", "DialogExerciseInfo-点击保存");
            if (listener != null) {
                listener.onSave(currentPosition, currentAction.actionId, currentNum);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            workoutVo = (WorkoutVo) getArguments().getSerializable("arg_workout_vo");
            if (workoutVo != null) {
                dataList = workoutVo.getDataList();
            }
            currentPosition = getArguments().getInt("arg_current_position");
            fromType = getArguments().getInt("arg_from");
            showNavigation = getArguments().getBoolean("arg_show_navigation_button");
            alignBottom = getArguments().getBoolean("arg_align_bottom");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Bottom-aligned dialogs use the full screen width; otherwise the width is 8/9 of it, for
        // example 1080 * 8 / 9 = 960 px. The height is always 70% of the screen height, for
        // example 1920 * 70 / 100 = 1344 px.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        if (alignBottom) {
            dialogWidth = width;
        } else {
            dialogWidth = width * 8 / 9;
        }
        dialogHeight = height * 70 / 100;
        int layout = LayoutRes.dialog_exercise_info;
        View view = LayoutInflater.from(getActivity()).inflate(layout, container);
        LinearLayout layoutRoot = (LinearLayout) view.findViewById(Ids.ly_root);
        ViewGroup.LayoutParams rootLayoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);

        layoutRoot.setLayoutParams(rootLayoutParams);

        // Views must be bound before initView, which writes into them.
        bindViews(view);

        initView();

        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Only bottom-aligned dialogs get bottom gravity and a DialogShowListener, which is given
        // the root view and the screen width.
        if (alignBottom) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().setOnShowListener(new DialogShowListener(DialogExerciseInfo.this, view, width));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Releases the current animation player; initView replaces it on each navigation step, so
        // only the last one is still held here.
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void show(FragmentManager fragmentManager, String tag) {
        if (fragmentManager == null) {
            return;
        }
        if (getDialog() != null && getDialog().isShowing()) {
            return;
        }
        try {
            super.show(fragmentManager, tag);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up every widget in the inflated layout; the casts assume the layout's view types match
     * these fields.
     */
    public final void bindViews(View view) {
        exerciseImage = (ImageView) view.findViewById(Ids.iv_exercise);
        titleText = (TextView) view.findViewById(Ids.tv_title);
        detailText = (TextView) view.findViewById(Ids.tv_detail);
        scrollView = (ScrollView) view.findViewById(Ids.scrollView);

        //video
        videoLayout = (LinearLayout) view.findViewById(Ids.ly_video);

        //编辑数字
        lessButton = view.findViewById(Ids.iv_less);
        moreButton = view.findViewById(Ids.iv_more);
        numText = (TextView) view.findViewById(Ids.tv_num);

        //button 多个
        saveButton = (TextView) view.findViewById(Ids.btn_save);
        resetButton = (TextView) view.findViewById(Ids.btn_reset);
        replaceButton = (TextView) view.findViewById(Ids.btn_replace);
        closeButton = view.findViewById(Ids.iv_close);

        //layout多个
        editNumLayout = (RelativeLayout) view.findViewById(Ids.ly_edit_num);
        editButtonLayout = (LinearLayout) view.findViewById(Ids.ly_edit_button);
        preNextLayout = (LinearLayout) view.findViewById(Ids.ly_pre_next);

        //导航
        currentPositionText = (TextView) view.findViewById(Ids.tv_pos_curr);
        totalPositionText = (TextView) view.findViewById(Ids.tv_pos_total);
        previousButton = (ImageView) view.findViewById(Ids.btn_previous);
        nextButton = (ImageView) view.findViewById(Ids.btn_next);
        eachSideText = (TextView) view.findViewById(Ids.tv_each_side);
    }

    /**
     * Static and given the dialog explicitly, so it can be called from outside the instance. The
     * step is 1, or 2 for alternating exercises, or 5 when time-based (this check wins). The
     * result is clamped: with a time-based count of 3598, more gives 3603, which is cut to maxNum
     * 3600; with an alternating count of 3 and minNum 2, less gives 1, which is raised to 2.
     */
    public static void adjustNum(DialogExerciseInfo info, boolean more) {
        if (info.exerciseVo == null) {
            return;
        }

        int step = 1;
        if (info.exerciseVo.alternation) {
            step = 2;
        }
        if (info.exerciseVo.isTimeBased() || info.isDuration) {
            step = 5;
        }
        if (more) {
            if (info.exerciseVo.alternation) {
                info.currentNum += step;
            } else {
                info.currentNum += step;
            }
            if (info.currentNum > info.maxNum) {
                info.currentNum = info.maxNum;
            }
        } else {
            if (info.exerciseVo.alternation) {
                info.currentNum -= step;
            } else {
                info.currentNum -= step;
            }
            if (info.currentNum < info.minNum) {
                info.currentNum = info.minNum;
            }
        }
        info.updateNumDisplay();
    }

    /**
     * Receives the position, the action id and the final count once save or replace is pressed.
     */
    public interface OnSaveListener {
        void onSave(int position, int actionId, int time);
    }

    public void setOnSaveListener(OnSaveListener listener) {
        this.listener = listener;
    }
}
