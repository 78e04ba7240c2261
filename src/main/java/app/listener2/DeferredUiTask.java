/*
 * Runs one of several unrelated deferred jobs, chosen by the which code fixed at construction.
 * Codes 0 and 1 pin layout guidelines of the sound settings screen or an action fragment to the
 * display cutout's safe insets. Code 2 applies a dumbbell choice to the cached workout and resets
 * the session's actions, and code 3 starts a cache-clearing coroutine. Code 4 finishes a scheduler
 * job, and any other code runs a wrapped Runnable and reports its failure to a callback. The two
 * Object fields carry that job's inputs, and each case casts them back, so the objects passed must
 * match the code.
 */
package app.listener2;

import android.app.job.JobParameters;
import android.content.Context;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import androidx.constraintlayout.widget.Guideline;

import app.action.ActionLoader;
import app.billing.ClearCacheTask;
import app.billing.WorkoutLoader;
import app.util3.ArgChecks;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import app.settings.widget.TipItem;
import app.executor.TaskRunner;
import app.guide.DoActionFragment;
import app.workout.WorkoutSession;
import app.state.WorkoutState;
import app.tts.TtsManager;
import app.util2.WorkoutCache;
import app.workout.ActionListUpdater;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.SoundSettingActivity;
import coach.leap.fitness.home.workout.training.view.DumbbellSelectView;

import com.zaldadex.adjustdifficult.utils.LanroNiaUtil;
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import me.settings.ClearCacheCallback;

