package com.talnero.playit;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talnero.playit.play.base.BasePlayView;

/**
 * Turns gestures into GestureControlState gesture codes. 0 is a single tap, 1 a double tap, 2 a vertical
 * drag on the right half, 3 a vertical drag on the left half, and 4 a horizontal drag.
 */
public class PlayGestureListener extends GestureDetector.SimpleOnGestureListener {
    
    final BasePlayView view;
    private boolean scrolling;
    private boolean horizontal;
    private boolean rightSide;
    private int lastProgress;

    public PlayGestureListener(BasePlayView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        Context context = view.getContext();
        int areaWidth = context.getResources().getDimensionPixelSize(R.dimen.area_width);
        // Downs within area_width of any edge are rejected. They do not start a fresh GestureControlState,
        // and the scroll direction is not reset.
        if (Math.abs(view.getMeasuredWidth() - e.getX()) <= areaWidth
                || Math.abs(e.getX()) <= areaWidth
                || Math.abs(view.getMeasuredHeight() - e.getY()) <= areaWidth
                || Math.abs(e.getY()) <= areaWidth) {
            return false;
        }
        scrolling = true;
        lastProgress = 0;
        // Each accepted gesture starts from a new GestureControlState. onScroll, onSingleTapConfirmed and
        // onDoubleTap write into it.
        BasePlayView.setGesture(view, new GestureControlState());
        view.onGestureStart(BasePlayView.getGesture(view));
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
        float downX = e1.getX();
        float dragY = e1.getY() - e2.getY();
        float dragX = e1.getX() - e2.getX();
        // Direction and side are fixed on the first scroll event of a gesture and kept until the
        // next accepted down.
        if (scrolling) {
            horizontal = Math.abs(distanceX) >= Math.abs(distanceY);
            // The side is judged against the display width, not the view width.
            rightSide = downX > view.getResources().getDisplayMetrics().widthPixels * 0.5f;
            scrolling = false;
        }
        if (horizontal) {
            // Progress is a percentage of the view size measured from the down point. Dragging 300
            // px right on a 1000 px view gives 30; dragging upward gives positive vertical
            // progress.
            BasePlayView.getGesture(view).delta = (int) (100 * (-dragX / view.getMeasuredWidth()));
            BasePlayView.getGesture(view).gestureType = 4;
        } else {
            BasePlayView.getGesture(view).delta = (int) (100 * (dragY / view.getMeasuredHeight()));
            BasePlayView.getGesture(view).gestureType = rightSide ? 2 : 3;
        }
        // Listeners are notified only when the rounded progress changes and playback is running.
        if (lastProgress != BasePlayView.getGesture(view).delta && view.isPlaying()) {
            view.onGesture(BasePlayView.getGesture(view));
        }
        lastProgress = BasePlayView.getGesture(view).delta;
        return super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        BasePlayView.getGesture(view).gestureType = 0;
        view.onGestureEnd(BasePlayView.getGesture(view));
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        BasePlayView.getGesture(view).gestureType = 1;
        if (view.isPlaying()) {
            view.onGestureEnd(BasePlayView.getGesture(view));
        }
        return true;
    }
}
