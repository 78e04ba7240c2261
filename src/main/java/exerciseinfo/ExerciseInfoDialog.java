/*
 * Shows one exercise from a workout's action list in a dialog: an animated frame player, name and
 * description, and either count-editing controls or previous/next navigation. newInstance packs
 * the workout and options into arguments, and onCreate reads them back into fields. onCreateView
 * sizes the content, binds the view fields in bindViews and then fills them in bindExercise.
 * Navigation clicks change currentPosition and rebind, while the less/more buttons drive
 * changeCount through repeat-touch listeners, moving currentValue between minValue and maxValue.
 * Saving reports position, action id and value to saveListener and dismisses; the player is
 * stopped whenever it is replaced and when the fragment is destroyed.
 */
package exerciseinfo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import app.content.ExerciseVo;
import app.util3.ArgChecks;
import app.workout.router.WorkoutRouterHolder;
import app.util2.AppUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Handles its own clicks for navigation, video, close, reset, save and replace; the count buttons
 * use separate touch listeners instead.
 */
public class ExerciseInfoDialog extends DialogFragment implements View.OnClickListener {

    public LinearLayout videoLayout;

    public ImageView exerciseImage;
    public TextView titleText;
    public TextView detailText;
    public ScrollView scrollView;

    /**
     * Taken from workout.getDataList(); it stays null without a workout argument, in which case
     * bindExercise and onClick do nothing.
     */
    public List<ActionListVo> actionList;
    public WorkoutVo workout;
    /**
     * Index into actionList of the exercise on screen; updateNavArrows clamps it into the list
     * bounds.
     */
    public int currentPosition;
    /**
     * A value of 2 shows the replace button in place of reset and save; any other value shows
     * reset and save.
     */
    public int source;
    public View closeButton;
    public ActionListVo currentAction;
    /**
     * Computed in onCreateView; contentWidth also sets the exercise image height in bindExercise.
     */
    public int contentWidth, contentHeight;
    public TextView saveButton;
    public TextView resetButton;
    /**
     * initialValue is the action's time when it is bound, currentValue is the edited count, and
     * maxValue is set per exercise unit in bindExercise.
     */
    public int initialValue, currentValue, maxValue;
    public TextView numberText;
    public View lessButton;
    public View moreButton;
    public RelativeLayout editNumLayout;
    public LinearLayout editButtonLayout;
    public LinearLayout preNextLayout;
    public TextView positionCurrent;
    public TextView positionTotal;
    public ImageView previousButton;
    public ImageView nextButton;
    /**
     * When true, previous/next navigation is shown and the count-editing controls are hidden.
     */
    public boolean showNavigation;
    /**
     * The default only holds without arguments; with arguments, a missing key reads back as false.
     */
    public boolean alignBottom = true;
    public TextView replaceButton;
    /**
     * Assigned directly by callers; when it is null, save and replace just dismiss the dialog.
     */
    public OnSaveListener saveListener;

    public TextView eachSideText;

    /**
     * Lower clamp for decrements, recomputed for each exercise in edit mode.
     */
    public int minValue = 1;

    public ExerciseInfoDialog() {
    }

