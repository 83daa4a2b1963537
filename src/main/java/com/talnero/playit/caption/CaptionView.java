/*
 * Frame layout that inflates one text caption view and one image caption view and forwards
 * caption, position and refresh calls to whichever matches the caption type. The type starts at 2,
 * so image captions are used until setCaptionType(1) is called. A type other than 1 or 2 makes
 * every forwarding call do nothing and leaves visibility unchanged.
 */
package com.talnero.playit.caption;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.talnero.playit.CaptionTrack;
import com.talnero.playit.R;

public class CaptionView extends FrameLayout {

    private CaptionTextView textView;

    private CaptionImageView imageView;

    // 1: text captions, 2: image captions
    private int captionType = 2;

    public CaptionView(Context context) {
        super(context);
        init(context);
    }

    public CaptionView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public CaptionView(Context context,AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(2131230788, this);

        // Both ids must exist in the inflated layout, since every forwarding method calls into
        // these views without a null check.
        textView = findViewById(R.id.subtitle_text_view);
        imageView = findViewById(R.id.subtitle_image_view);

        // Width fills the parent and height wraps the caption, with the view centered inside a
        // FrameLayout parent.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
    }

    /**
     * Switching type changes only visibility; the caption stays on the child that received it
     * earlier, so setCaption is needed again after a switch.
     */
    public void setCaptionType(int type){
        captionType = type;
        if(captionType == 1){
            textView.setVisibility(VISIBLE);
            imageView.setVisibility(GONE);
        }else if (captionType == 2){
            textView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
        }
    }

    public void refresh(){
        if(captionType == 1){
            textView.refresh();
        }else if (captionType == 2){
            imageView.refresh();
        }
    }

    public void setCaption(CaptionTrack caption){
        if(captionType == 1){
            textView.setCaption(caption);
        }else if (captionType == 2){
            imageView.setCaption(caption);
        }
    }

    public void setPosition(int position){
        if(captionType == 1){
            textView.setPosition(position);
        }else if (captionType == 2){
            imageView.updatePosition(position);
        }
    }

    /**
     * Always asks the text view, even in image mode, because the size mapping lives there.
     */
    public int getFontSizePixels(Context context, int fontSizeSetting){
        return textView.getFontSizePixels(context,fontSizeSetting);
    }

}
