/*
 * Inflates the button layout, makes itself the click listener of all three buttons, and turns each
 * click into a code for whatever listener setFunctionClickListener has set. setPlaying swaps only
 * the middle button's image. setButtonSize resizes all three buttons in place.
 */
package com.talnero.playit.play.window;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talnero.playit.FloatingFunctionClickListener;
import com.talnero.playit.R;

/**
 * Previous, play/pause and next buttons for the floating window. A click is forwarded to the
 * FloatingFunctionClickListener as an integer code.
 */
public class FloatingWindowControlBar extends FrameLayout implements View.OnClickListener {

    /**
     * This can stay null, and clicks are then dropped.
     */
    private FloatingFunctionClickListener functionListener;

    private ImageView previousButton;
    private ImageView playPauseButton;
    private ImageView nextButton;

    public FloatingWindowControlBar(Context context) {
        super(context);
        initViews(context);
    }

    public FloatingWindowControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FloatingWindowControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.floating_window_controller, this);

        previousButton = findViewById(R.id.play_float_window_previous);
        playPauseButton = findViewById(R.id.play_float_window_play_pause);
        nextButton = findViewById(R.id.play_float_window_next);

        previousButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    public void setPlaying(boolean playing) {
        int pauseNormal = R.drawable.notification_btn_pause_normal_video;
        int pauseChanged = R.drawable.notification_btn_play_changed_video;

        // Playing shows notification_btn_play_changed_video, and not playing shows
        // notification_btn_pause_normal_video.
        playPauseButton.setImageResource(playing ? pauseChanged : pauseNormal);
    }

    /**
     * The casts need the buttons to sit in a LinearLayout. Each button becomes a square of
     * buttonSize pixels. setMargins resets all four margins on previous and play/pause and leaves
     * marginSize only on their right, while next keeps the margins it already has.
     */
    public void setButtonSize(int buttonSize, int marginSize) {
        LinearLayout.LayoutParams lpPrevious = (LinearLayout.LayoutParams) previousButton.getLayoutParams();
        LinearLayout.LayoutParams lpPlayPause = (LinearLayout.LayoutParams) playPauseButton.getLayoutParams();
        LinearLayout.LayoutParams lpNext = (LinearLayout.LayoutParams) nextButton.getLayoutParams();

        lpPrevious.height = lpPrevious.width = buttonSize;
        lpPrevious.setMargins(0, 0, marginSize, 0);
        previousButton.setLayoutParams(lpPrevious);

        lpPlayPause.height = lpPlayPause.width = buttonSize;
        lpPlayPause.setMargins(0, 0, marginSize, 0);
        playPauseButton.setLayoutParams(lpPlayPause);

        lpNext.height = lpNext.width = buttonSize;
        nextButton.setLayoutParams(lpNext);
    }

    @Override
    public void onClick(View view) {
        // -1 marks a view that is not one of the three buttons. Previous sends 30, play/pause
        // sends 8 and next sends 31, and only these reach the listener.
        int function = -1;
        if (view == previousButton) {
            function = 30;
        } else if (view == playPauseButton) {
            function = 8;
        } else if (view == nextButton) {
            function = 31;
        }

        // A click that arrives before a listener is set is ignored.
        if (function != -1 && functionListener != null) {
            functionListener.onFunctionClick(function);
        }
    }

    public void setFunctionClickListener(FloatingFunctionClickListener listener) {
        functionListener = listener;
    }
}
