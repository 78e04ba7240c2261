package lib.workout.helper.callback;

import com.cylalor.workouthelper.ui.InfoVideoFragment;

import app.training.WebVideoPlayer;

/**
 * Told by the web video of the info page whether it loaded: when ready the page stays on the
 * video; when it fails the video is offered in the YouTube app and the page goes back to the
 * animation.
 */
public class LoadListener implements WebVideoPlayer.PlayerCallback {
    public final InfoVideoFragment fragment;

    public LoadListener(InfoVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReady() {
        // The callback can arrive after the fragment is detached, so the state change runs only
        // while it is added.
        if (fragment.isAdded()) {
            fragment.showAnimationState();
        }
    }

    @Override
    public void onFailed() {
        // webLoader may be null, and the video is released either way.
        if (fragment.webLoader != null) {
            fragment.webLoader.openInYoutubeApp();
        }
        fragment.releaseVideo();
    }
}
