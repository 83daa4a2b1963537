/*
 * Hosts a floating video player. A render view fills this layout, a control bar and a loading
 * wheel are inflated over it, and an IjkPlayerImpl is driven through a MediaController that also
 * holds the playlist manager and the audio focus helper. The listener, handler and task objects
 * receive this view when they are built and reach its private state only through the static
 * accessors. That is how they share the current item, the player and the loading state with the
 * view. A caller passes a list and a position to playFromList. skip and playItem then move through
 * that list, and release saves the playback position to history before freeing the controller.
 */
package com.talnero.playit.play.window;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnero.playit.FloatingWindowTracker;
import com.talnero.playit.Logger;
import com.talnero.playit.R;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.VideoItem;
import com.talnero.playit.VideoDetailManager;
import com.talnero.playit.PlayerDisplay;
import com.talnero.playit.OnActionListener;
import com.talnero.playit.PlayState;
import com.talnero.playit.SurfacePlayProxy;
import com.talnero.playit.TexturePlayProxy;
import com.talnero.playit.FloatingFunctionClickListener;
import com.talnero.playit.PlaylistManager;
import com.talnero.playit.FloatingViewCallback;
import com.talnero.playit.FloatingWindowReadyListener;
import com.talnero.playit.FloatingPlaybackListener;
import com.talnero.playit.UiHandler;
import com.talnero.playit.FloatingPreparedListener;
import com.talnero.playit.FloatingInfoListener;
import com.talnero.playit.ControlBarClickListener;
import com.talnero.playit.AudioFocusListener;
import com.talnero.playit.TinyStateListener;
import com.talnero.playit.DensityUtils;
import com.talnero.playit.AudioFocusHelper;
import com.talnero.playit.MediaController;
import com.talnero.playit.PlaybackListener;
import com.talnero.playit.PlayableItem;
import com.talnero.playit.IjkPlayerImpl;
import com.talnero.playit.LoadingIndicatorTask;
import com.talnero.playit.widget.ProgressWheel;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayFloatingWindowView extends FrameLayout {

    private Context context;
    private PlayerDisplay renderView;
    private MediaController playerController;
    private IjkPlayerImpl player;
    private PlaylistManager playQueue;
    private List<PlayableItem> playList;
    private PlayableItem currentItem;

    private FloatingWindowControlBar controlBar;
    private VideoDetailManager historyManager;
    private ProgressWheel progressWheel;

    private TinyStateListener tinyStateListener;

    /**
     * Stored by setPlayMode and read only through getPlayMode by the bound listener and task
     * classes; nothing in this class branches on it.
     */
    private int playMode = 0;
    /**
     * Drives the loading wheel: updateLoadingIndicator spins and shows it while this state reports
     * idle and hides it otherwise; markStarted is the only place here that changes it.
     */
    private PlayState loadingState;

    /**
     * These listeners receive this view at construction; field initializers run before the
     * constructor body, so all of them exist before initViews and initPlayer register them.
     */
    private OnActionListener renderListener = new FloatingWindowReadyListener(this);
    private PlaybackListener playerListener = new FloatingPlaybackListener(this);

    @SuppressLint("HandlerLeak")
    public Handler handler = new UiHandler(this);
    private IMediaPlayer.OnPreparedListener preparedListener = new FloatingPreparedListener(this);
    private IMediaPlayer.OnInfoListener infoListener = new FloatingInfoListener(this);
    private FloatingFunctionClickListener controlBarListener = new ControlBarClickListener(this);
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    // Accessors used by the listener and task classes bound to this view.
    public static PlayableItem getCurrentItem(PlayFloatingWindowView view) {
        return view.currentItem;
    }

    public static int getPlayMode(PlayFloatingWindowView view) {
        return view.playMode;
    }

    public static IjkPlayerImpl getPlayer(PlayFloatingWindowView view) {
        return view.player;
    }

    public static PlayerDisplay getRenderView(PlayFloatingWindowView view) {
        return view.renderView;
    }

    public static PlayState getLoadingState(PlayFloatingWindowView view) {
        return view.loadingState;
    }

    public static void refreshLoadingIndicator(PlayFloatingWindowView view) {
        view.updateLoadingIndicator();
    }

    public static FloatingWindowControlBar getControlBar(PlayFloatingWindowView view) {
        return view.controlBar;
    }

    public static Context getHostContext(PlayFloatingWindowView view) {
        return view.context;
    }

    public static TinyStateListener getTinyStateListener(PlayFloatingWindowView view) {
        return view.tinyStateListener;
    }

    public static void beginPlayback(PlayFloatingWindowView view) {
        view.markStarted();
    }

    public static MediaController getPlayerController(PlayFloatingWindowView view) {
        return view.playerController;
    }

    public static void switchPlayPause(PlayFloatingWindowView view) {
        view.togglePlayPause();
    }

    public static void skipItem(PlayFloatingWindowView view, int step) {
        view.skip(step);
    }

    public PlayFloatingWindowView(Context context) {
        this(context, null);
    }

    public PlayFloatingWindowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        initPlayer();
    }

    private void initViews() {
        // Picks the texture-backed display from API 14 onward and the surface-backed one on older
        // releases; after this both are used through the same PlayerDisplay calls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            renderView = new TexturePlayProxy();
        } else {
            renderView = new SurfacePlayProxy();
        }
        renderView.setListener(renderListener);
        renderView.attach(context);

        // Added before the control layout is inflated, so the FrameLayout draws the control bar
        // and wheel above the video.
        addView(renderView.getView(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        
        LayoutInflater.from(context).inflate(R.layout.tiny_play_control, this);

        // The inflated layout must contain both ids with these exact view types, or these
        // assignments fail.
        controlBar = findViewById(R.id.floatingControlBar);
        progressWheel = findViewById(R.id.progressWheel);
        controlBar.setFunctionClickListener(controlBarListener);

        historyManager = VideoDetailManager.getInstance();
    }

    private void initPlayer() {

        loadingState = new PlayState(0);
        player = new IjkPlayerImpl(context, PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
        AudioFocusHelper audioFocusHelper = new AudioFocusHelper(context, player);
        audioFocusHelper.setFocusEnabled(true, audioFocusListener);

        // The prepared and info listeners are attached before the controller is built, so they are
        // in place before any item can start.
        setPlayListener();

        playQueue = new PlaylistManager();

        // The controller ties together the focus helper, the playback listener and the playlist
        // manager; playFromList gives it the list itself later.
        playerController = new MediaController(context);
        playerController.setAudioFocusHelper(audioFocusHelper);
        playerController.setPlaybackListener(playerListener);
        playerController.setPlaylistManager(playQueue);
    }

    public void setPlayMode(int mode) {
        playMode = mode;
    }

    private void setPlayListener() {
        player.setPreparedListener(preparedListener);
        player.setInfoListener(infoListener);
    }

    public void playFromList(List<PlayableItem> itemList, int position) {
        // The list is stored even when the checks below reject the call, so a later skip walks
        // this new list starting from the old currentItem.
        playList = itemList;
        // A null or empty list, or a position outside it (e.g. 3 for a three-item list), leaves
        // currentItem and the queue unchanged.
        if (playList == null || playList.isEmpty() || position < 0 || position >= playList.size()) {
            return;
        }
        currentItem = playList.get(position);

        playQueue.setCurrentIndex(position);
        playerController.setPlaylist(playList, currentItem);

        // No item is played directly in this method; the remaining work goes to a
        // FloatingViewCallback scheduled through TaskExecutor with the arguments 0 and 500.
        TaskExecutor.schedule(new FloatingViewCallback(this), 0L, 500L);
    }

    public void playItem(final PlayableItem item) {
        // Any PlayableItem that is not a VideoItem throws here. A null passes the cast and reaches
        // trackPlayItem before startPlay's null check.
        final VideoItem videoItem = (VideoItem) item;
        FloatingWindowTracker.trackPlayItem(context, videoItem);
        startPlay(videoItem);
    }


    /**
     * Resumes at the position held in hisPlayProgress, which release writes from the controller;
     * the media item is set before startAt so the start position applies to it. A null item is
     * ignored.
     */
    private void startPlay(VideoItem item) {
        if (item == null) {
            return;
        }

        item.isChecked = false;

        playerController.setMediaItem(item);
        playerController.startAt((int) item.hisPlayProgress);

        Logger.debug("UI.PlayFloatingWindowView", "startPlayImp: " + item.getUrl() + " " + item.hisPlayProgress);
    }

    private void updateHistory(VideoItem item) {
        // History is written only for items with a non-empty title; any other item is skipped
        // without a log line.
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }

        historyManager.markViewed(item);
        Logger.debug("UI.PlayFloatingWindowView", "updateHistory: position " + item.hisPlayProgress + " duration " + item.duration);
    }

    public void setCompactLayout(boolean compactLayout) {
        if (compactLayout) {
            // Compact mode passes 28 and 4 dp, normal mode 40 and 8 dp, each converted to pixels
            // for the current density.
            controlBar.setButtonSize(DensityUtils.dipToPx(context, 28f), DensityUtils.dipToPx(context, 4f));
        } else {
            controlBar.setButtonSize(DensityUtils.dipToPx(context, 40f), DensityUtils.dipToPx(context, 8f));
        }
    }

    public void release(Context context) {
        // With no current item there is no history to save; the controller is still released.
        VideoItem videoItem = (VideoItem) currentItem;
        if (videoItem == null) {
            playerController.release(context);
            return;
        }

        // The position is copied into the item first. The next startPlay of this item resumes
        // there even when an empty title keeps updateHistory from recording it.
        videoItem.hisPlayProgress = playerController.getCurrentPosition();
        updateHistory(videoItem);
        playerController.release(context);
    }

    /** Plays the item step places away in the list; past either end nothing happens. */
    private void skip(int step) {
        // indexOf finds the first equal entry, so with duplicates the step counts from that one.
        // If currentItem is not in the list, indexOf gives -1 and a step of 1 lands on index 0.
        int position = playList.indexOf(currentItem) + step;
        if (position < 0 || position >= playList.size()) {
            return;
        }
        currentItem = playList.get(position);
        playQueue.setCurrentIndex(position);
        // playItem also reports the switch to FloatingWindowTracker and requires the item to be a
        // VideoItem.
        playItem(currentItem);
    }

    private void togglePlayPause() {
        // The tracker receives the state after the toggle: true when paused playback is about to
        // resume, false when playing is about to pause.
        FloatingWindowTracker.trackPlayPause(context, !playerController.isPlaying());
        if (playerController.isPlaying()) {
            playerController.pause();
        } else {
            playerController.resume();
        }
    }

    private void updateLoadingIndicator() {
        if (loadingState.isIdle()) {
            progressWheel.spin();
            progressWheel.setVisibility(View.VISIBLE);
        } else {
            progressWheel.setVisibility(View.GONE);
            progressWheel.stopSpinning();
        }
    }

    public boolean isControlBarShown() {
        // View.isShown is false when the bar or any ancestor is not visible, or when the view is
        // not attached to a window.
        return controlBar.isShown();
    }

    private void markStarted() {
        // Moving to started hides the wheel at once. LoadingIndicatorTask refreshes it after that.
        loadingState.setStarted();
        updateLoadingIndicator();

        // The task is scheduled only after the state change, so it starts from the started state.
        // It is handed the arguments 0 and 200.
        TaskExecutor.schedule(new LoadingIndicatorTask(this), 0L, 200L);
    }


    public void setOnTinyStateListener(TinyStateListener tinyStateListener) {
        // Only stored here; the bound listeners read it through getTinyStateListener, and it stays
        // null until this is called.
        this.tinyStateListener = tinyStateListener;
    }


}
