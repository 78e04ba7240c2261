package coach.leap.fitness.home.workout.training.view;

import android.media.MediaPlayer;

/**
 * The player is prepared (state 2): it can pause and seek, the caller's listener is told, a seek
 * asked for earlier is made, and playback starts when start() was asked for (target 3).
 */
public final class TextureVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    private final TextureVideoView view;

    public TextureVideoPreparedListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        view.mCurrentState = 2;
        view.canPause = true;
        view.canSeekBackward = true;
        view.canSeekForward = true;
        if (view.onPreparedListener != null) {
            view.onPreparedListener.onPrepared(view.mediaPlayer);
        }
        if (view.mediaController != null) {
            view.mediaController.setEnabled(true);
        }
        // The player's size is applied before the pending seek and start below.
        TextureVideoView.updateVideoSize(view, mp.getVideoWidth(), mp.getVideoHeight());
        int seekToPosition = view.seekWhenPrepared;
        // 0 means no seek is pending. A seek asked for to position 0 is therefore never replayed
        // here.
        if (seekToPosition != 0) {
            view.seekTo(seekToPosition);
        }
        // Playback starts only when start() was asked for before preparing finished; otherwise the
        // player stays prepared in state 2.
        if (view.mTargetState == 3) {
            view.start();
        }
    }
}
