package com.talnero.playit;

import com.talnero.playit.edit.popupview.base.BasePopupView;

/**
 * Told by a popup which popup comes next; null means none, and the popup closes.
 */
public interface PopupNextListener {
    void onNext(BasePopupView next);
}
