/*
 * Routes raw touches on a BasePlayView: single-finger sequences go to the view's GestureDetector,
 * while a second finger switches to a pinch that reports zoom through a new GestureControlState
 * with gestureType 5. touchState is 1 while events should reach the detector, 3 during a
 * two-finger pinch and 2 after a finger lifts, so the detector gets nothing more until the next
 * ACTION_DOWN.
 */
package com.talnero.playit;

import android.view.MotionEvent;
import android.view.View;

import com.talnero.playit.play.base.BasePlayView;

public class PlayTouchListener implements View.OnTouchListener {
    
    final BasePlayView view;
    private int touchState;
    private float lastDistance;

    public PlayTouchListener(BasePlayView view) {
        this.view = view;
        touchState = 1;
        lastDistance = 0.0f;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case (MotionEvent.ACTION_DOWN): //Single finger touch,ACTION_DOWN
                touchState = 1;
                break;
            case (MotionEvent.ACTION_MOVE)://ACTION_MOVE
                // Only a pinch started below (type 5) is tracked here; the first move after it
                // only records a baseline distance and reports nothing.
                if (touchState == 3
                        && BasePlayView.getGesture(view).gestureType == 5) {
                    float newDistance = (float) Math.sqrt(Math.pow(event.getX(0) - event.getX(1), 2)
                            + Math.pow(event.getY(0) - event.getY(1), 2));
                    if (lastDistance == 0.0f) {
                        lastDistance = newDistance;
                    } else {
                        // Scales the change in finger spread by the screen size; for example a
                        // spread going from 200 to 260 px with a screen size of 1200 gives
                        // zoomDelta 0.05.
                        BasePlayView.getGesture(view).zoomDelta = (newDistance - lastDistance) / BasePlayView.getScreenSize(view);
                        view.onGesture(BasePlayView.getGesture(view));
                        lastDistance = newDistance;
                    }
                    return true;
                }
                break;
            case (MotionEvent.ACTION_UP)://Single finger,ACTION_UP
                // Taps (0) and double taps (1) are ended by the gesture listener itself, so here
                // only drags and pinches are ended when the finger lifts during playback.
                if (view.isPlaying() && BasePlayView.getGesture(view) != null
                        && BasePlayView.getGesture(view).gestureType != 0
                        && BasePlayView.getGesture(view).gestureType != 1) {
                    view.onGestureEnd(BasePlayView.getGesture(view));
                }
                break;
            case (MotionEvent.ACTION_POINTER_UP)://multi finger cancel
                touchState = 2;
                // Clearing the baseline makes the next pinch start from a fresh distance.
                lastDistance = 0.0f;
                break;
            case (MotionEvent.ACTION_POINTER_DOWN)://Multipoint touch
                if (event.getPointerCount() == 2) {
                    touchState = 3;
                    BasePlayView.setGesture(view, new GestureControlState());
                    BasePlayView.getGesture(view).gestureType = 5;
                    view.onGestureStart(BasePlayView.getGesture(view));
                    return true;
                }
                break;
        }
        // The && short-circuits, so outside state 1 the detector is not fed at all.
        return touchState == 1 && BasePlayView.getGestureDetector(view).onTouchEvent(event);
    }
}
