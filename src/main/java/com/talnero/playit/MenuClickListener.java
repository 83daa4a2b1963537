package com.talnero.playit;

import android.view.View;

import com.talnero.playit.edit.popupview.MenuPopupView;

/**
 * A tap on an item menu row: the row's tag is its index.
 */
public class MenuClickListener extends DebouncedClickListener {
    final MenuPopupView view;

    public MenuClickListener(MenuPopupView view) {
        this.view = view;
    }

    @Override
    public void onSafeClick(View row) {
        MenuPopupView.getMenuModel(view).onItemClick((Integer) row.getTag());
    }
}
