/*
 * Plays an action as a looping 2D slideshow. setFrames shows the first frame at once, then a
 * single background executor decodes each next frame and posts it to a Handler, which shows it
 * after the rate of the frame on screen and queues the next load. The frame index, the frame list
 * and the map of in-flight load tasks are shared between the executor thread and the handler's
 * looper thread. pause and stop cancel those tasks and any pending messages, and stop also shuts
 * the executor down and clears the views.
 */
package app.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import coach.leap.fitness.home.workout.training.R
import com.cytevex.widget.ActionPlayView
import com.cylalor.workouthelper.vo.ActionFrames
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import stream.DecodingInputStream

/**
 * 2D player
 */
class ImagePlayer(context: Context) : ActionPlayer2(context) {

    private var playView: ActionPlayView? = null
    private var imageView: ImageView? = null
    /**
     * Index of the next frame to load. FrameLoadTask reads and advances it on the executor thread,
     * and setFrames resets it on the caller's thread.
     */
    @Volatile
    private var currentFrameIndex: Int = 0
    private var playing: Boolean = false
    /**
     * Bound to the creating thread's looper, or to the main looper when that thread has none;
     * frame messages are handled and views updated on that thread.
     */
    private var handler: Handler? = FrameHandler(Looper.myLooper() ?: Looper.getMainLooper())
    private var executor = Executors.newSingleThreadExecutor()
    /**
     * Links each submitted load task to its Future so cancelTasks can flag and interrupt it; a
     * task removes its own entry when it reaches its end.
     */
    private val tasks = ConcurrentHashMap<FrameLoadTask, Future<*>>()
    /**
     * Empty until setFrames supplies frames; resume replays whatever list is held here.
     */
    private var frames: ActionFrames = ActionFrames(emptyList())

    override fun isPlaying(): Boolean {
        return playing
    }

