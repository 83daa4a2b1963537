/*
 * Routes menu popup events to the main fragment: start and finish send messages 1 and 0, dismissal
 * refreshes adapters with false, and a finished action then refreshes the adapters or enters edit
 * mode, depending on the popup's video state.
 */
package com.talnero.playit;

import com.talnero.playit.edit.popupview.MenuPopupView;

class MenuPopupCallback implements MenuActionListener {
    final MainFragment fragment;
    final MenuPopupView menuView;

    MenuPopupCallback(MainFragment fragment, MenuPopupView menuView) {
        this.fragment = fragment;
        this.menuView = menuView;
    }

    @Override
    public void onDismiss() {
        MainFragment.refreshAdaptersFor(fragment, false);
    }

    @Override
    public void onActionDone() {
        MainFragment.handleMessageFor(fragment, 0, null);
        // Any other state gets only the message 0 step.
        switch (menuView.getVideoState()) {
            case 3:
                MainFragment.refreshAdaptersFor(fragment, true);
                break;

            case 4:
                MainFragment.setEditModeFor(fragment, true, menuView.getMediaItem());
                break;
        }
    }

    @Override
    public void onActionStart() {
        MainFragment.handleMessageFor(fragment, 1, null);
    }
}
