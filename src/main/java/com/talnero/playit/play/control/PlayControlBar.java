/*
 * Drives the player's control overlay. initView inflates the layout, caches the top bar, bottom
 * bar and corner views, fixes the seek bar to a 0 to 1000 scale and routes every tap through
 * onClick. Visibility follows two flags, shown and locked, which setShow applies together;
 * toggleLock reapplies them through refreshShow. setMediaItem fills the title, times, favorite
 * icon and start progress from a VideoItem, and writes a looked-up duration and the stored liked
 * flag back into that item. setLayoutGravity moves the two corner buttons according to screen
 * orientation.
 */
package com.talnero.playit.play.control;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talnero.playit.Config;
import com.talnero.playit.FeatureConfig;
import com.talnero.playit.FormatUtils;
import com.talnero.playit.MediaVideoLoader;
import com.talnero.playit.FunctionClickListener;
import com.talnero.playit.PlayItPrefs;
import com.talnero.playit.R;
import com.talnero.playit.VideoDetailManager;
import com.talnero.playit.VideoItem;

/**
 * Overlay of the player controls. Button taps become integer codes that are passed to the
 * FunctionClickListener.
 */
public class PlayControlBar extends FrameLayout implements View.OnClickListener {
    public PlayControlBar(Context context) {
        super(context);
        initView(context);
    }

    public PlayControlBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayControlBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private TextView titleView;
    private TextView currentTimeView;
    private TextView durationView;
    private TextView clockView;

    private ImageView menuButton;
    private ImageView backButton;
    private ImageView playlistButton;
    private ImageView previousButton;
    private ImageView nextButton;
    private ImageView cornerLeftButton;
    private ImageView cornerRightButton;
    private ImageView moreButton;
    private ImageView playButton;
    private ImageView batteryIcon;
    private ImageView orientationButton;
    private ImageView favoriteButton;
    private ImageView menuRedPoint;
    private ImageView moreRedPoint;
    private ClipDrawable batteryLevel;

    private SeekBar progressBar;

    private ViewGroup topBar;
    private ViewGroup bottomBar;

    private View batteryLayout;

    private boolean shown = false;
    private boolean bottomAligned = true;
    private boolean locked = false;

    private FunctionClickListener functionListener;

