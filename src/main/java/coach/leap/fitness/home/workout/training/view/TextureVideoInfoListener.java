package coach.leap.fitness.home.workout.training.view;

import android.media.MediaPlayer;

/** Passes the player's info codes on to the caller's listener. */
public final class TextureVideoInfoListener implements MediaPlayer.OnInfoListener {
    private final TextureVideoView view;

    public TextureVideoInfoListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (view.onInfoListener != null) {
            view.onInfoListener.onInfo(mp, what, extra);
        }
        // Always true: the info is reported as handled whether or not a caller's listener is set.
        return true;
    }
}
