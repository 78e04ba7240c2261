package app.listener2;

import coach.leap.fitness.home.workout.training.ui.activity.MyNewPlanEditActivityImpl;

import analytics.Analytics;
import app.util3.ArgChecks;
import com.google.gson.internal.g_2;
import com.cylalor.workouthelper.utils.MyPlanDataHelper;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.MyTrainingPlan;
import dialog.RenameDialog;
import cache.ActionCache;

import java.util.List;

public final class PlanSaveCallback implements RenameDialog.RenameCallback {
    public final MyNewPlanEditActivityImpl activity;

    @Override
    public final void onRename(String name) {
        MyNewPlanEditActivityImpl activity = this.activity;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        String eventName = g_2.c("", "");
        String fallback = "";
        StringBuilder builder = new StringBuilder("")
                .append(g_2.c("", ""));
        String actionIds = "";
        try {
            actionIds = "";
            for (ActionListVo action : ActionCache.actions) {
                actionIds = actionIds + action.actionId + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String detail = builder.append(actionIds).toString();
        Analytics.logEvent(activity, eventName, detail != null ? detail : fallback);
        g_2.c("", "");
        g_2.c("", "");
        
        MyTrainingPlan plan = new MyTrainingPlan();
        plan.setId(((Number)activity.negativeTimeLazy.getValue()).longValue());
        plan.setName(name);
        List<ActionListVo> actions = ActionCache.actions;
        plan.setExerciseCount(actions.size());
        plan.setCreateTime(System.currentTimeMillis());
        plan.setUpdateTime(System.currentTimeMillis());
        plan.setActions(actions);
        MyPlanDataHelper.INSTANCE.savePlan(plan);
        
        
        activity.setResult(-1);
        activity.finish();
    }

    public PlanSaveCallback(MyNewPlanEditActivityImpl activity) {
        this.activity = activity;
    }
}