    /*---------------------------------------------init---------------------------------------------*/

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_control_bar, this);

        /*-----------Top-----------*/
        topBar = findViewById(R.id.play_ctrl_top_bar);

        backButton = findViewById(R.id.play_ctrl_back_iv);
        titleView = findViewById(R.id.play_ctrl_title_tv);
        clockView = findViewById(R.id.play_ctrl_time_tv);
        // Sets the clock to 10dp in code, which overrides any size given in the layout.
        clockView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        menuButton = findViewById(R.id.play_ctrl_menu_iv);
        batteryIcon = findViewById(R.id.play_ctrl_battery_iv);
        batteryLayout = findViewById(R.id.fl_battery_layout);
        // Several fields take ids with other names: playlistButton holds play_ctrl_fullscreen_iv,
        // moreButton holds play_ctrl_lock_iv, and the two red points hold play_ctrl_next_iv and
        // play_ctrl_prev_iv. onClick maps by id, not by field.
        playlistButton = findViewById(R.id.play_ctrl_fullscreen_iv);
        menuRedPoint = findViewById(R.id.play_ctrl_next_iv);
        moreButton = findViewById(R.id.play_ctrl_lock_iv);
        moreRedPoint = findViewById(R.id.play_ctrl_prev_iv);
        // The battery icon's drawable has to be a LayerDrawable with a ClipDrawable layer under
        // clip_battery_level, otherwise these casts throw ClassCastException during construction.
        LayerDrawable layerDrawable = (LayerDrawable) batteryIcon.getDrawable();
        batteryLevel = (ClipDrawable) layerDrawable.findDrawableByLayerId(R.id.clip_battery_level);
        favoriteButton = findViewById(R.id.play_ctrl_favorite_iv);
        /*-----------Bottom-----------*/
        bottomBar = findViewById(R.id.play_ctrl_bottom_bar);

        playButton = findViewById(R.id.play_ctrl_play_iv);
        previousButton = findViewById(R.id.play_ctrl_rewind_iv);
        nextButton = findViewById(R.id.play_ctrl_forward_iv);
        orientationButton = findViewById(R.id.play_ctrl_orientation_iv);

        progressBar = findViewById(R.id.play_ctrl_progress_sb);
        currentTimeView = findViewById(R.id.play_ctrl_current_tv);
        durationView = findViewById(R.id.play_ctrl_duration_tv);

        /*-----------Corner-----------*/
        cornerLeftButton = findViewById(R.id.play_ctrl_corner_start_iv);
        cornerRightButton = findViewById(R.id.play_ctrl_corner_end_iv);

        // With a maximum of 1000, each progress step is one thousandth of the duration, the scale
        // setMediaItem uses.
        progressBar.setMax(1000);
        backButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        playlistButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        cornerLeftButton.setOnClickListener(this);
        orientationButton.setOnClickListener(this);
        cornerRightButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        // Red point visibility starts from stored preferences and can later be changed through the
        // two setters below.
        setMenuRedPointShow( PlayItPrefs.isSubtitleRedPoint());
        setMoreRedPointShow(PlayItPrefs.isVideoViewMoreRedPoint());
    }

    public void setMenuRedPointShow(boolean isShow){
        menuRedPoint.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setMoreRedPointShow(boolean isShow){
        moreRedPoint.setVisibility(isShow ? VISIBLE : GONE);
    }

    /*---------------------------------------------lock---------------------------------------------*/


    public boolean toggleLock(){
        // Flips the lock and reapplies the current shown state at once, so a locked bar
        // immediately hides everything but the right corner.
        locked = !locked;
        refreshShow();
        return  locked;
    }

    public boolean isLocked(){
        return locked;
    }
    /**
     * Unlike toggleLock, this only stores the flag; the views change on the next setShow or
     * refreshShow.
     */
    public void setLock(boolean isLocked){
        locked = isLocked;
    }
    /*---------------------------------------------Progress---------------------------------------------*/

    public void setProgressChangeListener(SeekBar.OnSeekBarChangeListener listener){
        progressBar.setOnSeekBarChangeListener(listener);
    }

    /*---------------------------------------------Title---------------------------------------------*/

    public void setMediaItem(VideoItem item){
        titleView.setText(item.getDisplayName());
        // Sets the play button to the same icon setPlayState uses while playing.
        playButton.setImageResource(R.mipmap.play_ctrl_stop_day);
        //防止播放长度未获取
        currentTimeView.setText(FormatUtils.formatDuration(0L));
        // A zero duration is looked up by file path and written back into the item, so later reads
        // of item.duration see the loaded value.
        if(item.getDuration()==0){
            item.duration = MediaVideoLoader.getInstance().getDuration(item.filePath);
        }
        durationView.setText(FormatUtils.formatDuration(item.getDuration()));
        //记录添加常用视频标志
        VideoItem oldItem = VideoDetailManager.getInstance().getVideo(item.id);
        // The liked flag is copied from the stored item with the same id. Without a stored item,
        // the incoming flag is kept.
        if(oldItem != null){
            item.isLiked = oldItem.isLiked;
        }
        favoriteButton.setImageResource(item.isLiked ? R.mipmap.play_ctrl_favorite_selected_night : R.mipmap.play_ctrl_favorite_cancel_night);

        if (FeatureConfig.isResumeProgressEnabled()) {
            // Scales the saved position to the 0 to 1000 bar: a history of 30000 with a duration
            // of 120000 gives 0.25 * 1000 = 250. With a duration of 0, the double division gives
            // infinity, which casts to Integer.MAX_VALUE, or NaN when the history is also 0, which
            // casts to 0. The seek bar keeps its value within 0 to 1000.
            int progress = (int) (item.hisPlayProgress * 1.0 / item.duration * 1000);
            setProgressAndTime(progress, (int) item.hisPlayProgress);
        } else {
            setProgressAndTime(0,0);
        }

    }
    /*---------------------------------------------Show/Hide---------------------------------------------*/
    public void setTopBarShow(){
        // Shows only the top bar and refreshes the clock. The shown flag is left as is, and a lock
        // is cleared without reapplying visibility.
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(GONE);
        cornerLeftButton.setVisibility(GONE);
        batteryLayout.setVisibility(GONE);
        cornerRightButton.setVisibility(GONE);
        clockView.setText(FormatUtils.formatTime(System.currentTimeMillis()));
        if(isLocked()){
            setLock(false);
        }
    }
    /*---------------------------------------------orientation---------------------------------------------*/

    public boolean toggleBottomAligned(){
        // Only flips the flag; corner positions change only in setLayoutGravity, which also
        // overwrites this flag.
        bottomAligned = !bottomAligned;
        return bottomAligned;
    }

    public void setLayoutGravity(int orientation){
        // Orientation 8 or 0 (landscape) counts as bottom aligned. Any other value lifts the
        // corners to the bottom edge with a seek_y margin.
        bottomAligned = orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // These casts to FrameLayout.LayoutParams require the corner buttons' parent to be a
        // FrameLayout.
        LayoutParams cornerLeftParams = (LayoutParams) cornerLeftButton.getLayoutParams();
        LayoutParams cornerRightParams = (LayoutParams) cornerRightButton.getLayoutParams();
        if(bottomAligned){
            cornerLeftParams.bottomMargin = 0;
            cornerRightParams.bottomMargin = 0;
            cornerLeftParams.gravity = Gravity.CENTER_VERTICAL;
            cornerRightParams.gravity = Gravity.CENTER_VERTICAL | Gravity.END;
        } else {
            cornerLeftParams.gravity = Gravity.BOTTOM;
            cornerLeftParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.seek_y);
            cornerRightParams.gravity = Gravity.BOTTOM | Gravity.END;
            cornerRightParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.seek_y);
        }
        // The params are edited in place, and setting them back requests a new layout so the
        // changes take effect.
        cornerLeftButton.setLayoutParams(cornerLeftParams);
        cornerRightButton.setLayoutParams(cornerRightParams);
    }

    public boolean isBottomAligned(){
        return bottomAligned;
    }

    /**
     * Only 0 and 1 change the icon; any other value leaves the current one.
     */
    public void setOrientationIcon(int orientation){
        switch (orientation){
            case 0:
                orientationButton.setImageResource(R.mipmap.play_ctrl_next_orientation_land);
                break;
            case 1:
                orientationButton.setImageResource(R.mipmap.play_ctrl_next_orientation_port);
                break;
        }
    }

    /*---------------------------------------------Favorite---------------------------------------------*/
    public boolean toggleFavorite(VideoItem item){
        // The flip is made on the passed item only; a later setMediaItem copies the flag from the
        // stored item with the same id, if one exists.
        item.isLiked = !item.isLiked;
        favoriteButton.setImageResource(item.isLiked?R.mipmap.play_ctrl_favorite_selected_night:R.mipmap.play_ctrl_favorite_cancel_night);
        return item.isLiked;
    }
    /*---------------------------------------------BatteryImage---------------------------------------------*/
    public void setBatteryViewPower(int level) {
        // Drawable levels run from 0 to 10000, so a caller must scale a battery percentage: 50
        // percent becomes 5000, which clips the fill to half.
        if (batteryIcon != null) {
            batteryLevel.setLevel(level);
        }
    }
    /*-----------------------------------------ControlBar显示控制-----------------------------------------*/
    public boolean toggleShow(){
        // Flips the shown flag through setShow and returns the new value.
        setShow(!shown);
        return shown;
    }

    /**
     * When locked, everything but the right corner is hidden whatever show says, and that corner
     * shows the lock icon; for example, setShow(true) while locked leaves only the lock icon
     * visible. When unlocked, the left corner needs the extra controls feature, and the battery
     * needs both that feature and the is_show_play_bar_battery config flag.
     */
    public void setShow(boolean show){
        shown = show;
        int showMode = shown ? View.VISIBLE : View.GONE;
        if(this.isLocked()){
            topBar.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
            cornerLeftButton.setVisibility(View.GONE);
            batteryLayout.setVisibility(View.GONE);
            cornerRightButton.setImageResource(R.mipmap.play_ctrl_lock_day);
        } else {
            topBar.setVisibility(showMode);
            bottomBar.setVisibility(showMode);
            cornerLeftButton.setVisibility(FeatureConfig.isExtraControlsEnabled() ? showMode : View.GONE);

            if (Config.getBoolean("is_show_play_bar_battery")) {
                batteryLayout.setVisibility(FeatureConfig.isExtraControlsEnabled() ? showMode : View.GONE);
            } else {
                batteryLayout.setVisibility(View.GONE);
            }
            cornerRightButton.setImageResource(R.mipmap.play_ctrl_unlock_day);
        }
        clockView.setText(FormatUtils.formatTime(System.currentTimeMillis()));
        // The right corner follows show in both branches, which keeps the lock button reachable
        // while everything else is hidden.
        cornerRightButton.setVisibility(showMode);
    }

    public void refreshShow(){
        // Reapplies the current flags; toggleLock uses it after the lock state changes.
        setShow(shown);
    }

    public boolean isShow(){
        return shown;
    }
    /*---------------------------------------------setProgress and Time---------------------------------------------*/
    public void setProgressAndTime(int progress, int position){
        // progress is on the bar's 0 to 1000 scale; position is passed to formatDuration for the
        // current time text.
        progressBar.setProgress(progress);
        currentTimeView.setText(FormatUtils.formatDuration(position));
    }

    public void setCurrentTime(int position){
        currentTimeView.setText(FormatUtils.formatDuration(position));
    }

    /*---------------------------------------------PlayState---------------------------------------------*/
    public void setPlayState(boolean isPlaying){
        if(isPlaying) {
            playButton.setImageResource(R.mipmap.play_ctrl_stop_day);
        } else {
            playButton.setImageResource(R.mipmap.play_ctrl_play_day);
        }
    }

    public void setFunctionClickListener(FunctionClickListener listener){
        functionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // -1 marks a view with no code, and it is never sent.
        int what = -1;
        switch (v.getId()) {
            // Each id maps to a fixed integer code that the FunctionClickListener interprets.
            case R.id.play_ctrl_back_iv:
                what = 14;
                break;

            case R.id.play_ctrl_corner_start_iv:
                what = 27;
                break;

            case R.id.play_ctrl_menu_iv:
                what = 18;
                break;

            case R.id.play_ctrl_fullscreen_iv:
                what = 16;
                break;

            case R.id.play_ctrl_play_iv:
                what = 8;
                break;

            case R.id.play_ctrl_rewind_iv:
                what = 9;
                break;

            case R.id.play_ctrl_forward_iv:
                what = 10;
                break;

            case R.id.play_ctrl_lock_iv:
                what = 34;
                break;

            case R.id.play_ctrl_favorite_iv:
                what = 15;
                break;

            case R.id.play_ctrl_orientation_iv:
                what = 12;
                break;

            case R.id.play_ctrl_corner_end_iv:
                what = 28;
                break;
        }
        // Taps are dropped when no listener is set.
        if(what != -1 && functionListener != null){
            functionListener.onFunctionClick(what);
        }
    }
}
