/*
 * Delete confirmation popup on the content screen, acting on the fragment carried by its listener.
 * OK starts deleting through ContentVideoFragment and logs the event with the fragment's source
 * name; cancel leaves edit mode and clears the adapter's checks. Both first clear the next popup.
 */
package com.talnero.playit.content.activity;

import android.content.Context;

import com.talnero.playit.Analytics;
import com.talnero.playit.ContentVideoFragment;
import com.talnero.playit.ContentClickListener;
import com.talnero.playit.edit.popupview.DeletePopupView;

import java.util.List;

public class ContentDeletePopupView extends DeletePopupView {
    final ContentClickListener listener;

    public ContentDeletePopupView(ContentClickListener listener, Context context, List list) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public void onOkClick() {
        notifyNextPopupCleared();
        ContentVideoFragment.startDelete(this.listener.fragment);
        Analytics.onEvent(getContext(), "UF_ContentMenuDeleteOK", this.listener.fragment.getSourceName());
    }

    @Override
    public void onCancelClick() {
        notifyNextPopupCleared();
        this.listener.fragment.updateEditMode(false, null);
        this.listener.fragment.adapter.clearChecked();
    }
}
