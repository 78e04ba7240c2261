package coach.leap.fitness.home.workout.training.view;

import android.media.MediaPlayer;

/** Takes the new video size from the player and lays the view out again when it changed. */
public final class TextureVideoSizeChangedListener implements MediaPlayer.OnVideoSizeChangedListener {
    private final TextureVideoView view;

    public TextureVideoSizeChangedListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The callback's width and height are ignored; the size is read again from the player.
        TextureVideoView.updateVideoSize(view, mp.getVideoWidth(), mp.getVideoHeight());
    }
}
