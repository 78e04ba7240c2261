/*
 * Runs one exercise step of a workout: it binds the step's views, fills them from the shared
 * session, then advances on timer tick events delivered through EventBus. Timed steps, and any
 * GuideActionFragment instance, first play a count-in from countInTime 3 down to 0. Rep steps
 * without countdown show finish, previous and next buttons instead of the progress controls. Each
 * counted tick raises secCounter and, for timed steps, currActionTime, which drive the progress
 * ring, the remaining-time text and the top bar. actionStatus 11 freezes tick handling, and
 * leaving the step is signalled by posting RestSwitchEvent or ShowInfoEvent on the default bus.
 */
package workout.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import coach.leap.fitness.home.workout.training.view.BtnProgressLayout;

import org.greenrobot.eventbus.ThreadMode;

import coach.leap.fitness.home.workout.training.R;
import app.speech.CountdownSpeaker;
import app.speech.SpeakerHelper;
import speech.ViewClickListener;
import app.plan.AppGlobals;
import app.player.ActionPlayer2;
import settings.RestSwitchEvent;
import settings.ShowInfoEvent;
import settings.TimerTickEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.content.ExerciseVo;
import app.callback.MatchCallback;
import app.iap.util.AppUtils;
import guide.GuideActionFragment;
import app.crash.CrashReporter;

/**
 * When this instance is a GuideActionFragment, it follows the timed count-in path even for rep
 * steps, and its back button is hidden.
 */
public class DoActionFragment extends BaseStepFragment {

    // --- Progress views ---
    public BtnProgressLayout progressLayout;
    public TextView progressText, timesText, actionNameText, progressTotalText, stepNumText, alternationText;

    /**
     * When true, the step's time is a duration in seconds and texts get a trailing double quote;
     * otherwise time is a rep count.
     */
    public boolean timeBased; // isSecondBase
    /**
     * Read once in initData. For rep steps it chooses between the tap-through button layout
     * (false) and a voice-counted progress ring with four ticks per rep (true).
     */
    public boolean countdownEnabled;
    public TextView countdownText;
    /**
     * Count-in numbers still to show: 3 down to 1 each play an animation, 0 means the start cue is
     * due, and -1 means no count-in or count-in done.
     */
    public int countInTime = 3;

    // --- Buttons ---
    public View nextButton, preButton, finishButton, bottomShadow, backButton;
    public View progressPreButton, progressNextButton, progressPauseButton;

    public View progressArea;

    public TextView introduceText;

    public ImageView videoImage;

    public ConstraintLayout mainContainer;

    public FloatingActionButton debugFinishFab;

    public ImageView soundImage, helpImage;

    public FloatingActionButton pauseFab;

    /**
     * Seconds elapsed in a timed step, or num - 1 from the speech index in counted rep steps;
     * saved across recreation and shown as time minus this value.
     */
    public int currActionTime;
    /**
     * Filled from getTipConfig and passed to announceEvent on every rep-step tick.
     */
    public boolean repCounted = false;
    public View finishLayout;

    @Override
    public String getFragmentTag() {
        return "DoAction";
    }

    @Override
    public int getLayoutId() {
        return R.layout.wp_fragment_do_action;
    }

