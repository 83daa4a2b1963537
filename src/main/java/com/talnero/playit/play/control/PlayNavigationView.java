/*
 * Hosts a full-screen video player: construction builds a rendering view (texture-based on API 14
 * and newer, surface-based below), inflates the control overlay on top of it, and wires an
 * IjkPlayer session into a MediaController that holds the playlist, audio focus and playback and
 * progress callbacks. Gesture, headset and toggle events become integer-coded messages posted to a
 * single Handler, so their UI work runs in queue order. An item plays by going through startPlay,
 * which saves history and runs PreparePlayTask on an executor; playItem then gives the item and
 * its saved position to the controller, and beginPlayback marks the state started once.
 * stopListening locks and pauses on the way out (optionally opening a floating window), and
 * startListening either recovers from that lock or defers to NavigationCallback. Viewing progress
 * is written to VideoDetailManager when the item changes, on completion and on session restore.
 */
package com.talnero.playit.play.control;

import androidx.fragment.app.FragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.talnero.playit.PlayerStatsReporter;
import com.talnero.playit.ScreenSize;
import com.talnero.playit.Logger;
import com.talnero.playit.R;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.VideoItem;
import com.talnero.playit.VideoDetailManager;
import com.talnero.playit.PlayerDisplay;
import com.talnero.playit.OnActionListener;
import com.talnero.playit.PlaylistListener;
import com.talnero.playit.FunctionClickListener;
import com.talnero.playit.Playlist;
import com.talnero.playit.PlayListAdapter;
import com.talnero.playit.NavigationCallback;
import com.talnero.playit.SeekListener;
import com.talnero.playit.PreparedListener;
import com.talnero.playit.InfoListener;
import com.talnero.playit.PlayVideoSizeListener;
import com.talnero.playit.PlayListenerAdapter;
import com.talnero.playit.ProgressListenerAdapter;
import com.talnero.playit.SlideMenuListenerAdapter;
import com.talnero.playit.PlaylistListenerAdapter;
import com.talnero.playit.AudioFocusHandler;
import com.talnero.playit.PlayMessageHandler;
import com.talnero.playit.RemoveViewClickListener;
import com.talnero.playit.PlayCheckCallback;
import com.talnero.playit.PlayInfoCallback;
import com.talnero.playit.PreparePlayTask;
import com.talnero.playit.CaptionLoadTask;
import com.talnero.playit.PlayCurrentCallback;
import com.talnero.playit.PlayViewCreatedListener;
import com.talnero.playit.PlayControlVisibilityListener;
import com.talnero.playit.SlideMenuListener;
import com.talnero.playit.PlayState;
import com.talnero.playit.GestureControlState;
import com.talnero.playit.TexturePlayProxy;
import com.talnero.playit.SurfacePlayProxy;
import com.talnero.playit.FloatingWindowHelper;
import com.talnero.playit.FeatureConfig;
import com.talnero.playit.SubtitleSettings;
import com.talnero.playit.VolumeBooster;
import com.talnero.playit.PlayItPrefs;
import com.talnero.playit.BrightnessHelper;
import com.talnero.playit.VolumeHelper;
import com.talnero.playit.AudioFocusHelper;
import com.talnero.playit.MediaController;
import com.talnero.playit.PlaybackListener;
import com.talnero.playit.ProgressListener;
import com.talnero.playit.PlayableItem;
import com.talnero.playit.IjkPlayerImpl;
import com.talnero.playit.play.base.BasePlayView;
import com.talnero.playit.play.gesture.PlayGestureView;
import com.talnero.playit.caption.CaptionView;
import com.talnero.playit.widget.ProgressWheel;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayNavigationView extends BasePlayView {

    /**
     * Singleton store for viewed and liked state; written only through updateHistory and
     * updateLike.
     */
    private VideoDetailManager historyManager;

    /**
     * Drives the player session and holds the playlist cursor, audio focus and the playback and
     * progress listeners attached in setupPlayer.
     */
    private MediaController mediaController;

    /**
     * List last given to setPlayList; it is assigned before validation, so it holds the list even
     * when setPlayList returns early.
     */
    private List<PlayableItem> currentPlayList;
    /**
     * Cursor shared with mediaController; getCurrentItem and every previous and next step read it.
     */
    private Playlist playList;
    private PlayerDisplay player;
    private PlayAwaitView awaitView;
    private CaptionView captionView;

    private PlayControlBar controlBar;
    private PlaySlideView slideView;
    private PlayGestureView gestureView;

    private View tipView;

    /**
     * Created with the screen-bright wake lock flag; its audio session id is passed to
     * VolumeBooster in setupPlayer.
     */
    private IjkPlayerImpl playerSession;
    private ProgressWheel progressWheel;


    /**
     * Holds the started, seeking, locked, idle and completed flags plus a stored volume, where -1
     * means none is stored.
     */
    private PlayState playState;
    /**
     * Set when playback begins; exitPlayer ignores requests made within 1000 ms of it.
     */
    private long lastExitTime = 0;



    /**
     * Set only when stopListening opened a floating window; startListening then defers to
     * NavigationCallback instead of recovering directly.
     */
    public boolean pausedBySystem;

    private Context context;

    /**
     * The listener adapters get this view at field initialisation, which runs before the
     * constructor body, so they already exist when initView and setupPlayer attach them.
     */
    private OnActionListener playerListener = new PlayViewCreatedListener(this);
    private FunctionClickListener functionClickListener = new PlayControlVisibilityListener(this);
    private SeekBar.OnSeekBarChangeListener progressChangeListener = new SeekListener(this);
    private IMediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    private IMediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    private IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new PlayVideoSizeListener(this);
    private PlaybackListener playbackListener = new PlayListenerAdapter(this);
    private ProgressListener progressListener = new ProgressListenerAdapter(this);
    private SlideMenuListener slideClickListener = new SlideMenuListenerAdapter(this);
    private PlaylistListener awaitViewListener = new PlaylistListenerAdapter(this);
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusHandler(this);

    /**
     * Every postMessage variant sends through this handler, and removeAllMessages clears codes 0
     * to 39 from it.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new PlayMessageHandler(this);


    /**
     * Each constructor builds the views first, then the player session and controller.
     */
    public PlayNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setupPlayer(context);
    }

    public PlayNavigationView(Context context) {
        super(context);
        initView(context);
        setupPlayer(context);
    }

    public PlayNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        setupPlayer(context);
    }

    @Override
    public void initView(Context context) {
        super.initView(context);
        this.context = context;
        // API 14 and newer get the texture-based proxy; older devices fall back to the
        // surface-based one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            player = new TexturePlayProxy();
        } else {
            player = new SurfacePlayProxy();
        }
        player.setListener(playerListener);
        player.attach(context);
        // The player view is added before the layout is inflated, so the overlay children are
        // drawn above the video.
        addView(player.getView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Inflating with this view as root attaches the layout's children directly to it.
        LayoutInflater.from(context).inflate(R.layout.control_play_view, this);
        controlBar = findViewById(R.id.play_function);
        awaitView = findViewById(R.id.play_next_ready);
        captionView = findViewById(R.id.play_caption_view);
        gestureView = findViewById(R.id.play_gesture);
        progressWheel = findViewById(R.id.loading_video);

        controlBar.setProgressChangeListener(progressChangeListener);
        controlBar.setFunctionClickListener(functionClickListener);
        awaitView.setListener(awaitViewListener);

        BrightnessHelper.resetBrightness();
        historyManager = VideoDetailManager.getInstance();
        // This cast needs an Activity context; any other context throws ClassCastException here.
        BrightnessHelper.hideSystemUi((Activity) this.context);
        // The periodic check starts at construction only once the guide has been shown; showTip
        // sets that preference the first time.
        if (PlayItPrefs.hasShowPlayGuide()) {
            startPeriodicTask();
        }
    }

    private void setupPlayer(Context context) {
        // The state starts at 0, and the controller is configured only after the session has its
        // listeners attached.
        playState = new PlayState(0);
        playerSession = new IjkPlayerImpl(context, PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
        AudioFocusHelper audioFocus = new AudioFocusHelper(context, playerSession);
        audioFocus.configure(true, audioFocusListener);
        setPlayListener();
        playList = new Playlist();
        mediaController = new MediaController(context);
        mediaController.setAudioFocus(audioFocus);
        mediaController.setPlaybackListener(playbackListener);
        mediaController.setPlaylist(playList);
        mediaController.setProgressListener(progressListener);
        // The booster is tied to this session's audio session id, so it acts on this player's
        // output.
        VolumeBooster.instance.get().apply(playerSession.getAudioSessionId());
    }

    public void setPlayListener() {
        playerSession.setVideoSizeListener(videoSizeListener);
        playerSession.setPreparedListener(preparedListener);
        playerSession.setInfoListener(infoListener);
    }

    /**
     * After a floating-window pause, recovery is handed to NavigationCallback through
     * TaskExecutor; otherwise it runs at once.
     */
    @Override
    public void startListening() {
        super.startListening();
        if (pausedBySystem) {
            TaskExecutor.schedule(new NavigationCallback(this), 0, 100);
        } else {
            recoverAfterResume();
        }
    }
    /**
     * Replays only when stopListening locked the state and the controller is not already playing:
     * it unlocks, rebinds the display to the session and restarts the current item from its saved
     * progress. Code 1 is posted with the queue cleared in either case.
     */
    public void recoverAfterResume() {
        if (playState.isLocked() && !mediaController.isPlaying()) {
            playState.unlock();
            player.bind(playerSession);
            playItem(getCurrentItem());
            Logger.log("UI.PlayNavigationView", "onActivityResume : " + "recover from system");
        }
        postMessage(1, true);
    }

    /**
     * Locking records that the lifecycle interrupted playback, which recoverAfterResume checks.
     * Audio focus is given up whether or not anything was playing.
     */
    @Override
    public void stopListening() {
        super.stopListening();
        if (mediaController.isPlaying()) {
            playState.lock();
            mediaController.pause();
            Logger.log("UI.PlayNavigationView", "onActivityResume : " + "pause by system");
            if (FeatureConfig.isFloatingWindowEnabled()){
                FloatingWindowHelper.startFloatingWindow((FragmentActivity) context, currentPlayList,
                        playList.getCurrentIndex(), 1);
                pausedBySystem = true;
            }
        }
        mediaController.abandonAudioFocus();
    }

    /**
     * Null is accepted here, but resetSlideView, resumeOrReset, syncEyeProtect, refreshControls
     * and setPlayList use the slide view without a check, so it must be set before they run.
     */
    public void setPlaySlideView(PlaySlideView slideView) {
        this.slideView = slideView;
        if (this.slideView != null) {
            this.slideView.setSlideClickListener(slideClickListener);
            this.slideView.setEyeProtectEnable(player.isFullscreen());
        }
    }

    /**
     * Clears pending codes and posts code 14 after 200 ms.
     */
    public void requestExit() {
        postMessageDelayed(14, true, 200, null);
    }

    /**
     * Accessors used by the listener and callback classes that receive this view.
     */
    public PlayState playState() { return playState; }
    public Context context() { return context; }
    public PlayControlBar controlBar() { return controlBar; }
    public PlayAwaitView awaitView() { return awaitView; }
    public CaptionView captionView() { return captionView; }
    public PlayGestureView gestureView() { return gestureView; }
    public Handler handler() { return handler; }
    public MediaController mediaController() { return mediaController; }
    public PlayerDisplay player() { return player; }
    public IjkPlayerImpl session() { return playerSession; }
    public PlaySlideView slideView() { return slideView; }
    public List<PlayableItem> playList() { return currentPlayList; }
    public Playlist playListManager() { return playList; }
    public VideoItem currentItem() { return getCurrentItem(); }
    public int duration() { return getDuration(); }

    public List<PlayableItem> getCurrentPlayList() {
        return currentPlayList;
    }

    /**
     * Returns 0 when no playlist exists.
     */
    public int getCurrentPlayPosition() {
        int position = 0;
        if (playList != null) {
            position = playList.getCurrentIndex();
        }
        return position;
    }

    /**
     * Acts only while playing; code 1 is posted with the queue cleared only if the control bar is
     * hidden.
     */
    @Override
    public void onHeadsetUnplugged() {
        if (mediaController.isPlaying()) {
            mediaController.pause();
            if (!controlBar.isShow()) {
                postMessage(1, true);
            }
        }
    }

    @Override
    public void onPlayPauseToggle() {
        // Posts code 8 immediately, keeping other pending messages.
        postMessageNow(8);
    }

    @Override
    public boolean isPlaying() {
        // This reports false while the seek bar is dragged, even if the started flag is set.
        return !playState.isSeeking() && playState.isStarted();
    }

    /**
     * Takes a snapshot of the starting volume, brightness and position that later gesture updates
     * are measured from. Brightness uses a fixed 0 to 255 scale.
     */
    @Override
    public void onGestureStart(GestureControlState status) {
        status.maxVolume = VolumeHelper.getMaxVolume((Activity) context);
        status.maxBrightness = 255;
        status.duration = getDuration();
        // A volume of -1 means no stored volume, so the system volume is read instead.
        if (playState.getVolume() == -1) {
            status.startVolume = VolumeHelper.getVolume((Activity) context);
        } else {
            status.startVolume = playState.getVolume();
        }
        status.maxVolumePercent = VolumeHelper.getMaxLevel();
        gestureView.setMaxVolumeProgress(status.maxVolumePercent);
        status.startBrightness = BrightnessHelper.getBrightness((Activity) context);
        status.startPosition = mediaController.getCurrentPosition();
    }

    /**
     * Type 2 maps to code 3, type 3 to 4, type 4 to 5 and type 5 to 7; other types are dropped.
     * The queue is not cleared, so updates pile up in order.
     */
    @Override
    public void onGesture(GestureControlState status) {
        if (gestureView == null) {
            return;
        }
        switch (status.gestureType) {
            case 2:
                postMessageWithObj(3, false, status);
                break;
            case 3:
                postMessageWithObj(4, false, status);
                break;
            case 4:
                postMessageWithObj(5, false, status);
                break;
            case 5:
                postMessageWithObj(7, false, status);
                break;
            default:
                break;
        }

    }

    /**
     * Types 0 and 1 post codes 1 and 2. Type 2 reports volume as a percent of the maximum: volume
     * 5 with a max of 15 gives (int)(5 / 15 * 100) = 33. Type 3 records brightness, and type 4
     * posts the seek target boxed as code 6.
     */
    @Override
    public void onGestureEnd(GestureControlState status) {
        switch (status.gestureType) {
            case 0:
                postMessage(1, true);
                break;
            case 1:
                postMessage(2, false);
                break;
            case 2:
                if (playState.getVolume() != -1){
                    // Nothing is reported while the stored volume is -1.
                    PlayerStatsReporter.reportProgress(context, playState.getVolume(), (int) (playState.getVolume() *1.0f / status.maxVolume * 100));
                }
                break;
            case 3:
                PlayerStatsReporter.recordBrightness(context, BrightnessHelper.getBrightness((Activity) context));
                break;
            case 4:
                postMessageWithObj(6, false, new Integer(status.targetPosition));
                break;
            default:
                break;
        }
    }

    /**
     * The orientation follows the sensor unless the feature is fixed by config or the control bar
     * is locked.
     */
    @Override
    public void onOrientationChanged(int orientation) {
        if (FeatureConfig.isOrientationFixed()) {
            return;
        }
        if (controlBar.isLocked()) {
            return;
        }
        ((Activity) context).setRequestedOrientation(orientation);
    }

    /**
     * Shown once: the preference is set before inflating, so later calls do nothing.
     */
    public void showTip(int orientation) {
        if (!PlayItPrefs.hasShowPlayGuide()) {
            PlayItPrefs.setShowPlayGuide(true);
            // Orientation 8 selects the right-side tip; every other value selects the left-side
            // tip.
            int resource = orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    ? R.layout.play_tips_right
                    : R.layout.play_tips_left;
            // Inflating with a null root drops the layout's own root layout params, so addView
            // applies default params.
            tipView = LayoutInflater.from(context).inflate(resource, null);
            addView(tipView);
            tipView.setOnClickListener(new RemoveViewClickListener(this));
        }
    }

    public void startPeriodicTask() {
        // Schedules PlayCheckCallback with the arguments 0 and 20000.
        TaskExecutor.schedule(new PlayCheckCallback(this), 0, 20000);
    }

    public void toggleSystemPlayback() {
        // Records the state being switched to: true when paused playback is about to resume.
        PlayerStatsReporter.recordPlayToggle(context, !mediaController.isPlaying());
        if (mediaController.isPlaying()) {
            mediaController.pause();
        } else {
            mediaController.resume();
        }
    }

    /**
     * Example: playback begins at t = 10000 and an exit comes at t = 10600, so 600 < 1000 and the
     * exit is ignored. Before any playback the timestamp is 0, so exits go through.
     */
    public void exitPlayer() {
        if (System.currentTimeMillis() - lastExitTime < 1000) {
            return;
        }
        PlayerStatsReporter.recordExit(context);
        if (mediaController.isPlaying()) {
            mediaController.pause();
        }
        ((Activity)getContext()).finish();
    }

    public void resetSlideView() {
        slideView.showPanel(0);
        PlayerStatsReporter.recordSlideOpen(context);
    }

    /**
     * At index 0 a toast is shown instead; a null previous item does nothing.
     */
    public void playPrevious() {
        if (playList.getCurrentIndex() == 0){
            Toast.makeText(context, context.getString(R.string.play_no_preivous_tips), Toast.LENGTH_SHORT).show();
            return;
        }
        VideoItem previous = (VideoItem) playList.previousItem();
        if (previous != null) {
            PlayerStatsReporter.recordPrevious(context, previous);
            startPlay(previous);
        }
    }

    /**
     * Only hasNextItem decides between playing the next item and the no-next toast.
     */
    public void playNext() {
        if (playList.hasNextItem()) {
            PlayerStatsReporter.recordNext(context, (VideoItem) playList.nextItem());
            startPlay(playList.nextItem());
        } else {
            Toast.makeText(context, context.getString(R.string.play_no_next_tips), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the bar, resets zoom and reloads captions with auto-load off.
     */
    public void switchMedia(VideoItem item) {
        controlBar.setMediaItem(item);
        player.resetZoom();
        loadCaption(item, false);
    }

    /**
     * The spinner shows only while the state is idle and is stopped otherwise.
     */
    public void updateBufferingView() {
        if (playState.isIdle()) {
            progressWheel.spin();
            progressWheel.setVisibility(VISIBLE);
        } else {
            progressWheel.setVisibility(GONE);
            progressWheel.stopSpinning();
        }
    }

    /**
     * Runs once per start: later calls return early until the state leaves started. It applies the
     * stored track choice and schedules PlayInfoCallback with 0 and 200.
     */
    public void beginPlayback() {
        if (playState.isStarted()) {
            return;
        }
        lastExitTime = System.currentTimeMillis();
        playState.setStarted();
        updateBufferingView();
        setTrackInfo(getCurrentItem());
        TaskExecutor.schedule(new PlayInfoCallback(this), 0, 200);
    }

    public void resumeOrReset() {
        // Playback continues to the next item only when one exists and auto-resume is enabled.
        // Otherwise playback stops in the completed state, with pending messages cleared and the
        // bar and await view shown.
        if (playList.hasNextItem() && FeatureConfig.isAutoResume()) {
            startPlay(playList.nextItem());
            if (slideView.isDrawerOpen()) {
                slideView.closeDrawer();
            }
        } else {
            playState.setCompleted();
            updateBufferingView();
            removeAllMessages();
            controlBar.setTopBarShow();
            // History is saved only for checked items whose progress lies strictly between 0 and
            // the duration, with a duration below Integer.MAX_VALUE. Example: a duration of 60000
            // with progress 30000 is saved; progress 0 or 60000 is not.
            awaitView.setAwaitViewShow(getCurrentItem().isChecked, playList.hasNextItem());
            VideoItem currentItem = getCurrentItem();
            if(currentItem.isChecked &&
                    (currentItem.hisPlayProgress < currentItem.duration) &&
                    (currentItem.hisPlayProgress > 0) &&
                    (currentItem.duration < Integer.MAX_VALUE)) {
                updateHistory(currentItem);
            }
        }
    }

    private void prepareCaption(VideoItem item) {
    }

    public void seekMediaTo(int position) {
        if (mediaController != null) {
            mediaController.seekTo(position);
        }
    }
    /**
     * Items must be VideoItem, and a current item must exist, because the casts and the title
     * comparison need them.
     */
    public void startPlay(PlayableItem item) {
        PlayerStatsReporter.recordPlay(context.getApplicationContext(), (VideoItem) item);
        PlayItPrefs.setLastPlayVideoId(((VideoItem) item).getTitle());
        VideoItem currentItem = getCurrentItem();
        // Progress within 500 ms of the end restarts the item: with duration 120000 and progress
        // 119700 the gap is 300, so progress becomes 0.
        if (Math.abs(((VideoItem) item).getDuration() - ((VideoItem) item).hisPlayProgress) < 500) {
            ((VideoItem) item).hisPlayProgress = 0;
        }
        // The outgoing item's history is saved only when the title changes; the new item is then
        // stamped with the play time and saved.
        if (!currentItem.getTitle().equals(((VideoItem)item).getTitle())) {
            updateHistory(currentItem);
        }
        ((VideoItem) item).hisPlayTime = System.currentTimeMillis();
        updateHistory( ((VideoItem) item));
        // This zeroing comes after the history save, so markViewed sees the stored progress while
        // playback starts at 0.
        if (!FeatureConfig.isKeepProgress()){
            ((VideoItem) item).hisPlayProgress = 0;
        }
        // Preparation runs on the executor instead of the calling thread.
        TaskExecutor.execute(new PreparePlayTask(this, (VideoItem) item));
    }

    /**
     * Clears the checked flag, then gives the controller the item and its saved progress truncated
     * to int.
     */
    public void playItem(VideoItem item) {
        if (item == null) {
            return;
        }
        item.isChecked = false;
        mediaController.setItem(item);
        mediaController.setStartPosition((int) item.hisPlayProgress);
        Logger.log("UI.PlayNavigationView", "startPlayImp: " + item.getUrl() + " " + item.hisPlayProgress);
    }

    public void applyRequestedOrientation() {
        VideoItem currentItem = getCurrentItem();
        // The result of toggleBottomAligned picks display mode 1 or 2, and the requested
        // orientation comes from the item's getStatusIcon value.
        currentItem.setDisplayMode(controlBar.toggleBottomAligned()
                ? 1
                : 2);
        ((Activity) context).setRequestedOrientation(currentItem.getStatusIcon());
        PlayerStatsReporter.recordOrientation(context, controlBar.isBottomAligned());
    }

    /**
     * Does anything only in fullscreen, where it flips eye protection and records the new setting.
     */
    public void syncEyeProtect() {
        if (player.isFullscreen()) {
            player.setFullscreen(slideView.toggleEyeProtect());
            PlayerStatsReporter.recordEyeProtect(context, slideView.isEyeProtectEnabled());
        }
    }

    public int getDuration() {
        return mediaController.getDuration();
    }

    public void setTrackInfo(VideoItem trackItem) {
        VideoItem item = getCurrentItem();
        // -2 means no track chosen, -1 means muted
        if (trackItem != null && trackItem.playIndex != -2 && item != null && item.equals(trackItem)) {
            if (trackItem.playIndex == -1) {
                VolumeHelper.mute(playerSession);
            } else {
                VolumeHelper.unmute(playerSession);
                if (trackItem.playIndex == playerSession.getSelectedTrack()) {
                    return;
                }
                playerSession.selectTrack(trackItem.playIndex);
            }
        }
    }

    public void updateProgress(int progress, int duration) {
        // Progress updates are ignored while the seek bar is dragged.
        if (playState.isSeeking()) {
            return;
        }
        // A duration of -1 or a negative progress is ignored.
        if (duration == -1 || progress < 0) {
            return;
        }
        // The seek bar uses a 0 to 1000 scale: progress 30000 of 120000 gives 250.
        controlBar.setProgressAndTime((int)(progress * 1.0 / duration * 1000), progress);
        captionView.setPosition(progress);
        VideoItem currentItem = getCurrentItem();
        if (currentItem == null) {
            return;
        }
        currentItem.hisPlayProgress = progress;
        // At the exact end the stored progress resets to 0 and history is saved, so the next play
        // starts from the beginning.
        if (duration == progress) {
            currentItem.hisPlayProgress = 0;
            updateHistory(currentItem);
        }
    }

    public VideoItem getCurrentItem() {
        return (VideoItem) playList.getCurrent();
    }

    private void updateHistory(VideoItem item) {
        // Items with a null or empty title are never written.
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        historyManager.markViewed(item);
        Logger.log("UI.PlayNavigationView", "updateHistory: position " + item.hisPlayProgress + " duration " + item.duration);
    }

    public void updateLike(VideoItem item) {
        // Same guard as updateHistory: a null item or empty title is skipped.
        if (item == null || TextUtils.isEmpty(item.getTitle())) {
            return;
        }
        historyManager.setLiked(item);
        Logger.log("UI.PlayNavigationView", "updateLike: position " + item.isLiked);
    }

    /**
     * Schedules code 0 after 4000 ms only when toggleShow returns true, and keeps other pending
     * messages.
     */
    public void autoHideBar() {
        if (controlBar.toggleShow()) {
            postMessageDelayed(0, false, 4000, null);
        }
    }

    /**
     * The bar show is recorded only when the bar is made visible.
     */
    public void setNormalBarShow(boolean visible) {
        if (visible) {
            PlayerStatsReporter.recordBarShow(context);
        }
        controlBar.setShow(visible);
    }

    /**
     * The caption width is 90% of the screen width. The bottom margin is screen height × ratio ×
     * 0.1 minus 1.5 caption lines, floored at 0: with height 1080, ratio 1 and a line height of
     * 40, that is 108 − 60 = 48.
     */
    public void layoutCaption(int playDisplayRatio) {
        ScreenSize screen = ScreenSize.getInstance(context);
        int width = (int)(screen.screenWidth * 0.9f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        float phoneCaptionRatio = screen.screenHeight * playDisplayRatio * 0.1f;
        float oneLineCaptionHeight = measureCaptionHeight() * 1.5f;
        float finalRatio = Math.abs(phoneCaptionRatio) - Math.abs(oneLineCaptionHeight);
        params.bottomMargin = finalRatio < 0 ? 0 : (int)finalRatio;
        captionView.setLayoutParams(params);
    }

    /**
     * Ascent is negative, so descent − ascent is the full line height, rounded up.
     */
    private int measureCaptionHeight() {
        Paint paint = new Paint();
        paint.setTextSize(captionView.getFontSizePixels(context, SubtitleSettings.getFontSize()));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return (int) Math.ceil(metrics.descent -metrics.ascent);
    }

    /**
     * The old caption is cleared and hidden first, so when captions are disabled nothing stale
     * stays on screen.
     */
    public void loadCaption(VideoItem item, boolean autoLoad) {
        captionView.setCaption(null);
        captionView.setVisibility(INVISIBLE);
        if (!SubtitleSettings.isCaptionEnabled()) {
            return;
        }
        prepareCaption(item);
        // Loading runs on the executor with the given auto-load flag.
        TaskExecutor.execute(new CaptionLoadTask(this, item, autoLoad));
    }

    public void postMessageNow(int what) {
        postMessageDelayed(what, false, 0, null);
    }

    public void postMessageWithObj(int what, boolean clear, Object obj) {
        postMessageDelayed(what, clear, 0, obj);
    }

    public void postMessage(int what, boolean clear) {
        postMessageDelayed(what, clear,0, null);
    }

    /**
     * With clear set, codes 0 to 39 are removed before posting. obj is attached only when it is
     * non-null.
     */
    public void postMessageDelayed(int what, boolean clear, long delayMillis, Object obj) {
        if (clear) {
            removeAllMessages();
        }
        Message message = handler.obtainMessage(what);
        if (obj != null) {
            message.obj = obj;
        }
        handler.sendMessageDelayed(message, delayMillis);
    }

    public void removeAllMessages() {
        // message codes used by this view are all below 40
        for (int i = 0; i < 40; i++) {
            handler.removeMessages(i);
        }
    }


    /**
     * Bar gravity follows the currently requested orientation; the item-specific layout and icon
     * are skipped when no item is current.
     */
    public void restoreControls() {
        controlBar.setLayoutGravity(((Activity) context).getRequestedOrientation());
        VideoItem item = getCurrentItem();
        if (item != null) {
            player.layoutItem(item);
            controlBar.setOrientationIcon(item.scanState);
        }
        layoutCaption(SubtitleSettings.getCaptionLocation());
    }

    /**
     * History is saved before the playlist is cleared, because getCurrentItem reads from that
     * playlist; the state then returns to idle.
     */
    public void restoreSession(Context applicationContext) {
        updateHistory(getCurrentItem());
        mediaController.detach(applicationContext);
        playList.clear();
        playState.setIdle();
    }

    public void refreshControls() {
        // The red-point badges follow the stored preferences, and the slide view must already be
        // set.
        controlBar.setMenuRedPointShow(PlayItPrefs.isSubtitleRedPoint());
        controlBar.setMoreRedPointShow(PlayItPrefs.isVideoViewMoreRedPoint());
        slideView.updateEyeProtectItem();
        slideView.updateSwitchState();
    }


    /**
     * A missing control bar makes this a no-op.
     */
    public void setBatteryViewPower(int level) {
        if (controlBar != null) {
            controlBar.setBatteryViewPower(level);
        }
    }

    public void setPlayList(List<PlayableItem> playList, int position) {
        this.currentPlayList = playList;
        // A null or empty list, or a position outside 0 to size − 1, stops here: with 3 items,
        // position 3 is rejected.
        if (currentPlayList == null || currentPlayList.isEmpty() || position < 0 || position >= currentPlayList.size()) {
            return;
        }
        slideView.setPlayListAdapter(new PlayListAdapter(context, currentPlayList, 0));
        mediaController.setItems(currentPlayList, currentPlayList.get(position));
        // Once the controller has the items and the start item, PlayCurrentCallback is scheduled
        // with 0 and 500.
        TaskExecutor.schedule(new PlayCurrentCallback(this), 0, 500);
    }
}
