/*
 * A full-screen video player view that places a video surface under an inflated control layout and
 * runs playback through a PlayController wired to a VideoPlayer and a PlayQueue. Touch gestures
 * come from BasePlayView as GestureInfo: fillGestureState records volume, brightness, duration and
 * position, handleGesture applies live volume, brightness or seek previews, and handleGestureEnd
 * commits taps and seeks. UI changes are posted as numbered messages to a NavigationHandler
 * through sendMessage, which can first cancel pending ones. The awaiting, locked and
 * gestureDisabled flags gate gestures, clicks and bar changes. HistoryManager receives play
 * positions when items switch, reach their end or the view is released.
 */
package com.talnero.playit.play;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talnero.playit.AwaitInfoLoadTask;
import com.talnero.playit.BrightnessUtils;
import com.talnero.playit.CaptionLoadTask;
import com.talnero.playit.CaptionSettings;
import com.talnero.playit.DefaultVideoSurface;
import com.talnero.playit.GestureInfo;
import com.talnero.playit.GuideSettings;
import com.talnero.playit.GuideViewClickListener;
import com.talnero.playit.HistoryManager;
import com.talnero.playit.Logger;
import com.talnero.playit.NavigationHandler;
import com.talnero.playit.PlayController;
import com.talnero.playit.PlayEventHandler;
import com.talnero.playit.PlayEventListener;
import com.talnero.playit.PlayItem;
import com.talnero.playit.PlayListAdapter;
import com.talnero.playit.PlayListLayoutManager;
import com.talnero.playit.PlayListStartTask;
import com.talnero.playit.PlayQueue;
import com.talnero.playit.PlaySettings;
import com.talnero.playit.PlayStatusHandler;
import com.talnero.playit.PlayStatusListener;
import com.talnero.playit.PlayerStats;
import com.talnero.playit.PreparedHandler;
import com.talnero.playit.ProgressSeekBarListener;
import com.talnero.playit.ProgressUtils;
import com.talnero.playit.R;
import com.talnero.playit.ScreenInfo;
import com.talnero.playit.SlideClickHandler;
import com.talnero.playit.SlideClickListener;
import com.talnero.playit.SurfaceCallbackHandler;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.TimeFormatter;
import com.talnero.playit.VideoItem;
import com.talnero.playit.VideoPlayer;
import com.talnero.playit.VideoSizeChangedHandler;
import com.talnero.playit.VideoSurface;
import com.talnero.playit.VideoSurfaceCallback;
import com.talnero.playit.VolumeUtils;
import com.talnero.playit.caption.CaptionTextView;
import com.talnero.playit.play.base.BasePlayView;
import com.talnero.playit.play.control.BaseProgressControlBar;
import com.talnero.playit.play.control.VideoProgressBar;
import com.talnero.playit.widget.ProgressWheel;

import java.util.List;

public class PlayNavigationView extends BasePlayView implements View.OnClickListener {
    private static final String TAG = "UI.PlayNavigationView";

