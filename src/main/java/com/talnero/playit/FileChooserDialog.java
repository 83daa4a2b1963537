/*
 * A MessageDialog that lists files in a RecyclerView placed in the content frame and reports the
 * user's pick through a FileSelectListener. onViewCreated runs after the base class has bound its
 * views: it adds the list, sizes it for the orientation, then loads the starting folder. From then
 * on FileAdapter handles navigation and updates path. The listener gets the chosen file from
 * FileAdapter, or null from onDismiss when the dialog closes without a choice, including when the
 * starting folder is invalid.
 */
package com.talnero.playit;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class FileChooserDialog extends MessageDialog {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list must be added before adjustLayout, which reads and edits its FrameLayout
        // params.
        recyclerView = new RecyclerView(getContext());

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.player_mid_menu_width),
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.leftMargin = getResources().getDimensionPixelSize(R.dimen.space_mid);
        params.rightMargin = getResources().getDimensionPixelSize(R.dimen.space_mid);
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.space_mid_or_small);
        params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.space_mid);
        addContent(recyclerView, params);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts from the activity's requested orientation; later changes pass the configuration's
        // orientation instead.
        adjustLayout(getActivity().getRequestedOrientation());

        LinearLayout.LayoutParams messageParams = (LinearLayout.LayoutParams) messageView.getLayoutParams();
        // Gives the path text the same width as the list.
        messageParams.width = getResources().getDimensionPixelSize(R.dimen.player_mid_menu_width);
        messageView.setLayoutParams(messageParams);
        loadItems();
    }

    /**
     * A chooser the system makes again from saved state has no path or listener; its empty path is
     * invalid, so it closes at once.
     */
    public FileChooserDialog() {
        this("", null, null);
    }

    public FileChooserDialog(String path, List<String> filter, FileSelectListener listener) {
        this.path = path;
        this.filters = filter;
        pickListener = listener;
    }

    private void loadItems()
    {
        MediaItem currentDir = MediaItem.find(path);
        // An invalid folder closes the dialog at once, and onDismiss then reports null to any
        // listener.
        if (!currentDir.isValid()) {
            dismiss();
            return;
        }

        setTitleText(getString(R.string.choose_file));
        setMessageText(path);
        // The new adapter reads path and filters now; later navigation happens inside the adapter.
        recyclerView.setAdapter(new FileAdapter(this, path, filters));
    }

    private void adjustLayout(int orientation) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Any value other than the two portrait constants, including unspecified, takes the
        // full-height branch.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            // Portrait uses a fixed list height and leaves the footer's height as it is.
            params.height = getResources().getDimensionPixelSize(R.dimen.player_mid_menu_height);
        } else {
            params.height = FrameLayout.LayoutParams.MATCH_PARENT;
            // In the other orientations the list and the footer both fill the parent height.
            FrameLayout.LayoutParams footerParams = (FrameLayout.LayoutParams) footerView.getLayoutParams();
            footerParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            footerView.setLayoutParams(footerParams);
        }
        recyclerView.setLayoutParams(params);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayout(newConfig.orientation);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // FileAdapter.openItem sets selectionMade before it dismisses, so a picked file is not
        // followed by a null.
        if (!selectionMade && pickListener != null)
            pickListener.onFileSelected(null);
    }

    boolean selectionMade = false;
    FileSelectListener pickListener;
    private List<String> filters;
    private RecyclerView recyclerView;
    /**
     * Current folder, rewritten by FileAdapter on each navigation and shown as the message text.
     */
    String path;
}
