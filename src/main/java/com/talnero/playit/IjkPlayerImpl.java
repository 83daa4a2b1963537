/*
 * Wraps an IjkMediaPlayer behind the MediaPlayerBase contract and makes loading a source blocking.
 * setDataSource waits on the calling thread until the native prepare either sets the lock through
 * PrepareWaitListener or an error clears prepareLock through endPrepareWait. Sources take one of
 * three routes: content URIs, plain URLs, or stream URLs played through LocalCacheUtil's cache URL
 * while buffering messages are posted to BufferingHandler. The prepared flag gates start, pause,
 * seek, volume, position and duration; reset and release clear it. setDataSource is not
 * synchronized, so the blocking wait does not hold this object's monitor.
 */
package com.talnero.playit;

import android.content.Context;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

/**
 * IJKPlayer相关类
 */

public class IjkPlayerImpl extends MediaPlayerBase implements DisplayBinder {
    private boolean preparing;
    /**
     * True only when the current source took the cache route; it changes how isPlaying, start and
     * pause behave.
     */
    boolean streamingFromCache;
    /**
     * Last requested volume, kept even while unprepared and reapplied after each seek.
     */
    private float volume;
    /**
     * Starts at -1 and is the fallback value whenever the player is null or audio sessions are
     * unsupported.
     */
    int audioSessionId;
    private BufferingHandler bufferingHandler;
    /**
     * Reset to 0 for every new source.
     */
    int bufferPosition;
    IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    Context context;
    String dataSource;
    private IMediaPlayer.OnErrorListener errorListener;
    // The lock of the prepare being waited for; ErrorListenerImpl clears it to end that wait.
    private volatile AtomicBoolean prepareLock;
    boolean prepared;
    /**
     * Null after release. getTrackInfo, selectTrack and getSelectedTrack call it without a null
     * check, so they must not be used after release.
     */
    IjkMediaPlayer player;
    int wakeMode;

    /**
     * Loads the native libraries once and creates the IjkMediaPlayer. wakeMode is the mode passed
     * to setWakeMode.
     */
    public IjkPlayerImpl(Context context, int wakeMode) {
        this.prepared = false;
        this.audioSessionId = -1;
        this.volume = 1.0f;
        this.streamingFromCache = false;
        this.preparing = false;
        this.bufferPosition = 0;
        this.completionListener = new CompletionListenerImpl(this);
        this.bufferingListener = new BufferingUpdateListenerImpl(this);
        this.errorListener = new ErrorListenerImpl(this);
        this.context = context;
        this.wakeMode = wakeMode;
        this.volume = 1.0f;
        // Passing null uses the library's default loader; the call loads the native libraries only
        // once per process.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        this.player = new IjkMediaPlayer();
        this.player.setVolume(this.volume, this.volume);
        this.player.setWakeMode(context, this.wakeMode);
        // The player was just created, so on API 9 and above this reads the player's own session
        // id; otherwise the value stays -1.
        this.audioSessionId = getAudioSessionId();
        // Must exist before any send*Message call, because setDataSource and start post to it.
        this.bufferingHandler = new BufferingHandler(this);
        // reset repeats this exact option list after clearing the player, so the two lists must be
        // changed together.
        this.player.setOption(4, "framedrop", 5);
        this.player.setOption(4, "min-frames", 25);
        this.player.setOption(4, "mediacodec", 1);
        this.player.setOption(4, "mediacodec-auto-rotate", 1);
        this.player.setOption(4, "mediacodec-handle-resolution-change", 1);
        this.player.setOption(4, "start-on-prepared", 0);
    }

    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public boolean isPrepared() {
        return this.prepared;
    }

    @Override
    public synchronized boolean isPlaying() {
        boolean playing = true;
        // For a non-cache source, or one already fully cached, the result is true only when the
        // player exists, is prepared and reports playing.
        if (!this.streamingFromCache || LocalCacheUtil.isCached(this.dataSource)) {
            if (this.player != null) {
                if (!this.prepared || !this.player.isPlaying()) {
                    playing = false;
                }
            } else {
                playing = false;
            }
            return playing;
        }
        // While streaming through the cache, a pending buffering state counts as playing.
        if (!this.bufferingHandler.isBuffering()) {
            if (this.prepared) {
                // For example, when streaming from cache with no buffering pending and prepared
                // true, the native state decides the result; when not prepared, the result is
                // false.
                return this.player.isPlaying();
            }
            playing = false;
        }
        return playing;
    }

    @Override
    public void setDataSource(String url) {
        // Cleared first so that callers read false while the blocking prepare runs; the outcome
        // then becomes the new flag.
        this.prepared = false;
        this.prepared = setDataSourceImpl(this.player, url);
    }

