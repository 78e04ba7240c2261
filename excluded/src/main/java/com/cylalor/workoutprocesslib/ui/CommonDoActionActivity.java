/*
 * Hosts one workout session and drives its flow by swapping fragments in response to EventBus
 * events: a ready screen, the action screen, rest between actions, and a pause or info screen.
 * restoreState reads the challenge flag, asks the subclass for the ActionSession, builds one
 * fragment of each kind and adds either the ready fragment or, in challenge mode, the action
 * fragment. onSwitchFragEvent handles each SwitchFragmentEvent subclass. It moves the session's
 * currentIndex through moveAction, ends a round through tryFinishRound on the last action, and
 * keeps currentFragment and lastFragment pointing at what is shown and what is hidden. Subclasses
 * supply the session data and progress saving, plus optional hooks for progress, pause support and
 * round completion.
 */
package com.cylalor.workoutprocesslib.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytevex.widget.BaseActionPlayer;
import com.cytevex.widget.ImagePlayer;

import lib.workout.helper.util.DisplayUtils;
import lib.workout.process.ActivityResumeState;
import lib.workout.process.Ids;
import lib.workout.process.Layouts;
import lib.workout.process.cache.ActionDataCache;
import lib.workout.process.data.ActionSession;
import lib.workout.process.event.BackPressedEvent;
import lib.workout.process.event.ChallengeEvent;
import lib.workout.process.event.CompleteActionEvent;
import lib.workout.process.event.ContinueExerciseEvent;
import lib.workout.process.event.DoActionEvent;
import lib.workout.process.event.InfoEvent;
import lib.workout.process.event.NextActionEvent;
import lib.workout.process.event.QuitChallengeEvent;
import lib.workout.process.event.QuitExerciseEvent;
import lib.workout.process.event.ReadyCompleteEvent;
import lib.workout.process.event.ReadyEvent;
import lib.workout.process.event.RestSkipEvent;
import lib.workout.process.event.SwitchFragmentEvent;
import lib.workout.process.helper.ActivityBarHelper;
import lib.workout.process.helper.TimerController;
import lib.workout.process.settings.SettingsHolder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class CommonDoActionActivity extends AppCompatActivity {
  /**
   * Session state shared with the fragments. It is null when createExerciseData returns null, and
   * then no fragments are created.
   */
  public ActionSession data;
  /**
   * The fragment currently shown, which receives back presses. lastFragment holds the fragment
   * hidden behind the info or pause screen so that BackPressedEvent can bring it back.
   */
  public BaseActionFragment currentFragment;
  public BaseActionFragment lastFragment;
  public Toolbar toolbar;
  public BaseActionFragment readyFragment;
  public BaseActionFragment restFragment;
  public BaseActionFragment doActionFragment;
  public BaseActionFragment pauseFragment;
  public BaseActionFragment infoFragment;
  public boolean isChallenge;
  /**
   * Counts finished actions. Each moveAction and each round-ending tryFinishRound adds one, and
   * the count is saved and restored across recreation.
   */
  public int completedCount;

  public int getLayout() {
    return Layouts.wp_activity_lw_doaction;
  }

  public boolean shouldShowProgress() {
    return false;
  }

  /**
   * Any value above 0 makes exercise time be recorded with setExerciseTimeWithProgress instead of
   * setExerciseTime.
   */
  public double getCurrentProgress() {
    return 0.0D;
  }

  public abstract void saveProgress(boolean completed);

  public boolean hasToolbar() {
    return false;
  }

  public BaseReadyFragment createReadyFragment() {
    return new BaseReadyFragment();
  }

  public BaseRestFragment createRestFragment() {
    return new BaseRestFragment();
  }

  public BaseInfoFragment createInfoFragment() {
    return new BaseInfoFragment();
  }

  public BasePauseFragment createPauseFragment() {
    return new BasePauseFragment();
  }

  public BaseActionFragment createDoActionFragment() {
    return new BaseDoActionFragment();
  }

  public BaseActionFragment createChallengeFragment() {
    return new BaseChallengeFragment();
  }

  public Animation createAnimation(boolean entering, int transit) {
    return null;
  }

  public boolean isPauseSupported() {
    return false;
  }

  public abstract ActionSession createExerciseData();

  public abstract boolean isEnabled();

  public void onRoundCompleted() {}

  /**
   * When true, an InfoEvent adds the info screen without removing the fragment below it.
   */
  public boolean keepPreviousFragment() {
    return false;
  }

  public void initToolbar() {
    if (this.hasToolbar()) {
      this.toolbar = (Toolbar) this.findViewById(Ids.toolbar);
      this.setSupportActionBar(this.toolbar);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  public boolean isImmersive() {
    return true;
  }

  @Override
  @SuppressLint("InvalidWakeLockTag")
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setVolumeControlStream(3);
    if (this.isImmersive()) {
      Window window = this.getWindow();
      // The window setup runs only for immersive activities on API level 23 or higher. The inner
      // version check repeats the same condition.
      if (window != null && Build.VERSION.SDK_INT >= 23) {
        String emuiVersion = "";

        // android.os.SystemProperties is outside the public SDK, so this property is read through
        // reflection. Any failure leaves the value empty.
        try {
          Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
          Method getMethod = clzSystemProperties.getDeclaredMethod("get", String.class);
          emuiVersion = (String)getMethod.invoke(clzSystemProperties, "ro.build.version.emui");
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

        // This flag is cleared unless the property equals this exact value. An empty value, as
        // after a failed read, always clears it.
        if (!"EmotionUI_3.1".equals(emuiVersion)) {
          window.clearFlags(67108864);
        }

        window.addFlags(-2147483648);
        window.getDecorView().setSystemUiVisibility(1280);
        if (Build.VERSION.SDK_INT >= 23) {
          window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | 8192);
        }

        window.setStatusBarColor(0);
      }
    }

    // EventBus throws when the same subscriber registers twice, so registration happens only if it
    // has not already happened.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    // Cancels every notification this app has posted. A failure is printed and ignored.
    try {
      NotificationManager notificationManagerCompat = (NotificationManager)this.getSystemService("notification");
      notificationManagerCompat.cancelAll();
    } catch (Exception e) {
      e.printStackTrace();
    }

    // When a subclass returns 0 from getLayout, no content view is set.
    if (this.getLayout() != 0) {
      this.setContentView(this.getLayout());
    }

    // Marks the shared timer active for this activity's lifetime. onDestroy sets it back to false.
    TimerController.getInstance().active = true;
    this.initToolbar();
    this.restoreState(savedInstanceState);
  }

  public void restoreState(Bundle savedInstanceState) {
    // The flag is read before the session and fragments are created, because createActionFragment
    // picks the challenge or the regular fragment from it.
    this.isChallenge = this.readChallengeFlag();
    this.data = this.createExerciseData();
    if (this.data != null) {
      if (savedInstanceState != null) {
        // Restores only the counters. Fragments are rebuilt from scratch, so any fragments
        // FragmentManager recreated from saved state are removed first.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
          transaction.remove(fragment);
        }
        transaction.commitNowAllowingStateLoss();
        // These counters come from onSaveInstanceState. getInt returns 0 for keys that were never
        // written, e.g. when no exercise data existed at save time.
        this.completedCount = savedInstanceState.getInt("state_count");
        int successCount = savedInstanceState.getInt("state_exercise_time");
        this.data.setExerciseTime(successCount);
        int restTick = savedInstanceState.getInt("state_rest_time");
        this.data.setRestTime(restTick);
      }

      this.doActionFragment = this.createActionFragment();
      this.restFragment = this.createRestFragment();
      this.readyFragment = this.createReadyFragment();
      this.pauseFragment = this.createPauseFragment();
      this.infoFragment = this.createInfoFragment();
      // Regular sessions open on the ready fragment. Challenge sessions go straight to the action
      // fragment with controls shown.
      this.currentFragment = this.readyFragment;
      if (this.isChallenge) {
        this.currentFragment = this.doActionFragment;
        this.showControls();
      } else {
        this.resetControls();
      }

      DisplayUtils.addFragment(this.getSupportFragmentManager(), this.currentFragment, this.currentFragment.getTitle());
      // Every session starts with an add-rest-time count of zero, which the rest fragment compares
      // with its limit.
      DisplayUtils.saveAddRestTimeCount(this, 0);
    }
  }

  @Override
  public void onBackPressed() {
    // Back presses go to the shown fragment. With no session data, currentFragment stays null and
    // the activity just finishes.
    if (this.currentFragment != null) {
      this.currentFragment.onBackPressed();
    } else {
      this.finish();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    TimerController.getInstance().active = false;
    EventBus.getDefault().unregister(this);
    // Clears cached action data tied to this activity, as the rest fragment does when its view is
    // destroyed.
    ActionDataCache.ActivityCleaner.clean(this);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Puts null under the support library's fragment key. restoreState removes any old fragments
    // FragmentManager recreates on restore and adds fresh ones instead.
    outState.putParcelable("android:support:fragments", null);
    outState.putInt("state_count", this.completedCount);
    // Times are stored only when the session has an action list, a current step and a current
    // action.
    if (this.hasExerciseData()) {
      outState.putInt("state_exercise_time", this.data.exerciseTime);
      outState.putInt("state_rest_time", this.data.restTime);
    }
  }

  public void hideBars() {
    ActivityBarHelper.setBarsVisible(false, this);
  }

  public boolean isVoiceEnabled() {
    return SettingsHolder.settings.isVoiceOn();
  }

  public final BaseActionFragment createActionFragment() {
    return this.isChallenge ? this.createChallengeFragment() : this.createDoActionFragment();
  }

  public BaseActionPlayer createPlayer() {
    return new ImagePlayer(this);
  }

  public void showControls() {
    ActivityBarHelper.setBarsVisible(true, this);
  }

  public void hideControls() {
    ActivityBarHelper.setBarsVisible(false, this);
  }

  public void resetControls() {
    ActivityBarHelper.setBarsVisible(true, this);
  }

  public void setToolbarTitle(String title) {
    try {
      if (this.toolbar != null) {
        this.getSupportActionBar().setTitle(title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Acts only on the last action; with 8 actions it finishes only at index 7. There it records
   * exercise time from the action fragment's timer ticks, counts the action, saves progress as
   * completed, calls onRoundCompleted and returns true. On any other index it changes nothing and
   * returns false.
   */
  public boolean tryFinishRound(boolean animated) {
    if (this.data.currentIndex == this.data.actions.size() - 1) {
      double progress = this.getCurrentProgress();
      if (progress > 0.0D) {
        this.data.setExerciseTimeWithProgress(this.doActionFragment.timerTicks, progress);
      } else {
        this.data.setExerciseTime(this.doActionFragment.timerTicks);
      }

      ++this.completedCount;
      this.saveProgress(true);
      this.onRoundCompleted();
      return true;
    } else {
      return false;
    }
  }

  /**
   * Records the exercise time of the action just done, counts it, then steps currentIndex. Going
   * back from index 0 stays at 0. Each caller runs tryFinishRound before a forward step, so the
   * last index ends the round instead of moving past it.
   */
  public void moveAction(boolean animated, boolean forward) {
    if (this.hasExerciseData()) {
      if (this.data.actions.size() != 0) {
        double progress = this.getCurrentProgress();
        if (progress > 0.0D) {
          this.data.setExerciseTimeWithProgress(this.doActionFragment.timerTicks, progress);
        } else {
          this.data.setExerciseTime(this.doActionFragment.timerTicks);
        }

        ++this.completedCount;
        if (forward) {
          ++this.data.currentIndex;
        } else {
          --this.data.currentIndex;
          if (this.data.currentIndex < 0) {
            this.data.currentIndex = 0;
          }
        }

        // Progress is saved as not completed, then the session is rebound to this activity and
        // refreshed for the new index.
        this.saveProgress(false);
        this.data.bindActivity(this);
        this.data.refresh();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // This window flag is added while the activity is resumed and cleared in onPause.
    // ActivityResumeState.isResumed follows the same lifecycle.
    this.getWindow().addFlags(128);
    ActivityResumeState.isResumed = true;
  }

  @Override
  public void onPause() {
    super.onPause();
    this.getWindow().clearFlags(128);
    ActivityResumeState.isResumed = false;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The up button behaves like the back key, and the super result is still returned.
    if (itemId == android.R.id.home) {
      this.onBackPressed();
    }

    return super.onOptionsItemSelected(item);
  }

  /**
   * True only when the session, its action list, current step and current action all exist.
   */
  public boolean hasExerciseData() {
    return this.data != null && this.data.actions != null && this.data.currentStep() != null && this.data.currentAction() != null;
  }

  public boolean readChallengeFlag() {
    // A missing intent or extra gives false, which means a regular session.
    return this.getIntent() != null ? this.getIntent().getBooleanExtra("is_challenge", false) : false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onSwitchFragEvent(SwitchFragmentEvent event) {
    // ChallengeEvent is checked before the other event kinds. It opens a fresh action fragment of
    // the type chosen by isChallenge.
    if (event instanceof ChallengeEvent) {
      this.doActionFragment = this.createActionFragment();
      DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.currentFragment, this.doActionFragment, true, 0);
      this.currentFragment = this.doActionFragment;
      this.setToolbarTitle(this.data.currentAction().title);
      this.showControls();
    } else {
      int mode;
      boolean isForward;
      if (event instanceof CompleteActionEvent) {
        // Without pause support, the info screen opens with watch status 0. The action fragment is
        // removed but kept in lastFragment, so a BackPressedEvent can add it again.
        if (this.isPauseSupported()) {
          DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.currentFragment, this.pauseFragment, false, 0);
          this.currentFragment = this.pauseFragment;
        } else {
          Bundle bundle = new Bundle();
          bundle.putInt("info_watch_status", 0);
          this.infoFragment.setArguments(bundle);
          DisplayUtils.addFragment(this.getSupportFragmentManager(), this.infoFragment, this.infoFragment.getTitle());
          this.lastFragment = this.currentFragment;
          DisplayUtils.removeFragment(this.getSupportFragmentManager(), this.lastFragment);

          this.currentFragment = this.infoFragment;
        }

        this.hideToolbar();
        this.hideControls();
      } else if (event instanceof NextActionEvent) {
        NextActionEvent nextActionEvent = (NextActionEvent)event;
        // mode is 1 for forward and 0 for backward. isForward carries the event's showAnim flag,
        // which is passed to tryFinishRound and moveAction.
        mode = nextActionEvent.forward ? 1 : 0;
        isForward = nextActionEvent.showAnim;
        // Backward always moves. Forward first tries to end the round; at the last index
        // tryFinishRound returns true, so no rest screen follows.
        if (mode == 0 || !this.tryFinishRound(isForward)) {
          this.moveAction(isForward, mode != 0);
          this.restFragment = this.createRestFragment();
          // mode ^ 1 gives the switch direction: forward passes 0 and backward passes 1.
          DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.currentFragment, this.restFragment, true, mode ^ 1);
          this.currentFragment = this.restFragment;
          this.hideToolbar();
        }

        // The bars are hidden whether or not the round ended.
        this.hideBars();
      } else if (event instanceof RestSkipEvent) {
        // A skipped rest and a ready event both lead to a new action fragment for the current
        // action, with toolbar and controls shown.
        this.doActionFragment = this.createActionFragment();
        DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.currentFragment, this.doActionFragment, true, 0);
        this.currentFragment = this.doActionFragment;
        this.showToolbar();
        this.setToolbarTitle(this.data.currentAction().title);
        this.showControls();
      } else if (event instanceof ReadyEvent) {
        this.doActionFragment = this.createActionFragment();
        DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.currentFragment, this.doActionFragment, true, 0);
        this.currentFragment = this.doActionFragment;
        this.showToolbar();
        this.setToolbarTitle(this.data.currentAction().title);
        this.showControls();
      } else if (event instanceof ReadyCompleteEvent) {
        // Unless the round ends, this switches to an action fragment, advances the index, then
        // replaces it with a new ready fragment stored in restFragment.
        if (!this.tryFinishRound(false)) {
          this.doActionFragment = this.createActionFragment();
          DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.currentFragment, this.doActionFragment, true, 0);
          this.moveAction(false, true);
          this.restFragment = this.createReadyFragment();
          DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.doActionFragment, this.restFragment, true, 0);
          this.currentFragment = this.restFragment;
        }

        this.showControls();
      } else if (event instanceof DoActionEvent && this.currentFragment instanceof BaseDoActionFragment) {
        mode = ((DoActionEvent)event).type;
        byte direction;
        // Forward on the last action ends the round and returns without switching. Backward steps
        // back with direction 1. Any other type reloads the current action with direction 0.
        if (mode == DoActionEvent.TYPE_FORWARD) {
          direction = 0;
          if (this.tryFinishRound(false)) {
            return;
          }

          this.moveAction(false, true);
        } else if (mode == DoActionEvent.TYPE_BACKWARD) {
          direction = 1;
          this.moveAction(false, false);
        } else {
          direction = 0;
        }

        // This path calls createDoActionFragment directly rather than createActionFragment, so it
        // always builds the regular action fragment.
        BaseActionFragment fragment = this.createDoActionFragment();
        DisplayUtils.switchFragment(this.getSupportFragmentManager(), this.currentFragment, fragment, true, direction);
        this.doActionFragment = fragment;
        this.currentFragment = fragment;
        this.showToolbar();
        this.setToolbarTitle(this.data.currentAction().title);
        this.showControls();
      } else if (event instanceof InfoEvent) {
        this.infoFragment = this.createInfoFragment();
        // Watch status is 1 when the event's watched flag is set, and 0 otherwise.
        if (((InfoEvent)event).watched) {
          Bundle bundle = new Bundle();
          bundle.putInt("info_watch_status", 1);
          this.infoFragment.setArguments(bundle);
        } else {
          Bundle bundle = new Bundle();
          bundle.putInt("info_watch_status", 0);
          this.infoFragment.setArguments(bundle);
        }

        DisplayUtils.addFragment(this.getSupportFragmentManager(), this.infoFragment, this.infoFragment.getTitle());
        this.lastFragment = this.currentFragment;
        if (!this.keepPreviousFragment()) {
          DisplayUtils.removeFragment(this.getSupportFragmentManager(), this.lastFragment);
        }

        this.currentFragment = this.infoFragment;
        this.hideToolbar();
        this.hideControls();
      } else if (event instanceof BackPressedEvent) {
        // Undoes the info or pause swap: removes infoFragment, re-adds lastFragment if it is not
        // attached, then shows it. A failure in either transaction is printed and ignored.
        // lastFragment must have been set by an earlier CompleteActionEvent or InfoEvent.
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        try {
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.remove(this.infoFragment);
          transaction.commitAllowingStateLoss();
        } catch (Exception e) {
          e.printStackTrace();
        }

        fragmentManager = this.getSupportFragmentManager();
        if (!this.lastFragment.isAdded()) {
          DisplayUtils.addFragment(fragmentManager, this.lastFragment, this.lastFragment.getTitle());
        }
        try {
          FragmentTransaction transaction = fragmentManager.beginTransaction();
          transaction.setTransition(-1);
          transaction.show(this.lastFragment);
          transaction.commitAllowingStateLoss();
        } catch (Exception e) {
          e.printStackTrace();
        }

        this.currentFragment = this.lastFragment;
        // Toolbar and controls are restored only for the action and ready fragments. Any other
        // fragment keeps them as they are.
        if (this.currentFragment == this.doActionFragment) {
          this.showToolbar();
          this.showControls();
        } else if (this.currentFragment == this.readyFragment) {
          this.resetControls();
        }
      }

    }
  }

  public void showToolbar() {
    if (this.toolbar != null) {
      this.toolbar.setVisibility(View.VISIBLE);
    }

  }

  public void hideToolbar() {
    if (this.toolbar != null) {
      this.toolbar.setVisibility(View.GONE);
    }

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onContinueExerciseEvent(ContinueExerciseEvent event) {
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onQuitExerciseEvent(QuitExerciseEvent event) {
    this.finish();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onQuitChallengeEvent(QuitChallengeEvent event) {
    // Type 1 records time and ends the round but keeps the activity open. Type 2 records time and
    // finishes with success. Any other type finishes without success.
    if (event.type == 1) {
      double progress = this.getCurrentProgress();
      if (progress > 0.0D) {
        this.data.setExerciseTimeWithProgress(this.doActionFragment.timerTicks, progress);
      } else {
        this.data.setExerciseTime(this.doActionFragment.timerTicks);
      }

      ++this.completedCount;
      this.onRoundCompleted();
    } else if (event.type == 2) {
      double progress = this.getCurrentProgress();
      if (progress > 0.0D) {
        this.data.setExerciseTimeWithProgress(this.doActionFragment.timerTicks, progress);
      } else {
        this.data.setExerciseTime(this.doActionFragment.timerTicks);
      }

      this.finishWithResult(true);
    } else {
      this.finishWithResult(false);
    }

  }

  /**
   * The base version ignores success and just finishes. Subclasses may override it to report the
   * result.
   */
  public void finishWithResult(boolean success) {
    this.finish();
  }

  @Override
  public void finish() {
    super.finish();
  }
}
