/*
 * Plays one exercise action as a video inside a host view. It tries a local file first and
 * downloads the video when that fails. bindView must run first: it inflates the video,
 * placeholder, failure, progress and mask views and attaches them to the container. Every later
 * call null-checks those fields, so calls made before binding do nothing. playFrames records the
 * action id, queues a frame-loading task on the container and starts the load, while
 * adjustVideoLayout and getDuration read metadata from the current video's file path.
 */
package com.zaldadex.liveaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.cytevex.widget.ActionPlayView;
import com.cytevex.widget.BaseActionPlayer;
import com.cylalor.workouthelper.vo.ActionFrames;

import app.config.player.PlayerConfig;
import app.modules.common.device.memory.MemoryInfo;
import app.modules.liveaction.ActionDownloadListener;
import app.modules.liveaction.FrameLoadTask;
import app.modules.liveaction.FrameLoadedCallback;
import app.modules.liveaction.R;
import app.modules.liveaction.download.VideoDownloader;
import app.modules.liveaction.local.LocalVideoLoader;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 实况播放器
 */
public final class LiveactionPlayer extends BaseActionPlayer {
    @Nullable
    public ActionPlayView container;
    @Nullable
    public Bitmap snapshot;
    public float speed = 1.0f;
    public int actionId = -1;
    @Nullable
    public TextureVideoView videoView;
    @Nullable
    public ImageView failImage;
    @Nullable
    public ImageView placeHolder;
    @Nullable
    public LottieAnimationView progressView;
    @Nullable
    public View maskView;

    public LiveactionPlayer(@NotNull Context context) {
        super(context);
    }

    /**
     * Static accessors that return one field of the passed player, giving code outside the class
     * read access through a player reference.
     */
    public static final int getActionId(LiveactionPlayer player) {
        return player.actionId;
    }

    public static final ImageView getFailImage(LiveactionPlayer player) {
        return player.failImage;
    }

    public static final LottieAnimationView getProgressView(LiveactionPlayer player) {
        return player.progressView;
    }

    public static final View getMaskView(LiveactionPlayer player) {
        return player.maskView;
    }

    public static final ImageView getPlaceHolder(LiveactionPlayer player) {
        return player.placeHolder;
    }

    public static final float getSpeed(LiveactionPlayer player) {
        return player.speed;
    }

    public static final Bitmap getSnapshot(LiveactionPlayer player) {
        return player.snapshot;
    }

    public static final TextureVideoView getVideoView(LiveactionPlayer player) {
        return player.videoView;
    }

    /**
     * The per-player setting from the base class wins when it is non-null; otherwise the global
     * player config decides.
     */
    public final boolean isHwDecode() {
        Boolean hwDecode = getHwDecodeSetting();
        if (hwDecode != null) {
            return hwDecode.booleanValue();
        } else {
            return PlayerConfig.INSTANCE.isHwDecodeEnabled();
        }
    }

