/*
 * Pause screen for an exercise. It shows the current action's frame animation, name, count and
 * position in the list. Taps become EventBus events instead of navigation: resume and back post
 * ReadyEvent, next posts ReadyCompleteEvent, and the bottom area posts InfoEvent. setupViews
 * applies the background and padding first. If isReady() is false it stops there, leaving the
 * frames, texts and click listeners unset.
 */
package com.cylalor.workoutprocesslib.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;

import lib.workout.common.util.DisplayUtils;
import lib.workout.process.R;
import lib.workout.process.event.InfoEvent;
import lib.workout.process.event.ReadyCompleteEvent;
import lib.workout.process.event.ReadyEvent;

import org.greenrobot.eventbus.EventBus;

public class BasePauseFragment extends BaseActionFragment implements View.OnClickListener {

    public TextView btnResume;
    public TextView tvActionName;
    public ViewGroup mainContainer;
    public View bottomLayout;
    public TextView btnNext;
    public TextView tvActionCount;
    public TextView tvNext;

    @Override
    public int getLayout() {
        return R.layout.wp_fragment_pause;
    }

    @Override
    public void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.pause_progress_bar);
        loadingContainer = (LinearLayout) findViewById(R.id.pause_progress_bg_layout);
        btnResume = (TextView) findViewById(R.id.pause_btn_resume);
        tvActionName = (TextView) findViewById(R.id.pause_tv_action_name);
        actionPlayView = (ActionPlayView) findViewById(R.id.pause_action_play_view);
        CardView nativeAdLayout = (CardView) findViewById(R.id.pause_ly_native_ad);
        mainContainer = (ViewGroup) findViewById(R.id.pause_main_container);
        bottomLayout = findViewById(R.id.pause_ly_bottom);
        btnNext = (TextView) findViewById(R.id.pause_btn_next);
        tvActionCount = (TextView) findViewById(R.id.pause_tv_action_count);
        tvNext = (TextView) findViewById(R.id.pause_tv_next);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        System.currentTimeMillis();
        // A failure while setting the background or padding is printed, and setup continues.
        try {
            int bgRes = getRestBackgroundRes();
            // A value of zero or less means no background is set. Subclasses choose the drawable
            // through getRestBackgroundRes.
            if (bgRes > 0) {
                mainContainer.setBackgroundResource(bgRes);
            }
            applyStatusBarPadding(mainContainer);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Everything below needs actionManager data. When the check fails, no click listeners are
        // attached, so none of the buttons respond.
        if (!isReady()) {
            return;
        }
        // Only OutOfMemoryError is caught here. If the frames cannot be loaded for memory, the
        // play view stays empty and the texts are still filled.
        try {
            ActionFrames actionFrames = this.actionManager.getActionFrames(this.actionManager.getCurrentAction().actionId);
            actionPlayView.setPlayer(getActionPlayer());
            actionPlayView.play(actionFrames);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        if (btnResume != null) {
            btnResume.setOnClickListener(this);
        }
        if (tvActionName != null) {
            tvActionName.setText(actionManager.getCurrentStep().name);
        }
        if (tvActionCount != null) {
            String countText;
            // A timed action shows a formatted duration, with seconds converted to milliseconds
            // (30 becomes 30000). Otherwise a rep count such as "x 12" is shown.
            if (actionManager.isCurrentActionTimed()) {
                countText = DisplayUtils.formatDuration((long) (actionManager.getCurrentAction().time * 1000));
            } else {
                countText = "x " + actionManager.getCurrentAction().time;
            }
            tvActionCount.setText(countText);
        }
        if (tvNext != null) {
            // The wp_next text is followed by a one-based position. For example, currentIndex 2 in
            // a list of 8 shows "3/8".
            String nextText = getString(R.string.wp_next) + " " + (actionManager.currentIndex + 1) + "/" + actionManager.actionList.size();
            tvNext.setText(nextText);
        }
        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }
        if (btnNext != null) {
            btnNext.setOnClickListener(this);
        }
        postBarLayout(progressBar, loadingContainer);
    }

    @Override
    public Animation createSwitchAnimation(boolean enter, int animType) {
        return null;
    }

    public int getRestBackgroundRes() {
        // Override point for the pause background drawable. setupViews skips values that are not
        // positive.
        return R.drawable.wp_bg_exercise_rest;
    }

    public void onResumeClick() {
        EventBus.getDefault().post(new ReadyEvent());
    }

    public void onBottomClick() {
        EventBus.getDefault().post(new InfoEvent());
    }

    public void onNextClick() {
        EventBus.getDefault().post(new ReadyCompleteEvent());
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new ReadyEvent());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The resume button, bottom area and next button share this listener and are told apart by
        // id.
        if (id == R.id.pause_btn_resume) {
            onResumeClick();
        } else if (id == R.id.pause_ly_bottom) {
            onBottomClick();
        } else if (id == R.id.pause_btn_next) {
            onNextClick();
        }
    }

    @Override
    public String getTitle() {
        return "Pause";
    }
}
