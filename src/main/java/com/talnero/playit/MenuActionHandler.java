/*
 * Reacts to the item menu popup opened by VideoItemActionListener and announces changes with
 * VIDEO_WATCH broadcasts: type 1 when an action starts and type 0 when it is done.
 */
package com.talnero.playit;

import com.talnero.playit.edit.popupview.MenuPopupView;

class MenuActionHandler implements MenuActionListener {
    final VideoItemActionListener listener;
    final MenuPopupView popup;

    MenuActionHandler(VideoItemActionListener listener, MenuPopupView popup) {
        this.listener = listener;
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        // Redraws the list whenever the popup closes, whatever action was taken.
        listener.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onActionDone() {
        listener.fragment.sendVideoBroadcast(0, null);
        // Popup state 3 removes the item through removeItem, and state 4 enters edit mode, passing
        // the item to the list view. Other states only send the broadcast above.
        switch (popup.getVideoState()) {
            case 3:
                Logger.debug("UI.ContentVideoFragment", "refresh item:-----");
                listener.fragment.removeItem(popup.getMediaItem());
                break;
            case 4:
                listener.fragment.updateEditMode(true, popup.getMediaItem());
                break;
            default:
                break;
        }
    }

    @Override
    public void onActionStart() {
        listener.fragment.sendVideoBroadcast(1, null);
    }
}
