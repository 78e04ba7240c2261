/*
 * Shows the info screen for the current exercise, switching between a frame animation and an
 * embedded web video. onViewCreated calls loadArguments to pull the title, subtitle, intro text,
 * video URL and frames from workoutSession, fills the views, and then picks a mode from
 * watchStatus. watchStatus is shared by onClick, the player callback and saved state. 0 means the
 * animation is visible, and any other value means the web video container is visible and the
 * player is loading. The WebVideoPlayer is created lazily, paused when hidden or on onPause, and
 * released in onDestroyView or when loading fails. Back posts an ExitEvent instead of leaving the
 * screen directly.
 */
package workout.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;

import org.greenrobot.eventbus.EventBus;

import settings.ExitEvent;
import app.plan.AppGlobals;
import app.training.WebVideoPlayer;
import app.util.CalendarUtils;
import app.content.ExerciseVo;

import coach.leap.fitness.home.workout.training.R;

public class InfoFragment extends BaseStepFragment implements View.OnClickListener {

    // UI refs
    public TextView actionNameText;
    public TextView introduceText;
    public TextView alternationText;
    public ViewGroup nativeAdLayout;
    public TextView watchVideoText;
    public ImageView watchVideoIcon;
    public View watchVideoButton;
    public ViewGroup webViewContainer;
    public View backButton;
    public ConstraintLayout mainContainer;

    // data
    public String titleText;
    public String subtitleText;
    public String introText;
    public String videoUrl;

    // status
    public boolean dataLoaded = false;
    /**
     * 0 shows the frame animation; any other value shows the web video container. It comes from
     * saved state first, then from the info_watch_status argument.
     */
    public int watchStatus = 0;
    public boolean timeBased;

    /**
     * Created on the first startGuideVideo and reused after that. It is set back to null after
     * onDestroyView or a failed load, so the next start builds a fresh player.
     */
    public WebVideoPlayer guideVideo;

    // action
    public ActionFrames actionFrames;
    public ActionListVo actionVo;

    @Override
    public String getTitle() {
        return "Info";
    }

    @Override
    public int getLayoutRes() {
        return R.layout.wp_fragment_info;
    }

    @Override
    public Animation onCreateAnimation(boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save state
        outState.putInt("state_action_status",  actionStatus);
        outState.putInt("state_sec_counter",  secCounter);
        outState.putInt("state_watch_status", watchStatus);
    }

    @Override
    public void bindViews() {
        actionPlayView = findView(R.id.info_action_play_view);
        progressBgLayout = findView(R.id.info_progress_bg_layout);
        progressBar = findView(R.id.info_progress_bar);

        backButton = findView(R.id.info_btn_back);
        actionNameText = findView(R.id.info_tv_action_name);
        alternationText = findView(R.id.info_tv_alternation);
        introduceText = findView(R.id.info_tv_introduce);
        nativeAdLayout = findView(R.id.info_native_ad_layout);
        watchVideoButton = findView(R.id.info_btn_watch_video);
        watchVideoIcon = findView(R.id.info_iv_watch_video);
        watchVideoText = findView(R.id.info_tv_watch_video);
        webViewContainer = findView(R.id.info_webview_container);
        mainContainer = findView(R.id.info_main_container);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        // Must run before the views are filled, since it sets every text, the URL and the frames
        // read below.
        loadArguments(savedInstanceState);
        setupMainContainer(mainContainer);

        if (actionPlayView != null && actionFrames != null) {
            actionPlayView.setPlayer(createPlayer(actionFrames));
            actionPlayView.loadFrames(actionFrames);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (actionNameText != null) {
            actionNameText.setText(titleText);
        }

        if (alternationText != null) {
            // The subtitle is only non-null for each-side actions that count repetitions, so every
            // other action hides the line entirely.
            if (!TextUtils.isEmpty(subtitleText)) {
                alternationText.setVisibility(View.VISIBLE);
                alternationText.setText(subtitleText);
            } else {
                alternationText.setVisibility(View.GONE);
            }
        }

        if (introduceText != null) {
            introduceText.setText(introText);
        }

        if (actionPlayView != null) {
            actionPlayView.setOnClickListener(this);
        }

        // After loadArguments returns normally this is true, so the progress bar is shown and
        // started on every normal creation.
        if (dataLoaded) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }

            if (progressBgLayout != null) {
                progressBgLayout.setVisibility(View.VISIBLE);
            }
            startProgress(progressBar, progressBgLayout);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }

