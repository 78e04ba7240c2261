/*
 * Shows a full-screen info page for one workout action, switching between a looping frame
 * animation and a web video. The workout and action come from the arguments. onActivityCreated
 * runs bindViews and then setupViews, which calls initData and fills the views. toggleVideo flips
 * viewMode between two mirror-image UI states, and the web player is created lazily by
 * loadWebContent. The lifecycle methods pause both players on stop, restart the animation on
 * resume and release the web player on destroy.
 */
package com.cylalor.workouthelper.ui;

import app.common.support.tools.util.DpUtils;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import app.content.ExerciseVo;
import coach.leap.fitness.home.workout.training.R;
import lib.workout.helper.callback.LoadListener;
import app.training.WebVideoPlayer;

import java.util.Map;

public class InfoVideoFragment extends Fragment implements View.OnClickListener {
    /**
     * viewMode starts in VIEW_MODE_VIEW, but initData switches it to VIEW_MODE_VIDEO whenever
     * arguments exist.
     */
    private static final int VIEW_MODE_VIDEO = 1;
    private static final int VIEW_MODE_VIEW = 0;

    public ImageView actionImage;
    public ImageButton backButton;
    public TextView titleText;
    public TextView alternationText;
    public TextView introText;
    public ViewGroup nativeAdLayout;
    public View watchVideoButton;
    public ImageView watchVideoIcon;
    public TextView watchVideoText;
    public ViewGroup webContainer;
    public ConstraintLayout mainContainer;

    public ActionListVo actionItem;
    public ActionFrames actionFrames;
    public String exerciseName;
    public String introduction;
    public String alternationDesc;
    /**
     * True when the action's unit is "s", which changes the title format.
     */
    public boolean isLoaded;
    public String videoUrl;

    public ActionPlayer actionPlayer;
    public WebVideoPlayer webLoader;
    public int viewMode = VIEW_MODE_VIEW;  // 初始为视图模式

    public int getLayout() {
        return R.layout.fragment_action_info;
    }

    /**
     * Besides loading the action data, this sets the video mode once arguments exist, so
     * setupViews opens on the web video when a URL is present. The title is "name x time", for
     * example "Squat x 12", and a unit of "s" makes it "Squat 12s".
     */
    public void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        viewMode = VIEW_MODE_VIDEO;

        WorkoutVo workoutVo = (WorkoutVo) args.getSerializable("workout_data");
        actionItem = (ActionListVo) args.getSerializable("action_data");

        if (workoutVo == null || actionItem == null) {
            return;
        }

        Map<Integer, ActionFrames> framesMap = workoutVo.getActionFramesMap();
        if (framesMap != null) {
            actionFrames = framesMap.get(actionItem.actionId);
        }

        Map<Integer, ExerciseVo> exerciseMap = workoutVo.getExerciseVoMap();
        if (exerciseMap == null) {
            return;
        }

        ExerciseVo exerciseVo = exerciseMap.get(actionItem.actionId);
        exerciseName = exerciseVo.name + " x " + actionItem.time;

        isLoaded = TextUtils.equals("s", actionItem.unit);
        if (isLoaded) {
            exerciseName = exerciseVo.name + " " + actionItem.time + "s";
        }

