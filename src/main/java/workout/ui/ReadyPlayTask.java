/*
 * Runnable that ReadyFragment posts after layout. If the fragment is still attached, it resizes
 * the player against the countdown view, then installs a player and the current action's frames on
 * actionPlayView; null frames leave the view unchanged.
 */
package workout.ui;

import app.player.ActionPlayer2;

import com.cylalor.workouthelper.vo.ActionFrames;

public class ReadyPlayTask implements Runnable {

    public final ReadyFragment readyFragment;

    public ReadyPlayTask(ReadyFragment readyFragment) {
        this.readyFragment = readyFragment;
    }

    @Override
    public void run() {
        if (!readyFragment.isAdded()) return;
        readyFragment.adjustPlayerSize();

        ActionFrames frames = readyFragment.workoutSession.getActionFrames(readyFragment.workoutSession.getActionListVo().actionId);
        if (frames != null) {
            readyFragment.actionPlayView.setPlayer(readyFragment.createPlayer(frames));
            ActionPlayer2 player = readyFragment.actionPlayView.getPlayer();
            if (player != null) {
                player.setFrames(frames);
            }
        }
    }
}
