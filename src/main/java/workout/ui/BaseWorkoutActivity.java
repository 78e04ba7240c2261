/*
 * Runs a step-by-step workout screen that swaps fragments for the ready, action, rest and info
 * steps in response to EventBus events, and keeps the session's progress. onCreate sets up the
 * window and the event subscription. restoreOrInitState then either rebuilds the session and
 * fragment references from a saved Bundle, or creates fresh fragments and shows the first step.
 * Events posted by the fragments reach onSwitchFragEvent, which calls moveToAction or
 * moveToLastAction to advance the WorkoutSession index and record time before switching the
 * visible fragment. onSaveInstanceState writes the keys that restoreOrInitState reads back, so the
 * two must change together.
 */
package workout.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import base.BaseActivity;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity;

import com.cylalor.workouthelper.vo.ActionFrames;

import app.crash.CrashReporter;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import settings.ActionFragmentSwitchEvent;
import settings.ContinueExerciseEvent;
import settings.ExitEvent;
import settings.QuitChallengeEvent;
import settings.QuitExerciseEvent;
import settings.RestSwitchEvent;
import settings.ResumeEvent;
import settings.ShowInfoEvent;
import settings.SkipActionEvent;
import settings.SkipRestEvent;
import settings.NextActionEvent;
import settings.Setting;
import settings.WatchInfoEvent;
import app.speech.CountdownTimer;
import app.speech.FragmentNavigator;
import helper.RestTimePrefs;

import java.lang.reflect.InvocationTargetException;

import org.greenrobot.eventbus.ThreadMode;

import app.player.ActionPlayer2;
import app.player.ImagePlayer;
import app.workout.WorkoutSession;
import app.steps.util.AppUtils;
import util.CoroutineUtils;

/**
 * Subclasses supply the WorkoutSession through createWorkoutState and react to index changes
 * through onActionMoved; fragments reach the session through the SessionHost method
 * getWorkoutSession.
 */
public abstract class BaseWorkoutActivity extends BaseActivity implements BaseStepFragment.SessionHost {

    /**
     * currentFragment is the step on screen; lastFragment is the step to show again when the info
     * screen closes on ExitEvent. The tags of both are saved and used to find the fragments again
     * after recreation.
     */
    public BaseStepFragment currentFragment, lastFragment, infoFragment;
    public BaseStepFragment doActionFragment, restFragment, readyFragment;
    public WorkoutSession workoutState;
    public boolean isChallenge;
    /**
     * Incremented once by every moveToAction call, every moveToLastAction that ends the workout,
     * and a challenge quit with status 1; saved under "state_count".
     */
    public int completedCount;

