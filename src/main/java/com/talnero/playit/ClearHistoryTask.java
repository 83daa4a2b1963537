/*
 * Clears the video history through VideoDetailManager and reports it. In callback it hides the
 * progress bar that ClearHistoryDialogListener showed, reaching the fragment through owner.owner.
 */
package com.talnero.playit;

import android.view.View;

class ClearHistoryTask extends BackgroundTask {
    final ClearHistoryDialogListener owner;

    ClearHistoryTask(ClearHistoryDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {
        VideoDetailManager.getInstance().clearHistory();
        StatsReporter.reportEvent(owner.owner.getActivity(), "UF_SetClearHistory", "ok");
    }


    @Override
    public void callback(Exception exception) {
        // The exception is not examined, so the bar is hidden either way.
        owner.owner.progressBar.setVisibility(View.GONE);
    }
}
