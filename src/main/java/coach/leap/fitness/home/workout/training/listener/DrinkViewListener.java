package coach.leap.fitness.home.workout.training.listener;

import app.ui.ActionCallback;

/** The drink card's listener on the daily tab: a tap on the unlocked card opens the water history. */
public interface DrinkViewListener extends ActionCallback {

    void openDrinkDetail();

    @Override
    default void onConfirm() {
        openDrinkDetail();
    }

    /**
     * Dismissing does nothing; only confirming opens the water history.
     */
    @Override
    default void onCancel() {
    }
}
