/*
 * Reacts to a tap on an item of a BaseQuickAdapter list, with type choosing one of five screens
 * the listener serves and target holding that screen. The tapped position id indexes the screen's
 * own list. Depending on type, the tap opens workout instructions for a suggested workout, opens
 * exercise instructions at that position, toggles a motivation choice, picks a step goal, or
 * switches the app language and restarts the app. Each type must be paired with a target of the
 * matching class, because onItemClick casts target without checking.
 */
package app.listener2;

import android.app.Activity;
import android.os.Process;
import android.view.View;

import app.activity.ActivityStack;
import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.AdjustSuggestWorkoutActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.GuideMotivationFragment;
import coach.leap.fitness.home.workout.training.view.StepGoalDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.me.LanguageSetActivity;

import core.AppConfig;
import util.CoroutineUtils;
import prefs.DensityUtils;
import app.tts.TtsManager;
import app.util.AppUtils;
import workout.data.WorkoutRecord;

public final class AdapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    // Selects which of the item-click actions below this listener performs.
    public final int type;
    /**
     * Screen the action works on, matched to type: 0 AdjustSuggestWorkoutActivity, 1
     * WorkoutInstructionActivity, 2 GuideMotivationFragment, 3 StepGoalDialog, any other value
     * LanguageSetActivity.
     */
    public final Object target;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int id) {
        switch (this.type) {
            case 0:
                AdjustSuggestWorkoutActivity adjustSuggestWorkoutActivity = (AdjustSuggestWorkoutActivity) this.target;
                int i = AdjustSuggestWorkoutActivity.INITIAL_VALUE;
                ArgChecks.checkNotNullParameter(adjustSuggestWorkoutActivity, com.google.gson.internal.g_2.c("HGgbc2cw", "ymjEPPNe"));
                // The position indexes workouts directly, so the adapter's item order must match
                // that list; the record's timestamp is what start receives.
                WorkoutRecord workoutRecord = adjustSuggestWorkoutActivity.workouts.get(id);
                WorkoutInstructionActivity.Navigator.start(adjustSuggestWorkoutActivity, workoutRecord.getTimestamp(), 0, 0L);
                return;
            case 1:
                WorkoutInstructionActivity workoutInstructionActivity = (WorkoutInstructionActivity) this.target;
                WorkoutInstructionActivity.Navigator companion = WorkoutInstructionActivity.Navigator;
                ArgChecks.checkNotNullParameter(workoutInstructionActivity, com.google.gson.internal.g_2.c("TWgMc3ww", "t39eXyDI"));
                // Opens the exercise at the tapped position for the workout and day this screen
                // shows, passing -1 and true as the last two arguments.
                ExerciseInstructionActivity.Companion.open(workoutInstructionActivity, workoutInstructionActivity.getWorkoutId(), workoutInstructionActivity.getDayIndex(), id, -1, true);
                return;
            case 2:
                GuideMotivationFragment guideMotivationFragment = (GuideMotivationFragment) this.target;
                int i2 = GuideMotivationFragment.DEFAULT_VALUE;
                ArgChecks.checkNotNullParameter(guideMotivationFragment, com.google.gson.internal.g_2.c("G2hQc2sw", "QDo9Oqlc"));
                GuideMotivationFragment.MotivationItem motivationItem = guideMotivationFragment.items.get(id);
                int itemMotivationType = motivationItem.getMotivationType();
                // Toggle rule: an unselected type is added and marked selected, and a selected one
                // is removed only if it is not the last, so this path never empties partList.
                // Example: with partList [2], tapping type 2 changes nothing; with [2, 5] it
                // leaves [5].
                if (guideMotivationFragment.userPartData.getPartList().contains(Integer.valueOf(itemMotivationType))) {
                    if (guideMotivationFragment.userPartData.getPartList().size() != 1) {
                        guideMotivationFragment.userPartData.getPartList().remove(Integer.valueOf(itemMotivationType));
                        motivationItem.setSelected(false);
                    }
                } else {
                    guideMotivationFragment.userPartData.getPartList().add(Integer.valueOf(itemMotivationType));
                    motivationItem.setSelected(true);
                }
                // startLoading and the full list refresh run even when nothing changed, as when
                // the last remaining choice is tapped.
                guideMotivationFragment.startLoading();
                baseQuickAdapter.notifyDataSetChanged();
                return;
            case 3:
                StepGoalDialog stepGoalDialog = (StepGoalDialog) this.target;
                int i3 = StepGoalDialog.DEFAULT_VALUE;
                ArgChecks.checkNotNullParameter(stepGoalDialog, com.google.gson.internal.g_2.c("HGgbc2cw", "r3EvPiIf"));
                // selectedIndex is set before the lookup. If goalItems has no entry at id, the
                // exception is printed, selectedGoal keeps its old value and the index still
                // moves.
                stepGoalDialog.selectedIndex = id;
                try {
                    stepGoalDialog.selectedGoal = stepGoalDialog.goalItems.get(id).steps;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                baseQuickAdapter.notifyDataSetChanged();
                return;
            default:
                Activity obj = (LanguageSetActivity) this.target;
                int i5 = LanguageSetActivity.DEFAULT_VALUE;
                ArgChecks.checkNotNullParameter(obj, "this$0");
                // Nothing happens when the tapped language is already the saved one. Otherwise the
                // new index is saved, text-to-speech is released, and the voice flags and strings
                // are reset to false or empty.
                if (id != AppUtils.loadLanguageIndex(obj)) {
                    CoroutineUtils.saveLanguageIndex(obj, id);
                    int i6 = TtsManager.DEFAULT;
                    TtsManager.InstanceHolder.INSTANCE.releaseTts(obj);
                    DensityUtils densityUtils = DensityUtils.INSTANCE;
                    densityUtils.putBoolean(densityUtils.getPrefs(), com.google.gson.internal.g_2.c("KWFAXxRoWXcqblpfOm8eYwdfM2FMYQlkEGEab2c=", "yvEEailP"), false);
                    densityUtils.setVoiceReady(false);
                    densityUtils.setVoiceEngine("");
                    densityUtils.putBoolean(densityUtils.getPrefs(), com.google.gson.internal.g_2.c("EmECXxRoPXctdA5zCG4idBVhTmECbBhiNWUYZABhO29n", "x3zqgRPp"), false);
                    densityUtils.setVoiceName("");
                    densityUtils.setVoiceLanguage("");
                    densityUtils.setVoiceRegion("");
                    // Restart sequence: every tracked activity is finished, the splash screen is
                    // started, and the process is killed. System.exit follows, and the throw is
                    // reached only if exit returns.
                    ActivityStack.INSTANCE.finishAll();
                    obj.startActivity(AppConfig.getInstance().getSplashIntent(obj));
                    Process.killProcess(Process.myPid());
                    System.exit(0);
                    throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                }
                return;
        }
    }

    public AdapterItemClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}
