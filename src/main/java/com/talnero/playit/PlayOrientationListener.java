package com.talnero.playit;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.talnero.playit.play.base.BasePlayView;

/**
 * Maps accelerometer x/y into one of four orientation codes (0, 8, 1, 9) and reports only when the
 * orientation is stable.
 */
public class PlayOrientationListener implements SensorEventListener {
    
    final BasePlayView view;

    public PlayOrientationListener(BasePlayView view) {
        this.view = view;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int type = event.sensor.getType();
        int orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (type == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) >= Math.abs(y)) {
                // The axis with the larger reading decides the orientation, and its sign picks
                // between the paired codes.
                orientation = x > 0.0f ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                orientation = y > 0.0f ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            }
            // An orientation is reported again once it has held more than 700 ms since the last
            // change or report. While it is held, it repeats at most every 700 ms.
            if (BasePlayView.getPendingOrientation(view) == orientation
                    && System.currentTimeMillis() - BasePlayView.getLastTime(view) > 700) {
                view.onOrientationChanged(BasePlayView.getPendingOrientation(view));
                BasePlayView.setLastTime(view, System.currentTimeMillis());
            } else if (BasePlayView.getPendingOrientation(view) != orientation) {
                // A pending value of -1 means nothing has been reported yet, so the first reading
                // is reported at once.
                if (BasePlayView.getPendingOrientation(view) == -1) {
                    view.onOrientationChanged(orientation);
                }
                BasePlayView.setPendingOrientation(view, orientation);
                BasePlayView.setLastTime(view, System.currentTimeMillis());
            }
        }
    }
}
