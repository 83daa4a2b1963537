/*
 * Image view that shows bitmap captions for the current playback position of a CaptionTrack. Each
 * position update starts a VobSubLoadTask when the position falls within 500 ms after a caption
 * start time. The task receives this view, and the static accessors expose its position, caption
 * and load start time. A bitmap found in bitmapCache for the current caption text is shown once
 * and then removed. When there is no text, the view hides.
 */
package com.talnero.playit.caption;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.talnero.playit.CaptionTrack;
import com.talnero.playit.TaskExecutor;
import com.talnero.playit.VobSubLoadTask;

import java.util.HashMap;
import java.util.Map;

public class CaptionImageView extends ImageView {

    private Context context;

    private CaptionTrack caption;

    /**
     * Bitmaps keyed by the caption text they render; updatePosition removes each entry when it
     * displays it.
     */
    public Map<String,Bitmap> bitmapCache = new HashMap<String,Bitmap>();
    public Bitmap bitmap = null;
    private int position;

    private int duration;

    private long loadStartTime = 0;
    /**
     * Zero means no bitmap is currently being timed on screen.
     */
    private long showStartTime = 0;

    /**
     * Static accessors reach the private position, caption and load start time from outside the
     * view.
     */
    public static int getPosition(CaptionImageView view) {
        return view.position;
    }

    public static long setLoadStartTime(CaptionImageView view, long time) {
        view.loadStartTime = time;
        return time;
    }

    public static CaptionTrack getCaption(CaptionImageView view) {
        return view.caption;
    }

    public static long getLoadStartTime(CaptionImageView view) {
        return view.loadStartTime;
    }

    public CaptionImageView(Context context) {
        super(context);
        init(context);
    }

    public CaptionImageView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public CaptionImageView(Context context,AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        refresh();
    }

    public void refresh() {
        // Re-applies the stored position; while no caption is set this returns early.
        updatePosition(position);
    }

    public void setCaption(CaptionTrack caption) {
        this.caption = caption;
        if(this.caption != null && this.caption.broken){
            this.duration = this.caption.getDuration();
        }
    }

    public void updatePosition(int position) {
        this.position = position;
        if (caption == null){
            return;
        }

        // For a track marked broken, moving past its duration shows a toast once; clearing the
        // flag prevents repeats.
        if(caption.broken && position > duration){
            Toast.makeText(context,context.getString(2131296440), Toast.LENGTH_SHORT).show();
            caption.broken = false;
        }

        // Start loading once the position is within 500 ms after a caption start time.
        for(Integer time : caption.captionTimes){
            // Start times after the position are skipped. For example, at position 10200 a start
            // of 10000 triggers one load and stops the loop, while a start of 9000 alone triggers
            // nothing because 10200 is past 9500.
            if(this.position < time){
                continue;
            }else if(this.position < time+500){
                TaskExecutor.execute(new VobSubLoadTask(this));
                break;
            }
        }
        String text = caption.getCaptionText(this.position, false);

        if(TextUtils.isEmpty(text)){
            setVisibility(View.GONE);
            // Logs how long the last bitmap stayed visible, then resets the timer so the log fires
            // once per shown bitmap.
            if(showStartTime != 0){
                Log.i("FormatVobSub","showtime=====>"+(System.currentTimeMillis()-showStartTime)+"/ms");
                showStartTime = 0;
            }
        }else{
            setVisibility(View.VISIBLE);
            // Because the bitmap is removed after display, later updates with the same text keep
            // the current image instead of setting it again.
            if(bitmapCache.size() > 0 && bitmapCache.get(text) != null){
                showStartTime = System.currentTimeMillis();
                setImageBitmap(bitmapCache.get(text));
                bitmapCache.remove(text);
            }
        }
    }
}
