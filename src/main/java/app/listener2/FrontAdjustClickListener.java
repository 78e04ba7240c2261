/*
 * On a click, opens the difficulty-adjust question screen for the plan's current workout and logs
 * that entry. The fragment supplies the workout id and the current day. The WorkoutVo supplies the
 * ordered actions and the exercise map that gives each action its name. Each action becomes a
 * LanroNiaPreview of name, duration and a seconds flag, and that list goes into the Intent along
 * with the workout type and day.
 */
package app.listener2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import lanronia.LanroNiaPreview;
import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.ui.activity.IndexPlanFragment;
import app.content.ExerciseVo;

import com.zaldadex.adjustdifficult.ui.LanroNiaAskActivity;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FrontAdjustClickListener implements View.OnClickListener {
    public final IndexPlanFragment fragment;
    public final WorkoutVo workout;

    @Override
    public final void onClick(View view) {
        IndexPlanFragment indexPlanFragment = this.fragment;
        WorkoutVo workoutVo = this.workout;
        ArgChecks.checkNotNullParameter(indexPlanFragment, com.google.gson.internal.g_2.c("HGgbc2cw", "2tNEiREY"));
        ArgChecks.checkNotNullParameter(workoutVo, com.google.gson.internal.g_2.c("ZXdccgxvQ3Qjbw==", "ZDSGJjYw"));
        // A fragment not added to an activity is skipped, since requireActivity would throw.
        if (indexPlanFragment.isAdded()) {
            Context context = indexPlanFragment.requireActivity();
            // The long id is narrowed to int; a value outside int range would wrap.
            int workoutType = (int) indexPlanFragment.getWorkoutId();
            int day = indexPlanFragment.currentDay;
            ArrayList arrayList = new ArrayList();
            List<ActionListVo> data = workoutVo.getDataList();
            Map exerciseVoMap = workoutVo.getExerciseVoMap();
            for (ActionListVo actionListVo : data) {
                // Null actions, and actions whose actionId has no entry in the map, are left out,
                // so the preview list can be shorter than getDataList.
                if (actionListVo != null) {
                    Object obj = exerciseVoMap.get(Integer.valueOf(actionListVo.actionId));
                    if (obj != null) {
                        String name = ((ExerciseVo) obj).name;
                        ArgChecks.checkNotNullValue(name, "exerciseVo.name");

                        boolean inSeconds;
                        int i = actionListVo.time;
                        // Only the exact unit "s" sets the flag; any other unit, or null, gives
                        // false.
                        if (TextUtils.equals(actionListVo.unit, "s")) {
                            inSeconds = true;
                        } else {
                            inSeconds = false;
                        }
                        arrayList.add(new LanroNiaPreview(name, i, inSeconds));
                    }
                }
            }
            ArgChecks.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, LanroNiaAskActivity.class);
            intent.putExtra("arg_list_before", arrayList);
            intent.putExtra("ARG_WORKOUT_TYPE", workoutType);
            intent.putExtra("ARG_DAY", day);
            context.startActivity(intent);
            ArgChecks argChecks = ArgChecks.INSTANCE;
            // The logged value joins the formatted workout type and a second formatted value for
            // the same type with "->".
            argChecks.logEvent(context, "frontadj_enter_click", ArgChecks.formatNumber(workoutType) + "->" + ArgChecks.formatLanroNia(argChecks, context, workoutType, 0, 4));
        }
    }

    public FrontAdjustClickListener(IndexPlanFragment indexPlanFragment, WorkoutVo workoutVo) {
        this.fragment = indexPlanFragment;
        this.workout = workoutVo;
    }
}
