/*
 * Plays an exercise video inside an ActionPlayView. attach inflates the player layout into the
 * cover and keeps its child views. setFrames and loadVideo post a VideoLoadTask with a start
 * listener, and when the video is not cached they start a download whose matching log message
 * calls loadVideo again. resume, pause and stop drive the TextureVideoView, and stop also restores
 * the mask and placeholder and frees the last frame. attach must run first, because the posting
 * and sizing go through actionView and the inflated views, and their null-safe calls do nothing
 * before then.
 */
package action.video

import checker.ActionVideoChecker
import app.fitness.helper.AppUtils
import app.fitness.helper.FitnessHelper
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import coach.leap.fitness.home.workout.training.view.TextureVideoView
import com.cytevex.widget.ActionPlayView
import com.cylalor.workouthelper.vo.ActionFrames
import coach.leap.fitness.home.workout.training.R
import app.download2.WorkoutDownloader
import java.io.IOException
import app.tracking.LogSink
import files.CrashReporter
import app.player.ActionPlayer2
import app.player.PlayerSettings

class LiveActionVideoPlayer(context: Context) : ActionPlayer2(context) {

    var actionView: ActionPlayView? = null
    var videoView: TextureVideoView? = null
    var placeHolder: ImageView? = null
    var failImage: ImageView? = null
    var progressView: LottieAnimationView? = null
    var maskView: View? = null
    /**
     * stop recycles this bitmap and clears placeHolder's image.
     */
    var lastFrame: Bitmap? = null
    /**
     * Only the start listener applies this rate, so setSpeed takes effect at the next start rather
     * than during current playback.
     */
    @JvmField
    var speed = 1f
    /**
     * The download listener compares against the current value, so a finished download for an
     * earlier action does not reload.
     */
    var actionId: Int = -1

    /**
     * Returns the duration metadata of the file behind the view's URI, in milliseconds. Any
     * failure, including missing metadata, yields 0.
     */
    @Throws(IOException::class)
    override fun getPosition(): Long {
        val mmr = MediaMetadataRetriever()

        try {
            mmr.setDataSource(videoView?.uri?.path)
            val durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            return durationStr!!.toLong()

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Release runs in finally, so the retriever is freed on the return path and on the
            // error path.
            mmr.release()
        }

        return 0L
    }


    /**
     * Current playback position in milliseconds, or 0 when there is no video view.
     */
    override val currentIndex: Int get() = videoView?.currentPosition ?: 0

    override fun attach(cover: ActionPlayView) {
        actionView = cover
        // Inflated with a null parent, so the XML root's layout params are dropped and addView
        // supplies the defaults.
        val inflate = LayoutInflater.from(context)
            .inflate(R.layout.layout_liveaction_player_view, null)

        videoView = inflate.findViewById(R.id.video_view)

        placeHolder = inflate.findViewById(R.id.view_place_holder)
        failImage = inflate.findViewById(R.id.iv_fail_img)
        progressView = inflate.findViewById(R.id.lottie_progress_view)
        maskView = inflate.findViewById(R.id.view_mask)


        actionView?.addView(inflate)
    }

    override fun resume() {
        // A null view compares unequal to false, so nothing starts before attach.
        if (videoView?.isPlaying == false) {
            videoView?.start()
        }
    }

    override fun pause() {
        if (videoView?.isPlaying == true) {
            videoView?.pause()
        }
    }

    override fun stop() {
        // The mask and placeholder become fully opaque first, so they cover the video while
        // playback stops.
        maskView?.visibility = View.VISIBLE
        maskView?.alpha = 1f
        placeHolder?.alpha = 1f

        if (videoView?.isPlaying == true) {
            videoView?.stopPlayback()
        }
        // The guard keeps a bitmap from being recycled twice, and clearing the placeholder stops
        // it from drawing the recycled bitmap.
        if (lastFrame != null && lastFrame?.isRecycled == false) {
            lastFrame?.recycle()
            lastFrame = null
            placeHolder?.setImageBitmap(null)
        }
    }

