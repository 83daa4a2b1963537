package com.talnero.playit.main;

import android.content.Context;

import com.talnero.playit.Analytics;
import com.talnero.playit.MainFragment;
import com.talnero.playit.edit.popupview.DeletePopupView;

import java.util.List;

/**
 * Delete confirmation popup for the video list in MainFragment.
 */
public class MainFragment$9 extends DeletePopupView {
    final MainFragment outerFragment;

    public MainFragment$9(MainFragment mainFragment, Context context, List list) {
        super(context, list);
        this.outerFragment = mainFragment;
    }

    @Override
    public void onOkClick() {
        // Both buttons clear the next popup before changing the fragment state.
        notifyNextPopupCleared();
        MainFragment.processSelectionFor(this.outerFragment);
        Analytics.onEvent(getContext(), "UF_ContentMenuDeleteOK", "ContentVideoList");
    }

    @Override
    public void onCancelClick() {
        notifyNextPopupCleared();
        // Cancel drops the selection and leaves edit mode; nothing is deleted.
        MainFragment.deselectAllFor(this.outerFragment);
        MainFragment.setEditModeFor(this.outerFragment, false, null);
    }
}