    /**
     * True only when the session, its action list, its current action and its current exercise all
     * exist; moveToAction and the progress part of onSaveInstanceState depend on it.
     */
    public boolean hasValidState() {
        return workoutState != null && workoutState.actions != null
                && workoutState.getCurrentAction() != null && workoutState.getCurrentExercise() != null;
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // ExerciseActivity keeps its own window setup, so the transparent status bar is applied to
        // other subclasses only.
        if (!(this instanceof ExerciseActivity)) {
            Window w = getWindow();
            if (w != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On EMUI 3.1 the translucent status flag is left set
                String value = "";
                // The property is read through reflection; if any step fails, value stays empty
                // and the translucent flag is cleared as in the normal case.
                try {
                    Class<?> c = Class.forName("android.os.SystemProperties");
                    value = (String) c.getDeclaredMethod("get", String.class).invoke(c, "ro.build.version.emui");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!"EmotionUI_3.1".equals(value)) {
                    w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
                w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // Stable fullscreen layout lets the content draw under the status bar, which is
                // made transparent below.
                w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The light-status-bar flag is ORed onto the current visibility so the layout
                    // flags set just above are kept.
                    w.getDecorView().setSystemUiVisibility(w.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                w.setStatusBarColor(Color.TRANSPARENT);
            }
        }

        EventBus eventBus = EventBus.getDefault();
        boolean registered;
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first; this matters when onCreate runs again on an instance that is still registered.
        synchronized (eventBus) {
            registered = eventBus.isRegistered(this);
        }
        if(!registered){
            EventBus.getDefault().register(this);
        }

        // Cancel all notifications.
        try {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            nm.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setContentView(R.layout.wp_activity_lw_doaction);
        // Marks the shared countdown timer as active for this screen; onDestroy stops it and
        // clears the flag.
        CountdownTimer.getInstance().running = true;
        // Runs after setContentView, because the first fragment is placed into this layout.
        restoreOrInitState(savedInstanceState);
    }

    public void restoreOrInitState(Bundle savedState) {
        Intent intent = getIntent();
        // Read first because the choice of action fragment and its lookup tag both depend on it.
        isChallenge = intent != null && intent.getBooleanExtra("is_challenge", false);
        workoutState = createWorkoutState();
        // With no session every fragment field stays null, so onBackPressed falls back to
        // finish().
        if (workoutState == null) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        if (savedState != null) {
            // Saved time and calories go into the new session, and the index is set before
            // refreshActions and loadCurrentAction so the loaded action matches the saved
            // position.
            completedCount = savedState
                    .getInt("state_count");
            int exerciseTime = savedState.getInt("state_exercise_time");
            workoutState.recordExerciseTime(exerciseTime);
            int restTime = savedState.getInt("state_rest_time");
            workoutState.recordRestTime(restTime);
            double totalCalories = savedState.getDouble("state_total_calories");
            workoutState.totalCalories = totalCalories;

            int currentActionIndex = savedState.getInt("state_curr_action_index");
            workoutState.currentIndex = currentActionIndex;
            workoutState.refreshActions();
            workoutState.loadCurrentAction();

            String lastTag = savedState.getString("state_current_fragment_tag");
            String lastFragmentTag = savedState.getString("state_last_fragment_tag");
            // The fragment manager re-adds saved fragments itself; here only the references are
            // looked up, by the tags their getFragmentTag methods return.
            currentFragment = (BaseStepFragment) fm.findFragmentByTag(lastTag);
            if (!TextUtils.isEmpty(lastFragmentTag)) {
                lastFragment = (BaseStepFragment) fm.findFragmentByTag(lastFragmentTag);
            }

            if (isChallenge) {
                doActionFragment = (BaseStepFragment) fm.findFragmentByTag("Challenge");
            } else {
                doActionFragment = (BaseStepFragment) fm.findFragmentByTag("DoAction");
            }
            restFragment = (BaseStepFragment) fm.findFragmentByTag("Rest");
            readyFragment = (BaseStepFragment) fm.findFragmentByTag("Ready");
            BaseStepFragment pauseFragment = (BaseStepFragment) fm.findFragmentByTag("Pause");
            infoFragment = (BaseStepFragment) fm.findFragmentByTag("Info");
            // The info fragment exists in the manager only if it was shown before saving, so a
            // fresh one is created otherwise.
            if (infoFragment == null) {
                infoFragment = createInfoFragment();
            }
        } else {
            doActionFragment = createDoActionFragment();
            restFragment = createRestFragment();
            readyFragment = createReadyFragment();
            new PauseFragment();
            infoFragment = createInfoFragment();
            // A fresh start opens on the ready step, or directly on the challenge step in
            // challenge mode.
            currentFragment = readyFragment;
            if (isChallenge) {
                currentFragment = doActionFragment;
                hideBars();
            } else {
                hideBars2();
            }
            FragmentNavigator.replaceFragment(fm, currentFragment,
                    currentFragment.getFragmentTag());
            // Resets the stored count of add-rest-time taps that RestFragment checks before
            // showing its tip.
            RestTimePrefs
                    .saveAddRestTimeCount(this, 0);
        }
    }

    /**
     * Final, so challenge mode always gets ChallengeFragment; the normal action step can be
     * changed by overriding createNextDoActionFragment.
     */
    public final BaseStepFragment createDoActionFragment() {
        if (isChallenge) {
            return new ChallengeFragment();
        } else {
            return createNextDoActionFragment();
        }
    }

    /**
     * Both hide/show pairs make the same full-screen call. hideBars is used for action steps,
     * while the "2" pair is used for the ready and rest steps, so overriding one pair affects only
     * those steps.
     */
    public void hideBars() {
        app.util2.AppUtils.setFullScreen(this, true);
    }

    public void showBars() {
        app.util2.AppUtils.setFullScreen(this, false);
    }

    public void hideBars2() {
        app.util2.AppUtils.setFullScreen(this, true);
    }

    public void showBars2() {
        app.util2.AppUtils.setFullScreen(this, false);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // The context is wrapped before the base class attaches it, so resources and services this
        // activity requests go through the wrapper.
        super.attachBaseContext(CoroutineUtils.wrapContext(newBase));
    }

    @Override
    public void onBackPressed() {
        // The visible step decides what back means. With no step (no session) the activity just
        // closes.
        if (currentFragment != null) {
            currentFragment.handleBackPressed();
        } else {
            finish();
        }
    }

    /**
     * Ends the workout only when the current index is the last one. For example, with 10 actions
     * index 9 records the action's seconds, counts it, calls onActionMoved(true) and
     * onExerciseFinished and returns true, while index 8 returns false and changes nothing.
     */
    public boolean moveToLastAction() {
        if (workoutState.currentIndex == workoutState.actions.size() - 1) {
            workoutState.recordExerciseTime(doActionFragment.secCounter);
            completedCount++;
            onActionMoved(true);
            onExerciseFinished();
            return true;
        }

        return false;
    }

    public void onExerciseFinished() {

    }

    /**
     * Called with false after the index changes but before the new action is loaded, and with true
     * when the last action finishes.
     */
    public abstract void onActionMoved(boolean isFinished);

    /** Saves the day's progress after a move; conti: the last action is done (the day is complete). */
    public void showAd(boolean conti) {
    }

    /**
     * Adds the action fragment's seconds to the session, resets the action's elapsed time and
     * moves the index by one. Going back from index 0 stays at 0, but completedCount still rises.
     * Forward moves are not bounded here, so every forward caller first lets moveToLastAction
     * handle the last index.
     */
    public void moveToAction(boolean testState, boolean next) {
        if (!hasValidState()) {
            return;
        }

        if (workoutState.actions.size() == 0) {
            return;
        }
        // doActionFragment must be set here, because its second counter is read even when the move
        // comes from the rest step.
        workoutState.recordExerciseTime(doActionFragment.secCounter);

        workoutState.actionElapsed = 0;
        completedCount += 1;
        if (next) {
            workoutState.currentIndex += 1;
        } else {
            workoutState.currentIndex -= 1;
            if (workoutState.currentIndex < 0) {
                workoutState.currentIndex = 0;
            }
        }

        onActionMoved(false);
        // Loads the new action before notifying, so listeners see the action at the updated index.
        workoutState.loadCurrentAction();
        workoutState.notifyActionChanged();
    }

    public abstract WorkoutSession createWorkoutState();

    @Override
    public WorkoutSession getWorkoutSession() {
        return workoutState;
    }

    public abstract boolean isWorkoutFinished();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitChallengeEvent(QuitChallengeEvent event) {
        // Status 1 completes the challenge, status 2 keeps the recorded time and closes, and any
        // other status closes without recording.
        int status = event.status;
        if (status == 1) {
            workoutState.recordExerciseTime(doActionFragment.secCounter);
            completedCount += 1;
            onExerciseFinished();
        } else if (status == 2) {
            workoutState.recordExerciseTime(doActionFragment.secCounter);
            finish();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQuitExerciseEvent(QuitExerciseEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContinueExerciseEvent(ContinueExerciseEvent event) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button behaves like back; the item is still passed to the superclass
        // afterwards.
        switch (id) {
            case android.R.id.home: {
                onBackPressed();
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The base class returns no animation.
     */
    public Animation createAnimation(boolean next, int desc) {
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen is kept awake only while the activity is in the foreground, and
        // AppUtils.resumed mirrors that state for other code.
        getWindow().clearFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AppUtils.resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(
                android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AppUtils.resumed = true;
    }

    /**
     * One subscriber handles every Setting event and branches on its concrete type. Several
     * branches create a new fragment and switch to it with direction 0 for forward or 1 for
     * backward.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchFragEvent(Setting event) {
        if (event instanceof NextActionEvent) {
            doActionFragment = createDoActionFragment();
            FragmentNavigator.switchFragment(getSupportFragmentManager(),
                    currentFragment, doActionFragment, true,
                    0);
            currentFragment = doActionFragment;
            String actionName = workoutState.getCurrentExercise().name;
            hideBars();
        } else if (event instanceof WatchInfoEvent) {
            // Status 0 opens the info screen in its default mode. The current step is remembered
            // as lastFragment so ExitEvent can show it again, and it is removed only outside
            // ExerciseActivity.
            Bundle bundle = new Bundle();
            bundle.putInt("info_watch_status", 0);
            infoFragment.setArguments(bundle);

            FragmentManager fm = getSupportFragmentManager();
            FragmentNavigator.replaceFragment(fm,
                    infoFragment, infoFragment.getFragmentTag());
            lastFragment = currentFragment;
            if (!(this instanceof ExerciseActivity)) {
                FragmentNavigator.removeFragment(getSupportFragmentManager(), lastFragment);
            }
            currentFragment = infoFragment;
            showBars();
        } else if (event instanceof RestSwitchEvent) {
            RestSwitchEvent switchEvent = (RestSwitchEvent) event;
            boolean next = switchEvent.next;
            boolean testState = switchEvent.testState;
            // A backward move always happens. A forward move first checks for the end of the
            // workout, and in that case no rest step is shown. The rest step slides in with
            // direction 0 going forward and 1 going back.
            if (!next || !moveToLastAction()) {
                moveToAction(testState, next);
                restFragment = createRestFragment();
                FragmentNavigator.switchFragment(getSupportFragmentManager(),
                        currentFragment, restFragment, true,
                        next ? 0 : 1);
                currentFragment = restFragment;
            }
            showBars2();
        } else if (event instanceof SkipRestEvent) {
            doActionFragment = createDoActionFragment();
            FragmentNavigator.switchFragment(getSupportFragmentManager(),
                    currentFragment, doActionFragment, true,
                    0);
            currentFragment = doActionFragment;
            String actionName = workoutState.getCurrentExercise().name;
            hideBars();
        } else if (event instanceof ResumeEvent) {
            doActionFragment = createDoActionFragment();
            FragmentNavigator.switchFragment(getSupportFragmentManager(),
                    currentFragment, doActionFragment, true,
                    0);
            currentFragment = doActionFragment;
            String actionName = workoutState.getCurrentExercise().name;
            hideBars();
        } else if (event instanceof SkipActionEvent) {
            // After a skip, a new action fragment is switched in and then immediately replaced by
            // a ready fragment, which is stored in restFragment and ends up on screen.
            if (!moveToLastAction()) {
                moveToAction(false, true);
                doActionFragment = createDoActionFragment();
                FragmentNavigator.switchFragment(getSupportFragmentManager(),
                        currentFragment, doActionFragment, true,
                        0);

                restFragment = createReadyFragment();
                FragmentNavigator.switchFragment(getSupportFragmentManager(),
                        doActionFragment, restFragment, true,
                        0);
                currentFragment = restFragment;
            }
            hideBars();
        } else if (event instanceof ActionFragmentSwitchEvent
                && currentFragment instanceof DoActionFragment) {
            ActionFragmentSwitchEvent actionFragmentSwitchEvent = (ActionFragmentSwitchEvent) event;
            int code = actionFragmentSwitchEvent.code;
            if (code == 1) {
                if (moveToLastAction()) {
                    return;
                }
                moveToAction(false, true);
            } else if (code == 2) {
                moveToAction(false, false);
            }

            BaseStepFragment fragment = createNextDoActionFragment();
            FragmentNavigator.switchFragment(getSupportFragmentManager(),
                    currentFragment, fragment, true,
                    code == 2 ? 1 : 0);
            doActionFragment = fragment;
            currentFragment = fragment;
            String actionName = workoutState.getCurrentExercise().name;
            hideBars();
        } else if (event instanceof ShowInfoEvent) {
            // A new info fragment is built each time; a selected event opens it with status 1
            // instead of 0.
            infoFragment = createInfoFragment();
            if (((ShowInfoEvent) event).selected) {
                Bundle bundle = new Bundle();
                bundle.putInt("info_watch_status", 1);
                infoFragment.setArguments(bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("info_watch_status", 0);
                infoFragment.setArguments(bundle);
            }

            FragmentManager fm = getSupportFragmentManager();
            FragmentNavigator.replaceFragment(fm,
                    infoFragment, infoFragment.getFragmentTag());
            lastFragment = currentFragment;
            if (!(this instanceof ExerciseActivity)) {
                FragmentNavigator.removeFragment(getSupportFragmentManager(), lastFragment);
            }
            currentFragment = infoFragment;
            showBars();
        } else if (event instanceof ExitEvent) {
            // Hiding the info screen and showing lastFragment are two separate transactions,
            // committed with state loss allowed so they do not throw after state is saved;
            // failures are only printed.
            FragmentManager fm = getSupportFragmentManager();
            BaseStepFragment info = infoFragment;
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.hide(info);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            FragmentManager lastFm = getSupportFragmentManager();
            BaseStepFragment last = lastFragment;
            try {
                FragmentTransaction transaction = lastFm.beginTransaction();
                transaction.setTransition(-1);
                transaction.show(last);
                transaction.commitAllowingStateLoss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            currentFragment = lastFragment;
            // Bars are restored according to the step that comes back; returning to the rest step
            // leaves them as they are.
            if (currentFragment == doActionFragment) {
                hideBars();
            } else if (currentFragment == readyFragment) {
                hideBars2();
            }
        }
    }

    public BaseStepFragment createNextDoActionFragment() {
        return new DoActionFragment();
    }

    public InfoFragment createInfoFragment() {
        return new InfoFragment();
    }

    public ReadyFragment createReadyFragment() {
        return new ReadyFragment();
    }

    public RestFragment createRestFragment() {
        return new RestFragment();
    }

    /**
     * The frames argument is ignored; the base class always plays frames as images.
     */
    public ActionPlayer2 createPlayerAdapter(ActionFrames mActionFrames) {
        return new ImagePlayer(this);
    }

    public boolean isAdEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The shared timer is stopped before unregistering, so no further ticks are produced for
        // this screen.
        CountdownTimer timer = CountdownTimer.getInstance();
        timer.stop();
        timer.running = false;
        EventBus.getDefault().unregister(this);

        CrashReporter.ContextUtils.release(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys mirror those read in restoreOrInitState, and currentFragment must be set by
        // this point. Progress values are written only when hasValidState holds; otherwise
        // restoring reads the Bundle defaults of 0.
        outState.putInt("state_count", completedCount);
        outState.putString("state_current_fragment_tag",
                currentFragment.getFragmentTag());
        if (lastFragment != null) {
            outState.putString("state_last_fragment_tag", lastFragment.getFragmentTag());
        }

        if (hasValidState()) {
            outState.putInt("state_curr_action_index",
                    workoutState.currentIndex);
            outState.putInt("state_exercise_time",
                    workoutState.exerciseTime);
            outState.putInt("state_rest_time",
                    workoutState.restTime);
            outState.putDouble("state_total_calories",
                    workoutState.totalCalories);
        }
    }

}