    /**
     * Returns true only after a successful prepare, and false on a null player, an error, an
     * interruption or any thrown exception.
     */
    private boolean setDataSourceImpl(IjkMediaPlayer mediaPlayer, String url) {
        int percent = 0;
        if (mediaPlayer == null) {
            PlaybackReporter.reportError("player is null");
            return false;
        }
        this.dataSource = url;
        // Drops buffering messages still queued for the previous source before the new one starts.
        removeAllBufferingMessage();
        this.bufferPosition = 0;
        this.preparing = false;
        this.streamingFromCache = false;
        // A new lock for each call, so a late callback from an earlier prepare cannot wake this
        // wait.
        AtomicBoolean lock = new AtomicBoolean(false);
        try {
            mediaPlayer.setOnCompletionListener(this.completionListener);
            mediaPlayer.setOnErrorListener(this.errorListener);
            mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
            if (url.startsWith("content://")) {
                mediaPlayer.setDataSource(this.context, Uri.parse(url));
                sendBufferingUpdateMessage(0);
            } else if (!StreamUrlChecker.isStreamUrl(url) || !isFastSeekSupported()) {
                mediaPlayer.setDataSource(url);
                sendBufferingUpdateMessage(0);
            } else {
                this.streamingFromCache = true;
                this.preparing = true;
                // An already cached URL reports 100 percent and posts no start message; an
                // uncached one posts a start message and reports 0.
                boolean cached = LocalCacheUtil.isCached(url);
                if (!cached) {
                    sendBufferingStartMessage();
                }
                if (cached) {
                    percent = 100;
                }
                sendBufferingUpdateMessage(percent);
                // The player reads from the cache URL, while dataSource keeps the original URL for
                // the later isCached checks.
                mediaPlayer.setDataSource(LocalCacheUtil.getCacheUrl(url));
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Each call waits on its own new lock object, which this listener sets and notifies.
            mediaPlayer.setOnPreparedListener(new PrepareWaitListener(this, lock));
            // Published before prepareAsync, so an error raised during prepare can already find
            // the lock and end the wait.
            this.prepareLock = lock;
            mediaPlayer.prepareAsync();
            // Block until the prepared listener sets the flag, or an error ends the wait.
            synchronized (lock) {
                // The interrupt flag is checked only here; an interrupt that arrives during wait()
                // throws InterruptedException, which the catch below handles.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
                // The loop guards against spurious wakeups and ends when the flag is set or when
                // prepareLock no longer points to this lock.
                while (!lock.get() && this.prepareLock == lock) {
                    lock.wait();
                }
            }
            // Waking without the flag means endPrepareWait ended the wait, so the call is treated
            // as a failed prepare.
            if (!lock.get()) {
                throw new IOException("prepare failed: " + url);
            }
            if (this.streamingFromCache && !LocalCacheUtil.isCached(this.dataSource)) {
                sendBufferingEndMessage();
            }
            this.preparing = false;
            return true;
        } catch (Throwable th) {
            Logger.e("IjkPlayer", "setDataSourceImpl, error=" + Logger.getStackTraceString(th));
            if (this.streamingFromCache && !LocalCacheUtil.isCached(this.dataSource)) {
                sendBufferingEndMessage();
            }
            // Listeners are detached so that callbacks from the failed player no longer reach this
            // object.
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            PlaybackReporter.reportError(th.toString());
            return false;
        } finally {
            this.preparing = false;
            // Cleared on every exit, so a later error callback finds no lock and endPrepareWait
            // returns false.
            this.prepareLock = null;
        }
    }

    /** Ends a waiting prepare as failed; false when none is waiting. */
    final boolean endPrepareWait() {
        // The volatile field is read once into a local because the waiting thread may clear it at
        // any moment.
        AtomicBoolean lock = this.prepareLock;
        if (lock == null) {
            return false;
        }
        synchronized (lock) {
            // Cleared inside the monitor, so the waiting loop sees the change when notify wakes it
            // to re-check.
            this.prepareLock = null;
            lock.notify();
        }
        return true;
    }

    public synchronized int getAudioSessionId() {
        return this.player != null && supportsAudioSession() ? this.player.getAudioSessionId() : this.audioSessionId;
    }

    @Override
    public synchronized void start() {
        if (this.player != null && this.prepared) {
            this.player.start();
            // Only for a remote source that is cache-streamed and not yet fully cached: a check
            // message is queued 500 ms later.
            if (this.streamingFromCache) {
                if (!MediaUrlUtils.isLocal(this.dataSource)) {
                    if (!LocalCacheUtil.isCached(this.dataSource)) {
                        sendBufferingCheckMessage();
                    }
                }
            }
        }
    }

    @Override
    public synchronized void pause() {
        if (this.player != null && this.prepared) {
            this.player.pause();
        }
        // The buffering end message goes out whenever a player exists and the source is
        // cache-streamed, even when it is not prepared.
        if (!(this.player == null || !this.streamingFromCache)) {
            sendBufferingEndMessage();
        }
    }

    @Override
    public synchronized void reset() {
        // Also after a failed source, so the next one starts from idle. After a reset, prepared is
        // false until a new source succeeds.
        if (this.player != null) {
            this.player.reset();
            this.player.setOption(4, "framedrop", 5);
            this.player.setOption(4, "min-frames", 25);
            this.player.setOption(4, "mediacodec", 1);
            this.player.setOption(4, "mediacodec-auto-rotate", 1);
            this.player.setOption(4, "mediacodec-handle-resolution-change", 1);
            this.player.setOption(4, "start-on-prepared", 0);
            this.prepared = false;
        }
        assert this.player != null;
    }

    @Override
    public synchronized void release() {
        if (this.player != null) {
            // Pending buffering messages are removed before the player is torn down, so none run
            // against a released player.
            removeAllBufferingMessage();
            this.player.reset();
            this.player.release();
            this.player = null;
            this.prepared = false;
            LocalCacheUtil.release();
        }
    }

    public synchronized void setVolume(float volume) {
        this.volume = volume;
        // While unprepared, the value is only stored; the next seekTo applies it.
        if (this.player != null && this.prepared) {
            this.player.setVolume(volume, volume);
        }
    }

    @Override
    public synchronized void seekTo(int position) {
        if (this.player != null && this.prepared) {
            this.player.seekTo(position);
            // The stored volume is reapplied, so a muted track stays muted.
            this.player.setVolume(this.volume, this.volume);
        }
    }

    public synchronized IjkTrackInfo[] getTrackInfo() {
        return this.player.getTrackInfo();
    }

    public synchronized void selectTrack(int track) {
        this.player.selectTrack(track);
    }

    public int getSelectedTrack() {
        return this.player.getSelectedTrack(IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO);
    }

    @Override
    public String getDataSource() {
        return this.dataSource;
    }

    @Override
    public synchronized int getCurrentPosition() {
        // Returns 0 when there is no player or it is not prepared; the nested lock is reentrant on
        // the same monitor.
        int position = 0;
        synchronized (this) {
            if (!(this.player == null || !this.prepared)) {
                position = (int) this.player.getCurrentPosition();
            }
        }
        return position;
    }

    @Override
    public synchronized int getDuration() {
        // Integer.MAX_VALUE stands for an unknown length; ProgressHandler skips reporting when it
        // sees this total.
        int duration = Integer.MAX_VALUE;
        synchronized (this) {
            if (!(this.player == null || !this.prepared)) {
                duration = (int) this.player.getDuration();
            }
        }
        return duration;
    }

    public boolean supportsAudioSession() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (this.player != null && surfaceHolder != null) {
            this.player.setDisplay(surfaceHolder);
        }
    }

