/*
 * Shows seek feedback. The three-argument setProgress writes the target and total times as text,
 * fills the bar by the target's share of the total, and picks a forward or back icon by the sign
 * of the change. The base one-argument setProgress does nothing here.
 */
package com.talnero.playit.play.gesture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnero.playit.R;
import com.talnero.playit.FormatUtils;
import com.talnero.playit.play.base.BaseProgressControlBar;

public class VideoProgressBar extends BaseProgressControlBar {
    private ProgressBar progressBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private ImageView iconView;
    private View container;

    public VideoProgressBar(Context context) {
        super(context);
    }

    public VideoProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // inflate with a parent returns that parent, so container is this view itself.
        container = LayoutInflater.from(context).inflate(R.layout.play_gesture_video_progress_bar, this);

        progressBar = findViewById(R.id.play_gesture_progress_bar);
        currentTimeText = findViewById(R.id.play_gesture_txt_cur_time);
        totalTimeText = findViewById(R.id.play_gesture_txt_total_time);
        iconView = findViewById(R.id.play_gesture_icon);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The params come from this view's parent, and the cast needs them to be FrameLayout
        // params.
        FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) container.getLayoutParams();
        containerLp.bottomMargin = getContext().getResources().getDimensionPixelSize(R.dimen.play_gesture_progress_bar_margin_bottom);
        container.setLayoutParams(containerLp);
    }

    public void setProgress(int deltaProgress, int curProgress, int totalProgress) {
        currentTimeText.setText(FormatUtils.formatDuration(curProgress));
        totalTimeText.setText("/" + FormatUtils.formatDuration(totalProgress));
        // The bar is filled by share; for example, 30000 of 120000 gives 25.
        progressBar.setProgress((int) (curProgress * 100.0f / totalProgress));

        // A change of 0 counts as forward.
        iconView.setImageResource(deltaProgress >= 0 ? R.drawable.float_forward_normal: R.drawable.float_back_normal);
    }

    @Override
    public void setProgress(int progress) {
        // do nothing
    }
}
