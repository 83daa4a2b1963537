package com.talnero.playit;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.talnero.playit.play.base.BasePlayView;

/**
 * Maps accelerometer x/y into one of four position codes (0, 8, 1, 9) and reports only when the
 * position is stable.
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
        int position = 1;
        if (type == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            if (Math.abs(x) >= Math.abs(y)) {
                // The axis with the larger reading decides the position, and its sign picks
                // between the paired codes.
                position = x > 0.0f ? 0 : 8;
            } else {
                position = y > 0.0f ? 1 : 9;
            }
            // A position is reported again once it has held more than 700 ms since the last change
            // or report. While it is held, it repeats at most every 700 ms.
            if (BasePlayView.getPendingPosition(view) == position
                    && System.currentTimeMillis() - BasePlayView.getLastTime(view) > 700) {
                view.onProgressChanged(BasePlayView.getPendingPosition(view));
                BasePlayView.setLastTime(view, System.currentTimeMillis());
            } else if (BasePlayView.getPendingPosition(view) != position) {
                // A pending value of -1 means nothing has been reported yet, so the first reading
                // is reported at once.
                if (BasePlayView.getPendingPosition(view) == -1) {
                    view.onProgressChanged(position);
                }
                BasePlayView.setPendingPosition(view, position);
                BasePlayView.setLastTime(view, System.currentTimeMillis());
            }
        }
    }
}
