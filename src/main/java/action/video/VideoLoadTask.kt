/*
 * Loads an exercise video into a LiveActionVideoPlayer and keeps covering views up until real
 * frames render. run() works on the caller's thread: it stops with the progress and mask shown
 * when the video isn't ready, does nothing while playback is running, shows the placeholder and
 * mask, and registers prepare, info and error callbacks on the video view. A worker thread then
 * resolves and copies the video file, may grab an early frame, and posts back to the main looper,
 * which shows that frame, sets the video path and notifies the start listener. The holder's views
 * and lastFrame are shared by all three stages.
 */
package action.video

import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import app.fitness.helper.FitnessHelper
import app.util.AppUtils
import checker.ActionVideoChecker
import com.cylalor.workouthelper.vo.ActionFrames
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.regex.Pattern
import files.CrashReporter

/**
 * A new instance is built for each load attempt; the error callback creates another one with the
 * same holder, frames and listener to retry.
 */
class VideoLoadTask(
    private val holder: LiveActionVideoPlayer,
    private val frames: ActionFrames,
    private val listener: LiveActionVideoPlayer.PlayStartListener?
) : Runnable {

    override fun run() {
        try {
            // Checks readiness for the current sound setting; when the video is missing it logs
            // the action id, leaves the progress and mask views fully visible, and returns without
            // scheduling another attempt.
            if (!ActionVideoChecker.isVideoReady(holder.context, frames, holder.isSoundOff())) {
                val tag = "--video--"
                val msg = "missvideo_" + frames.actionId
                Log.e(tag, msg)
                val pv = holder.progressView
                if (pv != null) {
                    pv.visibility = View.VISIBLE
                    pv.alpha = 1f
                }
                val mv = holder.maskView
                if (mv != null) {
                    mv.visibility = View.VISIBLE
                    mv.alpha = 1f
                }
                return
            }

            val vv = holder.videoView
            // A view that is already playing is left alone, so posting this task again does not
            // restart or reset playback.
            if (vv != null && vv.isPlaying()) {
                return
            }

            val ph = holder.placeHolder
            if (ph != null) {
                ph.visibility = View.VISIBLE
                ph.alpha = 1f
            }
            val mv = holder.maskView
            if (mv != null) {
                mv.visibility = View.VISIBLE
                mv.alpha = 1f
            }

            val vv2 = holder.videoView
            if (vv2 != null) {
                vv2.requestFocus()
            }

            val vv3 = holder.videoView
            if (vv3 != null) {
                // Registered before the worker thread sets the path, so this callback is in place
                // when preparation finishes; the info and error listeners are only attached once
                // the player is prepared.
                vv3.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(mp: MediaPlayer) {
                        mp.setLooping(true)

                        // Assumes the holder still has its video view when preparation completes.
                        val vv = holder.videoView!!
                        vv.setOnInfoListener(object : MediaPlayer.OnInfoListener {
                            // The log line fires for every info event; only
                            // MEDIA_INFO_VIDEO_RENDERING_START is consumed with true, and all
                            // other events return false.
                            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                                Log.e("--video--", "-MEDIA_INFO_VIDEO_RENDERING_START-")
                                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                    val fi = holder.failImage
                                    // Visibility 0 is View.VISIBLE, so this branch runs when there
                                    // is no fail image or it is not shown.
                                    if (fi == null || fi.visibility != 0) {
                                        // Posts on the looper of the thread delivering the
                                        // callback and waits 100 ms before setting the mask,
                                        // placeholder, fail image and progress view to 8, which is
                                        // View.GONE.
                                        Handler(Looper.myLooper())
                                            .postDelayed(object : Runnable {
                                                override fun run() {
                                                    val mv4 = holder.maskView
                                                    if (mv4 != null) {
                                                        mv4.visibility = 8
                                                    }
                                                    val ph4 = holder.placeHolder
                                                    if (ph4 != null) {
                                                        ph4.visibility = 8
                                                    }
                                                    val fi4 = holder.failImage
                                                    if (fi4 != null) {
                                                        fi4.visibility = 8
                                                    }
                                                    val pv5 = holder.progressView
                                                    if (pv5 != null) {
                                                        pv5.visibility = 8
                                                    }
                                                }
                                            }, 100)
                                    } else {
                                        // While the fail image is shown, the overlays stay and
                                        // only the progress indicator fades to transparent over
                                        // 200 ms.
                                        val pv3 = holder.progressView
                                        if (pv3 != null) {
                                            val va = pv3.animate()
                                            if (va != null) {
                                                val va2 = va.alpha(0f)
                                                if (va2 != null) {
                                                    val va3 = va2.setDuration(200)
                                                    if (va3 != null) {
                                                        va3.start()
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    return true
                                }
                                return false
                            }
                        })

                        val vv5 = holder.videoView
                        if (vv5 != null) {
                            vv5.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                                override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                                    // For extra -5001 a new task is posted on the action view,
                                    // which repeats the readiness check and the whole load; in
                                    // every case false is returned, so this listener does not mark
                                    // the error as handled.
                                    if (extra == -5001) {
                                        val actionVideo = holder
                                        val vv6 = actionVideo.actionView
                                        if (vv6 != null) {
                                            vv6.post(VideoLoadTask(actionVideo, frames, listener))
                                        }
                                    }
                                    return false
                                }
                            })
                        }
                    }
                })
            }

            // File copying and frame extraction run off the calling thread; the outer try/catch of
            // run() does not reach this thread.
            Thread(object : Runnable {
                override fun run() {
                    val ctx = holder.context

                    // Total device memory in bytes, read once from /proc/meminfo and cached
                    var totalMem = 0L
                    // Zero means the value was never read or the read failed, so a failed read is
                    // tried again on the next load.
                    if (FitnessHelper.totalMemory == 0L) {
                        try {
                            val reader = BufferedReader(FileReader("/proc/meminfo"), 8192)
                            // Only the first line is parsed, and the regex takes the first number
                            // in it; with no match the amount is 0.
                            val line = reader.readLine()
                            val matcher = Pattern.compile("((((\\d{1,3},\\d{3},\\d{3})|(\\d{1,3},\\d{3})|([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,})?))")
                                .matcher(line)
                            val amount = if (matcher.find()) matcher.group() else "0"
                            // The number is taken as kilobytes and scaled to bytes, e.g. 3900000
                            // becomes 3993600000; if parsing throws, the catch leaves totalMem at
                            // 0.
                            totalMem = Integer.parseInt(amount).toLong() * 1024
                            reader.close()
                        } catch (e: Exception) {
                        }
                        FitnessHelper.totalMemory = totalMem
                    }
                    val memGb = (FitnessHelper.totalMemory / 1073741824L).toInt()
                    // Integer division truncates: 3993600000 bytes gives 3 GB and level 2, while
                    // 1843200000 bytes gives 1 GB and level 1, so lowMemory is true below a whole
                    // 2 GB.
                    val memLevel = if (memGb >= 2) 2 else if ((memGb > 1 && memGb < 2) || memGb >= 1) 1 else 0
                    val lowMemory = memLevel != 2

                    // Downloaded videos are copied from base path plus actionId into a cache/
                    // subfolder of the same base, using manPath when sound is off and womanPath
                    // otherwise; the File that copyFile returns is what gets played.
                    val videoFile = if (frames.isFromDownload) {
                        val srcPath = if (holder.isSoundOff()) {
                            frames.manPath + frames.actionId
                        } else {
                            frames.womanPath + frames.actionId
                        }
                        val destPath = if (holder.isSoundOff()) {
                            frames.manPath + "cache/" + frames.actionId
                        } else {
                            frames.womanPath + "cache/" + frames.actionId
                        }
                        AppUtils.copyFile(srcPath, destPath)
                    } else {
                        // Other videos are resolved through CrashReporter for the sound setting
                        // and copied to <actionId>_video.mp4 inside that setting's video
                        // directory, after the directory is ensured and the target file prepared.
                        val srcFile = CrashReporter.videoFile(ctx, "" + frames.actionId, holder.isSoundOff())
                        val destFile = File(CrashReporter.videoDir(ctx, holder.isSoundOff()))
                        FitnessHelper.ensureDirectory(destFile)
                        val targetFile = File(destFile.toString() + "/" + frames.actionId + "_video.mp4")
                        FitnessHelper.prepareFile(targetFile)
                        AppUtils.copyFile(srcFile.absolutePath, targetFile.absolutePath)
                    }

                    val begin = System.currentTimeMillis()
                    val path = videoFile.absolutePath
                    // The retriever is created on every load, even when the frame grab below is
                    // skipped.
                    val retriever = MediaMetadataRetriever()

                    // Only grab the first frame on devices with at least 2 GB of memory
                    if (!lowMemory) {
                        try {
                            retriever.setDataSource(path)
                            // The frame is stored on the holder so the main-thread step can show
                            // it on the placeholder before playback renders.
                            holder.lastFrame = retriever.getFrameAtTime(1, 2)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    val cost = (System.currentTimeMillis() - begin).toString() + "----"
                    Log.e("--videocost--", cost)

                    // View changes and setVideoPath have to run on the UI thread, so the rest is
                    // posted to the main looper.
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {
                            try {
                                val fi = holder.failImage
                                // With the fail image visible, the placeholder is hidden and the
                                // mask stays opaque over the failure state.
                                if (fi != null && fi.visibility == 0) {
                                    val ph = holder.placeHolder
                                    if (ph != null) {
                                        ph.visibility = 8
                                    }
                                    val mv3 = holder.maskView
                                    if (mv3 != null) {
                                        mv3.visibility = 0
                                        mv3.alpha = 1f
                                    }
                                } else {
                                    val lf = holder.lastFrame
                                    // A recycled bitmap cannot be drawn, so only a live lastFrame
                                    // goes on the placeholder; the mask is hidden whether or not a
                                    // frame was shown.
                                    if (lf != null && !lf.isRecycled) {
                                        val ph2 = holder.placeHolder
                                        if (ph2 != null) {
                                            ph2.setImageBitmap(holder.lastFrame)
                                            ph2.visibility = 0
                                        }
                                    }
                                    retriever.release()
                                    val mv2 = holder.maskView
                                    if (mv2 != null) {
                                        mv2.visibility = 8
                                    }
                                }

                                val vv7 = holder.videoView
                                if (vv7 != null) {
                                    // Setting the path starts preparation, which triggers the
                                    // prepared callback registered in run().
                                    vv7.setVideoPath(path)
                                }
                                holder.loadVideoSize()
                                // The listener is told playback is starting once the path is set,
                                // not when the first frame renders.
                                if (listener != null) {
                                    Log.e("--video--", "-decodeCompleteListener.complete-")
                                    listener.onStart()
                                }
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                        }
                    })
                }
            }).start()
        } catch (e3: Exception) {
            // Failures on the calling thread, including callback registration, are only printed.
            e3.printStackTrace()
        }
    }
}
