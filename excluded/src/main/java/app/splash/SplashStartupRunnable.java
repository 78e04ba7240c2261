/*
 * Runs one of two pieces of splash start-up work, chosen by the mode passed in. Mode 0 loads the
 * workouts for the activity and then calls LocalizedPlanLoader.loadPlan with the value 1; any
 * other mode calls Tracker.track with a null second argument. Each branch catches its own
 * Exception and only prints it, so a failure never leaves run.
 */
package app.splash;

import coach.leap.fitness.home.workout.training.ui.SplashActivity;

import app.util2.LocalizedPlanLoader;
import app.util2.Tracker;
import app.workout2.WorkoutRepository;

/**
 * Runs splash start-up work; exceptions are only printed.
 */
public final class SplashStartupRunnable implements Runnable {

    public final SplashActivity activity;
    public final int kind;

    /**
     * @param mode 0 = load workouts and plan, anything else = run the tracker
     */
    public SplashStartupRunnable(SplashActivity activity, int mode) {
        this.kind = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SplashActivity activity = this.activity;
                try {
                    WorkoutRepository repo = WorkoutRepository.instance;
                    com.google.gson.internal.g_2.c("C28cdCZ4dA==", "8xsFnL1c");
                    // Workouts load before the plan; both share one try block, so an exception in
                    // getWorkouts skips loadPlan.
                    WorkoutRepository.getWorkouts(activity);
                    LocalizedPlanLoader planLoader = LocalizedPlanLoader.INSTANCE;
                    com.google.gson.internal.g_2.c("C28cdCZ4dA==", "nQpf8NRM");
                    LocalizedPlanLoader.loadPlan(activity, 1L);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            // Every mode other than 0 lands here, not just 1.
            default: {
                SplashActivity activity = this.activity;
                try {
                    Tracker.track(activity, null);
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }
}