    private View bubbleBar;
    private BaseProgressControlBar volumeBar;
    private BaseProgressControlBar brightnessBar;
    private VideoProgressBar progressBar;
    private Context context;
    private TextView titleText;
    private ViewGroup topBar;
    private ImageView backButton;
    private ImageView muteButton;
    private ImageView shareButton;
    private ImageView previousButton;
    private ViewGroup bottomBar;
    private ImageView playPauseButton;
    private ImageView nextButton;
    private ImageView playListButton;
    private ImageView orientationButton;
    private SeekBar progressSeekBar;
    private TextView currentTimeText;
    private TextView durationText;
    private VideoSurface videoSurface;
    private VideoPlayer player;
    private PlayQueue playQueue;
    private PlayController playbackController;
    /**
     * Toggled by toggleSound and passed to the surface's setFlipped; it also picks which image the
     * mute button shows.
     */
    private boolean flipped = false;
    /**
     * Starts true, is inverted by toggleOrientation and is rewritten from the activity's requested
     * orientation in onOrientationChanged.
     */
    private boolean landscape = true;
    /**
     * Tracks whether the top and bottom bars are showing; setNormalBarShow is the only writer.
     */
    private boolean barShown = false;
    private boolean bubbleShown = false;
    private boolean gestureDisabled = false;
    /**
     * Set in onPause only when playback was running, so onResume can restart the current item;
     * every resume clears it.
     */
    private boolean pausedBySystem = false;
    /**
     * True while the await panel is up; it suppresses gestures, bar toggling and the tap and
     * resume messages.
     */
    private boolean awaiting = false;
    /**
     * While set, every click except back is ignored, gestures are off, and updateLoadingView shows
     * the spinning wheel.
     */
    private boolean locked = false;
    private PlaySlideView slideView;
    private HistoryManager history;
    /**
     * The callback objects are created in field initializers, so they already exist when the
     * constructor body calls initViews and initPlayers.
     */
    private VideoSurfaceCallback videoCallback = new SurfaceCallbackHandler(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekBarListener(this);
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedHandler(this);
    private ViewGroup awaitContainer;
    private RecyclerView playListView;
    private ImageView replayButton;
    private View completeView;
    private TextView playListHint;
    private List<PlayItem> playList;
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeChangedHandler(this);
    private View popupView;
    private CaptionTextView captionView;
    private PlayStatusListener playStateListener = new PlayStatusHandler(this);
    private PlayEventListener controllerListener = new PlayEventHandler(this);
    private SlideClickListener slideClickListener = new SlideClickHandler(this);
    private ProgressWheel loadingWheel;

    /**
     * Receives every code posted by sendMessage; the removals in sendMessage only affect this
     * handler's queue.
     */
    private Handler messageHandler = new NavigationHandler(this);

    /**
     * Each constructor runs the base constructor, then initViews, then initPlayers.
     */
    public PlayNavigationView(Context context) {
        super(context);
        initViews(context);
        initPlayers(context);
    }

    public PlayNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        initPlayers(context);
    }

