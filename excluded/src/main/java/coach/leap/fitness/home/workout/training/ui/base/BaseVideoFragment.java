/*
 * Base fragment for an exercise screen that switches between an action animation view and a video
 * container, tracked by watchStatus. initData binds both views and reads watchStatus from the
 * arguments, and initView then shows one of the two, so initData must run first. Clicks on back,
 * watch-video and action-image ids are routed to overridable handlers. Showing the video is
 * deferred by posting a ShowVideoTask to the container. Lifecycle callbacks forward to the action
 * view and pause or release the player.
 */
package coach.leap.fitness.home.workout.training.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.ui.base.WorkoutSupportFragment;

import app.workout.core.common.shared.module.ui.video.ShowVideoTask;

import coach.leap.fitness.home.workout.training.R;

import com.cytevex.widget.ActionPlayView;

import lib.toolkit.general.media.VideoPlayer;
import lib.toolkit.helper.events.BackPressedEvent;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseVideoFragment extends WorkoutSupportFragment implements View.OnClickListener {

    public int watchStatus;  // 0 = show the action view, any other value = show the video
    public ViewGroup webViewContainer;
    public ActionPlayView actionPlayView;
    public VideoPlayer videoPlayer;

    public BaseVideoFragment() {
        super();
        watchStatus = 0;
    }

    public static Activity activityOf(BaseVideoFragment fragment) {
        return fragment.mActivity;
    }

    public static Activity hostActivityOf(BaseVideoFragment fragment) {
        return fragment.mActivity;
    }

    public abstract int getVideoLayoutRes();
    public abstract String getVideoTitle();
    public void onActionImageClick() {}

    /**
     * Returns null when the fragment has no view yet or any more, which leaves the bound fields
     * null.
     */
    public final View findViewByIdSafe(int id) {
        return getView() != null ? getView().findViewById(id) : null;
    }

    @Override
    public void initData() {
        // Binding must happen before initView, because the show methods use both fields without
        // null checks.
        bindViews();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key or missing arguments both mean 0, so the action view is shown by
            // default.
            watchStatus = arguments.getInt("info_watch_status", 0);
        } else {
            watchStatus = 0;
        }
    }

    @Override
    public void initView() {
        if (watchStatus == 0) {
            showActionView();
        } else {
            showWebView();
            // Posting to the container's message queue runs the task after the pending layout
            // pass, once the now-visible container has been measured.
            showVideoAfterLayout();
        }
    }

    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.release();
            // Clearing the reference makes a second release call a no-op.
            videoPlayer = null;
        }
    }

    public void bindViews() {
        webViewContainer = (ViewGroup) findViewByIdSafe(R.id.info_webview_container);
        actionPlayView = (ActionPlayView) findViewByIdSafe(R.id.exercise_video);
    }

    @Override
    public void onBackPressed() {
        EventBus.a().b(new BackPressedEvent());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Clicks on any other id are ignored.
        if (id == R.id.info_btn_back) {
            onBackButtonClick();
        } else if (id == R.id.info_btn_watch_video) {
            toggleWatchVideo();
        } else if (id == R.id.info_iv_action) {
            onActionImageClick();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
        if (actionPlayView != null) {
            actionPlayView.a();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (actionPlayView != null) {
            actionPlayView.c();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (actionPlayView != null) {
            actionPlayView.d();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The player is only paused here; it is released in onDestroy or resetVideo.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        if (actionPlayView != null) {
            actionPlayView.d();
        }
    }

    public void onBackButtonClick() {
        onBackPressed();
    }

    public void showActionView() {
        // When detached this returns silently and leaves visibility unchanged.
        if (!isAdded()) {
            return;
        }
        actionPlayView.setVisibility(View.VISIBLE);
        webViewContainer.setVisibility(View.GONE);
    }

    public void showWebView() {
        if (!isAdded()) {
            return;
        }
        
        actionPlayView.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.VISIBLE);
    }

    public void onVideoShown() {
        // Override in subclasses for additional behavior
    }

    /**
     * A status of 0 becomes 1 and posts the video; any other value becomes 0 and only pauses the
     * player, so it is kept for the next toggle.
     */
    public void toggleWatchVideo() {
        if (watchStatus == 0) {
            watchStatus = 1;
            showWebView();
            showVideoAfterLayout();
        } else {
            watchStatus = 0;
            showActionView();
            if (videoPlayer != null) {
                videoPlayer.pause();
            }
        }
    }

    public void showVideoAfterLayout() {
        webViewContainer.post(new ShowVideoTask(this));
    }

    /**
     * Unlike the toggle, this stops and drops the player, so the next showing starts with
     * videoPlayer null.
     */
    public void resetVideo() {
        showActionView();
        watchStatus = 0;
        
        if (videoPlayer != null) {
            videoPlayer.stop();  
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    public void restoreWebView() {
        if (!isAdded()) {
            return;
        }
        
        // The subclass hook runs before the container is made visible; nothing happens when
        // detached.
        onVideoShown();
        showWebView();
    }
}