    @Override
    public void bindViews() {

        mainContainer = (ConstraintLayout) findView(R.id.action_main_container);

        videoImage = (ImageView) findView(R.id.action_iv_video);

        actionPlayView = (ActionPlayView) findView(R.id.action_do_play_view);

        progressArea = findView(R.id.action_ly_progress);

        debugFinishFab = (FloatingActionButton) findView(R.id.action_debug_fab_finish);

        introduceText = (TextView) findView(R.id.action_tv_introduce);

        progressLayout = (BtnProgressLayout) findView(R.id.action_progress_bar);

        progressTotalText = (TextView) findView(R.id.action_progress_tv_total);

        progressText = (TextView) findView(R.id.action_progress_tv);

        timesText = (TextView) findView(R.id.action_tv_times);

        actionNameText = (TextView) findView(R.id.action_tv_action_name);

        stepNumText = (TextView) findView(R.id.action_tv_step_num);

        alternationText = (TextView) findView(R.id.action_tv_alternation);

        soundImage = (ImageView) findView(R.id.action_iv_sound);

        helpImage = (ImageView) findView(R.id.action_iv_help);

        pauseFab = (FloatingActionButton) findView(R.id.action_fab_pause);

        progressPreButton = findView(R.id.action_progress_pre_btn);

        progressNextButton = findView(R.id.action_progress_next_btn);

        progressPauseButton = findView(R.id.action_progress_pause_btn);

        countdownText = (TextView) findView(R.id.action_tv_countdown);

        finishLayout = findView(R.id.action_ly_finish);

        finishButton = findView(R.id.action_btn_finish);

        preButton = findView(R.id.action_btn_pre);

        nextButton = findView(R.id.action_btn_next);

        bottomShadow = findView(R.id.action_bottom_shadow);

        progressBar = (ProgressBar) findView(R.id.action_top_progress_bar);

        progressBgLayout = (ViewGroup) findView(R.id.action_top_progress_bg_layout);

        backButton = findView(R.id.action_btn_back);

    }

    @SuppressLint("RestrictedApi")
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Without a ready session, no view is filled and no speech or progress is started.
        if (!isSessionReady()) {
            return;
        }

        AppGlobals.tickSource = 1;

        setupContainer(mainContainer);

        countdownEnabled = isCountdownEnabled();

        speakerHelper = createTimerController();

        repCounted = getTipConfig();

        timeBased = session.isTimeBased();

        ExerciseVo actionInfo = session.getActionInfo();

        ActionListVo curAction = session.getActionListVo();

        if (actionInfo != null && curAction != null) {

            if (introduceText != null) {

                introduceText.setText(actionInfo.introduce);
            }

            if (savedInstanceState != null) {

                actionStatus = savedInstanceState.getInt("state_action_status", 10);

                // A saved status of 12 is restored as 10, the same status a fresh start uses.
                if (actionStatus == 12) {
                    actionStatus = 10;
                }

                secCounter = savedInstanceState.getInt("state_sec_counter", 0);

                currActionTime = savedInstanceState.getInt("state_curr_action_time", 0);

                session.exercisedTime = savedInstanceState.getLong("state_curr_exercised_time", 0);

                // Rep steps outside GuideActionFragment never count in, so any saved count-in
                // value is ignored for them.
                if (!timeBased && !(this instanceof GuideActionFragment)) {
                    countInTime = -1;
                } else {
                    countInTime = savedInstanceState.getInt("state_count_in_time", 3);
                }
            } else {

                actionStatus = 10;

                secCounter = 0;

                currActionTime = 0;

                session.exercisedTime = 0;

                if (!timeBased && !(this instanceof GuideActionFragment)) {

                    countInTime = -1;
                } else {
                    // 检测此动作是否需要倒数3s
                    countInTime = 3;
                }
            }

            ActionFrames frames = session.getActionFrames(session.getActionListVo().actionId);

            if (frames != null) {

                ActionPlayer2 player = createActionPlayer(frames);

                actionPlayView.setPlayer(player);

                if (actionPlayView.getPlayer() != null) {
                    actionPlayView.getPlayer().setFrames(frames);
                }
            }

            if (actionNameText != null) {
                updateActionNameText();
            }

            if (progressTotalText != null) {
                // Builds, for example, "/30\"" for a 30-second step or "/12" for twelve reps.
                StringBuilder sb3 = new StringBuilder();
                sb3.append("/");
                sb3.append(session.getActionListVo().time);
                sb3.append(timeBased ? "\"" : "");
                progressTotalText.setText(sb3.toString());
            }

            if (progressText != null) {
                updateProgressText(currActionTime);
            }

            if (stepNumText != null) {
                // Shown one-based: index 0 of 8 actions gives "1/8".
                stepNumText.setText((session.currentIndex + 1) + "/" + session.actions.size());
            }

            if (alternationText != null) {

                // Each-side rep steps split the count per side. Time 12 shows "x 6", and an odd 13
                // also shows 6 because of integer division.
                if (actionInfo.isEachSide() && !session.isTimeBased()) {

                    alternationText.setVisibility(View.VISIBLE);

                    String sb = requireActivity().getString(R.string.wp_each_side)
                            + " x " + (curAction.time / 2);
                    alternationText.setText(sb);
                } else {
                    alternationText.setVisibility(View.GONE);
                }
            }

            if (timesText != null) {
                timesText.setText("x " + curAction.time);
            }
        }

