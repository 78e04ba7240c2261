/*
 * Plays a GIF frame by frame on the main thread. loadNextFrame reads the next delay, advances the
 * reader and requests a frame into a DelayTarget, which posts itself to the handler at its target
 * time. onFrameReady then makes that target displayedFrame, notifies listeners, releases the
 * previous frame and requests the next one. The started, loading and recycled flags gate this
 * loop.
 */
package app.gif;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import engine.DiskCacheStrategy;

import gifdecoder.GifDecoder;

import app.imageload.Transformation2;

import pool.BitmapPool;

import request.RequestOptions;

import signature.ObjectKey;

import target.BaseTarget;

import transition.Transition;

import util.Executors;
import util.Util;

public class GifFrameLoader {
    public final RequestManager requestManager;
    public final List<FrameListener> listeners = new ArrayList();
    public DelayTarget pendingTarget;
    /**
     * True from when a frame request is issued until onFrameReady runs for it, which keeps
     * loadNextFrame from starting a second request.
     */
    public boolean loading;
    public boolean started;
    public boolean recycled;
    /**
     * A frame that arrived while playback was stopped; loadNextFrame delivers it before decoding
     * anything new.
     */
    public DelayTarget pendingFrame;
    public final Handler handler;
    public final BitmapPool bitmapPool;
    public DelayTarget displayedFrame;
    public Bitmap fallbackBitmap;
    public RequestBuilder<Bitmap> requestBuilder;
    public Transformation2<Bitmap> transformation;
    public final GifDecoder frameReader;
    public int frameWidth;
    public int frameHeight;
    public int bitmapSize;

    public GifFrameLoader(Glide glide, GifDecoder gifFrameReader, int width, int height, Transformation2<Bitmap> transformation, Bitmap firstFrame) {
        BitmapPool pool = glide.n;
        RequestManager manager = Glide.d(glide.p.getBaseContext());
        RequestManager builderManager = Glide.d(glide.p.getBaseContext());
        // Disk caching is off and the memory cache is skipped, so every frame is decoded again,
        // and each frame is sized to width by height.
        RequestBuilder<Bitmap> builder = new RequestBuilder<>(builderManager.n, builderManager, Bitmap.class, builderManager.o).a(RequestManager.y)
                .a(((RequestOptions) new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).useAnimationPool(true).skipMemoryCache(true)).override(width, height));
        this.requestManager = manager;
        this.bitmapPool = pool;
        this.handler = new Handler(Looper.getMainLooper(), new FrameCallback());
        this.requestBuilder = builder;
        this.frameReader = gifFrameReader;
        // Must come last because it appends to requestBuilder, which has to be assigned first.
        this.setFrameTransformation(transformation, firstFrame);
    }

    /**
     * Both arguments must be non-null or a NullPointerException is thrown; the transformation is
     * appended to the current builder, and bitmapSize, frameWidth and frameHeight are taken from
     * the first frame.
     */
    public void setFrameTransformation(Transformation2<Bitmap> transformation, Bitmap firstFrame) {
        Objects.requireNonNull(transformation, "Argument must not be null");
        this.transformation = transformation;
        Objects.requireNonNull(firstFrame, "Argument must not be null");
        this.fallbackBitmap = firstFrame;
        this.requestBuilder = this.requestBuilder.a(new RequestOptions().transform(transformation, true));
        this.bitmapSize = Util.getBitmapByteSize(firstFrame);
        this.frameWidth = firstFrame.getWidth();
        this.frameHeight = firstFrame.getHeight();
    }

    public final void loadNextFrame() {
        if (this.started && !this.loading) {
            if (this.pendingFrame != null) {
                DelayTarget temp = this.pendingFrame;
                this.pendingFrame = null;
                this.onFrameReady(temp);
            } else {
                this.loading = true;
                // The delay is read before advance, so it belongs to the frame now showing; for
                // example, a delay of 100 at uptime 5000 gives a target time of 5100.
                int delay = this.frameReader.getNextDelay();
                long targetTime = SystemClock.uptimeMillis() + (long)delay;
                this.frameReader.advance();
                this.pendingTarget = new DelayTarget(this.handler, this.frameReader.getCurrentFrameIndex(), targetTime);
                RequestBuilder<Bitmap> frameRequest = this.requestBuilder.a((RequestOptions) new RequestOptions().signature(new ObjectKey(Math.random())));
                // the frame reader itself is the model of the frame request
                frameRequest.S = this.frameReader;
                frameRequest.U = true;
                // When the bitmap arrives, DelayTarget.onResourceReady posts message 1 at
                // targetTime, which leads back to onFrameReady.
                frameRequest.u(this.pendingTarget, null, frameRequest, Executors.MAIN_THREAD_EXECUTOR);
            }
        }
    }

    public void onFrameReady(DelayTarget delayTarget) {
        this.loading = false;
        if (this.recycled) {
            // After recycling, the frame is not shown; message 2 hands it to the request manager
            // instead.
            this.handler.obtainMessage(2, delayTarget).sendToTarget();
        } else if (!this.started) {
            this.pendingFrame = delayTarget;
        } else {
            // A null resource means the target was cleared, so display is skipped but the next
            // frame is still requested.
            if (delayTarget.resource != null) {
                Bitmap currentBitmap = this.fallbackBitmap;
                if (currentBitmap != null) {
                    this.bitmapPool.put(currentBitmap);
                    this.fallbackBitmap = null;
                }

                DelayTarget previousFrame = this.displayedFrame;
                this.displayedFrame = delayTarget;

                // Walking from the end means a listener that removes itself during its callback
                // does not cause the next listener to be skipped.
                for(int i = this.listeners.size() - 1; i >= 0; --i) {
                    (this.listeners.get(i)).notifyFrameChanged();
                }

                if (previousFrame != null) {
                    this.handler.obtainMessage(2, previousFrame).sendToTarget();
                }
            }

            this.loadNextFrame();
        }
    }

    public class FrameCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                GifFrameLoader.this.onFrameReady((DelayTarget)msg.obj);
                return true;
            } else {
                if (msg.what == 2) {
                    DelayTarget target = (DelayTarget)msg.obj;
                    GifFrameLoader.this.requestManager.l(target);
                }

                return false;
            }
        }
    }

    public interface FrameListener {
        void notifyFrameChanged();
    }

    /**
     * Holds one decoded frame and defers its delivery; index is the reader's frame index after
     * advancing, and targetTime is an uptime in milliseconds.
     */
    public static class DelayTarget extends BaseTarget {
        public Bitmap resource;
        public final Handler handler;
        public final int index;
        public final long targetTime;

        public DelayTarget(Handler handler, int index, long targetTime) {
            this.handler = handler;
            this.index = index;
            this.targetTime = targetTime;
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            this.resource = (Bitmap)resource;
            Message msg = this.handler.obtainMessage(1, this);
            // sendMessageAtTime uses the same uptime clock as SystemClock.uptimeMillis, so the
            // message is handled no earlier than targetTime.
            this.handler.sendMessageAtTime(msg, this.targetTime);
        }

        @Override
        public void onLoadCleared(Drawable placeholder) {
            this.resource = null;
        }
    }
}
