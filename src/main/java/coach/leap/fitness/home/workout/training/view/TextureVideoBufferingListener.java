package coach.leap.fitness.home.workout.training.view;

import android.media.MediaPlayer;

/** Keeps the buffered percentage for getBufferPercentage. */
public final class TextureVideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    private final TextureVideoView view;

    public TextureVideoBufferingListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // The player reports 0 to 100. The value is only stored here and read back later by the
        // view.
        view.bufferPercentage = percent;
    }
}
