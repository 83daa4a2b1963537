/*
 * Shows the zoom amount as a number and an icon, with no bar; setProgress shows the size of the
 * value and lets its sign pick the icon.
 */
package com.talnero.playit.play.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnero.playit.R;
import com.talnero.playit.play.base.BaseProgressControlBar;

public class ZoomProgressBar extends BaseProgressControlBar {
    private TextView valueText;
    private ImageView iconView;

    public ZoomProgressBar(Context context) {
        super(context);
    }

    public ZoomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.play_gesture_zoom_bar, this);

        valueText = findViewById(R.id.play_gesture_value_txt);
        iconView = findViewById(R.id.play_gesture_zoom_icon);
    }

    @Override
    public void setProgress(int progress) {
        // The sign is dropped, so -20 and 20 both read 20. Zero and positive values pick the close
        // icon, and negative values pick the enlarge icon.
        valueText.setText(Math.abs(progress) + "");
        iconView.setImageResource(progress >= 0 ? R.drawable.video_gesture_zoom_close : R.drawable.video_gesture_zoom_enlarge);
    }
}
