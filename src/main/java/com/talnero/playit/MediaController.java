package com.talnero.playit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the items of a playlist on the player of its AudioFocusHelper. Playback events reach the
 * PlaybackListeners on the main thread, keyed by item URL; position ticks, started by
 * onFirstFrame and resume, reach the ProgressListeners every 500 ms while playing.
 */
public class MediaController {
    private final Context context;
    final List<PlaybackListener> playbackListeners = new CopyOnWriteArrayList<>();
    final List<ProgressListener> progressListeners = new CopyOnWriteArrayList<>();
    private final ListenerDispatchHandler dispatchHandler;
    private final ProgressHandler progressHandler;
    final CacheTracker cacheTracker = new CacheTracker();
    private AudioFocusHelper audioFocusHelper;
    IjkPlayerImpl player;
    PlaylistModel playlist;
    // Last known position of the current item, kept while the player is not prepared.
    int position;
    int pendingStart;
    // Bytes of a stream already cached ahead; nothing is cached, so 0.
    int cachedBytes;

    public MediaController(Context context) {
        this.context = context.getApplicationContext();
        this.dispatchHandler = new ListenerDispatchHandler(this, Looper.getMainLooper());
        this.progressHandler = new ProgressHandler(this);
    }

    public void setAudioFocusHelper(AudioFocusHelper helper) {
        this.audioFocusHelper = helper;
        this.player = helper.getPlayer();
        this.player.setEventListener(new PlayerEventHandler(this));
    }

    public void setAudioFocus(AudioFocusHelper helper) {
        setAudioFocusHelper(helper);
    }

    public void setPlaybackListener(PlaybackListener listener) {
        playbackListeners.add(listener);
    }

    public void setProgressListener(ProgressListener listener) {
        progressListeners.add(listener);
    }

    public void setPlaylist(PlaylistModel playlist) {
        this.playlist = playlist;
    }

    public void setPlaylistManager(PlaylistManager playlist) {
        setPlaylist(playlist);
    }

    public void setItems(List<? extends PlayableItem> items, PlayableItem current) {
        playlist.setItems(items);
        playlist.setCurrent(current);
    }

    public void setPlaylist(List<? extends PlayableItem> items, PlayableItem current) {
        setItems(items, current);
    }

    /** Makes the item current and plays it; setStartPosition may follow, before it is prepared. */
    public void setItem(PlayableItem item) {
        playlist.setCurrent(item);
        play(item);
    }

    public void setMediaItem(PlayableItem item) {
        setItem(item);
    }

    public void setStartPosition(int position) {
        pendingStart = position;
    }

    public void startAt(int position) {
        setStartPosition(position);
    }

    void play(PlayableItem item) {
        stop();
        position = 0;
        pendingStart = 0;
        audioFocusHelper.request();
        dispatch(item, 0);
        TaskExecutor.execute(new LoadSourceTask(this, item));
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /** Pauses the item; its position ticks stop until resume. */
    public void pause() {
        progressHandler.removeCallbacksAndMessages(null);
        player.pause();
        dispatch(playlist.getCurrent(), 2);
    }

    public void resume() {
        audioFocusHelper.request();
        player.start();
        if (player.isPlaying()) {
            dispatch(playlist.getCurrent(), 1, 1);
            onFirstFrame();
        }
    }

    /** Ends the item's playback and its position ticks. */
    public void stop() {
        progressHandler.removeCallbacksAndMessages(null);
        position = currentPosition();
        player.reset();
    }

    public void seekTo(int position) {
        player.seekTo(position);
        dispatch(playlist.getCurrent(), 6, position);
    }

    int currentPosition() {
        if (player.isPrepared()) {
            position = player.getCurrentPosition();
        }
        return position;
    }

    public int getCurrentPosition() {
        return currentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    public void abandonAudioFocus() {
        audioFocusHelper.abandon();
    }

    /** Starts the position ticks once the first frame is shown. */
    public void onFirstFrame() {
        PlayableItem item = playlist.getCurrent();
        if (item != null) {
            progressHandler.removeCallbacksAndMessages(null);
            scheduleProgress(item.getUrl(), 0);
        }
    }

    /** Frees the player; the controller is done with it. */
    public void release(Context context) {
        progressHandler.removeCallbacksAndMessages(null);
        abandonAudioFocus();
        player.release();
    }

    public void detach(Context context) {
        release(context);
    }

    boolean isNetworkAllowed() {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    void dispatch(PlayableItem item, int what) {
        dispatch(item, what, 0);
    }

    void dispatch(PlayableItem item, int what, int arg1) {
        if (item != null) {
            dispatchHandler.obtainMessage(what, arg1, 0, item.getUrl()).sendToTarget();
        }
    }

    void updateProgress(PlayableItem item, int position, int total) {
        if (item != null) {
            progressHandler.obtainMessage(12, position, total, item.getUrl()).sendToTarget();
        }
    }

    void scheduleProgress(String url, int delayMillis) {
        // Read when due, so each tick carries the position of that moment.
        progressHandler.postDelayed(() -> progressHandler.obtainMessage(10, currentPosition(), getDuration(), url).sendToTarget(), delayMillis);
    }

    /** Ends the position ticks of an item that reached its end, reporting it whole. */
    class CacheTracker {
        void finish() {
            PlayableItem item = playlist.getCurrent();
            if (item != null) {
                progressHandler.obtainMessage(11, 0, getDuration(), item.getUrl()).sendToTarget();
            }
        }
    }
}