    public PlayNavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        initPlayers(context);
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        this.context = context;
        setBackgroundColor(Color.BLACK);
        this.videoSurface = new DefaultVideoSurface();
        this.videoSurface.setCallback(this.videoCallback);
        this.videoSurface.init(context);
        // The surface view is added first at MATCH_PARENT size, so the control layout inflated
        // next is drawn above the video.
        addView(this.videoSurface.getView(), new FrameLayout.LayoutParams(-1, -1));
        LayoutInflater.from(context).inflate(2130903080, this);
        this.topBar = (ViewGroup) findViewById(R.id.top_layout);
        this.backButton = (ImageView) findViewById(R.id.back_button);
        this.titleText = (TextView) findViewById(R.id.video_title);
        this.shareButton = (ImageView) findViewById(R.id.share_button);
        this.previousButton = (ImageView) findViewById(R.id.previous_button);
        this.bottomBar = (ViewGroup) findViewById(R.id.bottom_layout);
        this.playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        this.nextButton = (ImageView) findViewById(R.id.next_button);
        this.playListButton = (ImageView) findViewById(R.id.playlist_button);
        this.muteButton = (ImageView) findViewById(R.id.mute_button);
        this.orientationButton = (ImageView) findViewById(R.id.orientation_button);
        this.progressSeekBar = (SeekBar) findViewById(R.id.player_progress);
        this.currentTimeText = (TextView) findViewById(R.id.current_time);
        this.durationText = (TextView) findViewById(R.id.duration_time);
        this.awaitContainer = (ViewGroup) findViewById(R.id.await_container);
        this.playListView = (RecyclerView) findViewById(R.id.await_play_list);
        this.replayButton = (ImageView) findViewById(R.id.replay_button);
        this.completeView = findViewById(R.id.play_complete);
        this.playListHint = (TextView) findViewById(R.id.play_list_hint);
        this.captionView = (CaptionTextView) findViewById(R.id.caption_text);
        this.bubbleBar = findViewById(R.id.bubble_bar);
        this.volumeBar = (BaseProgressControlBar) findViewById(R.id.volume_bar);
        this.brightnessBar = (BaseProgressControlBar) findViewById(R.id.brightness_bar);
        this.progressBar = (VideoProgressBar) findViewById(R.id.video_progress_bar);
        this.loadingWheel = (ProgressWheel) findViewById(R.id.action_loading_view);
        this.backButton.setOnClickListener(this);
        this.shareButton.setOnClickListener(this);
        this.previousButton.setOnClickListener(this);
        this.playPauseButton.setOnClickListener(this);
        this.nextButton.setOnClickListener(this);
        this.playListButton.setOnClickListener(this);
        this.muteButton.setOnClickListener(this);
        this.orientationButton.setOnClickListener(this);
        this.replayButton.setOnClickListener(this);
        this.playListHint.setOnClickListener(this);
        // The mute button is hidden when the surface cannot flip, because toggleSound would then
        // only swap the icon.
        if (!this.videoSurface.supportsFlip()) {
            this.muteButton.setVisibility(View.GONE);
        }
        // Progress uses a 0–1000 scale; updateProgress maps position/duration onto it.
        this.progressSeekBar.setMax(1000);
        this.progressSeekBar.setOnSeekBarChangeListener(this.seekBarListener);
        PlayListLayoutManager layoutManager = new PlayListLayoutManager(this.context);
        layoutManager.setOrientation(0);
        this.playListView.setLayoutManager(layoutManager);
        BrightnessUtils.init();
    }

    private void initPlayers(Context context) {
        this.player = new VideoPlayer(context, PowerManager.SCREEN_BRIGHT_WAKE_LOCK);
        this.player.setOnVideoSizeChangedListener(this.videoSizeListener);
        this.player.setOnPreparedListener(this.preparedListener);
        this.playQueue = new PlayQueue();
        // The controller shares the same PlayQueue that this view reads the current, next and
        // previous items from.
        this.playbackController = new PlayController(context);
        this.playbackController.setPlayer(this.player);
        this.playbackController.setStatusListener(this.playStateListener);
        this.playbackController.setEventListener(this.controllerListener);
        this.playbackController.setPlayQueue(this.playQueue);
        this.history = HistoryManager.getInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when onPause interrupted playback and nothing is playing now;
        // startPlayback resumes from the item's stored playPosition.
        if (this.pausedBySystem && !this.playbackController.isPlaying()) {
            startPlayback((VideoItem) this.playQueue.getCurrent());
            Logger.d(TAG, "onActivityResume : recover from system");
        }
        this.pausedBySystem = false;
        // Posts message 0 after clearing pending messages, unless the await panel is showing.
        if (!this.awaiting) {
            sendMessage(0, true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a pause caused here is remembered, so a video the user paused stays paused after
        // resume.
        if (this.playbackController.isPlaying()) {
            this.pausedBySystem = true;
            this.playbackController.pause();
            Logger.d(TAG, "onActivityResume : pause by system");
        }
    }

    @Override
    protected void onHide() {
        if (this.playbackController.isPlaying()) {
            this.playbackController.pause();
            // Message 0 is posted only when the bars are hidden.
            if (!this.barShown) {
                sendMessage(0, true);
            }
        }
    }

    @Override
    public void onPlayPauseToggle() {
        // The stats receive the state being switched to, for example true when playback was
        // stopped and is about to start.
        PlayerStats.collectPlayPause(this.context, !this.playbackController.isPlaying());
        if (this.playbackController.isPlaying()) {
            this.playbackController.pause();
        } else {
            this.playbackController.start();
        }
    }

    @Override
    protected boolean isGestureEnabled() {
        return !this.gestureDisabled && !this.awaiting && !this.locked;
    }

    @Override
    protected void fillGestureState(GestureInfo gestureState) {
        // The context must be an Activity, because the volume and brightness helpers receive it
        // cast. Brightness uses a fixed range of 0–255.
        gestureState.maxVolume = VolumeUtils.getMaxVolume((Activity) this.context);
        gestureState.maxBrightness = 255;
        gestureState.duration = getDuration();
        gestureState.volume = VolumeUtils.getVolume((Activity) this.context);
        gestureState.brightness = BrightnessUtils.getBrightness((Activity) this.context);
        gestureState.position = this.playbackController.getCurrentPosition();
    }

    @Override
    protected void handleGesture(GestureInfo gestureState) {
        // Types 2, 3 and 4 are live volume, brightness and progress drags; any other type is
        // ignored here.
        switch (gestureState.type) {
            case 2:
                handleVolumeGesture(gestureState);
                return;
            case 3:
                handleBrightnessGesture(gestureState);
                return;
            case 4:
                handleProgressGesture(gestureState);
                return;
            default:
                return;
        }
    }

    @Override
    protected void handleGestureEnd(GestureInfo gestureState) {
        // Type 0 posts message 0 after clearing pending ones. Type 1 posts message 1 without
        // clearing, and only when double tap is enabled. Type 4 seeks to the seekPosition stored
        // by handleProgressGesture. None of these act while awaiting.
        switch (gestureState.type) {
            case 0:
                if (!this.awaiting) {
                    sendMessage(0, true);
                    return;
                }
                return;
            case 1:
                if (PlaySettings.isDoubleTapEnabled() && !this.awaiting) {
                    sendMessage(1, false);
                    return;
                }
                return;
            case 4:
                if (!this.awaiting) {
                    seekTo(gestureState.seekPosition);
                    return;
                }
                return;
            default:
                return;
        }
    }

    public void setPlaySlideView(PlaySlideView view) {
        this.slideView = view;
        // A null view is accepted here, but setPlayList dereferences slideView, so a view must be
        // set before any valid playlist arrives.
        if (this.slideView != null) {
            this.slideView.setSlideClickListener(this.slideClickListener);
        }
    }

    public List<PlayItem> getCurrentPlayList() {
        return this.playList;
    }

    public int getCurrentPlayPosition() {
        // Reports the queue's current index, or 0 when there is no queue.
        if (this.playQueue != null) {
            return this.playQueue.getCurrentIndex();
        }
        return 0;
    }

    @Override
    public void onClick(View target) {
        // When locked, only the back button gets past this check.
        if (!this.locked || target.getId() == R.id.back_button) {
            switch (target.getId()) {
                case R.id.replay_button:
                    playItem(this.playQueue.getCurrent());
                    PlayerStats.collectReplay(this.context);
                    break;
                case R.id.play_list_hint:
                    playNextItem();
                    PlayerStats.collectPlayNextHint(this.context);
                    break;
                case R.id.back_button:
                    exitPlayer();
                    break;
                case R.id.mute_button:
                    toggleSound();
                    break;
                case R.id.share_button:
                    showSettings();
                    break;
                case R.id.previous_button:
                    showShare();
                    break;
                case R.id.play_pause_button:
                    onPlayPauseToggle();
                    break;
                case R.id.next_button:
                    playPreviousItem();
                    break;
                case R.id.playlist_button:
                    playNextItem();
                    break;
                case R.id.orientation_button:
                    toggleOrientation();
                    break;
                default:
                    break;
            }
            // Every handled click except the previous button reschedules message 2 for 4000 ms
            // later, clearing pending messages first.
            if (target.getId() != R.id.previous_button) {
                sendMessage(2, true, 4000);
            }
        }
    }

    private void exitPlayer() {
        PlayerStats.collectBack(this.context);
        ((Activity) getContext()).finish();
    }

    private void showSettings() {
        sendMessage(4, true);
        PlayerStats.collectSettings(this.context);
    }

    private void showShare() {
        sendMessage(3, true);
        PlayerStats.collectShare(this.context);
    }

    private void playPreviousItem() {
        // At index 0 a toast is shown and nothing plays.
        if (this.playQueue.getCurrentIndex() == 0) {
            Toast.makeText(this.context, this.context.getString(2131034217), Toast.LENGTH_SHORT).show();
            return;
        }
        VideoItem playItem = (VideoItem) this.playQueue.getPrevious();
        if (playItem != null) {
            playItem(this.playQueue.getPrevious());
            PlayerStats.collectPlayPrevious(this.context, playItem);
        }
    }

    private void playNextItem() {
        // When the queue has no next item, only a toast is shown.
        if (this.playQueue.hasNext()) {
            playItem(this.playQueue.getNext());
            PlayerStats.collectPlayNext(this.context, (VideoItem) this.playQueue.getNext());
            return;
        }
        Toast.makeText(this.context, this.context.getString(2131034219), Toast.LENGTH_SHORT).show();
    }

    private void seekTo(int msec) {
        if (this.playbackController != null) {
            this.playbackController.seekTo(msec);
        }
    }

    private void playItem(PlayItem playItem) {
        VideoItem newItem = (VideoItem) playItem;
        VideoItem oldItem = (VideoItem) this.playQueue.getCurrent();
        // Treat a position close to the end as finished and restart from the beginning
        if (Math.abs(newItem.getDuration() - newItem.playPosition) < 500) {
            // For example, with a duration of 60000 and a playPosition of 59700 the difference is
            // 300, so the item restarts at 0.
            newItem.playPosition = 0;
        }
        // oldItem must be non-null. Its history entry is saved only when the path changes, so
        // replaying the same file writes the entry once.
        if (!oldItem.getPath().equals(newItem.getPath())) {
            updateHistory(oldItem);
        }
        // lastPlayTime is stamped before the history write so that the entry records this play.
        newItem.lastPlayTime = System.currentTimeMillis();
        updateHistory(newItem);
        // With resume off, the position is zeroed after the history write, so history keeps the
        // old position while playback starts from 0.
        if (!PlaySettings.isResumeEnabled()) {
            newItem.playPosition = 0;
        }
        startPlayback(newItem);
        PlayerStats.collectPlayItem(this.context, newItem);
    }

    private void startPlayback(VideoItem playItem) {
        // Clears completed, which setAwaitViewVisible reads later. The start position is the long
        // playPosition cast to int.
        playItem.completed = false;
        this.playbackController.play(playItem);
        this.playbackController.setStartPosition((int) playItem.playPosition);
        Logger.d(TAG, "startPlayImp: " + playItem.getName() + " " + playItem.playPosition);
    }

    private void toggleOrientation() {
        // Flips the flag, stores 1 or 2 as the current item's orientation, and requests that
        // orientation from the activity.
        this.landscape = !this.landscape;
        VideoItem currentItem = (VideoItem) this.playQueue.getCurrent();
        currentItem.setOrientation(this.landscape ? 1 : 2);
        ((Activity) this.context).setRequestedOrientation(currentItem.getOrientation());
        PlayerStats.collectOrientation(this.context, this.landscape);
    }

    private void toggleSound() {
        // Toggles flipped and applies it to the surface only if flipping is supported; the button
        // image changes either way.
        this.flipped = !this.flipped;
        if (this.videoSurface.supportsFlip()) {
            this.videoSurface.setFlipped(this.flipped);
        }
        this.muteButton.setImageResource(this.flipped ? 2130837683 : 2130837681);
        PlayerStats.collectSoundToggle(this.context, this.flipped);
    }

    private void handleVolumeGesture(GestureInfo gestureState) {
        if (PlaySettings.isVolumeGestureEnabled()) {
            // Adds delta percent of the maximum to the current volume, then clamps the result to
            // 0..maxVolume. For example, volume 5, max 15 and delta 20 give 5 + 300/100 = 8.
            int targetVolume = (int) (((float) gestureState.volume) + ((((float) (gestureState.maxVolume * gestureState.delta)) * 1.0f) / 100.0f));
            if (targetVolume > gestureState.maxVolume) {
                targetVolume = gestureState.maxVolume;
            } else if (targetVolume < 0) {
                targetVolume = 0;
            }
            VolumeUtils.setVolume((Activity) this.context, targetVolume);
            // This is the clamped volume as a percent of the maximum, for example 8 of 15 gives
            // 53.
            int percent = (int) (((((float) targetVolume) * 1.0f) * 100.0f) / ((float) gestureState.maxVolume));
            this.volumeBar.setProgress(percent);
            sendMessage(7, true);
            PlayerStats.collectVolume(this.context, targetVolume);
            Logger.d(TAG, "onVolumeControl:" + percent);
        }
    }

    private int handleBrightnessGesture(GestureInfo gestureState) {
        if (PlaySettings.isBrightnessGestureEnabled()) {
            // Same scheme as volume, on 0..255. For example, brightness 100 with delta -50 gives
            // 100 - 127.5, which is truncated to -27 and clamped to 0.
            int targetBrightness = (int) (((float) gestureState.brightness) + ((((float) (gestureState.maxBrightness * gestureState.delta)) * 1.0f) / 100.0f));
            if (targetBrightness > gestureState.maxBrightness) {
                targetBrightness = gestureState.maxBrightness;
            } else if (targetBrightness < 0) {
                targetBrightness = 0;
            }
            BrightnessUtils.setBrightness((Activity) this.context, targetBrightness);
            int percent = (int) (((((float) targetBrightness) * 1.0f) * 100.0f) / ((float) gestureState.maxBrightness));
            this.brightnessBar.setProgress(percent);
            sendMessage(8, true);
            PlayerStats.collectBrightness(this.context, targetBrightness);
            Logger.d(TAG, "onBrightnessControl:" + targetBrightness);
            // Returns the applied level, or the unchanged starting brightness when the gesture
            // setting is off.
            return targetBrightness;
        }
        return gestureState.brightness;
    }

    private void handleProgressGesture(GestureInfo gestureState) {
        if (PlaySettings.isProgressGestureEnabled() && gestureState != null) {
            // The seek target is stored on the gesture object so that handleGestureEnd can seek to
            // it when the drag ends.
            gestureState.seekPosition = ProgressUtils.computeSeekPosition(gestureState.delta, gestureState.position, gestureState.duration);
            this.progressBar.setProgress(gestureState.delta, gestureState.seekPosition, gestureState.duration);
            sendMessage(9, true);
            // Reports the target as a percent of duration, for example 45000 of 180000 gives 25.
            PlayerStats.collectProgress(this.context, (int) ((((float) gestureState.seekPosition) * 100.0f) / ((float) gestureState.duration)));
            Logger.d(TAG, "onProgressControl:" + gestureState.delta);
        }
    }

    private void updateHistory(VideoItem info) {
        // Null items and empty paths are skipped; the log line still runs when history is
        // disabled.
        if (info != null && !TextUtils.isEmpty(info.getPath())) {
            if (PlaySettings.isHistoryEnabled()) {
                this.history.update(info);
            }
            Logger.d(TAG, "updateHistory: position " + info.playPosition + " duration " + info.duration);
        }
    }

    private void toggleBarsAfterDelay() {
        // Hides the bubble, posts message 10 without clearing, flips the bars, and if they are now
        // shown posts message 2 for 4000 ms later.
        if (!this.awaiting) {
            setBubbleBarHide();
            sendMessage(10, false);
            setNormalBarShow(!this.barShown);
            if (this.barShown) {
                sendMessage(2, false, 4000);
            }
        }
    }

    private void setNormalBarShow(boolean show) {
        // While awaiting, barShown and the bar visibility stay unchanged.
        if (!this.awaiting) {
            this.barShown = show;
            if (this.barShown) {
                PlayerStats.collectBarsShown(this.context);
            }
            int visibility = this.barShown ? View.VISIBLE : View.GONE;
            this.topBar.setVisibility(visibility);
            this.bottomBar.setVisibility(visibility);
        }
    }

    private void setAwaitViewVisible(boolean visible) {
        // The XOR makes this act only on a change of state; repeating the current value does
        // nothing.
        if (this.awaiting ^ visible) {
            this.awaiting = visible;
            if (this.awaiting) {
                this.topBar.setVisibility(View.VISIBLE);
                this.bottomBar.setVisibility(View.GONE);
                // Replay and the complete view take opposite states of the current item's
                // completed flag, and the next hint needs a following item. The play list view
                // starts invisible before AwaitInfoLoadTask is queued.
                this.replayButton.setVisibility(((VideoItem) this.playQueue.getCurrent()).completed ? View.INVISIBLE : View.VISIBLE);
                this.completeView.setVisibility(((VideoItem) this.playQueue.getCurrent()).completed ? View.VISIBLE : View.INVISIBLE);
                this.playListHint.setVisibility(this.playQueue.hasNext() ? View.VISIBLE : View.INVISIBLE);
                this.playListView.setVisibility(View.INVISIBLE);
                this.awaitContainer.setVisibility(View.VISIBLE);
                loadAwaitInfo();
                return;
            }
            // Leaving the await state only hides the container; the bars keep whatever visibility
            // they had.
            this.awaitContainer.setVisibility(View.GONE);
        }
    }

    private void loadAwaitInfo() {
        TaskExecutor.exec(new AwaitInfoLoadTask(this));
    }

    private void setBubbleBarHide() {
        if (this.bubbleShown) {
            this.bubbleShown = false;
            setVisibleByAnim(this.bubbleBar, false);
        }
    }

    private void setBubbleBarShow(int type) {
        // All four views are made invisible with their animations cleared before one fades in.
        // Codes 7, 8 and 9 are the values the volume, brightness and progress gestures post; any
        // other code fades in the bubble bar itself.
        this.bubbleShown = true;
        setVisibleGone(this.bubbleBar);
        setVisibleGone(this.volumeBar);
        setVisibleGone(this.brightnessBar);
        setVisibleGone(this.progressBar);
        this.bubbleBar.setVisibility(View.VISIBLE);
        switch (type) {
            case 7:
                setVisibleByAnim(this.volumeBar, true);
                return;
            case 8:
                setVisibleByAnim(this.brightnessBar, true);
                return;
            case 9:
                setVisibleByAnim(this.progressBar, true);
                return;
            default:
                setVisibleByAnim(this.bubbleBar, true);
                return;
        }
    }

    private void setVisibleByAnim(View view, boolean visible) {
        // Both directions end with VISIBLE. A fade-out relies on setFillAfter holding the view at
        // alpha 0 until setVisibleGone clears the animation.
        Animation alpha = visible ? new AlphaAnimation(0.0f, 1.0f) : new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(500);
        alpha.setFillAfter(true);
        view.startAnimation(alpha);
        view.setVisibility(View.VISIBLE);
    }

    private void setVisibleGone(View view) {
        // Uses INVISIBLE, which keeps layout space, and clears any filled-after animation so that
        // the next fade starts fresh.
        view.setVisibility(View.INVISIBLE);
        view.clearAnimation();
    }

    private void updateCaptionLayout() {
        ScreenInfo info = ScreenInfo.get(this.context);
        // The caption is 90% of screen width with a bottom margin of 10% of screen height; for
        // example, 1920x1080 gives a width of 1728 and a margin of 108.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (0.9f * ((float) info.width)), -2);
        params.gravity = 81;
        params.bottomMargin = (int) (0.1f * ((float) info.height));
        this.captionView.setLayoutParams(params);
    }

    private void updateLoadingView() {
        // When locked the wheel is shown and spinning; otherwise it is hidden and stopped.
        if (this.locked) {
            this.loadingWheel.startSpinning();
            this.loadingWheel.setVisibility(View.VISIBLE);
            return;
        }
        this.loadingWheel.setVisibility(View.GONE);
        this.loadingWheel.stopSpinning();
    }

    private void showGuideView(int type) {
        // Inflates only while GuideSettings reports the guide unshown, and sets the flag first so
        // the guide appears once. Type 8 selects a different layout from every other type.
        if (!GuideSettings.isGuideShown()) {
            GuideSettings.setGuideShown(true);
            this.popupView = LayoutInflater.from(this.context).inflate(type == 8 ? 2130903081 : 2130903082, null);
            addView(this.popupView);
            this.popupView.setOnClickListener(new GuideViewClickListener(this));
        }
    }

    private void sendMessage(int what, boolean remove) {
        sendMessage(what, remove, 0);
    }

    private void sendMessage(int what, boolean remove, long delay) {
        // Clears pending messages 0, 2, 3, 6, 7, 8, 9, 10, 11 and 12 before posting. Codes 1, 4
        // and 5 are not removed here, so those can queue beside earlier posts.
        if (remove) {
            this.messageHandler.removeMessages(0);
            this.messageHandler.removeMessages(10);
            this.messageHandler.removeMessages(2);
            this.messageHandler.removeMessages(3);
            this.messageHandler.removeMessages(6);
            this.messageHandler.removeMessages(8);
            this.messageHandler.removeMessages(7);
            this.messageHandler.removeMessages(9);
            this.messageHandler.removeMessages(11);
            this.messageHandler.removeMessages(12);
        }
        this.messageHandler.sendEmptyMessageDelayed(what, delay);
    }

    private int getDuration() {
        return this.playbackController.getDuration();
    }

    private void updateProgress(int position, int duration) {
        // Skipped while gestures are disabled, when duration is -1, or for a negative position.
        if (!this.gestureDisabled && duration != -1 && position >= 0) {
            // For example, a position of 30000 with a duration of 120000 ms gives 250 on the 1000
            // scale.
            this.progressSeekBar.setProgress((int) ((((((double) position) * 1.0d) / ((double) duration)) * 1000.0d)));
            this.currentTimeText.setText(TimeFormatter.format((long) position));
            this.captionView.updateTime(position);
            VideoItem currentItem = (VideoItem) this.playQueue.getCurrent();
            currentItem.playPosition = (long) position;
            // History is written only when the reported position exactly equals the duration.
            if (((long) duration) == currentItem.playPosition) {
                updateHistory(currentItem);
            }
        }
    }

    private void updatePlayInfo(VideoItem playItem) {
        this.titleText.setText(playItem.getTitle());
        this.playPauseButton.setImageResource(2130837695);
        // Each new item starts with time 0, its own duration text, and a fresh caption load.
        this.currentTimeText.setText(TimeFormatter.format(0));
        this.durationText.setText(TimeFormatter.format(playItem.getDuration()));
        loadCaption(playItem);
    }

    private void loadCaption(VideoItem playItem) {
        // The old caption is cleared and hidden before any async load, so nothing from the
        // previous item remains when captions are off.
        this.captionView.setCaption(null);
        this.captionView.setVisibility(View.INVISIBLE);
        this.captionView.setText("");
        if (CaptionSettings.isEnabled()) {
            TaskExecutor.exec(new CaptionLoadTask(this, playItem));
        }
    }

    public void setPlayList(List<PlayItem> list, int position) {
        this.playList = list;
        // The list is stored even when invalid; only a non-empty list with an in-range position
        // reaches the slide view and the controller.
        if (this.playList != null && !this.playList.isEmpty() && position >= 0 && position < this.playList.size()) {
            this.slideView.setPlayListAdapter(new PlayListAdapter(this.context, this.playList, 0));
            this.playbackController.setPlayList(this.playList, this.playList.get(position));
            // Playback start is handed to TaskExecutor as a PlayListStartTask with the arguments 0
            // and 500, rather than started directly.
            TaskExecutor.exec(new PlayListStartTask(this), 0, 500);
        }
    }

    public void onOrientationChanged() {
        // Landscape means the requested orientation equals 0. The icon and the surface's video
        // size follow it, and the caption layout is recomputed for the new screen.
        this.landscape = ((Activity) this.context).getRequestedOrientation() == 0;
        this.orientationButton.setImageResource(this.landscape ? 2130837706 : 2130837703);
        VideoItem currentItem = (VideoItem) this.playQueue.getCurrent();
        if (currentItem != null) {
            this.videoSurface.setVideoSize(currentItem.width, currentItem.height);
        }
        updateCaptionLayout();
    }

    public void release(Context context) {
        // History is saved before the queue is cleared, because the current item is read from the
        // queue.
        updateHistory((VideoItem) this.playQueue.getCurrent());
        this.playbackController.release(context);
        this.playQueue.clear();
    }
}
