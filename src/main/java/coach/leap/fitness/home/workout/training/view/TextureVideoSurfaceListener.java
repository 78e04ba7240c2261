package coach.leap.fitness.home.workout.training.view;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

/**
 * The view's surface: when it comes the video is opened, when its size changes a playing video
 * goes on, and when it goes the player is released.
 */
public final class TextureVideoSurfaceListener implements TextureView.SurfaceTextureListener {
    private final TextureVideoView view;

    public TextureVideoSurfaceListener(TextureVideoView view) {
        this.view = view;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        view.surfaceTexture = surface;
        view.openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        boolean isValidState = view.mTargetState == 3;
        // Playback resumes only once the new surface size equals the video size. A resize to any
        // other size leaves it as it is.
        boolean hasValidSize = view.videoWidth == width && view.videoHeight == height;
        if (view.mediaPlayer != null && isValidState && hasValidSize) {
            // A pending seek is made before the restart, so playback resumes at that position.
            if (view.seekWhenPrepared != 0) {
                view.seekTo(view.seekWhenPrepared);
            }
            view.start();
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        view.surfaceTexture = null;
        if (view.mediaController != null) {
            view.mediaController.hide();
        }
        // The player is released with its surface. Returning true lets TextureView release the
        // SurfaceTexture itself.
        view.releasePlayer(true);
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
