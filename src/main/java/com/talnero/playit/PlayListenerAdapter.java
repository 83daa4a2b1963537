/*
 * Maps playback events onto the navigation view. A start sets the state to idle, hides the waiting
 * view and switches media. Play and pause update the control bar. Stop and error both end in
 * resumeOrReset. The remaining callbacks only write a debug log.
 */
package com.talnero.playit;

import android.content.Context;
import android.view.View;

import com.talnero.playit.play.control.PlayNavigationView;

public class PlayListenerAdapter implements PlaybackListener {
    final PlayNavigationView view;

    public PlayListenerAdapter(PlayNavigationView view) {
        this.view = view;
    }

    @Override
    public void onStarted(PlayableItem item) {
        view.playState().setIdle();
        view.updateBufferingView();
        // Pending messages are cleared and the normal bar shown only when the waiting view is
        // visible; otherwise any scheduled hide stays queued.
        if (view.awaitView().getVisibility() == View.VISIBLE) {
            view.awaitView().setAwaitViewHide();
            view.removeAllMessages();
            view.setNormalBarShow(true);
        }
        // The cast needs every started item to be a VideoItem; any other PlayableItem throws
        // ClassCastException.
        view.switchMedia((VideoItem) item);
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onPreparing(): ");
    }

    @Override
    public void onPlaying(PlayableItem item, boolean crossPlay) {
        // Each play event marks the bar as playing and syncs the slide view to the current
        // playlist index.
        view.controlBar().setPlayState(true);
        view.slideView().setCurrentItem(view.playListManager().getCurrentIndex());
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onPlay(): isCrossPlay = " + crossPlay);
    }

    //点击暂停是回调
    @Override
    public void onPaused(PlayableItem item) {
        view.controlBar().setPlayState(false);
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onPause(): ");
    }

    //前进
    @Override
    public void onResumed(PlayableItem item) {
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onSkipToNext(): ");
    }

    //后退
    @Override
    public void onCompleted(PlayableItem item) {
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onSkipToPrev(): ");
    }

    @Override
    public void onFailed(PlayableItem item) {
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onSkipTo(): ");
    }

    @Override
    public void onPositionChanged(PlayableItem item, long position) {
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onSeekTo(): ");
    }

    @Override
    public void onSkipped(PlayableItem item) {
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onRewind(): ");
    }

    //结束
    @Override
    public void onStopped() {
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onCompletion(): ");
        // Setting progress to duration over duration fills the bar before resumeOrReset decides
        // what runs next.
        int duration = view.duration();
        view.updateProgress(duration, duration);
        view.resumeOrReset();
    }

    //挂了
    @Override
    public void onError(PlayableItem item, int errorCode) {
        Logger.debug("UI.PlayNavigationView", "PlayerWrapper.OnPlayListener.onError(): " + errorCode);
        final Context context = view.context();
        VideoItem videoItem = (VideoItem) item;

        PlayerStatsReporter.collectPlayError(context, videoItem, errorCode);
        PlayerStatsReporter.collectErrorUrl(item.getUrl());
        // A checked item is skipped by the info callback, so a failed item never reports a load
        // time; its saved progress is zeroed as well.
        videoItem.isChecked = true;
        videoItem.hisPlayProgress = 0l;
        // The listener is set again and the player rebound to the session before stop and
        // resumeOrReset run.
        view.setPlayListener();
        view.player().bind(view.session());
        view.mediaController().stop();
        view.resumeOrReset();
    }
}
