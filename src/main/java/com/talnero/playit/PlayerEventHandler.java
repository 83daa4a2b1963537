/*
 * Reacts to player completion and errors on behalf of the controller. On completion it pauses,
 * then either skips to and plays the next playlist item or dispatches a stop and a final progress
 * update. On an error it stops the controller and dispatches code 9 with the player's error code.
 */
package com.talnero.playit;

class PlayerEventHandler implements PlayerEventListener {

    final MediaController owner;

    PlayerEventHandler(MediaController mediaController) {
        this.owner = mediaController;
    }

    @Override
    public void onCompletion() {
        if (this.owner.player.isPlaying()) {
            this.owner.player.pause();
        }
        // Captured before the playlist advances, so the final progress belongs to the finished
        // item.
        int currentPos = this.owner.currentPosition();
        PlayableItem current = this.owner.playlist.getCurrent();
        if (this.owner.playlist.hasNext()) {
            this.owner.position = 0;
            PlayableItem nextItem = this.owner.playlist.next(false);
            this.owner.dispatch(nextItem, 3);
            this.owner.play(nextItem);
        } else {
            this.owner.dispatch(this.owner.playlist.getCurrent(), 8);
            // The position is passed as both values to mark the item as finished at that point.
            this.owner.updateProgress(current, currentPos, currentPos);
        }
    }

    @Override
    public void onError(int errorCode) {
        this.owner.stop();
        this.owner.dispatch(this.owner.playlist.getCurrent(), 9, errorCode);
    }
}
