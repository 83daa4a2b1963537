/*
 * Delete confirmation popup for the main video list that reports its outcome to the owning
 * MainFragment.
 */
package com.talnero.playit.main;

import android.content.Context;

import com.talnero.playit.Analytics;
import com.talnero.playit.MainFragment;
import com.talnero.playit.edit.popupview.DeletePopupView;

import java.util.List;

public class MainDeletePopupView extends DeletePopupView {
    final MainFragment fragment;

    public MainDeletePopupView(MainFragment fragment, Context context, List list) {
        super(context, list);
        this.fragment = fragment;
    }

    @Override
    public void onOkClick() {
        // Both buttons first tell the listener that no popup follows. OK then processes the
        // selection and logs the confirm event.
        notifyNextPopupCleared();
        MainFragment.processSelectionFor(this.fragment);
        Analytics.onEvent(getContext(), "UF_ContentMenuDeleteOK", "ContentVideoList");
    }

    @Override
    public void onCancelClick() {
        // Cancel instead drops the whole selection and leaves edit mode.
        notifyNextPopupCleared();
        MainFragment.deselectAllFor(this.fragment);
        MainFragment.setEditModeFor(this.fragment, false, null);
    }
}
