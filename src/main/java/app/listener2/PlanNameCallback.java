package app.listener2;

import app.util3.ArgChecks;
import dialog.RenameDialog;

import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;

import com.google.gson.internal.g_2;
import com.cylalor.workouthelper.utils.MyPlanDataHelper;
import com.cylalor.workouthelper.vo.MyTrainingPlan;

public final class PlanNameCallback implements RenameDialog.RenameCallback {
    public final MyPlanInstructionActivityImpl activity;

    public PlanNameCallback(MyPlanInstructionActivityImpl activity) {
        this.activity = activity;
    }

    @Override // dialog.RenameDialog.RenameCallback
    public final void onRename(String name) {
        MyPlanInstructionActivityImpl activity = this.activity;
        ArgChecks.checkNotNullParameter(activity, g_2.c("", ""));
        MyTrainingPlan myTrainingPlan = activity.trainingPlan;
        if (myTrainingPlan == null) {
            ArgChecks.throwUninitializedPropertyAccessException(g_2.c("", ""));
            throw null;
        }
        g_2.c("", "");
        myTrainingPlan.setName(name);
        MyPlanDataHelper myPlanDataHelper = MyPlanDataHelper.INSTANCE;
        MyTrainingPlan currentPlan = activity.trainingPlan;
        if (currentPlan != null) {
            myPlanDataHelper.renamePlan(currentPlan.getId(), name);
            MyPlanInstructionActivityImpl.bindTitle(activity);
        } else {
            ArgChecks.throwUninitializedPropertyAccessException(g_2.c("", ""));
            throw null;
        }
    }
}
