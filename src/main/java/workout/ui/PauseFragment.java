/*
 * Shows the paused state of the current exercise: its frame animation, its name, its target (a
 * formatted time or "x count"), and a "next i/n" label, then starts the base-class progress bar.
 * Its buttons do not change the workout directly. Resume, the bottom layout and next post
 * ResumeEvent, ShowInfoEvent and NextEvent on the default EventBus, and back also posts
 * ResumeEvent, leaving the actual transitions to the subscriber.
 */
package workout.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cylalor.workouthelper.vo.ActionFrames;

import org.greenrobot.eventbus.EventBus;

import app.crash.CrashReporter;
import settings.NextEvent;
import settings.ResumeEvent;
import settings.ShowInfoEvent;

import coach.leap.fitness.home.workout.training.R;

public class PauseFragment extends BaseStepFragment implements View.OnClickListener {

    // UI refs
    public TextView resumeButton;
    public TextView actionNameText;
    public TextView actionCountText;
    public TextView nextText;
    public TextView nextButton;
    public View bottomLayout;
    public ViewGroup mainContainer;

    @Override
    public String getTitle() {
        return "Pause";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.wp_fragment_pause;
    }

    @Override
    public Animation onCreateAnimation(boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void bindViews() {
        progressBar = findView(R.id.pause_progress_bar);
        progressBgLayout = findView(R.id.pause_progress_bg_layout);
        resumeButton = findView(R.id.pause_btn_resume);
        actionNameText = findView(R.id.pause_tv_action_name);
        actionPlayView = findView(R.id.pause_action_play_view);
        CardView nativeAdLayout = findView(R.id.pause_ly_native_ad);
        mainContainer = findView(R.id.pause_main_container);
        bottomLayout = findView(R.id.pause_ly_bottom);
        nextButton = findView(R.id.pause_btn_next);
        actionCountText = findView(R.id.pause_tv_action_count);
        nextText = findView(R.id.pause_tv_next);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        System.currentTimeMillis();
        // Any Throwable from the background or container setup is printed and ignored, so the rest
        // of the screen is still built.
        try {
            mainContainer.setBackgroundResource(R.drawable.wp_bg_exercise_rest);
            setupMainContainer(mainContainer);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Returning here leaves every listener unset and the progress bar stopped when the base
        // class reports no ready session.
        if (!isSessionReady()) return;
        // An OutOfMemoryError while loading frames is caught, so the screen still opens without
        // the animation.
        try {
            ActionFrames frames = workoutSession.getActionFrames(workoutSession.getActionListVo().actionId);
            actionPlayView.setPlayer(createPlayer(frames));
            actionPlayView.loadFrames(frames);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }

        if (resumeButton != null) {
            resumeButton.setOnClickListener(this);
        }

        if (actionNameText != null) {
            actionNameText.setText(workoutSession.getActionInfo().name);
        }

        if (actionCountText != null) {
            String sb;
            if (workoutSession.isTimeBased()) {
                // The time value is multiplied by 1000 before formatting, so a time of 30 passes
                // 30000. Counted actions show "x 12" for a time of 12.
                sb = CrashReporter.formatTime(workoutSession.getActionListVo().time * 1000);
            } else {
                sb = "x " + workoutSession.getActionListVo().time;
            }
            actionCountText.setText(sb);
        }

        if (nextText != null) {
            // Built from currentIndex + 1 over the action count, so a currentIndex of 2 in a list
            // of 10 reads "3/10" after the next label.
            String sb = getString(R.string.wp_next) +
                    " " +
                    (workoutSession.currentIndex + 1) +
                    "/" +
                    workoutSession.actions.size();
            nextText.setText(sb);
        }

        if (bottomLayout != null) {
            bottomLayout.setOnClickListener(this);
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        startProgress(progressBar, progressBgLayout);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pause_btn_resume) {
            EventBus.getDefault().post(new ResumeEvent());
        } else if (id == R.id.pause_ly_bottom) {
            EventBus.getDefault().post(new ShowInfoEvent());
        } else if (id == R.id.pause_btn_next) {
            EventBus.getDefault().post(new NextEvent());
        }
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new ResumeEvent());
    }
}