        if (debugFinishFab != null) {
            debugFinishFab.setVisibility(View.GONE);
        }

        // Tap-through rep steps get the finish, previous and next buttons; every other step gets
        // the progress ring and pause controls. Each branch hides the other set.
        if (!countdownEnabled && !timeBased) {

            if (progressArea != null) {

                progressArea.setVisibility(View.GONE);
            }

            if (progressLayout != null) {
                progressLayout.setVisibility(View.INVISIBLE);
            }

            if (progressTotalText != null) {
                progressTotalText.setVisibility(View.GONE);
            }

            if (progressText != null) {
                progressText.setVisibility(View.GONE);
            }

            if (progressPreButton != null) {
                progressPreButton.setVisibility(View.GONE);
            }

            if (progressNextButton != null) {
                progressNextButton.setVisibility(View.GONE);
            }

            if (progressPauseButton != null) {
                progressPauseButton.setVisibility(View.GONE);
            }

            if (pauseFab != null) {
                pauseFab.setVisibility(View.GONE);
            }

            if (finishLayout != null) {
                finishLayout.setVisibility(View.VISIBLE);
            }

            if (finishButton != null) {
                finishButton.setVisibility(View.VISIBLE);
            }

            if (preButton != null) {
                preButton.setVisibility(View.VISIBLE);
            }

            if (nextButton != null) {
                nextButton.setVisibility(View.VISIBLE);
            }

            if (bottomShadow != null) {
                bottomShadow.setVisibility(View.VISIBLE);
            }
        } else {

            if (progressArea != null) {
                progressArea.setVisibility(View.VISIBLE);
            }

            if (progressLayout != null) {
                progressLayout.setVisibility(View.VISIBLE);
            }

            if (progressTotalText != null) {
                progressTotalText.setVisibility(View.VISIBLE);
            }

            if (progressText != null) {
                progressText.setVisibility(View.VISIBLE);
            }

            if (progressPreButton != null) {
                progressPreButton.setVisibility(View.VISIBLE);
            }

            if (progressNextButton != null) {

                progressNextButton.setVisibility(View.VISIBLE);
            }

            if (progressPauseButton != null) {
                progressPauseButton.setVisibility(View.VISIBLE);
            }

            if (pauseFab != null) {
                pauseFab.setVisibility(View.VISIBLE);
            }

            if (finishLayout != null) {
                finishLayout.setVisibility(View.GONE);
            }

            if (finishButton != null) {
                finishButton.setVisibility(View.GONE);
            }

            if (preButton != null) {
                preButton.setVisibility(View.GONE);
            }

            if (nextButton != null) {
                nextButton.setVisibility(View.GONE);
            }

            if (bottomShadow != null) {
                bottomShadow.setVisibility(View.GONE);
            }
        }

        if (finishButton != null) {
            finishButton.setOnClickListener(new ButtonClickListener());
        }

        if (debugFinishFab != null) {
            debugFinishFab.setOnClickListener(new ButtonClickListener());
        }

        if (videoImage != null) {

            // The video icon appears only when the session has a non-empty video URL for this
            // activity.
            if (TextUtils.isEmpty(session.getVideoUrl(requireActivity()))) {
                videoImage.setVisibility(View.GONE);
            } else {
                videoImage.setVisibility(View.VISIBLE);
            }

            videoImage.setOnClickListener(new ButtonClickListener());
        }

        if (soundImage != null) {
            soundImage.setOnClickListener(new ButtonClickListener());
        }

        if (helpImage != null) {

            helpImage.setOnClickListener(new ButtonClickListener());
        }

