/*
 * Shows the volume during a swipe. initView inflates the same layout as the brightness bar and
 * finds its bar, text and icon, and setProgress writes one integer into all three.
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

public class VolumeProgressBar extends BaseProgressControlBar {
    private ProgressBar progressBar;
    private TextView valueText;
    private ImageView iconView;

    public VolumeProgressBar(Context context) {
        super(context);
    }

    public VolumeProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VolumeProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.play_gesture_progress_bar, this);

        progressBar = findViewById(R.id.play_gesture_progress_bar);
        valueText = findViewById(R.id.play_gesture_value_txt);
        iconView = findViewById(R.id.play_gesture_icon);
    }

    @Override
    public void setProgress(int progress) {
        // The value goes in unchanged: the bar fills against the max from setMaxProgress, while
        // the text shows the raw number, such as 133 when boosted. A progress of 0 picks the off
        // icon.
        progressBar.setProgress(progress);
        valueText.setText(progress + "");
        iconView.setImageResource(progress == 0 ? R.drawable.video_gesture_volume_off : R.drawable.video_gesture_volume_on);
    }

    /**
     * This changes only the bar's range, not the text.
     */
    public void setMaxProgress(int maxVolume) {
        progressBar.setMax(maxVolume);
    }
}
