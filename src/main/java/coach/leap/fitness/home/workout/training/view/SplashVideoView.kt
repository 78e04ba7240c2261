package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.widget.VideoView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.SplashLoopListener

/**
 * Looping video (raw resource) that follows its owner's lifecycle: plays on resume, pauses on
 * pause, stops on destroy.
 */
class SplashVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    companion object {
        const val DEFAULT_STATE = 0
    }

    private var videoRes = 0

    fun setVideoRes(res: Int) {
        videoRes = res
        setVideoURI(Uri.parse("android.resource://" + context.packageName + "/" + res))
        setOnCompletionListener(SplashLoopListener(this))
    }

    fun playVideo(res: Int) {
        setVideoRes(res)
        start()
    }

    override fun onResume(owner: LifecycleOwner) {
        if (videoRes != 0 && !isPlaying) {
            start()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        pause()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        stopPlayback()
    }
}
