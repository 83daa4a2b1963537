/*
 * Shows the brightness level during a swipe as a bar, a number and an icon. initView inflates the
 * layout into this view and finds the three child views, and setProgress writes one integer into
 * all of them, so initView has to run before setProgress.
 */
package com.talnero.playit.play.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnero.playit.R;
import com.talnero.playit.play.base.BaseProgressControlBar;

public class BrightnessProgressbar extends BaseProgressControlBar {
    private ProgressBar progressBar;
    private TextView valueText;
    private ImageView iconView;

    public BrightnessProgressbar(Context context) {
        super(context);
    }

    public BrightnessProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrightnessProgressbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // The layout is inflated with this view as its parent, so findViewById below finds its
        // children.
        LayoutInflater.from(context).inflate(R.layout.play_gesture_progress_bar, this);

        progressBar = findViewById(R.id.play_gesture_progress_bar);
        valueText = findViewById(R.id.play_gesture_value_txt);
        iconView = findViewById(R.id.play_gesture_icon);
    }

    @Override
    public void setProgress(int progress) {
        progressBar.setProgress(progress);
        valueText.setText(progress + "");
        // Only a progress of exactly 0 picks the off icon; any other value picks the on icon, and
        // the text shows the raw integer.
        iconView.setImageResource(progress == 0 ? R.drawable.video_gesture_brightness_off : R.drawable.video_gesture_brightness_on);
    }
}
