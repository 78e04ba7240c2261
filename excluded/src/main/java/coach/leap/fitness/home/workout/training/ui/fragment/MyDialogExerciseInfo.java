/*
 * Shows one exercise from a workout's action list as a screen that slides up from the bottom. It
 * has an animation page and a video page in a ViewPager, the exercise title and detail, and
 * controls to change the exercise's count or duration. onCreate reads the workout, day, position
 * and source type from the fragment arguments, and initView binds everything for
 * dataList[currentPosition]; previous and next clicks release the player and run initView again.
 * The less and more touch listeners keep currentTime between minTime and maxTime and set
 * isModified, and updateButtons uses that flag together with sourceType to choose which buttons
 * are visible. Save and replace send the position, action id and currentTime to the save listener,
 * closeDialog then finishes the host activity, and onDestroy logs the new value when it was
 * changed.
 */
package coach.leap.fitness.home.workout.training.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.InstructionSaveListener;
import coach.leap.fitness.home.workout.training.ui.base.BaseVideoFragment;
import coach.leap.fitness.home.workout.training.utils.TabStyleHelper;

import com.zaldadex.liveaction.LiveactionPlayer;
import com.google.android.material.tabs.TabLayout;
import com.cytevex.widget.BaseActionPlayer;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import app.core.support.util.common.CommonUtils;
import lib.analytics.event.EventLogger;
import lib.exercise.data.vo.ExerciseVo;
import lib.media.action.player.settings.PlayerSettings;
import lib.workout.helper.router.ActionInfoRouter;
import lib.workout.helper.video.VideoPlayerController;
import lib.workout.helper.widget.RepeatTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public class MyDialogExerciseInfo extends BaseVideoFragment implements View.OnClickListener {
    /**
     * 全部动作
     */
    public List<ActionListVo> dataList;
    /**
     * 当前页数动作
     */
    public ActionListVo currentAction;
    /**
     * 初始页数动作
     */
    public ActionListVo initialAction;
    /**
     * 初始次数或时长
     */
    public int initialTime;
    /**
     * The count or duration shown in numText and handed to the save listener; initView starts it
     * from currentAction.time and the reset button sets it back to initialTime.
     */
    public int currentTime;

    public ConstraintLayout rootLayout;
    public TextView titleText;
    public TextView detailText;
    public ScrollView scrollContainer;
    public LinearLayout videoLayout;
    public View lessButton;
    public View moreButton;
    public TextView numText;
    public TextView saveButton;
    public TextView resetButton;
    public TextView replaceButton;
    public View closeButton;
    public LinearLayout preNextLayout;
    public TextView currentPositionText;
    public TextView totalPositionText;
    public ImageView previousButton;
    public ImageView nextButton;
    public TextView backButton;
    public View preNextHolder;
    public TextView repeatText;
    public View tabContainer;
    public TextView closeTextButton;
    public TextView infoText;

    public View containerLayout;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public View maskView;

    /**
     * The lower bound for currentTime; initView recomputes it as 2 for double-step exercises, 10
     * for time-based exercises or repeat mode, and 1 otherwise.
     */
    public int minTime = 1;
    /**
     * The upper bound for currentTime: initView sets it to 120 when the unit is "s" or repeat mode
     * is on, and to 100 otherwise.
     */
    public int maxTime;

    /**
     * 当前页数
     */
    public int currentPosition;
    /**
     * 保存回调
     */
    public SaveListener saveListener;
    /**
     * 是否手动修改了次数或时长
     */
    public boolean isModified = false;
    /**
     * 原始数据
     */
    public WorkoutVo workoutVo;
    /**
     * 训练 id
     */
    public Long workoutId;
    /**
     * 天数
     */
    public int workoutDay;
    /**
     * 0：编辑
     * 2：替换
     * 其他：预览
     */
    public int sourceType;

    /**
     * When true, the count is handled like a duration: the minimum is 10, each press steps by 5,
     * the maximum is 120 and the text is formatted by CommonUtils.formatDuration.
     */
    public boolean isRepeatMode = false;

    /**
     * Exercise details for currentAction, looked up by actionId in initView; the count controls
     * are only wired up while this is non-null.
     */
    public ExerciseVo actionVo;

    /**
     * Filled in initView from the matching ExerciseVo's videoUrl and returned by getVideoTitle.
     */
    public String actionName;

    /**
     * Inflated in bindViews without a parent; initView places it in pageViews as pager page 0.
     */
    public View previewView;

    /**
     * Inflated in bindViews without a parent; it holds the web view container and becomes pager
     * page 1.
     */
    public View videoView;

    /**
     * Declares no methods; onClick casts the stored listener to InstructionSaveListener before
     * calling saveActionRestTime, so any listener passed to setSaveListener must also be of that
     * type.
     */
    public interface SaveListener {

    }

    /**
     * Backing list for pagerAdapter; initView clears and refills it each time it runs, so
     * navigating between exercises does not add duplicate pages.
     */
    public ArrayList<View> pageViews = new ArrayList<>();
    public ExercisePagerAdapter pagerAdapter = new ExercisePagerAdapter();

    /**
     * Returns the current action's id, which initView uses as the key into the workout's action
     * frames map.
     */
    @Override public int getVideoLayoutRes() {
        return currentAction.actionId;
    }

    /**
     * Inflates the two page layouts first so that actionPlayView and webViewContainer are taken
     * from those pages and not from the fragment layout; every other view comes from the fragment
     * layout. This must run before initView, which uses these fields without null checks.
     */
    @Override public void bindViews() {
        previewView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_preview, null);
        videoView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_info_video, null);

        actionPlayView = previewView.findViewById(R.id.action_view);

        webViewContainer = videoView.findViewById(R.id.info_webview_container);
        rootLayout = (ConstraintLayout) findViewByIdSafe(R.id.ly_root);
        titleText = (TextView) findViewByIdSafe(R.id.tv_title);
        detailText = (TextView) findViewByIdSafe(R.id.tv_detail);
        scrollContainer = (ScrollView) findViewByIdSafe(R.id.scrollView);
        videoLayout = (LinearLayout) findViewByIdSafe(R.id.ly_video);
        lessButton = findViewByIdSafe(R.id.iv_less);
        moreButton = findViewByIdSafe(R.id.iv_more);
        numText = (TextView) findViewByIdSafe(R.id.tv_num);
        saveButton = (TextView) findViewByIdSafe(R.id.btn_save);
        resetButton = (TextView) findViewByIdSafe(R.id.btn_reset);
        replaceButton = (TextView) findViewByIdSafe(R.id.btn_replace);
        closeButton = findViewByIdSafe(R.id.iv_close);
        LinearLayout editButtonLayout = (LinearLayout) findViewByIdSafe(R.id.ly_edit_button);
        preNextLayout = (LinearLayout) findViewByIdSafe(R.id.ly_pre_next);
        currentPositionText = (TextView) findViewByIdSafe(R.id.tv_pos_curr);
        totalPositionText = (TextView) findViewByIdSafe(R.id.tv_pos_total);
        previousButton = (ImageView) findViewByIdSafe(R.id.btn_previous);
        nextButton = (ImageView) findViewByIdSafe(R.id.btn_next);
        backButton = (TextView) findViewByIdSafe(R.id.btn_back);
        preNextHolder = findViewByIdSafe(R.id.view_pre_next_holder);
        repeatText = (TextView) findViewByIdSafe(R.id.tv_repeat);
        tabContainer = findViewByIdSafe(R.id.ly_tab);
        closeTextButton = (TextView) findViewByIdSafe(R.id.btn_close);
        infoText = (TextView) findViewByIdSafe(R.id.tv_info);

        containerLayout = findViewByIdSafe(R.id.ly_container);
        maskView = findViewByIdSafe(R.id.view_mask);
        tabLayout = (TabLayout) findViewByIdSafe(R.id.tabLayout);
        viewPager = (ViewPager) findViewByIdSafe(R.id.view_pager);
    }

    /**
     * True while a touch on containerLayout has not yet ended; while it is true, selecting the
     * video page does not call showWebView.
     */
    public boolean isTouchHolding = false;

    public void setSaveListener(SaveListener listener) {
        saveListener = listener;
    }

    /**
     * Any argument that is missing defaults to 0, so position 0 is shown and sourceType 0 selects
     * edit mode; if there is no workout, dataList stays null and initView returns early.
     */
    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            workoutVo = (WorkoutVo) getArguments().getSerializable("arg_workout_vo");
            if (workoutVo != null) {
                dataList = workoutVo.getDataList();
                workoutId = workoutVo.getWorkoutId();
            }
            workoutDay = getArguments().getInt("arg_workout_day");
            currentPosition = getArguments().getInt("arg_current_position");
            sourceType = getArguments().getInt("arg_from");
        }
    }

    @Override public int getLayout() {
        return R.layout.dialog_exercise_info;
    }

    /**
     * Runs at first display and again after each previous or next click, so every step here must
     * be safe to repeat for a new currentPosition.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN) public void initView() {
        if (!isAdded()) {
            return;
        }

        // Returns before anything is bound when the position is out of range, for example position
        // 5 in a list of 5.
        if (dataList == null || currentPosition >= dataList.size()) {
            return;
        }

        if (isAdded()) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) rootLayout.getLayoutParams();
            // Screens whose size class is LARGE or larger get 90% of the height; otherwise the
            // value of dialog_info_height divided by 100 becomes the height fraction.
            boolean isTabletMode =
                    (getContext().getResources().getConfiguration().screenLayout
                            & Configuration.SCREENLAYOUT_SIZE_MASK)
                            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
            if (isTabletMode) {
                layoutParams.matchConstraintPercentHeight = 0.9f;
            } else {
                layoutParams.matchConstraintPercentHeight = getResources()
                        .getDimension(R.dimen.dialog_info_height) / 100f;
            }
        }

        currentAction = dataList.get(currentPosition);
        // Recorded on each run so that isModified compares against the time of the exercise now
        // shown, not the one shown first.
        initialAction = currentAction;

        Map<Integer, ExerciseVo> map = workoutVo.getExerciseVoMap();
        if (map != null) {
            ExerciseVo exerciseVo = map.get(currentAction.actionId);
            if (exerciseVo != null) {
                actionName = exerciseVo.videoUrl;
            }
        }
        // 设置播放
        if (watchStatus == 0) {
            showActionView();
        } else {
            showWebView();
            showVideoAfterLayout();
        }

        if (isAdded() && workoutVo != null &&
                currentAction != null) {
            Map<Integer, ExerciseVo> exerciseVoMap = workoutVo.getExerciseVoMap();
            Map<Integer, ActionFrames> frameVoMap = workoutVo.getActionFramesMap();
            if (exerciseVoMap != null && frameVoMap != null) {
                actionVo = exerciseVoMap.get(currentAction.actionId);
                if (actionVo != null) {
                    titleText.setText(actionVo.title);
                    detailText.setText(actionVo.detail);

                    // The position is shown 1-based, so index 0 of 12 reads "1" and "/12".
                    currentPositionText.setText(String.valueOf(currentPosition + 1));
                    totalPositionText.setText("/" + dataList.size());

                    videoLayout.setOnClickListener(this);
                    nextButton.setOnClickListener(this);
                    previousButton.setOnClickListener(this);

                    // hide empty video layout
                    if (TextUtils.isEmpty(actionVo.videoUrl)) {
                        videoLayout.setVisibility(View.GONE);
                    } else {
                        videoLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if (isAdded() && currentAction != null && actionVo != null) {
            // Double-step exercises can't go below 2, and time-based exercises or repeat mode
            // can't go below 10.
            minTime = actionVo.isDoubleStep ? 2 : 1;
            if (actionVo.isTimeBased() || isRepeatMode) {
                minTime = 10;
            }

            // Both start from the action's stored time, so reset goes back to the value this
            // exercise had when its page opened.
            initialTime = currentTime = currentAction.time;

            if (TextUtils.equals(actionVo.unit, "s") || isRepeatMode) {
                maxTime = 120;
            } else {
                maxTime = 100;
            }

            updateCountText();
            // Each repeated call moves both buttons back to full alpha, takes one step off
            // currentTime (5 for durations, 2 for double-step, else 1), then clamps at minTime and
            // dims this button; for example a duration of 12 becomes 7, is clamped to 10, and the
            // less button dims.
            lessButton.setOnTouchListener(new RepeatTouchListener(400, 100, new Callable() {
                @Override public Object call() throws Exception {
                    if (actionVo == null) {
                        return null;
                    }
                    moreButton.setAlpha(1f);
                    lessButton.setAlpha(1f);
                    int step = actionVo.isDoubleStep ? 2 : 1;
                    if (actionVo.isTimeBased() || isRepeatMode) {
                        step = 5;
                    }

                    if (actionVo.isDoubleStep) {
                        currentTime -= step;
                    } else {
                        currentTime -= step;
                    }
                    // Reaching the minimum exactly also dims the button, so 15 minus 5 gives 10
                    // and shows it as disabled.
                    if (currentTime <= minTime) {
                        lessButton.setAlpha(0.5f);
                        currentTime = minTime;
                    }

                    // 手动修改了次数或时长
                    if (currentTime != initialAction.time) {
                        isModified = true;
                    } else {
                        isModified = false;
                    }
                    updateButtons();
                    updateCountText();
                    return null;
                }
            }));

            // Mirrors the less listener upward, clamping at maxTime; for example 98 repetitions of
            // a double-step exercise plus 2 gives 100, which equals the maximum and dims the more
            // button.
            moreButton.setOnTouchListener(new RepeatTouchListener(400, 100, new Callable() {
                @Override public Object call() throws Exception {
                    if (actionVo == null) {
                        return null;
                    }
                    moreButton.setAlpha(1f);
                    lessButton.setAlpha(1f);
                    int step = actionVo.isDoubleStep ? 2 : 1;
                    if (actionVo.isTimeBased() || isRepeatMode) {
                        step = 5;
                    }

                    if (actionVo.isDoubleStep) {
                        currentTime += step;
                    } else {
                        currentTime += step;
                    }

                    if (currentTime >= maxTime) {
                        moreButton.setAlpha(0.5f);
                        currentTime = maxTime;
                    }

                    // 手动修改了次数或时长
                    if (currentTime != initialAction.time) {
                        isModified = true;
                    } else {
                        isModified = false;
                    }
                    updateButtons();
                    updateCountText();
                    return null;
                }
            }));
        }

        // Runs even when actionVo is null, so the buttons shown still match sourceType.
        updateButtons();

        closeButton.setOnClickListener(this);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Screens 480 px wide or narrower keep the scrollbar visible instead of letting it fade.
        if (dm.widthPixels <= 480) {
            scrollContainer.setScrollbarFadingEnabled(false);
        }

        // Scrolls the text back to the top when a new exercise is shown.
        scrollContainer.scrollTo(0, 0);

        // repeat text
        if (actionVo != null && isAdded()) {
            if (actionVo.isTimeBased()) {
                repeatText.setText(getActivity().getString(R.string.duration));
            } else {
                repeatText.setText(getActivity().getString(R.string.repeat));
            }
        }

        //动作预览实现
        BaseActionPlayer player = new LiveactionPlayer(getActivity());
        player.a(PlayerSettings.getDefault());
        actionPlayView.setPlayer(player);
        actionPlayView.a(workoutVo.getActionFramesMap().get(getVideoLayoutRes()));
        // Returning true takes every touch on the container; the default case falls through into
        // ACTION_DOWN, so every event except ACTION_UP, including move and cancel, marks the touch
        // as held.
        containerLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        isTouchHolding = false;
                        break;
                    default:
                    case MotionEvent.ACTION_DOWN:
                        isTouchHolding = true;
                        break;
                }
                return true;
            }
        });
        // Tapping the mask puts the container back at its normal vertical position.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                containerLayout.setTranslationY(0);
            }
        });

        if (isAdded()) {
            pageViews.clear();
            pageViews.add(previewView);
            pageViews.add(videoView);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setPageMargin(CommonUtils.dpToPx(getActivity(), 16f));
            // Page 0 shows the animation; page 1 switches to the web view only when no touch is
            // being held on the container.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (isAdded()) {
                        if (position == 0) {
                            showActionView();
                        } else {
                            if (!isTouchHolding) {
                                showWebView();
                            }
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
        if (isAdded()) {
            // Sets the tab text size on TabStyleHelper's static field, which all tab views it
            // creates share.
            TabStyleHelper.tabTextSize = CommonUtils.dpToPx(getActivity(), 18f);
            // Selected and unselected tabs get different typefaces from TabStyleHelper; tabs
            // without a custom view are left unchanged.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView textView = (TextView) customView.findViewById(R.id.tv_title);
                        textView.setTypeface(TabStyleHelper.getTypeface(getActivity(), 2));
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        TextView textView = (TextView) customView.findViewById(R.id.tv_title);
                        textView.setTypeface(TabStyleHelper.getTypeface(getActivity(), 0));
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
            // setupWithViewPager creates the tabs from getPageTitle; the posted task then runs
            // after they exist and gives each tab a custom view, passing the pager's current item
            // index.
            tabLayout.setupWithViewPager(viewPager);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0, tabCount = tabLayout.getTabCount(); i < tabCount; i++) {
                        TabLayout.Tab tab = tabLayout.getTabAt(i);
                        if (tab != null) {
                            tab.setCustomView(TabStyleHelper.createTabView(i, tabLayout, viewPager.getCurrentItem()));
                        }
                    }
                }
            });
        }

        //预览页埋点
        try {
            // Logged only in edit mode, as "_day->position->actionId->list", with the day part
            // left out when the workout has no days; for example day index 2, position 3 and
            // action 12 give "_3->4->12->list". Any exception is caught, so logging can't stop
            // initView.
            if (sourceType == 0) {
                FragmentActivity activity = getActivity();
                String value = new StringBuilder().append(
                        CommonUtils.hasWorkoutDays(workoutId) ? ("_" + (workoutDay + 1)) : "").append("->").
                        append((currentPosition + 1)).append("->").append(currentAction.actionId).append("->").append("list").toString();
                if (activity != null) {
                    EventLogger.log(activity, "exepreview_show", value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides every optional control first and then shows one set by sourceType: 2 shows back,
     * replace and the "replace with" text; 0 shows the tabs plus reset and save when modified, or
     * navigation and close when not; any other value shows reset and save.
     */
    public final void updateButtons() {
        if (!isAdded()) {
            return;
        }

        preNextHolder.setVisibility(View.GONE);
        backButton.setVisibility(View.GONE);
        replaceButton.setVisibility(View.GONE);
        resetButton.setVisibility(View.GONE);
        saveButton.setVisibility(View.GONE);
        closeTextButton.setVisibility(View.GONE);
        tabContainer.setVisibility(View.GONE);
        infoText.setVisibility(View.GONE);
        preNextLayout.setVisibility(View.GONE);

        if (sourceType == 2) {
            // 替换
            backButton.setVisibility(View.VISIBLE);
            replaceButton.setVisibility(View.VISIBLE);

            infoText.setVisibility(View.VISIBLE);
            infoText.setText(getActivity().getString(R.string.replace_with));
        } else if (sourceType == 0) {
            // 编辑
            tabContainer.setVisibility(View.VISIBLE);
            if (isModified) {
                resetButton.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
            } else {
                preNextLayout.setVisibility(View.VISIBLE);
                preNextHolder.setVisibility(View.VISIBLE);
                closeTextButton.setVisibility(View.VISIBLE);
            }
            updateNavButtons();
            // Edit mode also sets the position arrows' alpha and gives the scroll area its bottom
            // background.
            scrollContainer.setBackgroundResource(R.drawable.bg_exercise_info_bottom_white);
        } else {
            // 预览
            replaceButton.setVisibility(View.GONE);
            resetButton.setVisibility(View.VISIBLE);
            saveButton.setVisibility(View.VISIBLE);
        }

        // Click listeners are attached on every call, even to hidden buttons, so each button works
        // as soon as it becomes visible.
        backButton.setOnClickListener(this);
        replaceButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeTextButton.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Posted so the animation starts after layout; it slides the root view up from one own
        // height below into place over 300 ms, and fillAfter keeps the final position.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    // 从底部滑入
                    Animation animIn = new TranslateAnimation(
                            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
                    animIn.setDuration(300);
                    animIn.setFillAfter(true);
                    rootLayout.startAnimation(animIn);
                }
            }
        });
    }

    /**
     * Ignores clicks once the fragment is detached or before an action has been bound.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN) @Override
    public void onClick(View v) {
        if (!isAdded()) {
            return;
        }

        if (dataList == null || currentAction == null) {
            return;
        }

        if (v.getId() == R.id.btn_previous) {
            // The first exercise has no previous one; updateNavButtons then updates the arrow
            // alpha before initView rebinds the page.
            if (currentPosition == 0) {
                return;
            }
            currentPosition -= 1;
            updateNavButtons();
            releasePlayer();
            initView();

        } else if (v.getId() == R.id.btn_next) {
            // The last exercise has no next one, so a click there does nothing.
            if (currentPosition >= dataList.size() - 1) {
                return;
            }
            currentPosition += 1;
            updateNavButtons();
            releasePlayer();
            initView();

        } else if (v.getId() == R.id.ly_video) {
            EventLogger.log(getActivity(), "click", "DialogExerciseInfo-点击video");
            // Opens the full action info screen for the current action through the router.
            if (getActivity() != null && currentAction != null &&
                    workoutVo != null) {
                //访问视频播放页
                ActionInfoRouter.getInstance()
                        .launchActionInfo(getActivity(), workoutVo, currentAction);
            }
        } else if (v.getId() == R.id.iv_close) {
            try {
                closeDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == R.id.btn_reset) {
            EventLogger.log(getActivity(), "click", "DialogExerciseInfo-点击video");
            // Restores the value this page opened with, clears isModified, and brings the
            // navigation buttons back.
            currentTime = initialTime;
            isModified = false;
            updateCountText();
            updateButtons();
        } else if (v.getId() == R.id.btn_replace || v.getId() == R.id.btn_save) {
            EventLogger.log(getActivity(), "click", "DialogExerciseInfo-点击保存");
            // The listener receives the 0-based position, the action id and the chosen time; the
            // screen closes whether or not a listener is set.
            if (saveListener != null) {
                ((InstructionSaveListener) saveListener)
                        .saveActionRestTime(currentPosition, currentAction.actionId, currentTime);
            }
            closeDialog();
        } else if (v.getId() == R.id.btn_back || v.getId() == R.id.btn_close) {
            closeDialog();
        } else if (v.getId() == R.id.bg_video_btn) {
            // Switches to video mode and shows the video after layout; the animation branch below
            // switches back and pauses any video controller.
            watchStatus = 1;
            showWebView();
            showVideoAfterLayout();
        } else if (v.getId() == R.id.bg_animation_btn) {
            watchStatus = 0;
            showActionView();
            VideoPlayerController playerController = videoController;
            if (playerController != null) {
                playerController.pause();
            }
        }
    }

    @Override public void showActionView() {

    }

    @Override public void showWebView() {

    }

    /**
     * Dims each arrow at its end of the list and clamps currentPosition into the range 0 to size -
     * 1.
     */
    public final void updateNavButtons() {
        if (currentPosition <= 0) {
            previousButton.setAlpha(0.5f);
            currentPosition = 0;
        } else {
            previousButton.setAlpha(1f);
        }
        if (currentPosition >= dataList.size() - 1) {
            nextButton.setAlpha(0.5f);
            currentPosition = dataList.size() - 1;
        } else {
            nextButton.setAlpha(1f);
        }
    }

    /**
     * Logs the saved time only when it was changed, as "tag(_day)->position->actionId->time", for
     * example "tag_3->4->12->30".
     */
    @Override public void onDestroy() {
        if (isModified) {
            FragmentActivity activity = getActivity();
            String value = new StringBuilder().append(
                    CommonUtils.hasWorkoutDays(workoutId) ? (CommonUtils.getLogTag() + "_" + (workoutDay + 1)) : CommonUtils.getLogTag()).append("->").
                    append((currentPosition + 1)).append("->").append(currentAction.actionId).append("->").
                    append(currentTime).toString();
            if (activity != null) {
                EventLogger.log(activity, "exepreview_time_save", value);
            }
        }
        super.onDestroy();
    }

    /**
     * Posted to the root view so it runs after the current event; the isAdded check skips
     * finishing once the fragment has been detached. It finishes the whole host activity.
     */
    public void closeDialog() {
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override public String getVideoTitle() {
        return this.actionName;
    }

    /**
     * The root view takes focus so it gets key events; releasing the back key closes the screen
     * through a posted closeDialog and consumes the key, while other keys pass through. The try
     * block covers getView returning null.
     */
    @Override public void onResume() {
        super.onResume();
        try {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        rootLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                closeDialog();
                            }
                        });
                        return true;
                    }
                    return false;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Time-based exercises and repeat mode show CommonUtils.formatDuration(currentTime), other
     * exercises show the plain number, and the text is empty when actionVo is null.
     */
    public final void updateCountText() {

        String countStr ="";
        if(actionVo!=null){
            if (actionVo.isTimeBased() || isRepeatMode) {
                countStr =CommonUtils.formatDuration(currentTime) ;
            } else {
                countStr = currentTime + "";
            }
        }
        numText.setText(countStr);
    }

    /**
     * Serves the two fixed pages straight from pageViews; position 0 is titled with the animation
     * string and any other position with the video string. instantiateItem returns the page view
     * itself, so isViewFromObject can compare by identity.
     */
    class ExercisePagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) { //销毁Item
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getActivity().getString(R.string.animation);
            }
            return getActivity().getString(R.string.video);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

}