    /**
     * The bundle keys must match those read in onCreate; the from value is stored and later read
     * into source.
     */
    public static ExerciseInfoDialog newInstance(WorkoutVo workout , int currentPosition , int from , boolean showNavigation , boolean alignBottom) {
        ExerciseInfoDialog dialog = new ExerciseInfoDialog();
        Bundle args = new Bundle();
        args.putSerializable("arg_workout_vo" , workout);
        args.putInt("arg_current_position" , currentPosition);
        args.putInt("arg_from" , from);
        args.putBoolean("arg_show_navigation_button" , showNavigation);
        args.putBoolean("arg_align_bottom" , alignBottom);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Does nothing without a manager or while the dialog is already showing, so it is never
        // shown twice; any exception from super.show is printed and dropped.
        if (manager != null) {
            if (getDialog() != null && getDialog().isShowing()) {
                return;
            }
            try {
                super.show(manager, tag);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public interface OnSaveListener {
        /**
         * Receives the list position, the action's actionId and the edited value when save or
         * replace is pressed.
         */
        void onSave(int position, int actionId, int value);
    }


    /**
     * Clamps currentPosition into the list and switches each arrow to its disabled image at the
     * matching end; with 5 actions, position 4 disables next and keeps previous enabled. The
     * transparent background is set only in the disabled branches.
     */
    public final void updateNavArrows() {
        if (currentPosition <= 0) {
            currentPosition = 0;
            previousButton.setImageResource(coach.leap.fitness.home.workout.training.R.drawable.ic_pre_disable_exercies_info);
            previousButton.setBackgroundResource(android.R.color.transparent);
        } else {
            previousButton.setImageResource(coach.leap.fitness.home.workout.training.R.drawable.ic_pre_exercise_info);
        }
        if (currentPosition >= actionList.size() - 1) {
            currentPosition = actionList.size() - 1;
            nextButton.setImageResource(coach.leap.fitness.home.workout.training.R.drawable.ic_next_disable_exercies_info);
            nextButton.setBackgroundResource(android.R.color.transparent);
        } else {
            nextButton.setImageResource(coach.leap.fitness.home.workout.training.R.drawable.ic_next_exercise_info);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default and actionList stays null, so
        // bindExercise returns early.
        if (getArguments() != null) {
            workout = (WorkoutVo) getArguments().getSerializable("arg_workout_vo");
            if (workout != null) {
                actionList = workout.getDataList();
            }
            currentPosition = getArguments().getInt("arg_current_position");
            source = getArguments().getInt("arg_from");
            showNavigation = getArguments().getBoolean("arg_show_navigation_button");
            alignBottom = getArguments().getBoolean("arg_align_bottom");
        }
    }

    /**
     * Must run before bindExercise, which dereferences these fields; onCreateView calls the two in
     * that order.
     */
    public final void bindViews(View contentView) {

        exerciseImage = (ImageView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.iv_exercise);
        titleText = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.tv_title);
        detailText = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.tv_detail);
        scrollView = (ScrollView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.scrollView);
        videoLayout = (LinearLayout) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.ly_video);
        lessButton = (View) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.iv_less);
        moreButton = (View) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.iv_more);
        numberText = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.tv_num);
        saveButton = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.btn_save);
        resetButton = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.btn_reset);
        replaceButton = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.btn_replace);
        closeButton = (View) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.iv_close);//iv_close
        editNumLayout = (RelativeLayout) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.ly_edit_num);
        editButtonLayout = (LinearLayout) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.ly_edit_button);
        preNextLayout = (LinearLayout) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.ly_pre_next);
        positionCurrent = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.tv_pos_curr);
        positionTotal = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.tv_pos_total);
        previousButton = (ImageView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.btn_previous);
        nextButton = (ImageView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.btn_next);
        eachSideText = (TextView) contentView.findViewById(coach.leap.fitness.home.workout.training.R.id.tv_each_side);
    }


    public ActionPlayer player;
    public ExerciseVo exerciseVo;

    /**
     * Fills the views for actionList[currentPosition]; it is called from onCreateView and again
     * after each previous/next step.
     */
    public void bindExercise() {
        // getContext and getResources below need an attached fragment.
        if (!isAdded()) {
            return;
        }

        // A position at or past the end of the list leaves every view untouched.
        if (actionList != null && currentPosition < actionList.size()) {
            currentAction = actionList.get(currentPosition);
        } else {
            return;
        }
        if (isAdded() && workout != null && currentAction != null) {
            Map<Integer, ExerciseVo> exerciseMap = workout.getExerciseVoMap();
            Map<Integer, ActionFrames> actionFramesMap = workout.getActionFramesMap();
            // When both maps exist, the assignment inside the condition stores the lookup in the
            // exerciseVo field even when it is null, which later skips the editing setup and hides
            // the each-side label.
            if (exerciseMap != null && actionFramesMap != null
                    && (exerciseVo = exerciseMap.get(currentAction.actionId)) != null) {

                // Stopping the old player before creating a new one keeps a single animation
                // drawing into exerciseImage.
                if (player != null) {
                    player.stop(false);
                }
                // Image height is 40% of the content width, so a content width of 1080 px gives
                // 432 px.
                exerciseImage.getLayoutParams().height = (contentWidth * 4) / 10;
                ActionFrames actionFrames = actionFramesMap.get(currentAction.actionId);
                // Texts, position labels and click listeners are set only when frames exist for
                // the action; otherwise these views are left as they were.
                if (actionFrames != null) {
                    player = new ActionPlayer(getContext(), exerciseImage, actionFrames);
                    player.prepare();
                    player.setPaused(false);

                    titleText.setText(exerciseVo.name);
                    detailText.setText(exerciseVo.description);

                    // Shown 1-based: position 0 of 8 actions reads "1" and "/8".
                    positionCurrent.setText(currentPosition + 1 + "");
                    positionTotal.setText("/" + actionList.size());

                    videoLayout.setOnClickListener(this);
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
        // Edit mode: count controls and action buttons are visible, navigation is hidden.
        if (!showNavigation) {
            editButtonLayout.setVisibility(View.VISIBLE);
            editNumLayout.setVisibility(View.VISIBLE);
            preNextLayout.setVisibility(View.GONE);
            if (isAdded()) {
                if (currentAction != null && exerciseVo != null) {
                    // Minimum count is 2 for each-side exercises, 1 otherwise, and 10 for any
                    // time-based exercise, overriding the each-side value.
                    minValue = (exerciseVo.isEachSide()) ? 2 : 1;
                    minValue = (exerciseVo.isTimeBased()) ? 10 : minValue;
                    // Both values start from the action's stored time, so updateCountText first
                    // draws it in the unchanged colour.
                    currentValue = initialValue = currentAction.time;
                    // A unit of "s" caps the count at 3600 seconds, one hour; any other unit caps
                    // it at 1000.
                    if (TextUtils.equals(exerciseVo.unit, "s")) {
                        maxValue = (int) TimeUnit.HOURS.toSeconds(1);
                    } else {
                        maxValue = 1000;
                    }
                    updateCountText();
                    // Holding less or more steps once on touch down, again after 400 ms and then
                    // every 100 ms until release.
                    lessButton.setOnTouchListener(new RepeatTouchListener(400, 100,  new DecrementClickListener(this)));
                    moreButton.setOnTouchListener(new RepeatTouchListener(400, 100,  new IncrementClickListener(this)));
                }
            }
            if (isAdded()) {
                if (source == 2) {
                    replaceButton.setVisibility(View.VISIBLE);
                    resetButton.setVisibility(View.GONE);
                    saveButton.setVisibility(View.GONE);
                } else {
                    replaceButton.setVisibility(View.GONE);
                    resetButton.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                }
                // Listeners are attached to all three buttons even when some are hidden.
                replaceButton.setOnClickListener(this);
                resetButton.setOnClickListener(this);
                saveButton.setOnClickListener(this);
            }
        } else {
            editButtonLayout.setVisibility(View.GONE);
            editNumLayout.setVisibility(View.GONE);
            preNextLayout.setVisibility(View.VISIBLE);
            updateNavArrows();
            // Navigation mode gives the scroll view the bottom background resource.
            scrollView.setBackgroundResource(coach.leap.fitness.home.workout.training.R.drawable.bg_exercise_info_bottom_white);
        }

        closeButton.setOnClickListener(this);
        // Screens 480 px wide or narrower keep the scrollbar permanently visible.
        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            scrollView.setScrollbarFadingEnabled(false);
        }
        // Scrolling back to the top means each newly bound exercise starts at the top of its
        // description.
        scrollView.scrollTo(0, 0);
        if (showNavigation) {
            updateNavArrows();
        }
        if (exerciseVo != null && exerciseVo.isEachSide()) {
            eachSideText.setVisibility(View.VISIBLE);
        } else {
            eachSideText.setVisibility(View.GONE);
        }
    }

    /**
     * Static entry point used by the increment and decrement listeners. The step is 1, 2 for
     * each-side exercises, and 5 for time-based ones, which overrides each-side; the result is
     * clamped to [minValue, maxValue]. A time-based value of 10 with minValue 10 drops to 5 and is
     * clamped back to 10, while an each-side count of 12 rises to 14. Nothing happens while
     * exerciseVo is null.
     */
    public static void changeCount(ExerciseInfoDialog dialog, boolean increase) {
        if (dialog.exerciseVo != null) {
            int baseValue = 1;
            if (dialog.exerciseVo.isEachSide()) {
                baseValue = 2;
            }
            if (dialog.exerciseVo.isTimeBased()) {
                baseValue = (int) (1 * 5);
            }
            if (increase) {
                // Both arms of the ternary yield baseValue, so the step does not depend on the
                // each-side check here.
                dialog.currentValue += dialog.exerciseVo.isEachSide() ? baseValue : baseValue;
                if (dialog.currentValue > dialog.maxValue)
                    dialog.currentValue = dialog.maxValue;
            } else {
                dialog.currentValue -= dialog.exerciseVo.isEachSide() ? baseValue : baseValue;
                if (dialog.currentValue < dialog.minValue)
                    dialog.currentValue = dialog.minValue;
            }
            dialog.updateCountText();
        }
    }

    /**
     * Draws the count in black while it equals initialValue and in the primary colour once edited.
     * Time-based values go through ArgChecks.formatSeconds and others are shown as plain integers;
     * the text is empty when exerciseVo is null.
     */
    public final void updateCountText() {
        if (currentValue == initialValue) {
            numberText.setTextColor(getResources().getColor(coach.leap.fitness.home.workout.training.R.color.black));
        } else {
            numberText.setTextColor(getResources().getColor(coach.leap.fitness.home.workout.training.R.color.colorPrimary));
        }
        String countText = "";
        if (exerciseVo != null) {
            if (exerciseVo.isTimeBased()) {
                countText = ArgChecks.formatSeconds(currentValue);
            } else {
                countText = currentValue + "";
            }
        }
        numberText.setText(countText);
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while detached or before any action has been bound.
        if (!isAdded()) {
            return;
        }

        if (actionList == null || currentAction == null) {
            return;
        }

        if (view.getId() == coach.leap.fitness.home.workout.training.R.id.btn_previous) {
            // At the first position the click is a no-op, matching the disabled previous arrow.
            if (currentPosition == 0) {
                return;
            }
            currentPosition--;
            updateNavArrows();
            bindExercise();
        } else if (view.getId() == coach.leap.fitness.home.workout.training.R.id.btn_next) {
            // At the last position the click is a no-op, matching the disabled next arrow.
            if (currentPosition >= actionList.size() - 1) {
                return;
            }
            currentPosition++;
            updateNavArrows();
            bindExercise();
        } else if (view.getId() == coach.leap.fitness.home.workout.training.R.id.ly_video) {
            AppUtils.logEvent(getContext(), "DialogExerciseInfo-点击video");
            // The router is handed the whole workout plus the current action to open the action
            // detail screen.
            if (getContext() != null && currentAction != null && workout != null) {
                WorkoutRouterHolder.INSTANCE.getRouter().launchActionInfo(getContext(), workout, currentAction);
            }
        } else if (view.getId() == coach.leap.fitness.home.workout.training.R.id.iv_close) {
            try {
                dismissSafely();
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else if (view.getId() == coach.leap.fitness.home.workout.training.R.id.btn_reset) {
            AppUtils.logEvent(getContext(), "DialogExerciseInfo-点击video");
            // Resetting restores initialValue, and updateCountText turns the number back to black.
            currentValue = initialValue;
            updateCountText();
        } else if (view.getId() == coach.leap.fitness.home.workout.training.R.id.btn_replace
                || view.getId() == coach.leap.fitness.home.workout.training.R.id.btn_save) {
            AppUtils.logEvent(getContext(), "DialogExerciseInfo-点击保存");
            // Replace and save report the same position, action id and value before dismissing.
            if (saveListener != null) {
                saveListener.onSave(currentPosition, currentAction.actionId, currentValue);
            }
            dismissSafely();
        }

    }

    /**
     * Dismisses only while the dialog is showing, and uses dismissAllowingStateLoss so dismissing
     * after the activity has saved its state does not throw; any other exception is printed.
     */
    public void dismissSafely() {
        try {
            if (getDialog() != null && getDialog().isShowing()) {
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The player outlives view rebinding, so it is stopped here with true, unlike the false
        // passed when switching exercises.
        if (player != null) {
            player.stop(true);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The content is full screen width when bottom-aligned and 8/9 of it otherwise, and 70% of
        // screen height; a 1080x1920 screen gives 1080 or 960 by 1344 px.
        final int screenWidth = getResources().getDisplayMetrics().widthPixels;
        final int screenHeight = getResources().getDisplayMetrics().heightPixels;
        if (alignBottom) {
            contentWidth = screenWidth;
        } else {
            contentWidth = screenWidth * 8 / 9;
        }
        contentHeight = screenHeight * 70 / 100;
        View rootView = LayoutInflater.from(getContext()).inflate(coach.leap.fitness.home.workout.training.R.layout.dialog_exercise_info, container);
        LinearLayout contentView = (LinearLayout) rootView.findViewById(coach.leap.fitness.home.workout.training.R.id.ly_root);
        // Applies the computed pixel size to the content root before binding.
        contentView.setLayoutParams(new RelativeLayout.LayoutParams(contentWidth, contentHeight));
        bindViews(rootView);
        // bindViews has to come first because bindExercise uses the fields it sets.
        bindExercise();
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Window features have to be requested before the dialog gets its content view.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if (alignBottom) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            // Stretch the dialog to the full screen width once it is shown.
            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                    layoutParams.width = screenWidth;
                    rootView.setLayoutParams(layoutParams);
                }
            });
        }
        return rootView;
    }

}