    override fun isPlaying(): Boolean = videoView?.isPlaying == true

    override fun setSpeed(speed: Float) {
        this.speed = speed
    }

    override fun setFrames(frames: ActionFrames?) {
        if (frames == null) {
            return
        }

        loadVideo(frames)
    }

    interface PlayStartListener {
        fun onStart()
    }

    /**
     * Uses started when it is non-null, and otherwise treats cachedGender 0 as sound off. This one
     * value selects the cache check, the URL, the path and the key.
     */
    fun isSoundOff() = started ?: (PlayerSettings.cachedGender == 0)

    fun loadVideo(actionFrames: ActionFrames) {
        actionId = actionFrames.actionId

        val startedListener = object : PlayStartListener {
            override fun onStart() {
                // Starts playback only when the video is not already playing, then applies the
                // stored speed.
                if (videoView?.isPlaying == false) {
                    Log.e("--video--", "-videoView.start-")
                    videoView?.start()
                    videoView?.setSpeed(speed)
                }
            }
        }

        // The load task is posted to the cover's queue whether or not the video is cached yet.
        actionView?.post(
            VideoLoadTask(this, actionFrames, startedListener)
        )


        //download resource
        if (!ActionVideoChecker.isVideoCached(context, actionFrames, isSoundOff())) {

            val id = actionFrames.actionId
            // The id and sound mode are captured once, so the URL, file path and key all agree.
            val mute = isSoundOff()

            val logListener = object : LogSink {

                override fun logInfo(tag: String, message: String) {
                    // A message equal to the current action's tag reruns loadVideo, which posts a
                    // fresh load task for the downloaded file.
                    if ((message == "${actionId}_video")) {
                        loadVideo(actionFrames)
                    }
                }

                override fun logCode(e: String, i: Int) {
                }

                override fun logTagged(tag: String, code: String, msg: String) {
                }
            }

            val url = FitnessHelper.buildVideoUrl(id, mute, VideoCacheKeys.autoPlay)
            val path = CrashReporter.videoFile(
                AppUtils.getAppContext(), id.toString(), mute
            )
            // The key ignores the sound mode, so id 12 gives "12_video" either way.
            val key = VideoCacheKeys.videoKey(id.toString(), mute)
            // The message tag "${id}_video" is the same string logInfo waits for.
            WorkoutDownloader.instance.apply {
                download(
                    url,
                    path,
                    key,
                    logListener,
                    "${id}_video",
                    10,
                    TAG_LIVE_ACTION
                )
            }
        }


    }

    fun loadVideoSize() {
        // Reads the video's pixel size. If either dimension is missing or unreadable, the method
        // returns without touching the layout.
        val metaRetriever = MediaMetadataRetriever()
        var width = 0
        var height = 0
        try {
            metaRetriever.setDataSource(videoView?.uri?.path)
            width =
                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                    ?.toInt() ?: 0
            height =
                metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    ?.toInt() ?: 0
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            metaRetriever.release()
        }
        if (width == 0 || height == 0)
            return
        // scale the video to cover the container while keeping its aspect ratio
        actionView?.let { actionView ->
            var adWidth =
                ((actionView.height * width) / height.toFloat()).toInt()
            var adHeight = actionView.height

            // Height is fitted first, and width is fitted instead if the result is too narrow. A
            // 1280x720 video in a 1080x1920 view gives 3413x1920. A 720x1280 video in a 1080x1000
            // view first gives width 562, which is too narrow, so it becomes 1080x1920.
            if (adWidth < actionView.width) {
                adWidth = actionView.width
                adHeight = (adWidth * height / width.toFloat()).toInt()
            }
            val params = FrameLayout.LayoutParams(adWidth, adHeight)
            params.gravity = Gravity.CENTER

            // All four views get the same centered size, so the placeholder, mask and fail image
            // line up with the video.
            videoView?.layoutParams = params
            failImage?.layoutParams = params
            maskView?.layoutParams = params
            placeHolder?.layoutParams = params
        }
    }
}