            if (progressBgLayout != null) {
                progressBgLayout.setVisibility(View.GONE);
            }
        }

        //没有视频，隐藏按钮
        if (watchVideoButton != null) {
            // INVISIBLE keeps the button's layout space. The early return skips the watchStatus
            // check, so even a restored watchStatus of 1 falls back to the animation when there is
            // no URL.
            if (TextUtils.isEmpty(videoUrl)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showVideoMode();
                return;
            }
            watchVideoButton.setVisibility(View.VISIBLE);
            watchVideoButton.setOnClickListener(this);
        }

        // With a URL present, a restored or passed-in watchStatus of 1 reopens straight on the
        // video and starts loading it.
        if (watchStatus == 0) {
            showVideoMode();
        } else {
            showAnimationMode();
            startGuideVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pausing here rather than releasing keeps the loaded player for reuse. Release happens
        // only in onDestroyView.
        if (guideVideo != null) {
            guideVideo.pause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releasing and nulling the player means a later startGuideVideo creates a new player for
        // the new view hierarchy.
        if (guideVideo != null) {
            guideVideo.release();
            guideVideo = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_btn_back) {
            onBackPressed();
        } else if (id == R.id.info_btn_watch_video) {
            // Toggles between the two modes. When switching back to the animation, the player is
            // only paused, so toggling again reuses it through the early return in
            // startGuideVideo.
            if (watchStatus == 0) {
                watchStatus = 1;
                showAnimationMode();
                startGuideVideo();
            } else {
                watchStatus = 0;
                showVideoMode();
                if (guideVideo != null) {
                    guideVideo.pause();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment does not close itself; a subscriber to ExitEvent on the default bus handles
        // leaving.
        EventBus.getDefault().post(new ExitEvent());
    }

    // ================================================
    // playback
    // ================================================
    public void showAnimationMode() {
        // This is reached from the asynchronous player callbacks, and getString needs an attached
        // fragment, so a detached fragment returns without touching views.
        if (!isAdded()){
            return;
        }
        if (watchVideoText != null){
            watchVideoText.setText(getString(R.string.wp_animation));
        }
        if (watchVideoIcon != null){
            watchVideoIcon.setImageResource(R.drawable.wp_ic_animation);
        }
        if (watchVideoButton != null){
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        //显示video展示，隐藏animation视图
        if (actionPlayView != null) {
            actionPlayView.setVisibility(View.GONE);
        }
        if (webViewContainer != null){
            webViewContainer.setVisibility(View.VISIBLE);
        }
    }

    public void showVideoMode() {
        // Mirror of showAnimationMode: it restores the wp_video button text, icon and background,
        // and swaps the containers back.
        if (!isAdded()){
            return;
        }
        if (watchVideoText != null){
            watchVideoText.setText(getString(R.string.wp_video));
        }
        if (watchVideoIcon != null){
            watchVideoIcon.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (watchVideoButton != null){
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        // 隐藏video展示
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.GONE);
        }
        //显示animation视图
        if (actionPlayView != null){
            actionPlayView.setVisibility(View.VISIBLE);
        }
    }

    public void loadArguments(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        // Priority is saved state, then the info_watch_status argument (default 0), then 0.
        if (savedInstanceState != null) {
            watchStatus = savedInstanceState.getInt("state_watch_status");
        } else if (bundle != null) {
            watchStatus = bundle.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }
        ExerciseVo actionInfo = workoutSession.getActionInfo();
        actionVo = workoutSession.getActionListVo();
        timeBased = workoutSession.isTimeBased();

        if (actionInfo.isEachSide() && !timeBased) {
            // Traced example: an each-side counted action with time 20 gets the each-side text
            // plus " x 10". Integer division means a time of 15 gives " x 7".
            subtitleText = getString(R.string.wp_each_side) + " x " + actionVo.time / 2;
        } else {
            subtitleText = null;
        }

        //the basic actions
        titleText = actionInfo.name + " x " + actionVo.time;

        //when it is a timed action
        if (timeBased) {
            StringBuilder sb = new StringBuilder();
            sb.append(actionInfo.name);
            sb.append(" ");
            titleText = CalendarUtils.buildTimeText(sb, actionVo.time, "s");
        }

        introText = actionInfo.introduce;
        videoUrl = workoutSession.getVideoUrl(getActivity());
        // Frames are looked up by the actionId of the current list entry, which is the same entry
        // stored in actionVo above.
        actionFrames = this.workoutSession.getActionFrames(this.workoutSession.getActionListVo().actionId);
        dataLoaded = true;
    }

    public void startGuideVideo() {
        if (!isAdded()) return;
        FragmentActivity ctx = getActivity();
        // Both guards return silently, so calling this while detached neither creates a player nor
        // changes the mode.
        if (ctx == null) return;

        // An existing player is reused as is; only the visible mode is refreshed.
        if (guideVideo != null) {
            showAnimationMode();
            return;
        }

        final String vdUrl = videoUrl;
        String stepType;
        // The current step type is passed to the player: tickSource 0 maps to "ready" (set by
        // ReadyFragment), 1 to "exe", 2 to "rest", and any other value to an empty string.
        switch (AppGlobals.tickSource) {
            case 0:
                stepType = "ready";
                break;
            case 1:
                stepType = "exe";
                break;
            case 2:
                stepType = "rest";
                break;
            default:
                stepType = "";
                break;
        }
        guideVideo = new WebVideoPlayer(ctx, actionVo.actionId, vdUrl, stepType);
        guideVideo.loadInto(webViewContainer, 0, new WebVideoPlayer.PlayerCallback() {
            @Override
            public void onReady() {
                // onReady can arrive after the fragment is detached, so the mode is only refreshed
                // while it is still added.
                if (isAdded()) {
                    showAnimationMode();
                }
            }

            @Override
            public void onFailed() {
                // On failure the screen reverts to the animation and watchStatus is reset, so a
                // later tap retries. The video is handed to the YouTube app, and the player is
                // released and nulled, so the next start builds a new one.
                showVideoMode();
                watchStatus = 0;
                if (guideVideo != null) {
                    guideVideo.openInYoutubeApp();
                    guideVideo.release();
                    guideVideo = null;
                }
                // The native ad layout is hidden after a failure, but only while the fragment is
                // still attached.
                if (isAdded() && nativeAdLayout != null) {
                    nativeAdLayout.setVisibility(View.GONE);
                }
            }
        });
    }
}
