/*
 * Shows the current exercise step's details and lets the user switch between its frame animation
 * and a video player. setupViews first calls initData, which reads the watch status from the
 * arguments and builds the title, per-side text, description and video URL from actionManager. It
 * then fills the views and picks the starting mode. toggleWatchVideo flips watchStatus between 0,
 * where the frames are shown and the video button is offered, and 1, where the video container is
 * shown. The VideoPlayer is created once, paused when hidden, and released in resetPlayer and
 * onDestroy. Back navigation is posted as a BackPressedEvent on EventBus instead of being handled
 * here.
 */
package com.cylalor.workoutprocesslib.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;

import lib.workout.common.video.VideoPlayer;
import lib.workout.process.R;
import lib.workout.process.data.ActionStep;
import lib.workout.process.event.BackPressedEvent;
import lib.workout.process.helper.ActionViewState;
import lib.workout.process.listener.PlayerListener;

import org.greenrobot.eventbus.EventBus;

public class BaseInfoFragment extends BaseActionFragment implements View.OnClickListener {

    public View backButton;
    public ConstraintLayout mainContainer;
    public TextView tvActionName;
    public TextView tvAlternation;
    public TextView tvIntroduce;
    public ViewGroup nativeAdLayout;
    public View watchVideoButton;
    public ViewGroup webViewContainer;
    public ImageView ivWatchVideo;
    public TextView tvWatchVideo;

    /**
     * 0 keeps the frame animation on screen and offers the video button; any other value shows the
     * video container. The value comes from the "info_watch_status" argument and changes in
     * toggleWatchVideo and resetPlayer.
     */
    public int watchStatus = 0;
    /**
     * Created lazily by startPlayer and reused while non-null. resetPlayer and onDestroy release
     * it and null it, so the next start builds a fresh instance.
     */
    public VideoPlayer player;

    /**
     * Null unless the step alternates and is counted in reps. setupViews hides tvAlternation when
     * this is empty.
     */
    public String eachSideText;
    public boolean isTimeBased;
    public String title;
    public String introduceText;
    public ActionListVo actionVo;
    public ActionFrames actionFrames;
    public String videoUrl;

    /**
     * initData always sets this to true, so setupViews takes the branch that shows the progress
     * bar and the loading container.
     */
    public boolean hideNativeAdLayout;

    //数据相关
    public void initData() {
        // Without arguments the screen starts in animation mode.
        Bundle args = getArguments();
        if (args != null) {
            watchStatus = args.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }
        ActionStep actionStep = actionManager.getCurrentStep();
        actionVo = actionManager.getCurrentAction();
        isTimeBased = actionManager.isCurrentActionTimed();
        // A rep-based alternating step splits its count across both sides with integer division.
        // For example, time 12 shows "x 6" per side, and time 11 shows "x 5".
        if (actionStep.alternation && !isTimeBased) {
            eachSideText = getString(R.string.wp_each_side) + " x " + (actionVo.time / 2);
        } else {
            eachSideText = null;
        }
        // By default the count reads as reps, e.g. "name x 12". A timed action replaces it with
        // seconds, e.g. "name 30s".
        title = actionStep.name + " x " + actionVo.time;
        if (isTimeBased) {
            title = actionStep.name + " " + actionVo.time + "s";
        }
        introduceText = actionStep.introduce;
        videoUrl = actionManager.getVideoUrl(getActivity());
        // The frames may be null. bindActionFrames checks for that before binding.
        actionFrames = this.actionManager.getActionFrames(this.actionManager.getCurrentAction().actionId);
        hideNativeAdLayout = true;
    }

    //方法相关
    public void onPrepareAction() {

    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        EventBus.getDefault().post(new BackPressedEvent());
    }

    public void toggleWatchVideo() {
        // Switching to video shows the container and then starts or re-shows the player. Switching
        // back only pauses the player, so returning to video reuses the same instance.
        if (watchStatus == 0) {
            watchStatus = 1;
            showAnimation();
            startPlayer();
        } else {
            watchStatus = 0;
            showWatchVideoState();
            if (player != null) {
                player.pause();
            }
        }
    }

    public void startPlayer() {
        // The player needs the activity, so nothing is built while the fragment is detached.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        // An existing player is only shown again. It is not rebuilt.
        if (player != null) {
            showAnimation();
            return;
        }
        String location;
        // The shared stage value picks the location passed to VideoPlayer: 0 gives "ready", 1
        // gives "exe", 2 gives "rest", and any other value gives an empty string.
        switch (ActionViewState.current) {
            case 0:
                location = "ready";
                break;
            case 1:
                location = "exe";
                break;
            case 2:
                location = "rest";
                break;
            default:
                location = "";
                break;
        }
        player = new VideoPlayer(getActivity(), actionVo.actionId, videoUrl, location);
        // The player draws into webViewContainer and reports back through a PlayerListener that
        // holds this fragment.
        player.show(webViewContainer, 0, new PlayerListener(this));
    }

    public void onActionPlayClick() {
    }

    public void resetPlayer() {
        // Returns to animation mode and discards the player. It is stopped before release, and the
        // reference is cleared so startPlayer creates a new one. The final showAnimationState call
        // hides the ad layout that showWatchVideoState just made visible.
        showWatchVideoState();
        watchStatus = 0;
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        showAnimationState();
    }

