/*
 * Dispatches the navigation view's numbered UI messages, one case per code. Most cases first check
 * the play state (started or completed) and the control bar lock, so gestures and buttons do
 * nothing before playback starts or while locked. Codes 30 and 31 have no case and fall to default
 * like any unknown code. Every message ends with a debug log of its code.
 */
package com.talnero.playit;

import androidx.fragment.app.FragmentActivity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talnero.playit.play.control.PlayNavigationView;

import java.util.List;

public class PlayMessageHandler extends Handler {
    final PlayNavigationView view;

    public PlayMessageHandler(PlayNavigationView view) {
        // The no-argument Handler constructor binds to the looper of the creating thread, so the
        // handler must be built on a thread that has one, usually the UI thread.
        super();
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Code 0 is the delayed auto-hide; once playback has completed it leaves the bar as it
            // is.
            case 0:
                if (!view.playState().isCompleted()) {
                    view.setNormalBarShow(false);
                }
                break;
            case 1:
                if (!view.playState().isCompleted()) {
                    view.autoHideBar();
                }
                view.refreshControls();
                // The cast requires the view's context to be an Activity.
                BrightnessHelper.hideSystemUi((Activity) view.context());
                break;
            case 2:
                // Code 2 toggles playback only when tap toggling is enabled and the bar is
                // unlocked; code 8 toggles with neither check.
                if (view.playState().isStarted() && FeatureConfig.isTapToggleEnabled()
                        && !view.controlBar().isLocked()) {
                    view.toggleSystemPlayback();
                }
                break;
            // Codes 3, 4 and 5 carry a GestureControlState in msg.obj and are ignored while
            // locked; volume and brightness are also ignored after completion.
            case 3:
                if (!view.playState().isCompleted() && !view.controlBar().isLocked()) {
                    // Keeps the volume set, which the next gesture starts from (see
                    // onGestureStart).
                    view.playState().setVolume(view.gestureView().adjustVolume((GestureControlState) msg.obj));
                }
                break;
            case 4:
                if (!view.playState().isCompleted() && !view.controlBar().isLocked()) {
                    view.gestureView().adjustBrightness((GestureControlState) msg.obj);
                }
                break;
            case 5:
                if (view.playState().isStarted() && !view.controlBar().isLocked()) {
                    view.gestureView().adjustProgress((GestureControlState) msg.obj);
                }
                break;
            case 6:
                if (view.playState().isStarted() && !view.controlBar().isLocked()
                        && FeatureConfig.isSeekGestureEnabled()) {
                    // msg.obj must be an Integer position. The percentage is position over
                    // duration: 30000 of 120000 gives 25. A duration of 0 makes the float division
                    // infinite, and the int cast clamps that to Integer.MAX_VALUE.
                    int newProgress = ((Integer) msg.obj).intValue();
                    view.seekMediaTo(newProgress);
                    PlayerStatsReporter.collectSeek(view.context(), (int) (newProgress * 100.0F / view.duration()));
                }
                break;
            case 7:
                if (view.playState().isStarted() && FeatureConfig.isProgressGestureEnabled()
                        && !view.controlBar().isLocked() && view.currentItem() != null) {
                    // The player turns the gesture's zoomDelta into a zoom value, which is then
                    // passed to the gesture view.
                    view.gestureView().adjustZoom(view.player().zoom(((GestureControlState) msg.obj).zoomDelta));
                }
                break;
            case 8:
                if (view.playState().isStarted()) {
                    view.toggleSystemPlayback();
                }
                break;
            case 9:
                if (view.playState().isStarted()) {
                    view.playPrevious();
                }
                break;
            case 10:
                if (view.playState().isStarted()) {
                    view.playNext();
                }
                break;
            case 11:
                if (view.playState().isStarted() && !view.controlBar().isLocked()) {
                    int progress = ((Integer) msg.obj).intValue();
                    view.seekMediaTo(progress);
                    PlayerStatsReporter.collectSeek(view.context(), (int) (progress * 100.0F / view.duration()));
                }
                break;
            case 12:
                if (view.playState().isStarted()) {
                    VideoItem curItem = view.currentItem();
                    // scanState toggles: 1 becomes 0, and any other value becomes 1.
                    curItem.scanState = (view.currentItem().scanState == 1) ? 0 : 1;
                    view.player().layoutItem(curItem);
                    view.controlBar().setOrientationIcon(curItem.scanState);
                    Toast.makeText(view.context(),
                            curItem.scanState == 1 ? R.string.inter_eyeshield_on : R.string.inter_eyeshield_off,
                            Toast.LENGTH_SHORT).show();
                    PlayerStatsReporter.collectEyeProtect(view.context(), curItem.scanState);
                }
                break;
            case 13:
                if (view.playState().isStarted()) {
                    view.syncEyeProtect();
                }
                break;
            case 14:
                view.exitPlayer();
                break;
            case 15:
                // toggleFavorite returns the new favorite state, which is reported.
                boolean favorite = view.controlBar().toggleFavorite(view.currentItem());
                view.updateLike(view.currentItem());
                PlayerStatsReporter.collectFavorite(view.context(), favorite);
                break;
            // Codes 16, 18, 19 and 34 hide the normal bar unless playback has completed. They then
            // reset the slide view or open panel 1, 2 or 4.
            case 16:
                if (!view.playState().isCompleted()) {
                    view.setNormalBarShow(false);
                }
                view.resetSlideView();
                break;
            case 17:
                // msg.obj must be an Integer. Out-of-range positions and the one already playing
                // are ignored; position 3 on a three-item list does nothing.
                int position = (int) msg.obj;
                if (position >= 0 && position < view.playList().size()
                        && position != view.playListManager().getCurrentIndex()) {
                    view.startPlay(view.playList().get(position));
                    PlayerStatsReporter.collectPlayListSelect(view.context(), position);
                }
                break;
            case 18:
                if (!view.playState().isCompleted()) {
                    view.setNormalBarShow(false);
                }
                view.slideView().showPanel(1);
                PlayItPrefs.setSubtitleRedPoint(false);
                PlayerStatsReporter.collectSubtitleOpen(view.context());
                break;
            case 19:
                if (!view.playState().isCompleted()) {
                    view.setNormalBarShow(false);
                }
                view.slideView().showPanel(2);
                PlayerStatsReporter.collectSubtitleSettingOpen(view.context());
                break;
            case 20:
                // Code 20 stores the subtitle switch and reloads the caption for the current item
                // with user notification off.
                boolean checked = (boolean) msg.obj;
                SubtitleSettings.setEnabled(checked);
                view.loadCaption(view.currentItem(), false);
                PlayerStatsReporter.collectSubtitleSwitch(view.context(), checked);
                break;
            case 21:
                // msg.obj must be a CaptionSettings, or the cast throws.
                CaptionSettings caption = (CaptionSettings) msg.obj;
                // Settings are saved first, then the caption view is refreshed and laid out by the
                // new location.
                SubtitleSettings.setCaptionSettings(caption);
                view.captionView().refresh();
                view.layoutCaption(caption.getLocation());
                PlayerStatsReporter.collectCaptionSettings(view.context(), caption);
                break;
            case 22:
                if (view.playState().isStarted()) {
                    // Opening the chooser pauses playback and sets pausedBySlide, so code 23
                    // restarts only playback that this pause stopped.
                    view.slideView().showSubtitleChooser(view.currentItem());
                    if (view.mediaController().isPlaying()) {
                        view.mediaController().pause();
                        view.playState().setPausedBySlide(true);
                    }
                    PlayItPrefs.setSubtitleSelectRedPoint(false);
                }
                break;
            case 23:
                MediaItem file = (MediaItem) msg.obj;
                VideoItem item = view.currentItem();
                if (view.playState().isStarted() && file != null && item != null) {
                    // The chosen file's path goes into displayName, which CaptionLoadTask then
                    // loads as the caption path.
                    item.displayName = file.getPath();
                    SubtitleSettings.setEnabled(true);
                    view.loadCaption(item, true);
                }
                // This resume also runs when file is null, provided the chooser's pause is still
                // pending.
                if (view.playState().isStarted() && view.playState().isPausedBySlide()
                        && !view.mediaController().isPlaying()) {
                    view.playState().setPausedBySlide(false);
                    view.startPlay(item);
                }
                BrightnessHelper.hideSystemUi((Activity) view.context());
                break;
            case 24:
                // Codes 24 to 26 come from the playlist listener and act only once playback has
                // completed.
                if (view.playState().isCompleted()) {
                    view.startPlay(view.currentItem());
                    PlayerStatsReporter.collectReplay(view.context());
                }
                break;
            case 25:
                if (view.playState().isCompleted()) {
                    view.playNext();
                    PlayerStatsReporter.collectPlayNext(view.context());
                }
                break;
            case 26:
                if (view.playState().isCompleted()) {
                    // msg.obj carries the list and msg.arg1 the selected index.
                    view.setPlayList((List) msg.obj, msg.arg1);
                }
                break;
            case 27:
                if (view.playState().isStarted()) {
                    view.applyRequestedOrientation();
                }
                break;
            case 28:
                // Toggles the lock that most gesture cases check; the returned state is reported.
                boolean locked = view.controlBar().toggleLock();
                PlayerStatsReporter.collectPlayPause(view.context(), locked);
                break;
            case 29:
                if (view.playState().isStarted()) {
                    // The floating window receives the playlist and the current index.
                    FloatingWindowHelper.startFloatingWindow((FragmentActivity) view.context(),
                            view.playList(),
                            view.playListManager().getCurrentIndex(), 0);
                }
                break;
            case 32:
                // Track info is read from the session, so the panel stays closed until playback
                // has started.
                if (!view.playState().isStarted()) {
                    break;
                }
                view.slideView().setTrackInfos(view.currentItem(), view.session().getTrackInfo());
                view.slideView().showPanel(3);
                break;
            case 33:
                // A null track item passes the cast but is then ignored.
                VideoItem trackItem = (VideoItem) msg.obj;
                if (view.playState().isStarted() && trackItem != null) {
                    view.setTrackInfo(trackItem);
                }
                break;
            case 34:
                if (!view.playState().isCompleted()) {
                    view.setNormalBarShow(false);
                }
                view.slideView().showPanel(4);
                PlayItPrefs.setVideoViewMoreRedPoint(false);
                break;
            case 35:
                // The share dialog opens whatever the play state.
                NewFeatureHelper.showChoiceDialog((FragmentActivity) view.context(), view.currentItem(), "PlayNavigationView.ShareDialog");
                ContentEventLogger.collectShare(view.context(), false);
                break;
            default:
                break;
        }
        // Logged after the switch, so every code is recorded, including unknown ones.
        Logger.debug("UI.PlayNavigationView", "handleMessage: type " + msg.what);
    }
}
