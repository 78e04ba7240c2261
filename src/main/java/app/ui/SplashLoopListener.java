package app.ui;

public final class SplashLoopListener implements android.media.MediaPlayer.OnCompletionListener {
    public final coach.leap.fitness.home.workout.training.view.SplashVideoView videoView;

    @Override
    public final void onCompletion(android.media.MediaPlayer mediaPlayer) {
        coach.leap.fitness.home.workout.training.view.SplashVideoView videoView = this.videoView;
        int defaultState = coach.leap.fitness.home.workout.training.view.SplashVideoView.DEFAULT_STATE;
        String paramName = com.google.gson.internal.g_2.c("", "");
        app.util3.ArgChecks.checkParameterIsNotNull(videoView, paramName);
        videoView.start();
    }

    public SplashLoopListener(coach.leap.fitness.home.workout.training.view.SplashVideoView videoView) {
        this.videoView = videoView;
    }
}
