package com.talnero.playit;

import com.talnero.playit.edit.popupview.MenuPopupView;

class MenuPopupCallback implements MenuActionListener {
    final MainFragment controller;
    final MenuPopupView menuView;

    MenuPopupCallback(MainFragment controller, MenuPopupView menuView) {
        this.controller = controller;
        this.menuView = menuView;
    }

    @Override
    public void onDismiss() {
        MainFragment.refreshAdaptersFor(controller, false);
    }

    @Override
    public void onActionDone() {
        MainFragment.handleMessageFor(controller, 0, null);
        switch (menuView.getVideoState()) {
            case 3:
                MainFragment.refreshAdaptersFor(controller, true);
                break;

            case 4:
                MainFragment.setEditModeFor(controller, true, menuView.getMediaItem());
                break;
        }
    }

    @Override
    public void onActionStart() {
        MainFragment.handleMessageFor(controller, 1, null);
    }
}
