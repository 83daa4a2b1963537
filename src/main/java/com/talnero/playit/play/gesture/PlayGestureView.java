/*
 * Turns a swipe, held in GestureControlState, into a new volume, brightness, seek position or
 * zoom, and shows feedback for it. Each adjust method returns early when its feature flag is off.
 * Otherwise it applies volume or brightness through a helper class, updates the matching child
 * bar, and posts a Handler message with what 0 to 3 for that bar. Posting with removeOthers first
 * drops any queued messages 0 through 4. The static methods let code outside the class reach the
 * private bubble methods. setBubbleBarShow hides everything and then fades in one bar, and
 * setBubbleBarHide fades the whole view out.
 */
package com.talnero.playit.play.gesture;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.talnero.playit.PlayerStatsReporter;
import com.talnero.playit.VolumeBooster;
import com.talnero.playit.FeatureConfig;
import com.talnero.playit.GestureControlState;
import com.talnero.playit.GestureHandler;
import com.talnero.playit.Logger;
import com.talnero.playit.PlayItPrefs;
import com.talnero.playit.ProgressOffsetCalculator;
import com.talnero.playit.BrightnessHelper;
import com.talnero.playit.R;
import com.talnero.playit.VolumeHelper;
import com.talnero.playit.play.base.BaseProgressControlBar;

public class PlayGestureView extends FrameLayout {
    private VolumeProgressBar volumeBar;
    private BaseProgressControlBar brightnessBar;
    private VideoProgressBar videoBar;
    private BaseProgressControlBar zoomBar;
    private Context context;
    /**
     * setBubbleBarShow sets this and setBubbleBarHide clears it, so repeated hide calls start the
     * fade-out only once.
     */
    private boolean bubbleShown = false;
    /**
     * The handler is built with this view, and postControlMessage posts to it with what codes 0 to
     * 4.
     */
    private Handler handler = new GestureHandler(this);

    public static void hideBubble(PlayGestureView gestureView) {
        gestureView.setBubbleBarHide();
    }

    public static void showBubble(PlayGestureView gestureView, int what) {
        gestureView.setBubbleBarShow(what);
    }

    public static void sendControlMessage(PlayGestureView gestureView, int what, boolean removeOthers, long delay) {
        gestureView.postControlMessage(what, removeOthers, delay);
    }

    public PlayGestureView(Context context) {
        super(context);
        initViews(context);
    }

    public PlayGestureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PlayGestureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;

