/*
 * Plays a video from a URI onto a TextureView through a MediaPlayer and exposes it to a
 * MediaController. Two integers track the player: mCurrentState is what the player has reached and
 * mTargetState is what callers last asked for, so start, pause and seekTo called too early are
 * remembered instead of lost. openVideo runs only once both a URI and a SurfaceTexture are
 * present. It replaces any old player, wires the listener objects built with this view and
 * prepares asynchronously. onMeasure fits the measured size to the video's aspect ratio, using the
 * size passed to updateVideoSize.
 */
package coach.leap.fitness.home.workout.training.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.MediaController;

import java.io.IOException;
import java.util.Map;

public class TextureVideoView extends TextureView implements MediaController.MediaPlayerControl {
    /**
     * Values set here: -1 after an open failure, 0 with no player, 1 right after prepareAsync, 3
     * after start and 4 after pause. isInPlaybackState accepts any value except -1, 0 and 1.
     */
    public int mCurrentState = 0;
    /**
     * Requested state; releasePlayer(false) leaves it alone, so a start asked for before opening
     * still stands.
     */
    public int mTargetState = 0;
    public MediaPlayer mediaPlayer = null;
    public Uri videoUri;
    public Map<String, String> headers;
    /**
     * 0 means no session yet; once set, each new player is put on the same session.
     */
    public int audioSessionId;
    public MediaController mediaController;
    public boolean canPause;
    public boolean canSeekBackward;
    public boolean canSeekForward;
    public OnCompletionListener onCompletionListener;
    public OnPreparedListener onPreparedListener;
    public int bufferPercentage;
    /**
     * Position in ms to seek to once prepared; seekTo stores it while the player is not ready, and
     * a new URI clears it.
     */
    public int seekWhenPrepared;
    /**
     * Set through updateVideoSize; while either is 0, onMeasure uses plain getDefaultSize.
     */
    public int videoWidth = 0;
    public int videoHeight = 0;
    public int prevWidth;
    public int prevHeight;
    public Context appContext;
    public OnErrorListener onErrorListener;
    public OnInfoListener onInfoListener;
    /**
     * Each listener gets this view at construction; openVideo registers all but
     * surfaceTextureListener on every new player, and the constructor registers that one on the
     * view.
     */
    public android.media.MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new TextureVideoSizeChangedListener(this);
    public OnPreparedListener preparedListener = new TextureVideoPreparedListener(this);
    public OnCompletionListener completionListener = new TextureVideoCompletionListener(this);
    public OnInfoListener infoListener = new TextureVideoInfoListener(this);
    public OnErrorListener errorListener = new TextureVideoErrorListener(this);
    public OnBufferingUpdateListener bufferingUpdateListener = new TextureVideoBufferingListener(this);
    public SurfaceTextureListener surfaceTextureListener = new TextureVideoSurfaceListener(this);

    public SurfaceTexture surfaceTexture;

    public final boolean isInPlaybackState() {
        MediaPlayer player = this.mediaPlayer;
        boolean inPlaybackState;
        // Also false when there is no player at all.
        if (player != null && this.mCurrentState != -1 && this.mCurrentState != 0 && this.mCurrentState != 1) {
            inPlaybackState = true;
        } else {
            inPlaybackState = false;
        }

        return inPlaybackState;
    }

