/*
 * Hosts one popup at a time over a dimmed full-screen FrameLayout. show swaps in a popup, and
 * onNext either chains to the next popup or removes this fragment. Removal leads to onDestroyView,
 * which hides the last popup and tells the callback, if one is set, that the action is done and
 * the menu dismissed.
 */
package com.talnero.playit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnero.playit.edit.popupview.RenamePopupView;
import com.talnero.playit.edit.popupview.base.BasePopupView;

/**
 * Shows a popup over the screen at the popup's gravity. A popup hands over to the next one, or
 * closes the fragment; a tap outside the popup closes it too.
 */
public class ContentFragment extends BaseFragment implements PopupNextListener {
    private BasePopupView popupView;
    private FrameLayout rootView;
    private MenuActionListener callback;

    public ContentFragment(BasePopupView popupView) {
        this.popupView = popupView;
    }

    public void setCallback(MenuActionListener callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = new FrameLayout(inflater.getContext());
        // Translucent black backdrop. Tapping it ends the chain just as onNext(null) does.
        rootView.setBackgroundColor(0x99000000);
        rootView.setOnClickListener(v -> onNext(null));
        show(popupView);
        return rootView;
    }

    private void show(BasePopupView popup) {
        rootView.removeAllViews();
        popupView = popup;
        popup.setOnPopupNextListener(this);
        // A clickable popup consumes its own taps, so a touch inside the popup never reaches the
        // backdrop's close listener.
        popup.setClickable(true);
        // Only the rename popup gets the menu callback, so setCallback must run before the popup
        // is shown for it to see a listener.
        if (popup instanceof RenamePopupView) {
            ((RenamePopupView) popup).setOperateListener(callback);
        }
        rootView.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, popup.getGravity()));
        popup.onPopupShow();
    }

    @Override
    public void onNext(BasePopupView next) {
        if (next != null) {
            // The outgoing popup is hidden before show replaces it, which keeps onPopupShow and
            // onPopupHide paired.
            popupView.onPopupHide();
            show(next);
        } else if (getActivity() != null) {
            ViewUtils.removeFragment(getActivity(), this);
        }
    }

    @Override
    public void onDestroyView() {
        popupView.onPopupHide();
        if (callback != null) {
            callback.onActionDone();
            callback.onDismiss();
        }
        super.onDestroyView();
    }
}
