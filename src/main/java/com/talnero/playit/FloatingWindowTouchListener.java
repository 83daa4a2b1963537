/*
 * Turns raw touches on the floating view into window drags, pinch resizes and taps. It writes into
 * the service's shared layout params and pushes each change through the service's WindowManager.
 * The fields carry positions and sizes from one event to the next, so onTouch relies on receiving
 * the events of a gesture in order. A tap toggles the control bar through messages 0 and 1 on the
 * floating view's handler. A pinch ends by choosing the compact or full layout and saving the size
 * through FloatingWindowTracker.
 */
package com.talnero.playit;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.talnero.playit.play.window.FloatingWindowService;

/**
 * Drags and pinch-resizes the floating window. touchState is 0 idle, 1 finger down, 2 pinching,
 * 3 dragging and 4 a pinch stopped at a size limit. Y coordinates are screen values minus the
 * status bar height.
 */
public class FloatingWindowTouchListener implements View.OnTouchListener {
    final FloatingWindowService service;
    private int touchState;
    /**
     * Finger spread recorded when the second finger goes down. It is not updated during the pinch,
     * so every move measures its change from this same starting spread.
     */
    private float pinchStartDistance;
    /**
     * Touch point inside the view at the first finger's down. Subtracting it from the raw point
     * keeps that spot under the finger while dragging.
     */
    private float offsetX;
    private float offsetY;
    private float rawX;
    private float rawY;
    private float downRawX;
    private float downRawY;
    private int lastWidth;
    private int lastHeight;

    private FloatingWindowTouchListener(FloatingWindowService service) {
        this.service = service;
        this.touchState = 0;
        this.pinchStartDistance = 1.0f;
        this.offsetX = 0.0f;
        this.offsetY =  0.0f;
    }

