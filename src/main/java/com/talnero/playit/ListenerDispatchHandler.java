/*
 * Runs on the given Looper and passes controller events on to every registered PlaybackListener,
 * so the callbacks arrive on that looper's thread. message.what selects the callback: 0 started, 1
 * playing, 2 paused, 3 skipped, 4 resumed, 5 failed, 6 position, 7 completed, 8 stopped, 9 error.
 * arg1 carries the playing flag, the position or the error code. The item is looked up from the
 * URL in message.obj before the switch.
 */
package com.talnero.playit;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ListenerDispatchHandler extends Handler {

    /**
     * The controller whose playlist and playbackListeners are read on each message.
     */
    final MediaController owner;

    ListenerDispatchHandler(MediaController mediaController, Looper looper) {
        super(looper);
        this.owner = mediaController;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj must be the item URL; what 8 (onStopped) carries the current item's. If no
        // playlist item matches it, the message is dropped.
        PlayableItem item = this.owner.playlist.findByUrl((String) message.obj);
        if (item == null) {
            return;
        }
        // Every listener is called in iteration order, and an unknown what value is ignored after
        // the lookup.
        switch (message.what) {
            case 0:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onStarted(item);
                }
                break;
            case 1:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    // An arg1 of 1 gives true. Any other value gives false.
                    listener.onPlaying(item, message.arg1 == 1);
                }
                break;
            case 2:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onPaused(item);
                }
                break;
            case 3:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onSkipped(item);
                }
                break;
            case 4:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onResumed(item);
                }
                break;
            case 5:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onFailed(item);
                }
                break;
            case 6: {
                // The int position in arg1 is widened to long for the listener.
                int position = message.arg1;
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onPositionChanged(item, position);
                }
                break;
            }
            case 7:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onCompleted(item);
                }
                break;
            case 8:
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onStopped();
                }
                break;
            case 9: {
                // For example, LoadSourceTask sends -1 when a prepare fails.
                int value = message.arg1;
                for (PlaybackListener listener : this.owner.playbackListeners) {
                    listener.onError(item, value);
                }
                break;
            }
            default:
                break;
        }
        super.handleMessage(message);
    }
}
