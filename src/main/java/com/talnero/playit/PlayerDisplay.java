/*
 * Base for a video surface: subclasses supply the view, and this class sizes, rotates and scales
 * it. layoutItem fits the view to the screen from the item's video size, scan state and rotation,
 * while zoom and resetZoom change a scale kept between 0.25 and 2.5. Below the API levels checked,
 * rotation and scaling are skipped.
 */
package com.talnero.playit;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public abstract class PlayerDisplay {

    public abstract void attach(Context context);

    public abstract View getView();

    public abstract void bind(DisplayBinder binder);

    public abstract void setFullscreen(boolean fullscreen);

    public abstract boolean isFullscreen();

    protected OnActionListener listener;

    /**
     * Current zoom factor applied to both axes, starting at 1.0.
     */
    protected float scale;

    public PlayerDisplay() {
        scale = 1.0f;
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void layoutItem(VideoItem item) {
        ScreenSize screen = ScreenSize.getInstance(getView().getContext());
        int screenWidth = screen.screenWidth;
        int screenHeight = screen.screenHeight;

        int videoWidth = item.videoWidth;
        int videoHeight = item.videoHeight;

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getView().getLayoutParams();
        // scanState 0 fits the video inside the screen keeping its aspect ratio, 1 uses the full
        // screen size, and any other value sets both sizes to 0.
        switch (item.scanState) {
            case 0: {
                double videoRatio = (videoWidth * 1.0) / videoHeight;
                double deviceRatio = (screenWidth * 1.0) / screenHeight;
                // For example, a 1920x1080 video on a 1080x2160 screen has ratio 1.78 against 0.5,
                // so the width stays 1080 and the height becomes 1080 / 1920 * 1080 = 607.
                if (videoRatio >= deviceRatio) {
                    screenHeight = (int) ((screenWidth * 1.0) / videoWidth * videoHeight);
                    break;
                }
                // For example, a 720x1280 video on a 1920x1080 screen has ratio 0.56 against 1.78,
                // so the height stays 1080 and the width becomes 1080 / 1280 * 720 = 607.
                if (videoRatio < deviceRatio) {
                    screenWidth = (int) ((screenHeight * 1.0) / videoHeight * videoWidth);
                    break;
                }
                // Ratios that cannot be compared fall through to the default size
            }
            default:
                screenWidth = 0;
                screenHeight = 0;
                break;
            case 1:
                break;
        }
        // A rotated item swaps width and height, since the view is then turned by item.rotation
        // below.
        if (item.isRotated() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            params.width = screenHeight;
            params.height = screenWidth;
        } else {
            params.width = screenWidth;
            params.height = screenHeight;
        }
        params.gravity = Gravity.CENTER;
        getView().setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            getView().setRotation(item.rotation);
        }
    }

    /**
     * Adds factor to the scale, clamps it to 0.25–2.5 and applies it to both axes, then returns
     * the scale as a percent signed by the factor's direction; from 1.0, factor -0.2 gives scale
     * 0.8 and returns -80. Below API 14 the scale is left alone but the value is still returned.
     */
    public int zoom(float factor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scale = scale + factor;
            if (scale > 2.5f) {
                scale = 2.5f;
            } else if (scale < 0.25f) {
                scale = 0.25f;
            }
            getView().setScaleX(scale);
            getView().setScaleY(scale);
        }
        return (int) (100 * (factor >= 0 ? 1 : -1) * scale);
    }

    public void resetZoom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            scale = 1.0f;
            getView().setScaleX(scale);
            getView().setScaleY(scale);
        }
    }
}
