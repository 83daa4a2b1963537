/*
 * Abstract player view that gathers input for its subclass. Touches go to a touch listener and a
 * gesture detector, accelerometer readings go to an orientation listener, and play-toggle and
 * audio-becoming-noisy broadcasts go to a media receiver, each built with a reference to this
 * view. Subclasses implement the abstract callbacks. The static accessors let the listener objects
 * read and write the view's private state, such as the pending orientation, the last time and the
 * current gesture. A subclass must call initView before touches are handled, and must pair
 * startListening with stopListening.
 */
package com.talnero.playit.play.base;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.FrameLayout;

import com.talnero.playit.ScreenSize;
import com.talnero.playit.GestureControlState;
import com.talnero.playit.MediaReceiver;
import com.talnero.playit.PlayGestureListener;
import com.talnero.playit.PlayOrientationListener;
import com.talnero.playit.PlayTouchListener;
import com.talnero.playit.service.MediaActionReceiver;

public abstract class BasePlayView extends FrameLayout {

    /**
     * Static setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static int setPendingOrientation(BasePlayView view, int orientation) {
        return view.pendingOrientation = orientation;
    }

    public static long setLastTime(BasePlayView view, long time) {
        return view.lastTime = time;
    }

    public static GestureControlState getGesture(BasePlayView view) {
        return view.gesture;
    }

    public static GestureControlState setGesture(BasePlayView view, GestureControlState gesture) {
        return view.gesture = gesture;
    }

    /**
     * Holds the shorter screen side set by initView, so a read before initView returns 0.
     */
    public static int getScreenSize(BasePlayView view) {
        return view.screenSize;
    }

    public static GestureDetector getGestureDetector(BasePlayView view) {
        return view.gestureDetector;
    }

    public static int getPendingOrientation(BasePlayView view) {
        return view.pendingOrientation;
    }

    public static long getLastTime(BasePlayView view) {
        return view.lastTime;
    }
    public BasePlayView(Context context) {
        super(context);
    }

    public BasePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void onOrientationChanged(int orientation);
    public abstract void onGestureEnd(GestureControlState gesture);
    public abstract void onGesture(GestureControlState gesture);
    public abstract void onHeadsetUnplugged();
    public abstract void onPlayPauseToggle();
    public abstract boolean isPlaying();

    public abstract void onGestureStart(GestureControlState gesture);

    /**
     * Starts at -1, which lies outside any orientation of 0 or above.
     */
    private int pendingOrientation = -1;
    private long lastTime = 0;
    private GestureControlState gesture;
    private int screenSize;
    private GestureDetector gestureDetector;

    /**
     * These four listeners are created during field initialization, after the FrameLayout
     * constructor returns and before any subclass constructor body runs, and each receives this
     * view.
     */
    private GestureDetector.OnGestureListener gestureListener = new PlayGestureListener(this);
    private View.OnTouchListener touchListener = new PlayTouchListener(this);
    private SensorEventListener sensorListener = new PlayOrientationListener(this);
    private BroadcastReceiver mediaReceiver = new MediaReceiver(this);
    /**
     * None of the constructors call this method, so a subclass has to; until it does,
     * gestureDetector is null and no touch listener is set.
     */
    protected void initView(Context context) {
        this.setBackgroundColor(Color.BLACK);
        gestureDetector = new GestureDetector(context, gestureListener);
        setOnTouchListener(touchListener);
        ScreenSize screen = ScreenSize.getInstance(context);
        // Keeps only the shorter side, so the value is the same in either orientation; for
        // example, 1080 by 2340 gives 1080.
        screenSize = Math.min(screen.screenWidth, screen.screenHeight);
    }

    /*---------------------------------------------Media Receiver---------------------------------------------*/

    public void startListening(){
        // Registers the broadcast receivers first, then the accelerometer at SENSOR_DELAY_UI rate;
        // stopListening undoes both.
        registerReceivers();
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        Sensor angle = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        sensorManager.registerListener(sensorListener, angle, SensorManager.SENSOR_DELAY_UI);
    }

    public void stopListening(){
        unregisterReceivers();
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(sensorListener);
    }

    private void registerReceivers() {
        // With no receiver held, nothing is registered: neither the broadcast receiver nor the
        // media button component.
        if(mediaReceiver == null){
            return;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("splay.action.media.PLAY_TOGGLE");
        // ACTION_AUDIO_BECOMING_NOISY is the platform broadcast sent when audio is about to move
        // back to the speaker, such as when a headset is unplugged.
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);

        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        getContext().registerReceiver(mediaReceiver, intentFilter);

        //Compat:监听Media按键操作
        try {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            ComponentName mediaEventReceiver = new ComponentName(getContext().getPackageName(), MediaActionReceiver.class.getName());
            // Any exception from the media button registration is swallowed, so startListening
            // still goes on to register the sensor.
            audioManager.registerMediaButtonEventReceiver(mediaEventReceiver);
        } catch (Exception ignored){
        }
    }

    private void unregisterReceivers(){
        if(mediaReceiver == null){
            return;
        }
        // Both unregistrations share one try block, so if unregisterReceiver throws, the media
        // button call is skipped and stopListening still moves on to the sensor.
        try {
            getContext().unregisterReceiver(mediaReceiver);
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            ComponentName mediaEventReceiver = new ComponentName(getContext().getPackageName(), MediaActionReceiver.class.getName());
            audioManager.unregisterMediaButtonEventReceiver(mediaEventReceiver);
        } catch (Exception ignored){
        }
    }
}
