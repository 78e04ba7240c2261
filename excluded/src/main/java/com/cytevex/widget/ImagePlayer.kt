/*
 * Plays a list of image frames in an ImageView that attachView adds to the play view. A single
 * background thread decodes each frame and posts it to a Handler with a delay. The Handler shows
 * the bitmap and only then submits the next decode, so frames are chained one at a time.
 * currentIndex is shared between that thread and setFrames, and pendingTasks lets a pause flag and
 * interrupt any task in flight. attachView must come before setFrames or showBitmap, because
 * imageView is lateinit. After stop, the handler is null and the executor is shut down, so nothing
 * new gets scheduled.
 */
package com.cytevex.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.cylalor.workouthelper.vo.ActionFrame
import com.cylalor.workouthelper.vo.ActionFrames
import lib.image.decode.io.MarkSupportedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean

class ImagePlayer(context: Context) : BaseActionPlayer(context) {
    private lateinit var actionPlayView: ActionPlayView
    private lateinit var imageView: ImageView

    /**
     * Volatile because setFrames writes it on the caller thread and FrameTask reads and advances
     * it on the executor thread.
     */
    @Volatile
    private var currentIndex = 0
    private var playing = false
    /**
     * Bound to the constructing thread's looper; UiHandler asserts it is non-null, so constructing
     * on a thread without a looper throws.
     */
    private var handler: Handler? = UiHandler(Looper.myLooper())
    private var executor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * Maps each submitted task to its Future; a task removes itself after a normal run.
     */
    private val pendingTasks = ConcurrentHashMap<FrameTask, Future<*>>()
    private var frames: ActionFrames = ActionFrames(emptyList())
    override fun isPlaying(): Boolean {
        return playing
    }

    override fun pause() {
        setPaused(true)
    }

    override fun resume() {
        // Restarts from frame 0 by reloading the same frames, showing the first one synchronously.
        setFrames(frames)
        setPaused(false)
    }

    private fun cancelAllTasks() {
        // Clearing the flag matters for a task already running, because interrupting alone would
        // not stop it from posting its decoded frame.
        for ((task, future) in pendingTasks) {
            task.active.set(false)
            future.cancel(true)
        }
        pendingTasks.clear()
    }

    private fun scheduleFrame() {
        // Submitting to a shut-down executor would throw RejectedExecutionException, so after stop
        // nothing is scheduled.
        if (!executor.isShutdown) {
            val task = FrameTask()
            val future = executor.submit(task)
            pendingTasks[task] = future
        }
    }

    private fun setPaused(paused: Boolean) {
        Log.v("ImagePlayer", "setPaused=$paused")
        // Dropping the queued frame first keeps an already-decoded bitmap from appearing after a
        // pause.
        handler?.removeMessages(FRAME_MESSAGE)
        cancelAllTasks()
        if (!paused) {
            playing = true
            scheduleFrame()
        } else {
            playing = false
        }
    }

