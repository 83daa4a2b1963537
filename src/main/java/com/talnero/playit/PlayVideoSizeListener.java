/*
 * Records a new video size on the current item, swapping width and height for rotated items. It
 * then either requests a matching orientation or lays the item out, and finally updates the bar
 * gravity and tip. With no current item, a new VideoItem is sized so the rest still runs.
 */
package com.talnero.playit;

import android.app.Activity;

import com.talnero.playit.play.control.PlayNavigationView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayVideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
    final PlayNavigationView view;

    public PlayVideoSizeListener(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        VideoItem item = view.currentItem();
        if (item == null) {
            item = new VideoItem();
        }
        // A rotated 1920x1080 stream is stored as 1080 wide and 1920 high.
        if (item.isRotated()) {
            item.videoWidth = height;
            item.videoHeight = width;
        } else {
            item.videoWidth = width;
            item.videoHeight = height;
        }
        // Layout runs here only when auto-rotate is off or the orientation already matches;
        // otherwise the orientation change is requested and layout is skipped.
        if (FeatureConfig.isAutoRotate()
                && ((Activity) view.context()).getRequestedOrientation() != item.getStatusIcon()) {
            if (FeatureConfig.isAutoRotate()) {
                ((Activity) view.context()).setRequestedOrientation(item.getStatusIcon());
            }
        } else {
            view.player().layoutItem(item);
            view.controlBar().setOrientationIcon(item.scanState);
        }
        view.controlBar().setLayoutGravity(((Activity) view.context()).getRequestedOrientation());
        view.showTip(item.getStatusIcon());
    }
}
