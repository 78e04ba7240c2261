package coach.leap.fitness.home.workout.training.view;

import android.media.MediaPlayer;

/** Playback reached the end (state 5): the controller is hidden and the caller's listener told. */
public final class TextureVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final TextureVideoView view;

    public TextureVideoCompletionListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The target is set to 5 as well, so a later prepare or surface resize, which start only
        // on target 3, does not restart playback.
        view.mCurrentState = 5;
        view.mTargetState = 5;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        if (view.onCompletionListener != null) {
            view.onCompletionListener.onCompletion(view.mediaPlayer);
        }
    }
}
