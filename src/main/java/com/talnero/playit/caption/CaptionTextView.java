/*
 * Text view that renders the caption text for the current playback position using the user's
 * subtitle settings. refresh reloads settings from SubtitleSettings and re-applies the position
 * and line spacing, so it must run after settings change. init calls refresh, so settings is
 * loaded before any draw. setPosition turns the track's HTML text into plain text with newlines,
 * then sizes and aligns it from the settings. onDraw draws the text twice while outlining is on,
 * first as a black stroke and then as a fill in the chosen color.
 */
package com.talnero.playit.caption;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.talnero.playit.AppContext;
import com.talnero.playit.CaptionSettings;
import com.talnero.playit.CaptionTrack;
import com.talnero.playit.SubtitleSettings;

import java.lang.reflect.Field;

public class CaptionTextView extends TextView {

    private Context context;

    private CaptionTrack caption;

    private CaptionSettings settings;

    private int position;

    private int duration;

    /**
     * Nothing in this class changes it, so every draw takes the two-pass outline route.
     */
    private boolean outlineEnabled = true;

    public CaptionTextView(Context context) {
        super(context);
        init(context);
    }

    public CaptionTextView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }

    public CaptionTextView(Context context,AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        refresh();
    }

    public void refresh() {
        settings = SubtitleSettings.getCaptionSettings();
        setPosition(position);
        // The spacing setting is used as a line-height multiplier with no extra pixels; a setting
        // of 2 doubles the line height.
        applyLineSpacing(settings.getSpacing());
    }

    private void applyLineSpacing(int spacing) {
        setLineSpacing(0, spacing);
    }

    public void setCaption(CaptionTrack caption) {
        this.caption = caption;
        if(this.caption != null && this.caption.broken){
            this.duration = this.caption.getDuration();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setAntiAlias(true);

        // Bold and italic together need a created typeface, since DEFAULT_BOLD alone carries no
        // italic style.
        if (settings.isBold() && settings.isItalic()) {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
        } else if (settings.isBold()) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (settings.isItalic()) {
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.ITALIC));
        } else {
            paint.setTypeface(Typeface.DEFAULT);
        }
        paint.setUnderlineText(settings.isUnderline());
        if (outlineEnabled) {
            // Outline pass in black, then the text is drawn again filled in the chosen color.
            setTextColorUseReflection(paint, Color.BLACK);
            // The outline setting becomes the stroke width in pixels, so a larger value gives a
            // thicker black border around the glyphs.
            paint.setStrokeWidth(settings.getOutline());
            paint.setStyle(Paint.Style.STROKE);
            super.onDraw(canvas);
            // An unrecognised color setting yields -1, which as an ARGB int is opaque white.
            setTextColorUseReflection(paint, colorFor(settings.getColor()));
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
        }
        // Draws the filled text; it is the second pass when outlining and the only pass otherwise.
        super.onDraw(canvas);
    }

    // TextView draws with its private mCurTextColor, so it is set directly along with the paint color.
    private void setTextColorUseReflection(Paint paint, int color) {
        // Failures here only print a stack trace; the paint color below is still applied.
        try {
            Field textColor = TextView.class.getDeclaredField("mCurTextColor");
            textColor.setAccessible(true);
            textColor.set(this, color);
            // Access is turned off again after the write, so the field is reachable only for this
            // one call.
            textColor.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        paint.setColor(color);
    }

    private void setTextViewShadowColor(int shadow) {

        // One dimension resource serves as the blur radius and both offsets, so the shadow shifts
        // diagonally by the same distance it blurs.
        setShadowLayer(getResources().getDimensionPixelSize(2130968642),
                getResources().getDimensionPixelSize(2130968642),
                getResources().getDimensionPixelSize(2130968642),
                shadow);
    }

    public void setPosition(int position) {
        this.position = position;
        if (caption == null){
            return;
        }
        // Same one-time toast as the image caption view when playback passes a broken track's
        // duration.
        if(caption.broken && position > duration){
            Toast.makeText(this.context,context.getString(2131296440), Toast.LENGTH_SHORT).show();
            caption.broken = false;
        }

        String text = caption.getCaptionText(this.position, true);
        // fromHtml already turns real line-break tags into newlines, so the replace only catches a
        // literal "<br />" left in the parsed text, such as from escaped markup.
        CharSequence displayText = Html.fromHtml(text).toString().replace("<br />", "\n");

        setDisplayText(displayText);
    }

    private void setDisplayText(CharSequence text) {
        // Empty text is set without touching size or gravity, so the previous layout values stay
        // in place.
        if(TextUtils.isEmpty(text)){
            setText(text);
        }else{
            setTextSize(TypedValue.COMPLEX_UNIT_PX, getFontSizePixels(context, settings.getFontSize()));
            int gravity = settings.getGravity();
            // Setting 11 aligns to the start edge and 13 to the end edge, both vertically
            // centered; any other value centers both ways.
            switch (gravity) {
                case 11:
                    setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    break;
                case 13:
                    setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    break;
                default:
                    setGravity(Gravity.CENTER);
                    break;
            }
            setText(text);
        }
    }

    /**
     * Settings 1, 3 and 4 each pick their own dimension resource; any other value, including 2,
     * falls back to the default one.
     */
    public int getFontSizePixels(Context context, int fontSizeSetting) {
        int fontSizeDimen;
        switch (fontSizeSetting) {
            case 1:
                fontSizeDimen = 2130968734;
                break;
            case 3:
                fontSizeDimen = 2130968740;
                break;
            case 4:
                fontSizeDimen = 2130968741;
                break;
            default:
                fontSizeDimen = 2130968738;
                break;
        }
        return context.getResources().getDimensionPixelSize(fontSizeDimen);
    }

    /**
     * Settings 6 through 10 map to color resources read through the application context rather
     * than this view's context; any other value gives -1.
     */
    private static int colorFor(int colorSetting) {
        switch (colorSetting) {
            case 6:
                return AppContext.getContext().getResources().getColor(2130903139);
            case 7:
                return AppContext.getContext().getResources().getColor(2130903134);
            case 8:
                return AppContext.getContext().getResources().getColor(2130903131);
            case 9:
                return AppContext.getContext().getResources().getColor(2130903138);
            case 10:
                return AppContext.getContext().getResources().getColor(2130903137);
            default:
                return -1;
        }
    }

}
