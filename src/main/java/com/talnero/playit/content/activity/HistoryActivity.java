/*
 * Shows the user's watch history from VideoDetailManager and lets the user clear it from the
 * action bar's right button. A tap on that button, when not in edit mode, opens a MessageDialog
 * whose listener is a HistoryActionCallback holding this activity; clearing removes the stored
 * history and switches to the empty view at once without reloading. The empty-state button logs
 * the click and closes the screen.
 */
package com.talnero.playit.content.activity;

import android.os.Bundle;
import android.view.View;

import com.talnero.playit.ContentEventLogger;
import com.talnero.playit.ContentVideoFragment;
import com.talnero.playit.HistoryActionCallback;
import com.talnero.playit.R;
import com.talnero.playit.VideoItem;
import com.talnero.playit.VideoDetailManager;
import com.talnero.playit.MessageDialog;

import java.util.List;

public class HistoryActivity extends ContentVideoFragment implements View.OnClickListener {
    /**
     * Static entry point that forwards to the private clearHistory, so that code outside this
     * class can start the clearing.
     */
    public static void onClearConfirmed(HistoryActivity activity) {
        activity.clearHistory();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The right button is shown from the start and stays visible until the list is empty or
        // cleared.
        this.actionBar.setRightIconImage(2131034252);
        this.actionBar.setRightBtVisible(View.VISIBLE);
    }

    @Override
    public void setEmptyHint() {
        this.emptyIcon.setImageResource(2131034248);
        this.retryButton.setOnClickListener(this);
        this.emptyTitle.setText(getResources().getString(2131296348));
        this.emptyHint.setText(getResources().getString(2131296346));
        this.retryButton.setText(getResources().getString(2131296347));
    }

    @Override
    public List<VideoItem> loadItems() {
        List<VideoItem> list = VideoDetailManager.getInstance().getHistory();
        // Reports whether the history list is empty each time it loads.
        ContentEventLogger.reportHistoryList(this, list.isEmpty());
        return list;
    }

    /**
     * With no history there is nothing to clear, so the right button is hidden.
     */
    @Override
    public void onEmptyList() {
        this.actionBar.setRightBtVisible(View.GONE);
    }

    /**
     * The right icon is set again after the superclass update so it stays visible in both modes.
     */
    @Override
    public void updateEditMode(boolean editable, VideoItem item) {
        super.updateEditMode(editable, item);
        this.actionBar.setRightIconImage(2131034252);
        this.actionBar.setRightBtVisible(View.VISIBLE);
    }

    /**
     * In edit mode the right button is left unhandled; otherwise it opens the clear-history confirmation and
     * consumes the click.
     */
    @Override
    public boolean onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.action_right:
                if (this.editMode) {
                    return false;
                }
                showClearDialog();
                return true;
            default:
                return false;
        }
    }

    private void showClearDialog() {
        // The dialog reads its title and content from the "title" and "content" argument keys, and
        // the tag lets the fragment manager find it again.
        MessageDialog dialog = new MessageDialog();
        dialog.setListener(new HistoryActionCallback(this));
        Bundle args = new Bundle();
        args.putString("title", getString(2131296380));
        args.putString("content", getString(2131296379));
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "HistoryActivity.showClearDialog");
    }

    private void clearHistory() {
        // The stored history is cleared first; the views are then switched directly to the empty
        // state, because the list still shows the old items until it is reloaded.
        VideoDetailManager.getInstance().clearHistory();
        this.videoList.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        onEmptyList();
        ContentEventLogger.reportHistoryCleared(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.retry_btn:
                // The empty-state button logs the click and then closes this screen.
                ContentEventLogger.reportHistoryEmptyClick(getApplicationContext());
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public String getSourceName() {
        return "History";
    }
}