    /**
     * Sizes the video and its overlays to cover the container while keeping the video's aspect
     * ratio. It first fits the container height, then widens to the container width if the sides
     * would be left uncovered. Any failure reading the metadata leaves a dimension at 0, and then
     * nothing is resized.
     */
    public void adjustVideoLayout() {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        int videoWidth = 0;
        int videoHeight = 0;
        try {
            try {
                // The path of the view's current URI is the data source; a missing view or URI
                // leaves it null, and that case ends in the catch below like any other read
                // failure.
                TextureVideoView view = videoView;
                String uri;
                Uri it;
                if (view != null && (it = view.getUri()) != null) {
                    uri = it.getPath();
                } else {
                    uri = null;
                }

                mmr.setDataSource(uri);
                String widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                // Integer.parseInt throws on a missing key, so a file without size metadata lands
                // in the catch with 0 for each unparsed dimension.
                videoWidth = Integer.parseInt(widthStr);

                String heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                videoHeight = Integer.parseInt(heightStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            try {
                mmr.release();
            } catch (IOException e) {
                // release is declared to throw IOException; rethrow passes it on unchecked, so
                // this method needs no throws clause.
                throw rethrow(e);
            }
        }

        if (videoWidth != 0 && videoHeight != 0) {
            FrameLayout container = this.container;
            if (container == null) {
                return;
            }
            FrameLayout it = container;
            // Example: a 1080x1920 container and a 480x1280 video give w = 1920*480/1280 = 720,
            // narrower than 1080, so w becomes 1080 and h = 1280*1080/480 = 2880; centered, the
            // view overflows top and bottom equally.
            int w = (int) ((float) (it.getHeight() * videoWidth) / videoHeight);
            int h = it.getHeight();
            if (w < it.getWidth()) {
                w = it.getWidth();
                h = (int) ((float) (videoHeight * w) / videoWidth);
            }
            // One centered params object goes to the video, failure image, mask and placeholder,
            // so the overlays line up with the video frame.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(w, h);
            lp.gravity = Gravity.CENTER;
            TextureView video = this.videoView;
            if (video != null) {
                video.setLayoutParams(lp);
            }

            ImageView fail = this.failImage;
            if (fail != null) {
                fail.setLayoutParams(lp);
            }

            View mask = this.maskView;
            if (mask != null) {
                mask.setLayoutParams(lp);
            }

            ImageView holder = this.placeHolder;
            if (holder != null) {
                holder.setLayoutParams(lp);
            }


        }
    }



    @Override
    public void bindView(@NotNull ActionPlayView actionPlayView) {
        this.container = actionPlayView;
        // Inflated with no parent and then added to the container, which is kept so later layout
        // and frame tasks can reach it.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_liveaction_player_view, null);
        this.videoView = (TextureVideoView) rootView.findViewById(R.id.video_view);
        this.placeHolder = (ImageView) rootView.findViewById(R.id.view_place_holder);
        this.failImage = (ImageView) rootView.findViewById(R.id.iv_fail_img);
        this.progressView = (LottieAnimationView) rootView.findViewById(R.id.lottie_progress_view);
        this.maskView = rootView.findViewById(R.id.view_mask);
        FrameLayout container = this.container;
        if (container != null) {
            container.addView(rootView);
        }
    }

    /**
     * The frame task is posted before loading, so it runs on the UI thread after this call
     * returns. The download starts only when the local loader reports failure. With no bound
     * container the post is skipped, but loading still goes ahead.
     */
    public final void playFrames(ActionFrames actionFrames) {
        this.actionId = actionFrames.getActionId();

        postFrameLoad(actionFrames, (FrameCallback) (new FrameLoadedCallback(this)));
        boolean loadSuccess = LocalVideoLoader.load(
                this.getContext(),
                actionFrames,
                isHwDecode()
        );
        if (!loadSuccess) {
            VideoDownloader.download(
                    actionFrames.getActionId(),
                    isHwDecode(),
                    new ActionDownloadListener(this, actionFrames),
                    false,
                    8
            );
        }
    }

    @Override
    public int getCurrentPosition() {
        TextureVideoView view = this.videoView;
        return view != null ? view.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() throws IOException {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {

            TextureVideoView view = videoView;
            String uri;
            Uri it;
            if (view != null && (it = view.getUri()) != null) {
                uri = it.getPath();
            } else {
                uri = null;
            }

            mediaMetadataRetriever.setDataSource(uri);
            String durationStr = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return Long.parseLong(durationStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            mediaMetadataRetriever.release();
        }

        return 0L;
    }

    @Override
    public boolean isPlaying() {
        TextureVideoView view = this.videoView;
        return view != null && view.isPlaying();
    }

    @Override
    public void pause() {
        // Pauses only a playing video, and resume starts only a stopped one, so a repeated call
        // does nothing.
        TextureVideoView view = this.videoView;
        if (view != null && view.isPlaying()) {
            view = this.videoView;
            if (view != null) {
                view.pause();
            }
        }

    }

    @Override
    public void resume() {
        TextureVideoView view = this.videoView;
        if (view != null && !view.isPlaying()) {
            view = this.videoView;
            if (view != null) {
                view.start();
            }
        }

    }

    @Override
    public void play(@Nullable ActionFrames actionFrames) {
        if (actionFrames == null) {
            return;
        }
        playFrames(actionFrames);
    }


    @Override
    public void stop() {
        // Makes the mask visible and sets the mask and placeholder to full alpha, then stops
        // playback only if the video is playing.
        if (maskView != null)
            maskView.setVisibility(View.VISIBLE);
        if (maskView != null)
            maskView.setAlpha(1f);
        if (placeHolder != null)
            placeHolder.setAlpha(1f);
        if (videoView != null && videoView.isPlaying())
            videoView.stopPlayback();

        // A live snapshot is recycled and cleared from the placeholder, so that view no longer
        // holds the recycled bitmap.
        if (snapshot != null) {
            if (!snapshot.isRecycled()) {
                snapshot.recycle();
                snapshot = null;
                if (placeHolder != null)
                    placeHolder.setImageBitmap(null);
            }

        }
    }

    @Override
    public void setSpeed(float v) {
        // Only stores the value; inside this class it is read by nothing but the static getSpeed
        // accessor.
        speed = v;
    }

    public final void postFrameLoad(@NotNull final ActionFrames actionFrames, @Nullable final FrameCallback callback) {
        FrameLayout container = this.container;
        if (container != null) {

            // The task runs later on the container's message queue; with no container bound, no
            // task is queued and the callback is never handed over.
            container.post((Runnable) (new FrameLoadTask(this, actionFrames, callback)));
        }
    }

    /**
     * Reports low memory when total RAM is under 2 GB. The total comes from the first line of
     * /proc/meminfo, given in kB, and is multiplied by 1024 into bytes and cached in MemoryInfo. A
     * failed read caches 0, so the file is read again on the next call.
     */
    public final boolean isLowMemory(Context context) {
        long totalMemory = 0L;
        // total memory is read once from /proc/meminfo and cached
        if (MemoryInfo.totalMemory == 0L) {
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                BufferedReader reader = new BufferedReader(fileReader, 8192);
                String line = reader.readLine();
                // The pattern takes the first number on the line, allowing comma groups and a
                // decimal part; with no match the amount is 0.
                Matcher matcher = Pattern.compile("(" + "(((\\d{1,3},\\d{3},\\d{3})|(\\d{1,3},\\d{3})|([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){1,})?)" + ")").matcher(line);
                String amount;
                if (matcher.find()) {
                    amount = matcher.group();
                } else {
                    amount = "0";
                }
                totalMemory = (long) 1024 * Integer.parseInt(amount);
                reader.close();
            } catch (Exception e) {
            }
            MemoryInfo.totalMemory = totalMemory;
        }

        // Example: 3882000 kB is 3975168000 bytes, 3 whole GB by integer division, rank 2, so not
        // low; 1900000 kB gives 1 GB, rank 1, so low.
        int totalMemoryGb = (int) (MemoryInfo.totalMemory / 1073741824L);
        int totalMemoryRank;
        if (totalMemoryGb >= 2) {
            totalMemoryRank = 2;
        } else if (totalMemoryGb > 1 && totalMemoryGb < 2 || totalMemoryGb >= 1) {
            totalMemoryRank = 1;
        } else {
            totalMemoryRank = 0;
        }

        return totalMemoryRank != 2;
    }

    /**
     * Throws a checked exception without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * Empty marker type; the FrameLoadedCallback built in playFrames is cast to it before reaching
     * the frame task.
     */
    public interface FrameCallback {

    }

}
