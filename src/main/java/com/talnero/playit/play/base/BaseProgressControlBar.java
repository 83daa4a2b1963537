/*
 * Abstract FrameLayout for a progress bar. Each of its three constructors calls initView right
 * after super, so a subclass builds its views there and later receives values through setProgress.
 * Subclass field initializers have not yet run when initView executes.
 */
package com.talnero.playit.play.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseProgressControlBar extends FrameLayout{
    protected abstract void initView(Context context);
    public abstract void setProgress(int progress);

    public BaseProgressControlBar(Context context) {
        super(context);
        initView(context);
    }

    public BaseProgressControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseProgressControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
