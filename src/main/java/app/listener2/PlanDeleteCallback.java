/*
 * Carries out plan deletion once the delete dialog is confirmed: it logs an analytics event,
 * removes the plan by id through the shared plan data helper, and then closes the screen.
 */
package app.listener2;

import analytics.Analytics;
import app.util3.ArgChecks;
import app.dialog.DeleteDialog;
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;

import com.cylalor.workouthelper.utils.MyPlanDataHelper;
import com.cylalor.workouthelper.vo.MyTrainingPlan;

public final class PlanDeleteCallback implements DeleteDialog.DeleteConfirmListener {
    public final MyPlanInstructionActivityImpl activity;

    public PlanDeleteCallback(MyPlanInstructionActivityImpl myPlanInstructionActivityImpl) {
        this.activity = myPlanInstructionActivityImpl;
    }

    @Override
    public final void onConfirmed() {
        MyPlanInstructionActivityImpl myPlanInstructionActivityImpl = this.activity;
        int defaultIndex = MyPlanInstructionActivityImpl.DEFAULT_INDEX;
        ArgChecks.checkParameter(myPlanInstructionActivityImpl, com.google.gson.internal.g_2.c("NWhac0Mw", "cri1V5ux"));
        Analytics.logEvent(myPlanInstructionActivityImpl, com.google.gson.internal.g_2.c("Nm9Bawh1Ql8WdUZ0I20oZAdsMnRl", "V0bnb5hS"), "");
        MyPlanDataHelper myPlanDataHelper = MyPlanDataHelper.INSTANCE;
        MyTrainingPlan myTrainingPlan = myPlanInstructionActivityImpl.trainingPlan;
        // The event has already been logged at this point. If the plan field was never set, the
        // branch below ends in an exception, so nothing is deleted and the activity stays open.
        if (myTrainingPlan != null) {
            myPlanDataHelper.deletePlan(myTrainingPlan.getId());
            myPlanInstructionActivityImpl.finish();
            return;
        }
        ArgChecks.throwUninitialized(com.google.gson.internal.g_2.c("BVAeYW4=", "yjetOxMv"));
        throw null;
    }
}
