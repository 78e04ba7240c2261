/*
 * Handles toolbar menu clicks for three screens, chosen by which: 0 is the plan instruction
 * screen, 1 the weight record screen, and any other value the step detail screen. The stored
 * activity is cast to the type for that code, so the code given at construction must match the
 * activity passed. Each branch opens a dialog or switches state for the item ids it knows. Every
 * click returns true, so items that match no id are also reported as handled.
 */
package app.listener2;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.base.BaseToolbarActivity;
import app.util3.ArgChecks;
import app.dialog.DeleteDialog;
import app.health.HealthPreferences;
import app.ui.WeightGoalPickerDialog;
import app.util2.PermissionGuide;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.ui.activity.MyPlanInstructionActivityImpl;
import coach.leap.fitness.home.workout.training.ui.activity.MyWeightRecordActivity;
import coach.leap.fitness.home.workout.training.ui.activity.StepDetailActivity;
import coach.leap.fitness.home.workout.training.view.StepGoalDialog;

public final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {
    public final int which;
    public final Object target;

    public MenuItemClickListener(BaseToolbarActivity baseToolbarActivity, int which) {
        this.which = which;
        this.target = baseToolbarActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.which) {
            case 0:
                MyPlanInstructionActivityImpl myPlanInstructionActivityImpl = (MyPlanInstructionActivityImpl) this.target;
                int defaultIndex = MyPlanInstructionActivityImpl.DEFAULT_INDEX;
                ArgChecks.checkParameter(myPlanInstructionActivityImpl, com.google.gson.internal.g_2.c("A2gGc3Aw", "dRwoTTtq"));
                int itemId = menuItem.getItemId();
                // Delete only asks for confirmation here; the plan is removed by
                // PlanDeleteCallback after the user confirms.
                if (itemId != R.id.delete) {
                    if (itemId == R.id.state) {
                        int newMode;
                        // Edit mode flips between 1 and 0: leaving 1 calls onExitEditMode before
                        // the mode changes, while 0 or any other value becomes 1.
                        if (myPlanInstructionActivityImpl.editMode == 1) {
                            myPlanInstructionActivityImpl.onExitEditMode();
                            newMode = 0;
                        } else {
                            newMode = 1;
                        }
                        myPlanInstructionActivityImpl.editMode = newMode;
                        // The adapter gets the new mode and redraws all rows before the screen
                        // updates its own controls for that mode.
                        myPlanInstructionActivityImpl.getAdapter().setEditMode(myPlanInstructionActivityImpl.editMode);
                        myPlanInstructionActivityImpl.getAdapter().notifyDataSetChanged();
                        myPlanInstructionActivityImpl.updateEditMode();
                    }
                } else {
                    DeleteDialog.show(myPlanInstructionActivityImpl, new PlanDeleteCallback(myPlanInstructionActivityImpl));
                }
                return true;
            case 1:
                MyWeightRecordActivity myWeightRecordActivity = (MyWeightRecordActivity) this.target;
                int initState = MyWeightRecordActivity.INIT_STATE;
                ArgChecks.checkParameter(myWeightRecordActivity, com.google.gson.internal.g_2.c("NWhac0Mw", "5jKuteDk"));
                if (menuItem.getItemId() == R.id.action_reset_goal) {
                    // The picker starts from the stored start weight in the stored unit, and
                    // WeightChangeCallback is installed as its dismiss listener before it is
                    // shown.
                    WeightGoalPickerDialog weightGoalPickerDialog = new WeightGoalPickerDialog(myWeightRecordActivity, HealthPreferences.getWeightStart(), HealthPreferences.getWeightUnit());
                    weightGoalPickerDialog.dismissListener = new WeightChangeCallback(myWeightRecordActivity);
                    weightGoalPickerDialog.show();
                }
                return true;
            default:
                StepDetailActivity stepDetailActivity = (StepDetailActivity) this.target;
                int defaultMode = StepDetailActivity.DEFAULT_MODE;
                ArgChecks.checkParameter(stepDetailActivity, com.google.gson.internal.g_2.c("EGgBc1Uw", "nDdhqe1A"));
                int itemId2 = menuItem.getItemId();
                if (itemId2 != R.id.action_set_goal) {
                    if (itemId2 == R.id.action_trouble_shooting) {
                        PermissionGuide permissionGuide = PermissionGuide.getInstance(stepDetailActivity);
                        ArgChecks.checkExpression(permissionGuide, com.google.gson.internal.g_2.c("JmVHSQlzQmEbY1AoOGgecyk=", "yQH34qZS"));
                        // The guide opens only when shouldShow allows it, and the shown flag is
                        // saved before it opens.
                        if (permissionGuide.shouldShow(stepDetailActivity, true)) {
                            // stores the flag through the property's delegate
                            AppSp appSp = AppSp.instance;
                            Boolean value = Boolean.TRUE;
                            appSp.setPermissionGuideShown(value);
                            permissionGuide.showGuide(stepDetailActivity, true);
                        }
                    }
                } else {
                    // The goal dialog is given a StepGoalSelectListener bound to this activity as
                    // its listener before it is shown.
                    StepGoalDialog stepGoalDialog = new StepGoalDialog(stepDetailActivity);
                    stepGoalDialog.listener = new StepGoalSelectListener(stepDetailActivity);
                    stepGoalDialog.show();
                }
                return true;
        }
    }
}