    // Entry point used by FloatingWindowService; the second argument is ignored.
    public FloatingWindowTouchListener(FloatingWindowService service, ServiceWindowCallback unused) {
        this(service);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        rawX = event.getRawX();
        rawY = event.getRawY() - service.getStatusBarHeight();//表示屏幕坐标系，不包含statusBar
        // Masking drops the pointer index bits, so ACTION_POINTER_DOWN and ACTION_POINTER_UP match
        // whichever finger caused them.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchState = 1;// 拖动
                // Offsets are view-local and downRaw values are screen values; both are taken once
                // per gesture.
                offsetX = event.getX();
                offsetY = event.getY();
                downRawX = event.getRawX();
                downRawY = event.getRawY() - service.getStatusBarHeight();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a pinch only when the two fingers are more than 10 apart.
                // Otherwise the state stays 1, and later moves keep dragging the window.
                pinchStartDistance = FloatingWindowService.calcPinchDistance(service, event);
                if (pinchStartDistance > 10) {
                    touchState = 2;// 按下2个手指
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == 2) {//two finger zoom
                    float newDistance = FloatingWindowService.calcPinchDistance(service, event);// 只计算两个手指拉伸
                    // Moves where the fingers are 10 or less apart are skipped without changing
                    // the size.
                    if (newDistance > 10) {
                        float spreadChange = newDistance - pinchStartDistance;
                        // Worked example: with a starting spread of 200 and a current spread of
                        // 300, this move adds 20 to the current width. The same amount is added
                        // again on each later move at that spread.
                        int newWidth = (int) (FloatingWindowService.getLayoutParams(service).width + spreadChange / 5);// 每次移动距离太大，除以5,让缩放的慢一点
                        FloatingWindowService.getLayoutParams(service).width = newWidth;
                        // Width is clamped between getFloatWidth and getMinSide. touchState turns
                        // to 4, stopping the resize until the finger lifts, when the previous
                        // move's unclamped width equalled that bound.
                        if (newWidth > FloatingWindowService.getMinSide(service)) {//Limit maximum zoom width
                            FloatingWindowService.getLayoutParams(service).width = FloatingWindowService.getMinSide(service);
                            if (lastWidth == FloatingWindowService.getMinSide(service)) {
                               touchState = 4;
                            }
                        }
                        if (newWidth < FloatingWindowService.getFloatWidth(service)) {//Limit minimum zoom width
                            FloatingWindowService.getLayoutParams(service).width = FloatingWindowService.getFloatWidth(service);
                            if (lastWidth == FloatingWindowService.getFloatWidth(service)) {
                                touchState = 4;
                            }
                        }

                        // Height follows width through the service's scale, which keeps the aspect
                        // ratio. For example, a width of 400 with a scale of 0.5625 gives a height
                        // of 225.
                        FloatingWindowService.getLayoutParams(service).height = (int) (FloatingWindowService.getLayoutParams(service).width * FloatingWindowService.getScale(service));

                        // Height is capped at getMaxSide minus the status bar height. The width is
                        // then recomputed from the capped height so the ratio still holds.
                        if (FloatingWindowService.getLayoutParams(service).height > FloatingWindowService.getMaxSide(service) - service.getStatusBarHeight()) {
                            FloatingWindowService.getLayoutParams(service).height = FloatingWindowService.getMaxSide(service) - service.getStatusBarHeight();
                            FloatingWindowService.getLayoutParams(service).width = (int) (FloatingWindowService.getLayoutParams(service).height / FloatingWindowService.getScale(service));
                            if (lastHeight == FloatingWindowService.getMaxSide(service) - service.getStatusBarHeight()) {
                                touchState = 4;
                            }
                        }

                        // lastHeight holds the capped height, while lastWidth holds the unclamped
                        // newWidth.
                        lastHeight = FloatingWindowService.getLayoutParams(service).height;
                        lastWidth = newWidth;
                        FloatingWindowService.getWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getLayoutParams(service));
                    }
                } else if (touchState == 1 || touchState == 3) {
                    // A drag is marked only once the finger has moved more than 5 on both axes. A
                    // purely horizontal or vertical slide keeps state 1 and ends as a tap, even
                    // though the window still follows the finger.
                    if (Math.abs(rawX - downRawX) > 5 && Math.abs(rawY - downRawY) > 5) {
                        touchState = 3;
                    }
                    updateWindowPosition();

                }
                break;
            case MotionEvent.ACTION_UP:
                if (touchState == 1) {//single finger click
                    if (FloatingWindowService.getFloatingView(service).isControlBarShown()) {//control bar show, hide it
                        // Any queued message 0 is removed first, so the hide request is pending
                        // only once.
                        FloatingWindowService.getFloatingView(service).handler.removeMessages(0);
                        Message msg = FloatingWindowService.getFloatingView(service).handler.obtainMessage(0);
                        FloatingWindowService.getFloatingView(service).handler.sendMessageDelayed(msg, 0);
                    } else {//control bar hide, show it
                        Message msg = FloatingWindowService.getFloatingView(service).handler.obtainMessage(1);
                        FloatingWindowService.getFloatingView(service).handler.sendMessageDelayed(msg, 0);
                    }
                }
                // One more position update applies the lift point after the last move.
                if (touchState == 3) {//finger moved
                    updateWindowPosition();
                }
                touchState = 0;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends a pinch, including one stopped at a limit. The layout
                // becomes compact only when the width is under two thirds of getMinSide and the
                // height is under half of getMaxSide; with a getMinSide of 1080, that width
                // threshold is 720.
                if (touchState == 2 || touchState == 4) {//two finger moved
                    if (FloatingWindowService.getLayoutParams(service).width < FloatingWindowService.getMinSide(service) / 3 * 2
                            && FloatingWindowService.getLayoutParams(service).height < FloatingWindowService.getMaxSide(service) / 2) {
                        FloatingWindowService.getFloatingView(service).setCompactLayout(true);
                    } else {
                        FloatingWindowService.getFloatingView(service).setCompactLayout(false);
                    }
                    // The position is applied again from this event's raw point before the size is
                    // saved.
                    updateWindowPosition();
                    FloatingWindowTracker.saveWindowSize(service.getApplicationContext(), FloatingWindowService.getLayoutParams(service).width, FloatingWindowService.getLayoutParams(service).height);
                }
                // The state becomes 0 whenever a second finger lifts, so moves of the remaining
                // finger are ignored until a new first-finger down.
                touchState = 0;
                break;
            default:
        }
        // Returning true consumes every event, so the view's own touch handling and click
        // listeners never run.
        return true;
    }

    //Update the last position of the window
    private void updateWindowPosition() {
        // The window's top-left is the raw finger point minus the down offset. For example, a
        // finger at raw x 500 that went down 40 into the view puts x at 460.
        FloatingWindowService.getLayoutParams(service).x = (int) (rawX - offsetX);
        FloatingWindowService.getLayoutParams(service).y = (int) (rawY - offsetY);
        FloatingWindowService.getWindowManager(service).updateViewLayout(FloatingWindowService.getFloatingView(service), FloatingWindowService.getLayoutParams(service));
    }
}
