package com.talnero.playit;

import android.content.Context;

import com.talnero.playit.edit.popupview.DetailPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the rows of the details popup (name, location, size, duration, date) off the UI thread,
 * then shows them in its list.
 */
public class DetailLoadTask extends BackgroundTask {
    final DetailPopupView view;
    final List<VideoGroupItem> rows = new ArrayList<>();

    public DetailLoadTask(DetailPopupView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        Context context = view.getContext();
        VideoItem item = DetailPopupView.getMediaItem(view);
        // A stored duration of 0 falls back to a lookup by file path, as the rows do.
        long duration = item.getDuration() == 0L ? MediaVideoLoader.getInstance().getDuration(item.filePath) : item.getDuration();
        rows.add(new VideoGroupItem(0, context.getString(R.string.detail_name), item.getDisplayName()));
        rows.add(new VideoGroupItem(0, context.getString(R.string.detail_location), item.filePath));
        rows.add(new VideoGroupItem(0, context.getString(R.string.detail_size), FormatUtils.formatFileSize(context, item.getSize())));
        rows.add(new VideoGroupItem(0, context.getString(R.string.detail_duration), FormatUtils.formatDuration(duration)));
        rows.add(new VideoGroupItem(0, context.getString(R.string.detail_date), FormatUtils.formatDateTime(item.getDateModified())));
    }

    @Override
    public void callback(Exception exception) {
        VideoGroupAdapter adapter = DetailPopupView.setAdapter(view, new VideoGroupAdapter(view.getContext(), rows));
        DetailPopupView.getRecyclerView(view).setAdapter(adapter);
    }
}
