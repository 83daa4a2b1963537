package com.talnero.playit;

import com.talnero.playit.edit.popupview.MenuPopupView;

/**
 * Fills the item menu with its rows: mark, rename, details and remove. Rows 0 and 1 (private,
 * hide) have no action behind them and are left out.
 */
public class MenuShowRunnable implements Runnable {
    final MenuPopupView view;

    public MenuShowRunnable(MenuPopupView view) {
        this.view = view;
    }

    @Override
    public void run() {
        for (int index = 2; index <= 5; index++) {
            view.setClickItem(index);
        }
    }
}