    public void showAnimationState() {
        if (!isAdded()) {
            return;
        }
        // This only hides the ad layout. The other views keep the state set just before.
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    public void prepareAndShowAnimation() {
        if (!isAdded()) {
            return;
        }
        onPrepareAction();
        showAnimation();
    }

    public void showAnimation() {
        if (!isAdded()) {
            return;
        }
        // Video mode: the button now offers the animation (text, icon and background), the frames
        // are hidden, and the video container is shown. Each view is null-checked because the
        // layout may not contain it.
        if (tvWatchVideo != null) {
            tvWatchVideo.setText(getString(R.string.wp_animation));
        }
        if (ivWatchVideo != null) {
            ivWatchVideo.setImageResource(R.drawable.wp_ic_animation);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (actionPlayView != null) {
            actionPlayView.setVisibility(View.GONE);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    public void showWatchVideoState() {
        if (!isAdded()) {
            return;
        }
        // The mirror of showAnimation: the button offers the video, the container is hidden, and
        // the frames and ad layout become visible.
        if (tvWatchVideo != null) {
            tvWatchVideo.setText(getString(R.string.wp_video));
        }
        if (ivWatchVideo != null) {
            ivWatchVideo.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (webViewContainer != null) {
            webViewContainer.setVisibility(View.GONE);
        }
        if (actionPlayView != null) {
            actionPlayView.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
    }

    //生命周期相关
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player without calling stop first, and clears the reference.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses playback when the fragment stops but keeps the player for later reuse.
        if (player != null) {
            player.pause();
        }
    }

    //布局相关
    @Override
    public int getLayout() {
        return R.layout.wp_fragment_info;
    }

    @Override
    public void findViews() {
        // A view missing from wp_fragment_info leaves its field null. Later code checks most of
        // these fields before use.
        actionPlayView = (ActionPlayView) findViewById(R.id.info_action_play_view);
        loadingContainer = (LinearLayout) findViewById(R.id.info_progress_bg_layout);
        progressBar = (ProgressBar) findViewById(R.id.info_progress_bar);
        backButton = findViewById(R.id.info_btn_back);
        tvActionName = (TextView) findViewById(R.id.info_tv_action_name);
        tvAlternation = (TextView) findViewById(R.id.info_tv_alternation);
        tvIntroduce = (TextView) findViewById(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findViewById(R.id.info_native_ad_layout);
        watchVideoButton = findViewById(R.id.info_btn_watch_video);
        ivWatchVideo = (ImageView) findViewById(R.id.info_iv_watch_video);
        tvWatchVideo = (TextView) findViewById(R.id.info_tv_watch_video);
        webViewContainer = (ViewGroup) findViewById(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findViewById(R.id.info_main_container);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // Must run before the views are filled, because the title, texts, URL and frames come from
        // it.
        initData();

        applyStatusBarPadding(mainContainer);

        if (actionPlayView != null) {
            bindActionFrames();
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (tvActionName != null) {
            tvActionName.setText(title);
        }

        if (tvAlternation != null) {
            if (!TextUtils.isEmpty(eachSideText)) {
                tvAlternation.setVisibility(View.VISIBLE);
                tvAlternation.setText(eachSideText);
            } else {
                tvAlternation.setVisibility(View.GONE);
            }
        }

        if (tvIntroduce != null) {
            tvIntroduce.setText(introduceText);
        }

        if (actionPlayView != null) {
            actionPlayView.setOnClickListener(this);
        }

        if (hideNativeAdLayout) {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.VISIBLE);
            }
            postBarLayout(progressBar, loadingContainer);
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (loadingContainer != null) {
                loadingContainer.setVisibility(View.GONE);
            }
        }

        // With no video URL the button turns INVISIBLE, which keeps its space. The method then
        // returns in animation mode, so a saved watchStatus of 1 is ignored and no player starts.
        if (watchVideoButton != null) {
            if (TextUtils.isEmpty(videoUrl)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showWatchVideoState();
                return;
            }
            watchVideoButton.setVisibility(View.VISIBLE);
            watchVideoButton.setOnClickListener(this);
        }

        // A status of 1 carried in the arguments opens straight into video mode and starts the
        // player.
        if (watchStatus == 0) {
            showWatchVideoState();
        } else {
            showAnimation();
            startPlayer();
        }
    }

    public void bindActionFrames() {
        // With null frames the play view is left unbound. Callers check actionPlayView before
        // calling this.
        if (actionFrames != null) {
            actionPlayView.setPlayer(getActionPlayer());
            actionPlayView.play(actionFrames);
        }
    }

    @Override
    public void onClick(View view) {
        // This one listener serves the back button, the watch-video button and the play view, so
        // it dispatches on the view id.
        int id = view.getId();
        if (id == R.id.info_btn_back) {
            goBack();
        } else if (id == R.id.info_btn_watch_video) {
            toggleWatchVideo();
        } else if (id == R.id.info_action_play_view) {
            onActionPlayClick();
        }
    }

    @Override
    public String getTitle() {
        return "Info";
    }

    @Override
    public Animation createSwitchAnimation(boolean enter, int animType) {
        // No custom switch animation for this screen.
        return null;
    }
}