        if (pauseFab != null) {
            pauseFab.setOnClickListener(new ButtonClickListener());
        }

        if (backButton != null) {

            if (!(this instanceof GuideActionFragment)) {

                backButton.setVisibility(View.VISIBLE);

                backButton.setOnClickListener(new ButtonClickListener());
            } else {
                backButton.setVisibility(View.GONE);
            }
        }

        if (progressLayout != null) {
            progressLayout.setAutoProgress(true);

            // Max progress is the last zero-based tick. A 10-second step or tap-through 10-rep
            // step gives 9, while a counted 10-rep step gives 39, four ticks per rep.
            if (!countdownEnabled || timeBased) {
                progressLayout.setMaxProgress(session.getActionListVo().time - 1);
            } else {
                progressLayout.setMaxProgress(session.getActionListVo().time * 4 - 1);
            }

            progressLayout.setCurrentProgress(0);
        }

        setupProgressBar(progressBar, progressBgLayout);

        bindClickListeners();

        // Only a count-in of exactly 3 starts the intro speech here. A restored 2, 1, 0 or -1
        // leaves the rest of the count-in to onTimerEvent.
        if (timeBased || this instanceof GuideActionFragment) {

            if (countInTime == 3) {
                speakerHelper.announceAndCall(requireActivity(), 0, new SpeakerHelper.DoneCallback() {
                    @Override
                    public void onFinished() {
                        // The ring part of advanceProgress is skipped while countInTime is
                        // positive. Showing 3 here and decrementing lets the following ticks
                        // continue from 2.
                        advanceProgress();
                        int remaining = countInTime;
                        if (remaining > 0) {
                            playCountdownAnimation(remaining);
                            countInTime--;
                        } else {
                            speakerHelper.speakStart(requireActivity());
                        }
                    }
                });
            }

        } else if (currActionTime <= 0)  speakerHelper.announceAndCall(requireActivity(), 0, new SpeakerHelper.DoneCallback() {
            @Override
            public void onFinished() {
                // Rep steps that have not started yet begin right after the announcement, with no
                // count-in.
                advanceProgress();
                speakerHelper.speakStart(requireActivity());
            }
        });
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimerEvent(TimerTickEvent event) {
        super.onTimerEvent(event);

        try {
            // Only ticks with end == 1 are handled here; other ticks reach only the superclass
            // handler.
            if (event.end != 1) {
                return;
            }

            // Status 11 is set by onHiddenChanged when the fragment is hidden, so hidden steps do
            // not count.
            if (actionStatus == 11) {
                return;
            }

            if (timeBased || this instanceof GuideActionFragment) {
                // Each positive count-in tick ends the event after its animation. Starting from 2,
                // ticks show 2 and 1, and the third tick reaches the zero case.
                if (countInTime > 0) {

                    playCountdownAnimation(countInTime);
                    countInTime--;
                    return;
                }

                // Setting -1 first makes the start cue fire once. The same tick then falls through
                // and counts as the first second.
                if (countInTime == 0) {
                    countInTime = -1;
                    countdownText.setVisibility(View.GONE);
                    speakerHelper.speakStartAndNotify(requireActivity(), new MatchCallback() {
                        @Override
                        public void onResult(String str) {
                        }
                    });
                }
            }

            secCounter++;

            if (progressLayout != null && !progressLayout.isRunning()) {
                progressLayout.start();
            }

            if (timeBased) {
                // For a 30-second step this branch runs while currActionTime is 0 to 29, raising
                // it to 30; the next tick finds 30 > 29 and ends the step.
                if (currActionTime <= session.getActionListVo().time - 1) {

                    // The bar and text use the value before the increment, so they lag one tick
                    // behind currActionTime.
                    updateProgressBar();

                    int time = ++currActionTime;

                    session.exercisedTime = time;

                    speakerHelper.announceSplit(requireActivity(), currActionTime, countdownEnabled, getVoiceConfig());

                } else {
                    updateProgressBar();
                    onStopProgress();
                    postFinishEvent();
                }

            } else {
                // Rep steps hand timing to the speaker, which calls back with a one-based index;
                // only counted steps use that index for progress.
                speakerHelper.announceEvent(requireActivity(), secCounter, countdownEnabled, repCounted, getVoiceConfig(), new SpeakerHelper.IndexCallback() {
                    @Override
                    public void onIndex(int num) {

                        if (countdownEnabled) {
                            // Index num maps to currActionTime num - 1. For 12 reps, the step ends
                            // when num reaches 13.
                            currActionTime = num - 1;
                            updateProgressBar();

                            // 已经跑完全程
                            if (num >= session.getActionListVo().time + 1) {
                                onStopProgress();
                                postFinishEvent();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any exception during tick handling is printed and swallowed, so one failing tick
            // does not escape the subscriber.
            e.printStackTrace();
        }
    }

    @Override
    public void onPauseClicked() {
        openPauseScreen();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must stay identical to the ones read in initData.
        outState.putInt("state_action_status", actionStatus);
        outState.putInt("state_sec_counter", secCounter);
        outState.putInt("state_count_in_time", countInTime);
        outState.putInt("state_curr_action_time", currActionTime);
        outState.putLong("state_curr_exercised_time", session.exercisedTime);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStopProgress() {
        super.onStopProgress();

        if (progressLayout != null) {
            progressLayout.stop();
        }
    }

    @Override
    public void onHiddenChanged(boolean isVisibleToUser) {

        // Android passes true when the fragment becomes hidden: progress stops and status 11
        // blocks ticks. When the fragment is shown again, progress resumes under status 10.
        if (isVisibleToUser) {

            onStopProgress();

            actionStatus = 11;

        } else {

            advanceProgress();

            actionStatus = 10;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        CrashReporter.ContextUtils.release(requireActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void advanceProgress() {
        super.advanceProgress();

        if (progressLayout == null) {
            return;
        }

        // 不处理倒计时动画的进度
        if (countInTime > 0) {
            return;
        }

        // Counted rep steps position the ring by secCounter and other steps by currActionTime,
        // minus one because the ring is zero-based: after 5 ticks it is set to 4.
        if (countdownEnabled && !timeBased) {
            progressLayout.setCurrentProgress(secCounter - 1);
        } else {
            progressLayout.setCurrentProgress(currActionTime - 1);
        }

        progressLayout.start();
    }

    /**
     * Override point for another speech controller; initData stores the result in speakerHelper.
     */
    public SpeakerHelper createTimerController() {
        return new CountdownSpeaker(session);
    }

    public void updateProgressText(int elapsed) {
        // Shows what is left: a 30-second step with 12 elapsed reads 18", and a 12-rep step at 0
        // reads 12.
        int allTime = session.getActionListVo().time;
        int remain = allTime - elapsed;
        progressText.setText(remain + (timeBased ? "\"" : ""));
    }

    public void updateProgressBar() {

        // Hidden steps keep their bar and text frozen.
        if (actionStatus == 11) {
            return;
        }

        if (!isSessionReady()) {
            return;
        }

        if (session.getActionListVo() != null) {
            updateProgressText(currActionTime);
        }

        if (this.progressBar != null) {

            ProgressBar progressBar = this.progressBar;

            int progress = progressBar.getProgress();

            // Secondary progress adds the step's share, in integer percent, to the primary
            // progress: progress 20, time 30 and 15 elapsed give 20 + 50 = 70.
            progressBar.setSecondaryProgress(progress +
                    currActionTime * 100 / session.getActionListVo().time);
        }
    }

    public void updateActionNameText() {

        // Timed and counted steps show the plain name; tap-through rep steps append " x time"
        // inside a font tag rendered through Html.fromHtml.
        if (countdownEnabled || timeBased) {
            actionNameText.setText(session.getActionInfo().name);

        } else {

            int currentNameColor = Color.parseColor("#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(requireActivity(), R.color.wp_colorPrimary)));

            String name = session.getActionInfo().name + "<font color='" +
                    currentNameColor +
                    "'> x " +
                    session.getActionListVo().time +
                    "</font>";

            actionNameText.setText(Html.fromHtml(name));
        }
    }

    @Override
    public boolean shouldShowToolbar() {
        return true;
    }

    public void playCountdownAnimation(int count) {

        // requireActivity below throws when the fragment is not attached, so a detached call
        // returns before touching views.
        if(!isAdded()) {
            return;
        }

        Log.d("ActionFragment", "onCountDownAnim: "+count);

        try {
            countdownText.setText(count+"");
            countdownText.setVisibility(View.VISIBLE);

            // With a 2000 px screen and 100 px text, dimen is 500, and the digit slides from -450
            // to 100 px.
            float dimen = AppUtils.getScreenHeight(requireActivity()) / 4f;
            AlphaAnimation alphaAnimation1 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation1.setDuration(700);
            alphaAnimation1.setInterpolator(new LinearInterpolator());
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation2.setDuration(300);
            alphaAnimation2.setInterpolator(new LinearInterpolator());
            // The fade-out waits 700 ms, so the two fades run back to back within the same 1000 ms
            // as the slide.
            alphaAnimation2.setStartOffset(700);

            TranslateAnimation translateY = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.ABSOLUTE, (countdownText.getTextSize() / 2) - dimen,
                    Animation.ABSOLUTE, countdownText.getTextSize());
            translateY.setDuration(1000);
            PathInterpolator pathInterpolator = new PathInterpolator(0.07f, 0.9f, 0.8f, 0.3f);
            translateY.setInterpolator(pathInterpolator);

            // Passing false lets each child keep its own interpolator, so the fades stay linear
            // while the slide follows the path curve.
            AnimationSet expandInOut = new AnimationSet(false);
            expandInOut.addAnimation(alphaAnimation1);
            expandInOut.addAnimation(alphaAnimation2);
            expandInOut.addAnimation(translateY);

            countdownText.startAnimation(expandInOut);
            expandInOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the digit once the whole set ends, so it does not stay on screen
                    // between ticks.
                    countdownText.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void goToPreviousAction() {

        if (isSessionReady()) {
            app.util2.AppUtils.logEvent(requireActivity(), "运动页面-点击previous");
            try {

                // The direction flag goes into the fragment arguments before the event is posted.
                // If there are no arguments, the exception is caught and no event is posted.
                getArguments().putInt("switch_direction", 1);
                EventBus.getDefault().post(new RestSwitchEvent(false, false));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void bindClickListeners() {

        // 检测当前是不是第一个动作
        if (session.currentIndex == 0 && progressPreButton != null) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift on
            // the first action.
            progressPreButton.setVisibility(View.INVISIBLE);
        }

        // 检测当前是不是第一个动作
        if (session.currentIndex == 0 && preButton != null) {
            preButton.setVisibility(View.INVISIBLE);
        }

        if (progressNextButton != null) {
            progressNextButton.setOnClickListener(new ButtonClickListener());
        }

        if (progressPreButton != null) {
            progressPreButton.setOnClickListener(new ButtonClickListener());
        }

        if (preButton != null) {
            preButton.setOnClickListener(new ButtonClickListener());
        }

        if (nextButton != null) {
            nextButton.setOnClickListener(new ButtonClickListener());
        }

        if (progressPauseButton != null) {
            progressPauseButton.setOnClickListener(new ButtonClickListener());
        }
    }

    /**
     * Empty subclass, so all click behaviour comes from ViewClickListener; each bound view gets
     * its own instance.
     */
    public class ButtonClickListener extends ViewClickListener {

    }

    public void postFinishEvent() {
        // Posted by the tick handler once a timed step passes its last second or a counted step
        // passes its last rep.
        RestSwitchEvent currentActionEndEvent = new RestSwitchEvent();
        EventBus.getDefault().post(currentActionEndEvent);
    }

    public void postNextEvent() {
        // Differs from the event in goToPreviousAction only in its second constructor flag, which
        // is true here.
        EventBus.getDefault().post(new RestSwitchEvent(false,true));
    }

    public void postSkipEvent() {
        EventBus.getDefault().post(new ShowInfoEvent());
    }

}
