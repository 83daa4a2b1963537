// Stand-in for ijkplayer's IjkMediaPlayer (bilibili's native FFmpeg engine, not served). It decodes, draws and
// sounds nothing, but keeps the engine's state: a source, an asynchronous prepare that reads the duration, size
// and rotation from the device's MediaMetadataRetriever and the tracks from its MediaExtractor, a position that
// advances with the clock while playing, pause, seek, completion at the end, and an error for a source it cannot
// read. As the engine, it takes a source only when idle: new, or after reset. Events arrive on the looper of
// the thread that made the player, else on the main looper.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.HashMap;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    private static final int TRACK_VIDEO = 1;
    private static final int TRACK_OTHER = 0;

    private final Handler events = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private final Map<String, Long> options = new HashMap<>();
    private OnPreparedListener preparedListener;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnBufferingUpdateListener bufferingListener;
    private OnInfoListener infoListener;
    private OnVideoSizeChangedListener sizeListener;
    private Context context;
    private PowerManager.WakeLock wakeLock;
    private int audioSessionId;
    private String path;
    private Uri uri;
    private boolean prepared;
    private boolean playing;
    private boolean rendered;
    private boolean hasVideo;
    private long duration;
    private long position;
    private long startedAt;
    private IjkTrackInfo[] tracks = new IjkTrackInfo[0];
    private int selectedAudio = -1;

    public static void loadLibrariesOnce(Object libLoader) {
        // No native library to load.
    }

    public static void native_profileBegin(String library) {
        // No native library to profile.
    }

    public void setVolume(float left, float right) {
        // No sound is made.
    }

    public void setAudioStreamType(int streamType) {
        // No sound is made.
    }

    public void setDisplay(SurfaceHolder holder) {
        // No picture is drawn.
    }

    public void setSurface(Surface surface) {
        // No picture is drawn.
    }

    public synchronized void setWakeMode(Context context, int mode) {
        this.context = context.getApplicationContext();
        PowerManager power = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        wakeLock = power.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, IjkMediaPlayer.class.getName());
        wakeLock.setReferenceCounted(false);
    }

    public synchronized int getAudioSessionId() {
        if (audioSessionId == 0 && context != null) {
            audioSessionId = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).generateAudioSessionId();
        }
        return audioSessionId;
    }

    /**
     * The option is kept by name alone and the category is dropped, whereas ijkplayer hands each
     * option to its native engine under that category. Of all options, only "start-on-prepared" is
     * ever read back here, so the rest change nothing.
     */
    public synchronized void setOption(int category, String name, long value) {
        options.put(name, value);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        bufferingListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        sizeListener = listener;
    }

    public synchronized void setDataSource(String path) {
        checkIdle();
        this.path = path;
        this.uri = null;
    }

    public synchronized void setDataSource(Context context, Uri uri) {
        checkIdle();
        this.context = context.getApplicationContext();
        this.uri = uri;
        this.path = null;
    }

    private void checkIdle() {
        if (path != null || uri != null) {
            throw new IllegalStateException("a source is set already; reset first");
        }
    }

    /** Reads the source on the calling thread; prepared or error then arrives on the event looper. */
    public void prepareAsync() {
        Context context;
        Uri uri;
        String path;
        synchronized (this) {
            context = this.context;
            uri = this.uri;
            path = this.path;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        MediaExtractor extractor = new MediaExtractor();
        try {
            if (uri != null) {
                retriever.setDataSource(context, uri);
                extractor.setDataSource(context, uri, null);
            } else {
                retriever.setDataSource(path);
                extractor.setDataSource(path);
            }
            // A source without a duration is no media: parsing null throws.
            long length = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            int width = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            int height = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            int rotation = number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            IjkTrackInfo[] found = new IjkTrackInfo[extractor.getTrackCount()];
            int audio = -1;
            for (int i = 0; i < found.length; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                // Text tracks get type 0 here, whereas ijkplayer gives timed-text tracks a type of
                // their own.
                int type = mime.startsWith("audio/") ? IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO
                        : mime.startsWith("video/") ? TRACK_VIDEO : TRACK_OTHER;
                String language = format.containsKey(MediaFormat.KEY_LANGUAGE) ? format.getString(MediaFormat.KEY_LANGUAGE) : "und";
                found[i] = new IjkTrackInfo(type, language, new IjkMediaFormat(null));
                if (audio == -1 && type == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                    audio = i;
                }
            }
            int firstAudio = audio;
            events.post(() -> onPrepared(length, width, height, rotation, found, firstAudio));
        } catch (Exception e) {
            events.post(() -> {
                OnErrorListener listener = errorListener;
                if (listener != null) {
                    listener.onError(this, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        } finally {
            extractor.release();
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing is left to free.
            }
        }
    }

    private static int number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Integer.parseInt(value);
    }

    private void onPrepared(long length, int width, int height, int rotation, IjkTrackInfo[] found, int audio) {
        boolean startOnPrepared;
        synchronized (this) {
            duration = length;
            hasVideo = width > 0;
            tracks = found;
            selectedAudio = audio;
            prepared = true;
            Long option = options.get("start-on-prepared");
            startOnPrepared = option == null || option != 0;
        }
        if (hasVideo && infoListener != null) {
            // 10001: video rotation, in degrees.
            infoListener.onInfo(this, 10001, rotation);
        }
        if (hasVideo && sizeListener != null) {
            // The sample aspect ratio is always sent as 1:1 here, whereas ijkplayer sends the
            // stream's own ratio.
            sizeListener.onVideoSizeChanged(this, width, height, 1, 1);
        }
        if (bufferingListener != null) {
            // The whole file is at hand.
            bufferingListener.onBufferingUpdate(this, 100);
        }
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        if (startOnPrepared) {
            start();
        }
    }

    public void start() {
        boolean firstFrame;
        synchronized (this) {
            if (!prepared || playing) {
                return;
            }
            if (position >= duration) {
                position = 0;
            }
            playing = true;
            startedAt = SystemClock.uptimeMillis();
            events.postDelayed(completion, duration - position);
            stayAwake(true);
            firstFrame = !rendered;
            rendered = true;
        }
        if (firstFrame) {
            // 3: first video frame rendered; 10002: audio rendering started, for a source without picture.
            int what = hasVideo ? 3 : 10002;
            events.post(() -> {
                OnInfoListener listener = infoListener;
                if (listener != null) {
                    listener.onInfo(this, what, 0);
                }
            });
        }
    }

    public synchronized void pause() {
        if (!playing) {
            return;
        }
        position = getCurrentPosition();
        playing = false;
        events.removeCallbacks(completion);
        stayAwake(false);
    }

    public synchronized void seekTo(long msec) {
        if (!prepared) {
            return;
        }
        position = Math.max(0, Math.min(msec, duration));
        if (playing) {
            startedAt = SystemClock.uptimeMillis();
            events.removeCallbacks(completion);
            events.postDelayed(completion, duration - position);
        }
    }

    private void complete() {
        synchronized (this) {
            position = duration;
            playing = false;
            stayAwake(false);
        }
        OnCompletionListener listener = completionListener;
        if (listener != null) {
            listener.onCompletion(this);
        }
    }

    public synchronized boolean isPlaying() {
        return playing;
    }

    public synchronized long getCurrentPosition() {
        return playing ? Math.min(duration, position + SystemClock.uptimeMillis() - startedAt) : position;
    }

    public synchronized long getDuration() {
        return duration;
    }

    public synchronized IjkTrackInfo[] getTrackInfo() {
        return tracks.clone();
    }

    /** Only audio tracks can be chosen; the picture has one track. */
    public synchronized void selectTrack(int track) {
        if (track >= 0 && track < tracks.length && tracks[track].getTrackType() == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            // Only the index is recorded and nothing is decoded, so the sound does not change,
            // unlike ijkplayer, which switches the audio stream.
            selectedAudio = track;
        }
    }

    /**
     * Returns -1 for every type but audio, whereas ijkplayer also reports the selected video and
     * timed-text streams.
     */
    public synchronized int getSelectedTrack(int trackType) {
        return trackType == IjkTrackInfo.MEDIA_TRACK_TYPE_AUDIO ? selectedAudio : -1;
    }

    /** Back to idle: source, state, pending events and options go; the listeners stay. */
    public synchronized void reset() {
        events.removeCallbacksAndMessages(null);
        stayAwake(false);
        path = null;
        uri = null;
        prepared = false;
        playing = false;
        rendered = false;
        position = 0;
        duration = 0;
        tracks = new IjkTrackInfo[0];
        selectedAudio = -1;
        options.clear();
    }

    public synchronized void release() {
        reset();
        preparedListener = null;
        completionListener = null;
        errorListener = null;
        bufferingListener = null;
        infoListener = null;
        sizeListener = null;
    }

    private void stayAwake(boolean awake) {
        if (wakeLock != null && awake != wakeLock.isHeld()) {
            if (awake) {
                wakeLock.acquire();
            } else {
                wakeLock.release();
            }
        }
    }
}