    public void setSurface(Surface surface) {
        // A null surface is ignored, so this method cannot detach a surface.
        if (this.player != null && surface != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.player.setSurface(surface);
        }
    }

    public void setVideoSizeListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (this.player != null) {
            this.player.setOnVideoSizeChangedListener(listener);
        }
    }

    /**
     * setDataSource installs its own PrepareWaitListener on each load, which replaces a listener
     * set here.
     */
    public void setPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        if (this.player != null) {
            this.player.setOnPreparedListener(listener);
        }
    }

    public void setInfoListener(IMediaPlayer.OnInfoListener listener) {
        if (this.player != null) {
            this.player.setOnInfoListener(listener);
        }
    }

    /**
     * Posts what 3 with the percent in arg1 and, unlike the other senders, leaves earlier queued
     * messages in place.
     */
    private void sendBufferingUpdateMessage(int percent) {
        Logger.e("df", "sendBufferingUpdateMessage, percent=" + percent);
        Message message = this.bufferingHandler.obtainMessage(3);
        message.arg1 = percent;
        this.bufferingHandler.sendMessage(message);
    }

    private void sendBufferingStartMessage() {
        Logger.e("df", "sendBufferingStartMessage");
        // The queue is cleared first, so only the newest buffering state stays pending.
        this.bufferingHandler.removeCallbacksAndMessages(null);
        this.bufferingHandler.sendMessage(this.bufferingHandler.obtainMessage(0));
    }

    final void sendBufferingEndMessage() {
        Logger.e("df", "sendBufferingEndMessage");
        this.bufferingHandler.removeCallbacksAndMessages(null);
        this.bufferingHandler.sendMessage(this.bufferingHandler.obtainMessage(1));
    }

    final void sendBufferingCheckMessage() {
        Logger.e("df", "sendBufferingCheckMessage");
        this.bufferingHandler.removeCallbacksAndMessages(null);
        // Delayed 500 ms; each start or check call cancels a check that has not yet run.
        this.bufferingHandler.sendMessageDelayed(this.bufferingHandler.obtainMessage(2), 500);
    }

    final void removeAllBufferingMessage() {
        Logger.e("df", "removeAllBufferingMessage");
        this.bufferingHandler.removeCallbacksAndMessages(null);
        // Besides emptying the queue, this calls the handler's own clear method.
        this.bufferingHandler.clear();
    }
}
