package app.guide;

import android.animation.Animator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.content.ExerciseVo;
import app.workout.router.WorkoutRouterHolder;
import app.listener2.ActivityHolder;
import app.billing.FeatureFlags;
import app.util2.AppUtils;
import app.util2.TabStyler;
import action.video.LiveActionVideoPlayer;
import app.player.ActionPlayer2;
import guide.AnimatorEndListener;
import exerciseinfo.RepeatTouchListener;
import eventbus.EventBus;
import analytics.Analytics;
import app.util3.ArgChecks;
import display.DensityUtils;
import androidx.viewpager.widget.PagerAdapter;
import app.workout.action.BaseFragment;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;
import coach.leap.fitness.home.workout.training.ui.adapter.MyPlanInstructionAdapterImpl;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.g_2;
import com.cytevex.widget.ActionPlayView;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExerciseInfoFragment extends BaseFragment {
    public static final String ARG_WORKOUT;
    public static final String ARG_ROUND;
    public static final String ARG_INDEX;
    public static final String ARG_MODE;

    static {
        g_2.c("", "");
        ARG_WORKOUT = g_2.c("", "");
        g_2.c("", "");
        ARG_ROUND = g_2.c("", "");
        ARG_INDEX = g_2.c("", "");
        ARG_MODE = g_2.c("", "");
    }

    public ExerciseInfoListener mListener;
    // data

    public int round;
    public Long workoutId;
    public WorkoutVo workout;
    public List<ActionListVo> actionList;
    public ActionListVo currentAction;
    public int currentIndex;
    public ExerciseVo exerciseVo;
    public ActionListVo originalAction;
    public int mode = 0;

    // widget
    public ConstraintLayout rootLayout;
    public View containerView;
    public View preNextHolder;
    public View tabContainer;
    public View maskView;
    public LinearLayout preNextLayout;
    public LinearLayout videoLayout;
    public View previewView;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View infoWebView;
    public ArrayList<View> pages = new ArrayList<View>();

    public TextView titleText;
    public TextView detailText;
    public TextView numberText;
    public TextView saveButton;
    public TextView resetButton;
    public TextView replaceButton;
    public View closeView;
    public View moreView;
    public View lessView;
    public ScrollView scrollView;
    public TextView infoText;
    public TextView backButton;

    public TextView posCurrentText;
    public TextView posTotalText;
    public ImageView previousButton;
    public ImageView nextButton;
    public TextView repeatText;
    public TextView closeBtn;

    public String exerciseName;

    public boolean is_closing = false;
    public boolean timeChanged = false;
    public int originalTime;
    public int currentTime;
    public int minTime = 1;
    public int maxTime;

    public class InfoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int arg1, Object object) {
            ((ViewPager) container).removeView(pages.get(arg1));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title;
            if (position == 0) {
                title = requireActivity().getString(R.string.animation);
            } else {
                title = requireActivity().getString(R.string.video);
            }
            return title;
        }
    }

    public InfoPagerAdapter pagerAdapter = new InfoPagerAdapter();

    public static void adjustTime(ExerciseInfoFragment fragment, boolean increase) {
        if (fragment.exerciseVo == null) {
            return;
        }

        fragment.moreView.setAlpha(1f);
        fragment.lessView.setAlpha(1f);

        int step;
        if (fragment.exerciseVo.twoSided) {
            step = 2;
        } else {
            step = 1;
        }

        if (fragment.exerciseVo.isTimeBased()) {
            step = 5;
        }

        if (increase) {
            if (fragment.exerciseVo.twoSided) {
                fragment.currentTime += step;
            } else {
                fragment.currentTime += step;
            }

            if (fragment.currentTime >= fragment.maxTime) {
                fragment.moreView.setAlpha(0.5f);
                fragment.currentTime = fragment.maxTime;
            }
        } else {
            if (fragment.exerciseVo.twoSided) {
                fragment.currentTime -= step;
            } else {
                fragment.currentTime -= step;
            }

            if (fragment.currentTime <= fragment.minTime) {
                fragment.lessView.setAlpha(0.5f);
                fragment.currentTime = fragment.minTime;
            }
        }

        if (fragment.currentTime != fragment.originalAction.time) {
            fragment.timeChanged = true;
        } else {
            fragment.timeChanged = false;
        }

        fragment.updateButtons();
        fragment.updateCountText();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_exercise_info;
    }

    @Override
    public void initViews() {
        infoWebView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_info_video, null);
        previewView = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_info_preview, null);
        actionPlayView = (ActionPlayView) previewView.findViewById(R.id.action_view);
        container = (ViewGroup) infoWebView.findViewById(R.id.info_webview_container);


        rootLayout = (ConstraintLayout) findViewById(R.id.ly_root);
        titleText = (TextView) findViewById(R.id.tv_title);
        detailText = (TextView) findViewById(R.id.tv_detail);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        videoLayout = (LinearLayout) findViewById(R.id.ly_video);
        lessView = findViewById(R.id.iv_less);
        moreView = findViewById(R.id.iv_more);
        numberText = (TextView) findViewById(R.id.tv_num);
        saveButton = (TextView) findViewById(R.id.btn_save);
        resetButton = (TextView) findViewById(R.id.btn_reset);
        replaceButton = (TextView) findViewById(R.id.btn_replace);
        closeView = findViewById(R.id.iv_close);
        LinearLayout editButtonLayout = (LinearLayout) findViewById(R.id.ly_edit_button);
        preNextLayout = (LinearLayout) findViewById(R.id.ly_pre_next);

        posCurrentText = (TextView) findViewById(R.id.tv_pos_curr);
        posTotalText = (TextView) findViewById(R.id.tv_pos_total);
        previousButton = (ImageView) findViewById(R.id.btn_previous);
        nextButton = (ImageView) findViewById(R.id.btn_next);
        backButton = (TextView) findViewById(R.id.btn_back);
        preNextHolder = findViewById(R.id.view_pre_next_holder);
        repeatText = (TextView) findViewById(R.id.tv_repeat);

        tabContainer = findViewById(R.id.ly_tab);
        closeBtn = (TextView) findViewById(R.id.btn_close);
        infoText = (TextView) findViewById(R.id.tv_info);
        containerView = findViewById(R.id.ly_container);
        maskView = findViewById(R.id.view_mask);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (event.getAction() == KeyEvent.ACTION_DOWN &&
                            keyCode == KeyEvent.KEYCODE_BACK) {
                        // close
                        if (!is_closing) {
                            closeWithAnimation();
                        }

                        return true;
                    } else {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void closeWithAnimation() {
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isAdded()){
                    return;
                }
                is_closing = true;
                maskView.animate().alpha(0).setDuration(300).start();
                rootLayout.animate().translationY(DensityUtils.getScreenHeight(requireActivity())).setListener(new AnimatorEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            is_closing = false;
                            EventBus.Companion.getInstance().emit(g_2.c("", ""));
                            rootLayout.animate().setListener(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).setDuration(300).start();
            }
        });
    }

    public final void updateNavButtons() {
        if (currentIndex <= 0) {
            currentIndex = 0;
            previousButton.setAlpha(0.5f);
        } else {
            previousButton.setAlpha(1f);
        }

        if (currentIndex >= actionList.size() - 1) {
            currentIndex = actionList.size() - 1;
            nextButton.setAlpha(0.5f);
        } else {
            nextButton.setAlpha(1f);
        }
    }

    public final void updateCountText() {
        String repeatText;
        if (exerciseVo != null) {
            if (!exerciseVo.isTimeBased()) {
                repeatText = new StringBuilder().append(currentTime).append("").toString();
            } else {
                repeatText = ArgChecks.formatTime(currentTime);
            }
        } else {
            repeatText = "";
        }

        numberText.setText(repeatText);
    }

    public final void updateButtons() {
        if (!isAdded()) {
            return;
        }

        preNextHolder.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        replaceButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.GONE);

        if (mode == 2) {
            backButton.setVisibility(View.VISIBLE);
            replaceButton.setVisibility(View.VISIBLE);
            infoText.setVisibility(View.VISIBLE);
            infoText.setText(requireActivity().getString(R.string.replace_with));

        } else if (mode == 0) {

            tabContainer.setVisibility(View.VISIBLE);

            if (timeChanged) {
                resetButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            } else {
                preNextLayout.setVisibility(View.VISIBLE);
                preNextHolder.setVisibility(View.VISIBLE);
                closeBtn.setVisibility(View.VISIBLE);
            }
            updateNavButtons();
            scrollView.setBackgroundResource(R.drawable.bg_exercise_info_bottom_white);


        } else {
            replaceButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }


        backButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        super.onStart();
        rootLayout.post(new ShowViewAnimator(this));
    }

    public void refreshData() {
        if (!isAdded()) {
            return;
        }

        if (this.actionList == null || this.currentIndex >= this.actionList.size()) {
            return;
        }

        // set dialog size
        if (isAdded()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
            boolean is_tablet = (requireContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            // height as a fraction of the parent
            if (is_tablet) {
                params.matchConstraintPercentHeight = 0.9f;
            } else {
                params.matchConstraintPercentHeight = getResources().getDimension(R.dimen.dialog_info_height) / 100;
            }
        }

        // -----------
        this.currentAction = this.actionList.get(this.currentIndex);
        this.originalAction = this.currentAction;

        Map<Integer, ExerciseVo> exerciseVoMap = workout.getExerciseVoMap();
        if (exerciseVoMap != null) {
            ExerciseVo exerciseVo = exerciseVoMap.get(this.currentAction.actionId);
            if (exerciseVo != null) {
                exerciseName = exerciseVo.videoUrl;
            }
        }

        if (selectedTab != 0) {
            showSelectedTab();
        }

        if (isAdded() && workout != null && this.currentAction != null) {
            Map<Integer, ExerciseVo> exerciseVoMap1 = workout.getExerciseVoMap();
            Map<Integer, ActionFrames> actionFramesMap = workout.getActionFramesMap();
            if (exerciseVoMap1 != null && actionFramesMap != null) {
                exerciseVo = exerciseVoMap1.get(this.currentAction.actionId);
                if (this.exerciseVo != null) {
                    titleText.setText(exerciseVo.name);
                    detailText.setText(exerciseVo.description);
                    posCurrentText.setText("" + (currentIndex + 1));
                    posTotalText.setText(g_2.c("", "") + actionList.size());

                    // add click listener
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

        if (isAdded() && this.currentAction != null && this.exerciseVo != null) {
            if (this.exerciseVo.twoSided) {
                this.minTime = 2;
            } else {
                this.minTime = 1;
            }

            if (this.exerciseVo.isTimeBased()) {
                this.minTime = 10;
            }

            originalTime = this.currentAction.time;
            currentTime = this.currentAction.time;

            if (!TextUtils.equals(this.exerciseVo.getType(), g_2.c("", ""))) {
                this.maxTime = 100;
            } else {
                this.maxTime = 120;
            }

            updateCountText();

            lessView.setOnTouchListener(new RepeatTouchListener(400, 100, new CollapseClickListener(this)));
            moreView.setOnTouchListener(new RepeatTouchListener(400, 100, new ToggleClickListener2(this)));
        }

        updateButtons();

        closeView.setOnClickListener(this);

        if (getResources().getDisplayMetrics().widthPixels <= 480) {
            scrollView.setScrollbarFadingEnabled(false);
        }

        scrollView.scrollTo(0, 0);

        if (this.exerciseVo != null && isAdded()) {
            if (this.exerciseVo.isTimeBased()) {
                this.repeatText.setText(requireActivity().getString(R.string.duration));
            } else {
                this.repeatText.setText(requireActivity().getString(R.string.repeat));
            }
        }

        //------------ update preview info -------------//

        ActionPlayView actionView = this.actionPlayView;
        ActionPlayer2 player = new LiveActionVideoPlayer(requireActivity());
        player.setStarted(FeatureFlags.isEnabled());
        actionView.setPlayer(player);
        this.actionPlayView.loadFrames(this.workout.getActionFramesMap().get(this.currentAction.actionId));

        containerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeWithAnimation();
            }
        });

        if (isAdded()) {
            pages.clear();
            pages.add(previewView);
            pages.add(infoWebView);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageMargin(DensityUtils.dpToPx(requireActivity(), 16));
            viewPager.addOnPageChangeListener(new PageChangeTracker(this));
        }

        if (isAdded()) {
            TabStyler.INSTANCE.setTabTextSize(DensityUtils.dpToPx(requireActivity(), 18));
            TabLayout tabLayout = this.tabLayout;
            TabChangeListener tabChangeListener = new TabChangeListener(this);
            tabLayout.addOnTabSelectedListener(tabChangeListener);
            this.tabLayout.setupWithViewPager(viewPager);
            new Handler(Looper.getMainLooper()).post(new DumbbellSelectTask(this));
        }

        // ---- log event ----
        try {
            if (mode == 0) {
                FragmentActivity activity = requireActivity();
                String event = g_2.c("", "");
                String value = new StringBuilder().append(app.steps.util.AppUtils.isInRange(workoutId) ? "_" + (round + 1) : "")
                        .append(g_2.c("", "")).append(currentIndex + 1)
                        .append(g_2.c("", "")).append(currentAction.actionId)
                        .append(g_2.c("", "")).toString();
                if (activity != null) {
                    Analytics.sendEvent(activity, event, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        if (!isAdded()) {
            return;
        }
        if (actionList == null || currentAction == null) {
            return;
        }

        if (view.getId() == R.id.btn_previous) {
            // switch to previous action
            if (currentIndex == 0) {
                return;
            }

            currentIndex--;
            updateNavButtons();
            stopCountdown();
            refreshData();
        } else if (view.getId() == R.id.btn_next) {
            // switch to next action
            if (currentIndex >= actionList.size() - 1) {
                return;
            }

            currentIndex++;
            updateNavButtons();
            stopCountdown();
            refreshData();
        } else if (view.getId() == R.id.ly_video) {
            AppUtils.logEvent(requireActivity(), g_2.c("", ""));

            if (requireActivity() != null && currentAction != null && workout != null) {
                WorkoutRouterHolder.INSTANCE.getRouter().launchActionInfo(requireActivity(), workout, currentAction);
            }
        } else if (view.getId() == R.id.iv_close) {
            try {
                // close dialog
                closeWithAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.btn_reset) {
            AppUtils.logEvent(requireActivity(), g_2.c("", ""));

            currentTime = originalTime;
            timeChanged = false;

            updateCountText();
            updateButtons();
        } else if (view.getId() == R.id.btn_replace || view.getId() == R.id.btn_save) {
            AppUtils.logEvent(requireActivity(), g_2.c("", ""));
            ExerciseInfoListener listener = mListener;
            if (listener != null) {
                int index = currentIndex;
                int time = currentTime;
                // write the edited time back into the plan shown by the instruction screen
                MyPlanInstructionActivityImpl activity = (MyPlanInstructionActivityImpl) ((ActivityHolder) listener).activity;
                WorkoutVo planWorkout = activity.workoutVo;
                ActionListVo action = planWorkout.getDataList().get(index);
                if (action != null) {
                    action.time = time;
                }
                MyPlanInstructionAdapterImpl adapter = activity.getAdapter();
                adapter.setWorkout(activity.workoutVo);
                activity.getAdapter().notifyDataSetChanged();
                if (activity.mode != 1) {
                    activity.onPlanChanged();
                }
            }
            closeWithAnimation();
        } else if (view.getId() == R.id.btn_back || view.getId() == R.id.btn_close) {
            closeWithAnimation();
        } else if (view.getId() == R.id.bg_video_btn) {
            selectedTab = 1;
            showSelectedTab();
        } else if (view.getId() == R.id.bg_animation_btn) {
            selectedTab = 0;
            if (countdown != null) {
                countdown.pause();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() == null) {
            return;
        }

        Bundle arguments = getArguments();
        workout = (WorkoutVo) arguments.getSerializable(ARG_WORKOUT);
        if (workout != null) {
            actionList = workout.getDataList();
            workoutId = workout.getWorkoutId();
        }
        round = arguments.getInt(ARG_ROUND);
        currentIndex = arguments.getInt(ARG_INDEX);
        mode = arguments.getInt(ARG_MODE);
    }

    public interface ExerciseInfoListener {
    }


    @Override
    public void initListeners() {
    }

    @Override
    public int getDuration() {
        return currentAction.actionId;
    }

    @Override
    public String getActionName() {
        return exerciseName;
    }

    @Override
    public void onDestroy() {
        if (timeChanged) {
            FragmentActivity activity = requireActivity();
            String event = g_2.c("", "");
            String value = new StringBuilder().append(app.steps.util.AppUtils.isInRange(workoutId) ? "_" + (round + 1) : "")
                    .append(g_2.c("", "")).append(currentIndex + 1)
                    .append(g_2.c("", "")).append(currentAction.actionId)
                    .append(g_2.c("", "")).append(currentTime).toString();
            if (activity != null) {
                Analytics.sendEvent(activity, event, value);
            }
        }
        super.onDestroy();
    }

    public void releaseResources() {
    }

    @Override public void initData() { refreshData(); }
    @Override public void initArguments() {}
    @Override public void onCountdownFinished() {}
    @Override public void onCountdownSkipped() {}
}