        introduction = exerciseVo.introduce;
        videoUrl = exerciseVo.videoUrl;
    }

    /**
     * Must run after the view exists; findViewById returns null before that, which is why
     * setupViews checks every widget for null.
     */
    public void bindViews() {
        actionImage = (ImageView) findViewById(R.id.info_iv_action);
        backButton = (ImageButton) findViewById(R.id.info_btn_back);
        titleText = (TextView) findViewById(R.id.info_tv_action_name);
        alternationText = (TextView) findViewById(R.id.info_tv_alternation);
        introText = (TextView) findViewById(R.id.info_tv_introduce);
        nativeAdLayout = (ViewGroup) findViewById(R.id.info_native_ad_layout);
        watchVideoButton = findViewById(R.id.info_btn_watch_video);
        watchVideoIcon = (ImageView) findViewById(R.id.info_iv_watch_video);
        watchVideoText = (TextView) findViewById(R.id.info_tv_watch_video);
        webContainer = (ViewGroup) findViewById(R.id.info_webview_container);
        mainContainer = (ConstraintLayout) findViewById(R.id.info_main_container);
    }

    /**
     * initData runs first because everything below reads the fields it fills.
     */
    public void setupViews() {
        initData();
        applyTopPadding(mainContainer);

        if (actionImage != null && actionFrames != null) {
            actionPlayer = new ActionPlayer(getActivity(), actionImage, actionFrames);
            actionPlayer.play();
            actionPlayer.setPaused(false);
        }

        if (backButton != null) {
            backButton.setOnClickListener(this);
        }

        if (titleText != null) {
            titleText.setText(exerciseName);
        }

        if (alternationText != null) {
            if (!TextUtils.isEmpty(alternationDesc)) {
                alternationText.setVisibility(View.VISIBLE);
                alternationText.setText(alternationDesc);
            } else {
                alternationText.setVisibility(View.GONE);
            }
        }

        if (introText != null) {
            introText.setText(introduction);
        }

        if (actionImage != null) {
            actionImage.setOnClickListener(this);
        }

        // Without a video URL, the button is made invisible but keeps its layout space, the page
        // shows the animation state, and the method returns before any web load is attempted.
        if (watchVideoButton != null) {
            if (TextUtils.isEmpty(videoUrl)) {
                watchVideoButton.setVisibility(View.INVISIBLE);
                showWatchVideoState();
                return;
            } else {
                watchVideoButton.setVisibility(View.VISIBLE);
                watchVideoButton.setOnClickListener(this);
            }
        }

        if (viewMode == VIEW_MODE_VIEW) {
            showWatchVideoState();
        } else {
            showAnimationState();
            loadWebContent();
        }
    }

    /**
     * Frame animation mode: the web container is hidden, the image and ad area are shown, and the
     * button offers the video.
     */
    public final void showWatchVideoState() {
        if (!isAdded()) return;

        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_video));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_watch_video);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_bg_watch_video_btn);
        }
        if (webContainer != null) {
            webContainer.setVisibility(View.GONE);
        }
        if (actionImage != null) {
            actionImage.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Video mode, the exact inverse of showWatchVideoState: the image and ad area are hidden, the
     * web container is shown, and the button offers the animation.
     */
    public final void showAnimationState() {
        if (!isAdded()) return;

        if (watchVideoText != null) {
            watchVideoText.setText(getString(R.string.wp_animation));
        }
        if (watchVideoIcon != null) {
            watchVideoIcon.setImageResource(R.drawable.wp_ic_animation);
        }
        if (watchVideoButton != null) {
            watchVideoButton.setBackgroundResource(R.drawable.wp_ic_watch_animation);
        }
        if (actionImage != null) {
            actionImage.setVisibility(View.GONE);
        }
        if (webContainer != null) {
            webContainer.setVisibility(View.VISIBLE);
        }
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    public void hideNativeAd() {
        if (!isAdded()) return;
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(View.GONE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        setupViews();
    }

    public void applyTopPadding(ViewGroup container) {
        if (container != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            container.setPadding(0, DpUtils.getStatusBarHeight(getActivity()), 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_btn_back) {
            finishActivity();
        } else if (id == R.id.info_btn_watch_video) {
            toggleVideo();
        } else if (id == R.id.info_iv_action) {
            onActionImageClick();
        }
    }

    public void finishActivity() {
        try {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void onActionImageClick() {
        // Override in subclass if needed
    }

    /**
     * Leaving video mode only pauses the web player and keeps it, so switching back goes through
     * loadWebContent, which reuses it instead of reloading.
     */
    public void toggleVideo() {
        if (viewMode == VIEW_MODE_VIEW) {
            viewMode = VIEW_MODE_VIDEO;
            showAnimationState();
            loadWebContent();
        } else {
            viewMode = VIEW_MODE_VIEW;
            showWatchVideoState();
            if (webLoader != null) {
                webLoader.pause();
            }
        }
    }

    /**
     * Creates the web player at most once; later calls just reapply the video state. releaseVideo
     * or onDestroy clear webLoader so that a fresh player can be built.
     */
    public final void loadWebContent() {
        if (!isAdded() || getActivity() == null) return;

        if (webLoader != null) {
            showAnimationState();
            return;
        }

        webLoader = new WebVideoPlayer(getActivity(), actionItem.actionId, videoUrl, "info");
        webLoader.loadInto(webContainer, 0, new LoadListener(this));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pauses rather than releases both players, so onResume and a later toggle can continue
        // from where they stopped.
        Log.d(InfoVideoFragment.class.getSimpleName(), "onStop: " + actionPlayer);
        if (actionPlayer != null) {
            actionPlayer.setPaused(true);
        }
        if (webLoader != null) {
            webLoader.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The animation is restarted only when it is not already playing, which avoids a second
        // play call on resume.
        if (actionPlayer != null && !actionPlayer.isPlaying()) {
            actionPlayer.play();
            actionPlayer.setPaused(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webLoader != null) {
            webLoader.release();
            webLoader = null;
        }
    }

    public void onPlayerReset() {
        // Override in subclass if needed
    }

    /**
     * Unlike toggleVideo, this frees the web player completely and nulls it, so the next video
     * request loads the page again from scratch.
     */
    public void releaseVideo() {
        showWatchVideoState();
        viewMode = VIEW_MODE_VIEW;
        if (webLoader != null) {
            webLoader.pause();
            webLoader.release();
            webLoader = null;
        }
        hideNativeAd();
    }

    /**
     * Runs the subclass hook first, then returns the UI to video mode without reloading anything.
     */
    public void reset() {
        if (!isAdded()) return;
        onPlayerReset();
        showAnimationState();
    }

    /**
     * Returns null until onCreateView has produced the fragment's view.
     */
    public final View findViewById(int id) {
        if (getView() != null) {
            return getView().findViewById(id);
        }
        return null;
    }
}
