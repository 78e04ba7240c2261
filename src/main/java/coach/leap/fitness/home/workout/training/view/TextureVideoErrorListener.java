package coach.leap.fitness.home.workout.training.view;

import android.media.MediaPlayer;
import android.util.Log;

/** A playback error (state -1): the controller is hidden and the caller's listener told. */
public final class TextureVideoErrorListener implements MediaPlayer.OnErrorListener {
    private final TextureVideoView view;

    public TextureVideoErrorListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.d("VideoView", "Error: " + what + "," + extra);
        // Both states go to -1, so neither prepare nor a surface resize starts playback
        // afterwards.
        view.mCurrentState = -1;
        view.mTargetState = -1;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        if (view.onErrorListener != null) {
            view.onErrorListener.onError(view.mediaPlayer, what, extra);
        }
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }
}