    public final void openVideo() {

        // With either value missing nothing can play yet; the call does nothing and can be
        // repeated later.
        if(videoUri == null || surfaceTexture == null ){
            return ;
        }

        // Drops any earlier player but keeps mTargetState.
        this.releasePlayer(false);

        try {
            this.mediaPlayer = new MediaPlayer();

            // Reuses the session id from an earlier player or from getAudioSessionId, otherwise
            // records the new player's own id.
            if (this.audioSessionId != 0) {
                this.mediaPlayer.setAudioSessionId(this.audioSessionId);
            } else {
                android.media.MediaPlayer player = this.mediaPlayer;
                this.audioSessionId = player.getAudioSessionId();

            }

            this.mediaPlayer.setOnPreparedListener(this.preparedListener);
            this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeChangedListener);
            this.mediaPlayer.setOnCompletionListener(this.completionListener);
            this.mediaPlayer.setOnErrorListener(this.errorListener);
            this.mediaPlayer.setOnInfoListener(this.infoListener);
            this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
            // Reset so the new player starts without the old one's buffering figure.
            this.bufferPercentage = 0;

            this.mediaPlayer.setDataSource(this.appContext,this.videoUri , this.headers);

            // Each open wraps the current SurfaceTexture in a new Surface.
            Surface  surface= new Surface(this.surfaceTexture);
            this.mediaPlayer.setSurface(surface);
            this.mediaPlayer.setAudioStreamType(3);
            this.mediaPlayer.setScreenOnWhilePlaying(true);

            // Returns at once and preparation completes later; state 1 keeps isInPlaybackState
            // false until then.
            this.mediaPlayer.prepareAsync();
            this.mCurrentState = 1;
            this.attachMediaController();

        } catch (IOException e) {
            Log.w("VideoView", "Unable to open content: " + this.videoUri, (Throwable)e);
            this.mCurrentState = -1;
            this.mTargetState = -1;
            // Failures are routed through the same errorListener the player uses, with what 1 and
            // extra 0, after both states are set to -1.
            this.errorListener.onError(this.mediaPlayer, 1, 0);
        } catch (IllegalArgumentException e) {
            Log.w("VideoView", "Unable to open content: " + this.videoUri, (Throwable)e);
            this.mCurrentState = -1;
            this.mTargetState = -1;
            this.errorListener.onError(this.mediaPlayer, 1, 0);
        }

    }


        /**
         * Needs a non-null mediaController; the touch, trackball and key handlers check for it
         * before calling.
         */
        public final void toggleMediaControl() {
        if (this.mediaController.isShowing()) {
            this.mediaController.hide();
        } else {
            this.mediaController.show();
        }

    }

    public void setMediaController(MediaController controller) {
        // Hides the old controller before replacing it; attaching does nothing until a player
        // exists.
        if (this.mediaController != null) {
            this.mediaController.hide();
        }

        this.mediaController = controller;
        this.attachMediaController();
    }

    public void setVideoPath(String path) {
        Uri uri = Uri.parse(path);
        this.setVideoURI(uri);
    }

    public void setVideoURI(Uri uri) {
        this.setVideoUriWithHeaders(uri, null);
    }

    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
            this.videoUri = uri;
            this.headers = headers;
            // A new source starts from position 0, dropping any pending seek.
            this.seekWhenPrepared = 0;
            this.openVideo();
            this.requestLayout();
            this.invalidate();
    }

    /** The video being shown, or null. */
    public Uri getUri() {
        return this.videoUri;
    }

    /** Stops playback and releases the player; a later start() needs a new video path. */
    public void stopPlayback() {
        if (this.mediaPlayer != null) {
            // The true argument also clears mTargetState, so a pending start is dropped.
            this.mediaPlayer.stop();
            this.releasePlayer(true);
        }
    }

    /** Plays at the given speed (1 is normal); only a prepared player can take it. */
    public void setSpeed(float speed) {
        if (this.isInPlaybackState()) {
            // Changes only the speed in the current playback params and writes them back, keeping
            // the other parameters.
            this.mediaPlayer.setPlaybackParams(this.mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }

    public void setOnPreparedListener( OnPreparedListener l) {
        this.onPreparedListener = l;
    }

    public void setOnCompletionListener( OnCompletionListener l) {
        this.onCompletionListener = l;
    }

    public void setOnErrorListener( OnErrorListener l) {
        this.onErrorListener = l;
    }

    public void setOnInfoListener( OnInfoListener l) {
        this.onInfoListener = l;
    }

    public final void releasePlayer(boolean cleartargetstate) {
        if (this.mediaPlayer != null) {
            // Clears the player and the state; with false, the requested state survives for the
            // next openVideo.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            this.mCurrentState = 0;
            if (cleartargetstate) {
                this.mTargetState = 0;
            }

            Object audioService = this.appContext.getSystemService(Context.AUDIO_SERVICE);

            AudioManager audioManager = (AudioManager)audioService;
            audioManager.abandonAudioFocus(null);
        }

    }

    @Override
    public void start() {
        if (this.isInPlaybackState()) {
            this.mediaPlayer.start();
            this.mCurrentState = 3;
        }

        // Recorded even when the player is not ready.
        this.mTargetState = 3;
    }

    @Override
    public void pause() {
        // Pausing a player that is not playing changes only the target state.
        if (this.isInPlaybackState() &&this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.mCurrentState = 4;
        }

        this.mTargetState = 4;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        String className = TextureVideoView.class.getName();
        return (CharSequence)className;
    }

    @Override
    public int getDuration() {
        int duration;
        if (this.isInPlaybackState()) {
            duration = this.mediaPlayer.getDuration();
        } else {
            // -1 when no duration is known yet; getCurrentPosition reports 0 in the same case.
            duration = -1;

        }
        return duration;

    }

    @Override
    public int getCurrentPosition() {
        int position;
        if (this.isInPlaybackState()) {
            position = this.mediaPlayer.getCurrentPosition();
        } else {
            position = 0;
        }
        return position;
    }

    @Override
    public void seekTo(int msec) {
        if (this.isInPlaybackState()) {
            this.mediaPlayer.seekTo(msec);
            this.seekWhenPrepared = 0;
        } else {
            // Held until prepared; another seekTo before then replaces it.
            this.seekWhenPrepared = msec;
        }

    }

    @Override
    public boolean isPlaying() {
        return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        int percentage;
        if (this.mediaPlayer != null) {
            // The last value stored in bufferPercentage, reset to 0 by each openVideo.
            percentage = this.bufferPercentage;
        } else {
            percentage = 0;
        }

        return percentage;
    }

    @Override
    public boolean canPause() {
        return this.canPause;
    }

    @Override
    public boolean canSeekBackward() {
        return this.canSeekBackward;
    }

    @Override
    public boolean canSeekForward() {
        return this.canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        int sessionId;
        if (this.audioSessionId == 0) {
            // Creates a temporary player only to obtain a session id, releases it, and keeps the
            // id for the next openVideo.
            android.media.MediaPlayer player = new MediaPlayer();
            this.audioSessionId = player.getAudioSessionId();
            player.release();
        }

        sessionId = this.audioSessionId;

        return sessionId;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean listen;
        // Back, volume, menu and call keys are never handled here and always go to super.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN && keyCode != KeyEvent.KEYCODE_VOLUME_MUTE && keyCode != KeyEvent.KEYCODE_MENU && keyCode != KeyEvent.KEYCODE_CALL && keyCode != KeyEvent.KEYCODE_ENDCALL) {
            listen = true;
        } else {
            listen = false;
        }

        if (this.isInPlaybackState() && listen  && this.mediaController != null) {
            // Play/pause and headset hook toggle playback and return true. Play only starts, and
            // stop or pause only pause, both returning true even when nothing changes. Any other
            // key shows or hides the controller and still falls through to super.
            if (keyCode != KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && keyCode != KeyEvent.KEYCODE_HEADSETHOOK) {
                if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (!this.mediaPlayer.isPlaying()) {
                        this.start();
                        this.mediaController.hide();
                    }

                    return true;
                } else if (keyCode != KeyEvent.KEYCODE_MEDIA_STOP && keyCode != KeyEvent.KEYCODE_MEDIA_PAUSE) {
                    this.toggleMediaControl();
                } else {
                    if (this.mediaPlayer.isPlaying()) {
                        this.pause();
                        this.mediaController.show();
                    }

                    return true;
                }
            } else {
                if (this.mediaPlayer.isPlaying()) {
                    this.pause();
                    this.mediaController.show();
                } else {
                    this.start();
                    this.mediaController.hide();
                }

                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent( MotionEvent ev) {
        if (this.isInPlaybackState() && this.mediaController != null) {
            this.toggleMediaControl();
        }

        // Returns false, so the event is not consumed even though the controller was toggled.
        return false;
    }

    @Override
    public boolean onTrackballEvent( MotionEvent ev) {
        if (this.isInPlaybackState() && this.mediaController != null) {
            this.toggleMediaControl();
        }

        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no video size known, these defaults are the result.
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
            // With mode 1073741824 on both sides, the side that overshoots shrinks to keep the
            // aspect ratio. For a 1280x720 video in 1000x1000: 1280*1000 > 1000*720, so height =
            // 1000*720/1280 = 562 and width stays 1000.
            if (widthSpecMode == 1073741824 && heightSpecMode == 1073741824) {
                width = widthSpecSize;
                height = heightSpecSize;
                if (this.videoWidth * heightSpecSize < widthSpecSize * this.videoHeight) {
                    width = heightSpecSize * this.videoWidth / this.videoHeight;
                } else if (this.videoWidth * heightSpecSize > widthSpecSize * this.videoHeight) {
                    height = widthSpecSize * this.videoHeight / this.videoWidth;
                }
            } else if (widthSpecMode == 1073741824) {
                width = widthSpecSize;
                height = widthSpecSize * this.videoHeight / this.videoWidth;
                if (heightSpecMode == -2147483648 && height > heightSpecSize) {
                    height = heightSpecSize;
                }
            } else if (heightSpecMode == 1073741824) {
                width = heightSpecSize * this.videoWidth / this.videoHeight;
                height = heightSpecSize;
                if (widthSpecMode == -2147483648 && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = this.videoWidth;
                height = this.videoHeight;
                if (heightSpecMode == -2147483648 && height > heightSpecSize) {
                    height = heightSpecSize;
                    width = this.videoWidth * heightSpecSize / this.videoHeight;
                }

                if (widthSpecMode == -2147483648 && width > widthSpecSize) {
                    width = widthSpecSize;
                    height = this.videoHeight * widthSpecSize / this.videoWidth;
                }
            }
        }

        this.setMeasuredDimension(width, height);
    }

    public final void attachMediaController() {
        if (this.mediaPlayer != null && this.mediaController != null) {
            this.mediaController.setMediaPlayer(this);
            // The controller anchors to the parent when it is a View, else to this view, and is
            // enabled only once the player is ready.
            View anchorView = this.getParent() instanceof View ? (View)this.getParent() : (View)this;
            this.mediaController.setAnchorView(anchorView);
            this.mediaController.setEnabled(this.isInPlaybackState());
        }

    }


    public TextureVideoView(Context context) {
        this(context, (AttributeSet)null, 0);
    }

    public TextureVideoView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Focus is requested so this view receives onKeyDown.
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.mCurrentState = 0;
        this.mTargetState = 0;
        Context viewContext = this.getContext();
        this.appContext = viewContext;
        // The surface listener is set once here; openVideo returns early until a SurfaceTexture is
        // assigned.
        this.setSurfaceTextureListener(this.surfaceTextureListener);
    }

    // Remembers the current video size as the previous one and applies the new size when both dimensions differ.
    public static void updateVideoSize(TextureVideoView view, int width, int height) {
        // prevWidth and prevHeight are overwritten on every call. Going from 640x360 to 640x480
        // keeps the old size, since the width matches, and requests no layout.
        int prevWidth = view.prevWidth = view.videoWidth;
        int prevHeight = view.prevHeight = view.videoHeight;
        if (prevWidth != width && prevHeight != height) {
            view.videoWidth = width;
            view.videoHeight = height;
            view.requestLayout();
        }
    }




}