public final class DeferredUiTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 4 each have their own case, and every other value falls to
     * the Runnable-plus-callback branch.
     */
    public final int which;

    /**
     * Second input of the job: the screen, fragment or select view for codes 0 to 2, the tip item
     * for code 3, the job parameters for code 4, and the error callback otherwise.
     */
    public final Object second;

    /**
     * First input of the job: the view whose root insets are read for codes 0 and 1, the view
     * supplying the context for code 2, the settings activity for code 3, the scheduler service
     * for code 4, and the Runnable otherwise.
     */
    public final Object first;

    /**
     * Shortcut for code 2, with the argument order reversed relative to the fields: the select
     * view goes to second and the view to first.
     */
    public DeferredUiTask(DumbbellSelectView dumbbellSelectView, View view) {
        this.which = 2;
        this.second = dumbbellSelectView;
        this.first = view;
    }

    /**
     * General form in which obj goes to first and obj2 to second; the caller must pair them with
     * the types that the chosen code casts to.
     */
    public DeferredUiTask(Object obj, Object obj2, int which) {
        this.which = which;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        int which = this.which;
        DisplayCutout displayCutout = null;
        switch (which) {
            case 0:
                View view = (View) this.first;
                SoundSettingActivity soundSettingActivity = (SoundSettingActivity) this.second;
                int soundInitState = SoundSettingActivity.INIT_STATE;
                ArgChecks.checkParameter(soundSettingActivity, com.google.gson.internal.g_2.c("NWhac0Mw", "sH5m3P3t"));
                // Root insets are null while the view is not attached to a window, and the cutout
                // is null on screens without one; in either case the guidelines keep their current
                // positions.
                WindowInsets rootWindowInsets = view.getRootWindowInsets();
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    Guideline guideline = (Guideline) soundSettingActivity.findCachedViewById(R.id.line_cutout_start);
                    if (guideline != null) {
                        // Guidelines are inset by the cutout's safe area in pixels. For example, a
                        // safe left inset of 80 puts the start guideline 80 px from the left edge,
                        // while an inset of 0 leaves it flush.
                        guideline.setGuidelineBegin(displayCutout.getSafeInsetLeft());
                    }
                    Guideline guideline2 = (Guideline) soundSettingActivity.findCachedViewById(R.id.line_cutout_end);
                    if (guideline2 != null) {
                        guideline2.setGuidelineEnd(displayCutout.getSafeInsetRight());
                        return;
                    }
                    return;
                }
                return;
            case 1:
                View view2 = (View) this.first;
                DoActionFragment doActionFragment = (DoActionFragment) this.second;
                int fragmentInitState = DoActionFragment.defaultFlag;
                ArgChecks.checkParameter(doActionFragment, com.google.gson.internal.g_2.c("HGgbc2cw", "GLxtDjwF"));
                WindowInsets rootWindowInsets2 = view2.getRootWindowInsets();
                if (rootWindowInsets2 != null) {
                    displayCutout = rootWindowInsets2.getDisplayCutout();
                }
                if (displayCutout != null) {
                    // Same cutout handling as code 0, plus a bottom guideline. requireView throws
                    // if the fragment has no view, so this must run while that view exists.
                    Guideline guideline3 = (Guideline) doActionFragment.requireView().findViewById(R.id.cutout_line_left);
                    if (guideline3 != null) {
                        guideline3.setGuidelineBegin(displayCutout.getSafeInsetLeft());
                    }
                    Guideline guideline4 = (Guideline) doActionFragment.requireView().findViewById(R.id.cutout_line_right);
                    if (guideline4 != null) {
                        guideline4.setGuidelineEnd(displayCutout.getSafeInsetRight());
                    }
                    // The bottom guideline is measured from the end, so a safe bottom inset of 60
                    // places it 60 px above the bottom edge.
                    Guideline guideline5 = (Guideline) doActionFragment.requireView().findViewById(R.id.cutout_line_bottom);
                    if (guideline5 != null) {
                        guideline5.setGuidelineEnd(displayCutout.getSafeInsetBottom());
                        return;
                    }
                    return;
                }
                return;
            case 2:
                DumbbellSelectView dumbbellSelectView = (DumbbellSelectView) this.second;
                View view3 = (View) this.first;
                int dumbbellInitState = DumbbellSelectView.INIT_STATE;
                ArgChecks.checkParameter(dumbbellSelectView, com.google.gson.internal.g_2.c("HGgbc2cw", "bX1IJ1h6"));
                // Any exception from the steps below is printed and dropped, so steps already done
                // stay applied and the remaining ones are skipped.
                try {
                    // With no workout session attached, nothing is changed.
                    if (dumbbellSelectView.workoutData != null) {
                        WorkoutCache workoutCache = WorkoutCache.INSTANCE;
                        Context context = view3.getContext();
                        int selectedIndex = dumbbellSelectView.selectedIndex;
                        int workoutId = (int) dumbbellSelectView.workoutId;
                        int workoutType = dumbbellSelectView.workoutType;
                        WorkoutSession workoutSession = dumbbellSelectView.workoutData;
                        ArgChecks.checkNotNull(workoutSession);
                        // The replaced entry is identified by the source action id of the
                        // session's current action.
                        int srcActionId = workoutSession.getCurrentAction().srcActionId;
                        WorkoutSession workoutSession2 = dumbbellSelectView.workoutData;
                        ArgChecks.checkNotNull(workoutSession2);
                        WorkoutVo workoutVo = workoutSession2.workoutVo;
                        // Two labels are built for the cache call: the workout id and the
                        // one-based type joined by an underscore, and the one-based current
                        // position. For id 12, type 0 and currentIndex 3, they are "12_1" and "4".
                        String str = "" + dumbbellSelectView.workoutId + "_" + (dumbbellSelectView.workoutType + 1);
                        WorkoutSession workoutSession3 = dumbbellSelectView.workoutData;
                        ArgChecks.checkNotNull(workoutSession3);
                        workoutCache.replaceActionInWorkout(context, selectedIndex, workoutId, workoutType, srcActionId, workoutVo, str, "" + (workoutSession3.currentIndex + 1));
                        LanroNiaUtil.Companion lanroNiaUtilCompanion = LanroNiaUtil.Companion;
                        long actionWorkoutId = dumbbellSelectView.workoutId;
                        // Adjustable workouts have their actions updated under the difficulty
                        // workout id plus 300000, so difficulty id 5 gives 300005; other workouts
                        // use their own id.
                        if (lanroNiaUtilCompanion.isAdjustableWorkout(dumbbellSelectView.workoutId)) {
                            actionWorkoutId = lanroNiaUtilCompanion.getDifficultyWorkoutId(dumbbellSelectView.workoutId, dumbbellSelectView.selectedIndex) + 300000L;
                        }
                        ActionLoader actionLoader = ActionLoader.getInstance();
                        ArgChecks.checkExpression(actionLoader, com.google.gson.internal.g_2.c("D2UGSS1zMWEmY1IoKQ==", "yyo2PPyG"));
                        int currentType = dumbbellSelectView.workoutType;
                        WorkoutSession workoutSession4 = dumbbellSelectView.workoutData;
                        // The session's action list feeds the loader update; an empty list is used
                        // when the session is gone.
                        ArrayList dataList = workoutSession4 != null ? (ArrayList) workoutSession4.actions : null;
                        if (dataList == null) {
                            dataList = new ArrayList();
                        }
                        ActionListUpdater.update(actionLoader, actionWorkoutId, currentType, dataList);
                        WorkoutLoader.Companion workoutLoader = WorkoutLoader.Companion;
                        ((LinkedHashMap) WorkoutLoader.workoutCache).clear();
                        dumbbellSelectView.updateSelectionViews();
                        WorkoutSession workoutSession5 = dumbbellSelectView.workoutData;
                        if (workoutSession5 != null) {
                            // Action info, list and state are rebuilt from the new workout data
                            // before prepare, and a null list becomes empty.
                            // (app.workout.WorkoutSession derives the action info and state
                            // from its action list on demand, so only the list is set.)
                            ArrayList<ActionListVo> dataList2 = (ArrayList<ActionListVo>) workoutSession5.workoutVo.getDataList();
                            workoutSession5.actions = dataList2;
                            if (dataList2 == null) {
                                workoutSession5.actions = new ArrayList();
                            }
                        }
                        // Speech in progress is stopped and the refresh flag is raised last, after
                        // the session already holds its rebuilt list.
                        int ttsInitState = TtsManager.DEFAULT;
                        TtsManager.InstanceHolder.INSTANCE.stopSpeech(dumbbellSelectView.getContext());
                        WorkoutState.needsRefresh = true;
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 3:
                // Code 3 expects the activity in first and the tip item in second, the reverse of
                // the order used by codes 0 to 2.
                GeneralSettingsActivity generalSettingsActivity = (GeneralSettingsActivity) this.first;
                TipItem itemDescriptor = (TipItem) this.second;
                int settingsInitState = GeneralSettingsActivity.INIT_STATE;
                ArgChecks.checkParameter(generalSettingsActivity, "this$0");
                ArgChecks.checkParameter(itemDescriptor, "$clearCacheDescriptor");
                try {
                    ClearCacheCallback clearCacheCallback = new ClearCacheCallback(generalSettingsActivity, itemDescriptor);
                    // The clearing runs in a GlobalScope coroutine that starts right away, and the
                    // callback is built from the same activity and item. Only failures while
                    // launching are caught here, not ones thrown inside the coroutine.
                    BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) new ClearCacheTask(generalSettingsActivity, clearCacheCallback, null));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 4:
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.first;
                JobParameters jobParameters = (JobParameters) this.second;
                int serviceState = JobInfoSchedulerService.n;
                // Passing false reports the job as done without asking the scheduler to reschedule
                // it.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            default:
                // Only Exceptions reach onError, and Errors propagate out of run. The callback is
                // cast to DefaultCallback when the Runnable throws, so it must be that type.
                Runnable runnable = (Runnable) this.first;
                TaskRunner.Callback callback = (TaskRunner.Callback) this.second;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((TaskRunner.DefaultCallback) callback).onError(e);
                    return;
                }
        }
    }
}