    private fun stop(removeViews: Boolean) {
        Log.v("ImagePlayer", "stop")
        playing = false
        setPaused(true)
        handler?.removeCallbacksAndMessages(null)
        // Tasks still running after this find no handler and post nothing.
        handler = null
        if (!executor.isShutdown) {
            executor.shutdownNow()
        }
        // Clears the view and recycles the bitmap it was showing.
        showBitmap(null) // helps to GC bitmap
        if (removeViews && imageView.parent != null) {
            try {
                (imageView.parent as ViewGroup).removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        cancelAllTasks()
    }

    override fun attachView(actionPlayView: ActionPlayView) {
        this.actionPlayView = actionPlayView
        imageView = ImageView(context)
        actionPlayView.addView(imageView)
        // Set after addView, which supplies default layout params; before that, layoutParams would
        // be null.
        imageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun setFrames(frames: ActionFrames?) {
        if (frames == null) {
            return
        }
        this.frames = frames
        // Frame 0 is decoded here and currentIndex becomes 1, so with three frames the tasks
        // decode 1, 2, then wrap to 0.
        currentIndex = 0
        try {
            val frame: ActionFrame = this.frames.getFrame(currentIndex)
            val imgPath: String = frame.url
            val bitmap = decodeBitmap(imgPath)
            if (bitmap != null) {
                showBitmap(bitmap)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        currentIndex++
        setPaused(false)
    }

    /**
     * Returns null on any failure, and the stream is closed in every case.
     */
    private fun decodeBitmap(imagePath: String): Bitmap? {
        var bitmap: Bitmap? = null
        var `is`: InputStream? = null
        var err = ""
        try {
            `is` = openStream(context, imagePath)
            bitmap = BitmapFactory.decodeStream(MarkSupportedInputStream(`is`))
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            err = "图片解密失败-OOM-${e.javaClass} ${e.message}"
        } catch (e: IOException) {
            e.printStackTrace()
            err = "图片解密失败-IO-${e.javaClass} ${e.message}"
        } catch (e: Exception) {

        } finally {
            try {
                `is`?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            Log.e("ImagePlayer", "loadBitmap: $err")
        }
        return bitmap
    }

    override fun destroy() {
        stop(true)
    }


    fun openStream(context: Context, imagePath: String): InputStream {
        // Paths recognised as asset paths are converted and opened from the app assets; any other
        // path is opened as a file.
        return if (isAssetPath(imagePath)) {
            val p = toAssetPath(imagePath)
            context.assets.open(p)
        } else {
            FileInputStream(imagePath)
        }
    }

    /**
     * Detaching the old bitmap before recycling it keeps the view from drawing a recycled bitmap;
     * a null argument only clears and recycles.
     */
    private fun showBitmap(mask: Bitmap?) {
        var old: Bitmap? = null
        val bitmapDrawable = imageView.drawable as BitmapDrawable?
        if (bitmapDrawable != null) {
            old = bitmapDrawable.bitmap
            if (old == null || old.isRecycled) {
                old = null
            } else {
                imageView.setImageBitmap(null)
            }
        }
        if (mask != null && !mask.isRecycled) {
            imageView.setImageBitmap(mask)
        }
        if (old != null && !old.isRecycled) {
            old.recycle()
        }
    }

    private inner class UiHandler(looper: Looper?) : Handler(looper!!) {
        override fun handleMessage(msg: Message) {
            if (msg.what == FRAME_MESSAGE && playing) {
                showBitmap(msg.obj as Bitmap)
                // The next decode starts only after this frame is shown, so at most one decoded
                // frame is pending.
                scheduleFrame()
            } else {
                super.handleMessage(msg)
            }
        }
    }

    private inner class FrameTask : Runnable {
        val active = AtomicBoolean(true)
        override fun run() {
            if (active.get()) {
                if (currentIndex >= frames.size) {
                    currentIndex = 0
                }
                // With one frame, nothing is decoded and the frame from setFrames stays on screen.
                if (frames.size > 1) {
                    val frame: ActionFrame = frames.getFrame(currentIndex)
                    val imgPath: String = frame.url
                    // A failed decode posts nothing and skips the removal below, so the chain
                    // stops on this frame.
                    val bitmap = decodeBitmap(imgPath) ?: return
                    val message = Message.obtain()
                    message.what = FRAME_MESSAGE
                    message.obj = bitmap
                    // remove previous
                    handler?.removeMessages(FRAME_MESSAGE)
                    handler?.let {
                        // The delay is the rate of the frame now on screen, the one before
                        // currentIndex: with 4 frames, index 0 uses frame 3's rate and index 2
                        // uses frame 1's.
                        val frameForRate: ActionFrame = frames.getFrame((if (currentIndex == 0) frames.size else currentIndex) - 1)
                        // Rechecked because a pause may arrive while decoding.
                        if (active.get()) {
                            it.sendMessageDelayed(message, frameForRate.rate.toLong())
                        }
                    }
                    currentIndex++
                }
                pendingTasks.remove(this)
            }
        }
    }

    companion object {
        private const val FRAME_MESSAGE = 0
    }
}
