/*
 * Abstract FrameLayout base for popups. It holds one optional listener that is told which popup
 * should follow this one, an integer video state that callers set and read, and empty show/hide
 * hooks that subclasses may override.
 */
package com.talnero.playit.edit.popupview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.talnero.playit.PopupNextListener;

public abstract class BasePopupView extends FrameLayout {
    private PopupNextListener popupNextListener;
    private int videoState;

    public abstract int getGravity();

    public abstract void setTitle(String title);

    public BasePopupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BasePopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BasePopupView(Context context) {
        super(context);
    }

    public final void setOnPopupNextListener(PopupNextListener listener) {
        this.popupNextListener = listener;
    }

    /**
     * Without a listener the call does nothing. notifyNextPopupCleared sends null through the same
     * listener to mean that no popup follows.
     */
    public final void notifyNextPopup(BasePopupView popup) {
        if (this.popupNextListener != null) {
            this.popupNextListener.onNext(popup);
        }
    }

    public void notifyNextPopupCleared() {
        if (this.popupNextListener != null) {
            this.popupNextListener.onNext(null);
        }
    }

    public void setVideoState(int state) {
        this.videoState = state;
    }

    public int getVideoState() {
        return this.videoState;
    }

    public void onPopupShow() {
    }

    public void onPopupHide() {
    }
}