    override fun attach(playView: ActionPlayView) {
        this.playView = playView
        // The watermark fills the play view and is added before the frame image view.
        if (playView.show2DWatermark) {
            val watermark = ImageView(context)
            watermark.setImageResource(R.drawable.img_2d_player_watermark)
            this.playView?.addView(watermark)
            // Layout params exist only after addView, which is why width and height are set after
            // adding the view.
            watermark.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            watermark.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        imageView = ImageView(context)
        this.playView?.addView(imageView)
        imageView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        imageView?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun pause() {
        setPaused(true)
    }

    override fun resume() {
        // Resuming restarts from the first frame, because setFrames resets the index to 0 and
        // shows that frame again.
        setFrames(frames)
        setPaused(false)
    }

    override fun stop() {
        Log.v("ImagePlayer", "stop")
        playing = false
        setPaused(true)
        // With the handler gone and the executor shut down, submitLoadTask returns early, so this
        // instance schedules no further frames.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        if (!executor.isShutdown) executor.shutdownNow()
        // Passing null clears the image view and recycles the bitmap it was showing.
        showBitmap(null)
        if (imageView?.parent != null) {
            try {
                (imageView?.parent as ViewGroup).removeAllViews()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
        cancelTasks()
    }

    override fun setFrames(frames: ActionFrames?) {
        if (frames != null) {
            var frames: ActionFrames? = frames
            // Frames of a non-zero type are swapped for the entry under key 0 of
            // downloadedActionFramesMap; if there is none, the call returns and leaves all state
            // untouched.
            if (frames!!.type != 0)
                frames = frames.downloadedActionFramesMap[0]
            if (frames == null)
                return
            //Reset reference
            this.frames = frames
            //Reset index counter
            currentFrameIndex = 0
            //Display first bitmap image
            try
            {
                // Frame 0 is decoded on the calling thread, and a failure leaves the previous
                // image on screen. The index then moves to 1 and setPaused(false) starts the
                // background loop from frame 1.
                val url = this.frames.getFrame(currentFrameIndex).url
                val bmp = loadBitmap(url)
                if (bmp != null)
                    showBitmap(bmp)
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
            //Add current index counter
            currentFrameIndex += 1
            //Start loop
            setPaused(false)
        }
    }

    private fun cancelTasks() {
        // Clearing running first makes a task that is still decoding drop its result; cancel(true)
        // also interrupts it.
        tasks.forEach { (task, future) ->
            task.running.set(false)
            future.cancel(true)
        }
        tasks.clear()
    }

    /** Opens the image at the given path, from the app assets or from a local file  */
    @Throws(IOException::class)
    fun openStream(context: Context, imagePath: String): InputStream? {
        if (!TextUtils.isEmpty(imagePath) && imagePath.indexOf("file:///android_asset/") >= 0) {
            val s = imagePath.substring(imagePath.indexOf("file:///android_asset/") + 22)
            return context.assets.open(s)
        }
        // Any other path, an empty one included, is opened as a plain file, and a missing file
        // throws FileNotFoundException.
        return FileInputStream(imagePath)
    }

    private fun loadBitmap(path: String): Bitmap? {
        var bitmap: Bitmap? = null
        var stream: InputStream? = null
        var content = ""
        try {
            stream = openStream(context, path)
            // The bytes pass through DecodingInputStream before BitmapFactory decodes them. The
            // result is null when decoding fails or when any of the caught errors occurs.
            bitmap = BitmapFactory.decodeStream(DecodingInputStream(stream))
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
            // content stays empty unless an OutOfMemoryError or an IOException is caught, and the
            // finally block logs it on every call.
            content = "\u56fe\u7247\u89e3\u5bc6\u5931\u8d25-OOM-" + e.javaClass + " " + e.message
        } catch (e: IOException) {
            e.printStackTrace()
            content = "\u56fe\u7247\u89e3\u5bc6\u5931\u8d25-IO-" + e.javaClass + " " + e.message
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                stream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

            Log.e("ImagePlayer", "loadBitmap: $content")
        }
        return bitmap
    }

    private inner class FrameHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 0 carries a decoded bitmap. Showing it triggers the load of the
                // following frame, so each frame is loaded only after the one before it is
                // displayed.
                0 -> {
                    //Get bitmap image
                    val bmp = msg.obj as Bitmap
                    //Show bitmap image
                    showBitmap(bmp)
                    //Submit task to load the next bitmap
                    submitLoadTask()
                }
                else -> super.handleMessage(msg)
            }
        }
    }

    private fun submitLoadTask() {
        when {
            // Once stop has shut the executor down, no task is submitted.
            executor.isShutdown -> return
            else -> {
                val task = FrameLoadTask()
                val future = executor.submit(task)
                tasks[task] = future
            }
        }
    }

    private inner class FrameLoadTask : Runnable {
        val running = AtomicBoolean(true)
        override fun run() {
            // A task flagged by cancelTasks does nothing.
            if (running.get()) {
                //Reset index when complete one loop
                if (currentFrameIndex >= frames.size()) {
                    // With 4 frames, index 4 wraps to 0, so playback loops.
                    currentFrameIndex = 0
                }
                //Get the url by index
                if (frames.size() > 1) {
                    //Load bitmap
                    val url = frames.getFrame(currentFrameIndex).url
                    // A failed decode ends this task, and the loop with it, because only the
                    // handler submits the next task. The second running check drops a bitmap that
                    // was decoded after cancellation.
                    val nextBmp = loadBitmap(url) ?: return
                    if (!running.get()) return
                    //Create a message for notify main thread
                    val msg = Message.obtain()
                    msg.what = 0
                    msg.obj = nextBmp
                    // Dropping any pending frame message keeps at most one frame queued.
                    handler?.removeMessages(0)
                    // The delay is the rate of the frame before the one just loaded, which is the
                    // frame on screen. Loading index 3 waits for frame 2's rate, and loading index
                    // 0 waits for the last frame's rate.
                    handler?.sendMessageDelayed(
                        msg,
                        frames.getFrame(if (currentFrameIndex == 0) frames.size() - 1 else currentFrameIndex - 1).rate.toLong()
                    )
                    // The index advances only after scheduling, so the next task loads the
                    // following frame.
                    currentFrameIndex += 1
                }
                // With one frame or none, the task reaches this line without loading anything, so
                // the image shown by setFrames stays as a still image.
                tasks.remove(this)
            }
        }
    }

    private fun showBitmap(bmp: Bitmap?) {
        //Release old bitmap
        var oldBmp: Bitmap? = null
        // The old bitmap is detached from the view before the new one is set and is recycled only
        // afterwards. Passing null just clears and recycles the current bitmap.
        val drawable = imageView?.drawable as BitmapDrawable?
        if (null != drawable) {
            val oldBitmap = drawable.bitmap
            when {
                null != oldBitmap && !oldBitmap.isRecycled -> {
                    imageView?.setImageBitmap(null)
                    oldBmp = oldBitmap
                }
            }
        }
        //Set bitmap
        if (null != bmp && !bmp.isRecycled) {
            imageView?.setImageBitmap(bmp)
        }
        //Release old bitmap
        if (null != oldBmp && !oldBmp.isRecycled) {
            oldBmp.recycle()
        }
    }

    private fun setPaused(paused: Boolean) {
        Log.v("ImagePlayer", "setPaused=$paused")
        //Removes any pending messages
        handler?.removeMessages(0)

        //Cancel all task
        cancelTasks()

        // Pending frame messages and tasks are cleared in both branches, so resuming starts over
        // with one new task that loads the current index.
        if (!paused) {
            playing = true
            submitLoadTask()
        } else {
            playing = false
        }
    }
}
