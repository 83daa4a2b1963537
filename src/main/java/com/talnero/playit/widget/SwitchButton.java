package com.talnero.playit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/** The settings' on/off switch. */
public class SwitchButton extends Switch {
    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the state at once, as a stored value shown when the screen opens. */
    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
        jumpDrawablesToCurrentState();
    }
}
