package com.talnero.playit.content.activity;

import android.content.Context;

import com.talnero.playit.Analytics;
import com.talnero.playit.ContentVideoFragment;
import com.talnero.playit.ContentClickListener;
import com.talnero.playit.edit.popupview.DeletePopupView;

import java.util.List;

public class ContentLoadActivity$5$1 extends DeletePopupView {
    final /* synthetic */ ContentClickListener this$1;

    public ContentLoadActivity$5$1(ContentClickListener contentClickListener, Context context, List list) {
        super(context, list);
        this.this$1 = contentClickListener;
    }

    @Override
    public void onOkClick() {
        notifyNextPopupCleared();
        ContentVideoFragment.startDelete(this.this$1.fragment);
        Analytics.onEvent(getContext(), "UF_ContentMenuDeleteOK", this.this$1.fragment.getSourceName());
    }

    @Override
    public void onCancelClick() {
        notifyNextPopupCleared();
        this.this$1.fragment.updateEditMode(false, null);
        this.this$1.fragment.adapter.clearChecked();
    }
}