        LayoutInflater.from(this.context).inflate(R.layout.play_gesture_view, this);
        volumeBar = findViewById(R.id.play_gesture_volume_bar);
        brightnessBar = findViewById(R.id.play_gesture_brightness_bar);
        videoBar = findViewById(R.id.play_gesture_video_bar);
        zoomBar = findViewById(R.id.play_gesture_zoom_bar);
    }

    public void setMaxVolumeProgress(int max) {
        volumeBar.setMaxProgress(max);
    }

    /**
     * Returns -1 when the volume gesture is off. Otherwise it returns the integer volume, which
     * can be above maxVolume when maxVolumePercent is over 100.
     */
    public int adjustVolume(GestureControlState controlState) {
        if (!FeatureConfig.isVolumeGestureEnabled()) {
            return -1;
        }
        // adjust volume
        float volumeToSet = controlState.startVolume + controlState.maxVolume * controlState.delta / 100.0f;
        // delta is a percent of maxVolume added to startVolume, and the cap is maxVolumePercent of
        // maxVolume. Example: maxVolume 15, startVolume 10, delta 20 and maxVolumePercent 150 give
        // 10 + 3 = 13, which is under the cap of 22.5, so percent is 86 and volume is 13.
        float maxVolume = controlState.maxVolume * 1.0f * controlState.maxVolumePercent / 100.0f;
        if (volumeToSet > maxVolume) {
            volumeToSet = maxVolume;
        } else if (volumeToSet < 0) {
            volumeToSet = 0;
        }
        int percent = (int) (volumeToSet * 100 / controlState.maxVolume);
        int volume = (int) volumeToSet;
        // A volume above maxVolume can only come from a cap over 100 percent. In that case the
        // system volume is pinned at maxVolume and the rest is passed on as a boost percent; for
        // example, 20 of 15 gives 133.
        if (volume <= controlState.maxVolume) {
            VolumeHelper.setVolume((Activity) context, volume);
            // Back within range, any boost from an earlier swipe ends.
            VolumeBooster.Companion.getInstance().setVolumeBoostPercent(percent);
        } else {
            // The toast shows at most once per 3000 ms, and the last time is kept in preferences.
            if (System.currentTimeMillis() - PlayItPrefs.getLastShowLoudVolumeRemindTime() > 3000) {
                PlayItPrefs.setLastShowLoudVolumeRemindTime(System.currentTimeMillis());
                Toast.makeText(context, R.string.play_gesture_loud_volume_remind, Toast.LENGTH_SHORT).show();
            }

            VolumeHelper.setVolume((Activity) context, controlState.maxVolume);

            VolumeBooster.Companion.getInstance().setVolumeBoostPercent(percent);
        }
        // percent is relative to maxVolume, so a boosted swipe hands the bar values over 100;
        // setMaxVolumeProgress sets the bar's max.
        volumeBar.setProgress(percent);

        showControlBar(0, true);

        Logger.debug("UI.PlayGestureView", "onVolumeControl:" + percent);
        return volume;
    }

    /**
     * When the gesture is off, the start brightness comes back unchanged, so the caller gets a
     * usable value either way.
     */
    public int adjustBrightness(GestureControlState controlState) {
        if (!FeatureConfig.isBrightnessGestureEnabled()) {
            return controlState.startBrightness;
        }

        // adjust brightness
        int brightnessToSet = (int) (controlState.startBrightness + controlState.maxBrightness * controlState.delta / 100.0f);

        // The sum is cast to int before it is clamped to 0..maxBrightness. Example: maxBrightness
        // 255, start 100 and delta -50 give 100 - 127.5 = -27.5, which casts to -27 and clamps to
        // 0.
        if (brightnessToSet > controlState.maxBrightness) {
            brightnessToSet = controlState.maxBrightness;
        } else if (brightnessToSet < 0) {
            brightnessToSet = 0;
        }
        BrightnessHelper.setBrightness((Activity) context, brightnessToSet);
        // This is computed after clamping, so it stays between 0 and 100; for example, 128 of 255
        // gives 50.
        int percent = (int) (brightnessToSet * 100.0f / controlState.maxBrightness);

        brightnessBar.setProgress(percent);

        showControlBar(1, true);

        Logger.debug("UI.PlayGestureView", "onBrightnessControl:" + brightnessToSet);

        return brightnessToSet;
    }

    public void adjustProgress(GestureControlState controlState) {
        // A null state is ignored just like a disabled gesture. The computed target is written
        // back into controlState for the caller to read.
        if (!FeatureConfig.isProgressGestureEnabled() || controlState == null) {
            return;
        }

        // adjust current progress
        controlState.targetPosition = ProgressOffsetCalculator.calculateProgressOffset(controlState.delta, controlState.startPosition, controlState.duration);
        videoBar.setProgress(controlState.delta, controlState.targetPosition, controlState.duration);

        showControlBar(2, true);

        // The reported value is the target's share of the duration; for example, 30000 of 120000
        // gives 25.
        int percent = (int) (controlState.targetPosition * 100.0f / controlState.duration);
        PlayerStatsReporter.collectProgressGesture(context, percent);
        Logger.debug("UI.PlayGestureView", "onProgressControl:" + controlState.delta);
    }

    /**
     * The caller's percent is not clamped, and its sign picks the zoom icon.
     */
    public void adjustZoom(int percent) {
        if (!FeatureConfig.isZoomGestureEnabled()) {
            return;
        }
        zoomBar.setProgress(percent);

        showControlBar(3, true);

        Logger.debug("UI.PlayGestureView", "onZoomControl:" + percent);
    }

    private void showControlBar(int type, boolean removeOthers) {
        postControlMessage(type, removeOthers, 0);
    }

    /**
     * removeOthers clears every queued message with what 0 to 4 before sending, so a burst of
     * updates leaves a single pending message. A delay of 0 queues it to run as soon as the looper
     * reaches it.
     */
    private void postControlMessage(int type, boolean removeOthers, long delay) {
        if (removeOthers) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(2);
            handler.removeMessages(3);
            handler.removeMessages(4);
        }

        handler.sendEmptyMessageDelayed(type, delay);
    }

    private void setBubbleBarHide() {
        if (bubbleShown) {
            bubbleShown = false;
            setVisibleByAnim(this, false);
        }
    }

    /**
     * The root and all four bars are set INVISIBLE with their animations cleared, so no held fade
     * from an earlier call carries over.
     */
    private void setBubbleBarShow(int what) {
        bubbleShown = true;
        setInvisible(this);
        setInvisible(volumeBar);
        setInvisible(brightnessBar);
        setInvisible(videoBar);
        setInvisible(zoomBar);

        // The root has to be visible again, because setInvisible just hid it and the child fade
        // would not show.
        setVisibility(VISIBLE);
        switch (what) {
            case 0:
                setVisibleByAnim(volumeBar, true);
                break;
            case 1:
                setVisibleByAnim(brightnessBar, true);
                break;
            case 2:
                setVisibleByAnim(videoBar, true);
                break;
            case 3:
                setVisibleByAnim(zoomBar, true);
                break;
            // Codes outside 0 to 3 fade in the root only, and all four bars stay invisible from
            // the step above.
            default:
                setVisibleByAnim(this, true);
                break;
        }
    }

    /**
     * The view is set VISIBLE even for a fade-out. fillAfter holds the end alpha, so after hiding,
     * the view stays visible in layout at alpha 0.
     */
    private void setVisibleByAnim(View v, boolean visible) {
        AlphaAnimation alphaAnimation = visible ?
                new AlphaAnimation(0.f, 1.f) : new AlphaAnimation(1.f, 0);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        v.startAnimation(alphaAnimation);
        v.setVisibility(View.VISIBLE);
    }

    /**
     * clearAnimation drops any held fill-after alpha, so the next fade starts fresh.
     */
    private void setInvisible(View v) {
        v.setVisibility(INVISIBLE);
        v.clearAnimation();
    }
}
