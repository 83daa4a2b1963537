/*
 * Base screen that lists video items from one folder-like source, with subclasses supplying the
 * items, their own click handling and a source name. onCreate reads the folder and type from the
 * launching intent, binds the views and listeners, then starts a LoadDataTask that fills the list.
 * ContentClickListener and VideoItemActionListener handle clicks and item callbacks by reaching
 * back into the fields here. editMode and the adapter's checked items together drive the action
 * bar's mode and title. Deletions and item changes are announced with VIDEO_WATCH broadcasts.
 */
package com.talnero.playit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talnero.playit.content.activity.FavoriteActivity;
import com.talnero.playit.content.activity.HistoryActivity;
import com.talnero.playit.content.activity.SearchActivity;
import com.talnero.playit.content.video.VideoListView;
import com.talnero.playit.widget.ActionBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ContentVideoFragment extends FragmentContainerActivity {

    private final String logTag = "UI.ContentVideoFragment";
    protected VideoListView videoList;
    protected View emptyView;
    protected ImageView emptyIcon;
    protected TextView emptyTitle;
    protected TextView emptyHint;
    protected Button retryButton;
    protected ProgressBar loadingBar;
    protected ActionBarView actionBar;
    public ContentVideoAdapter adapter;
    protected String title;
    protected VideoItem folder;
    protected String folderId;
    protected int type;
    protected boolean editMode;
    /**
     * Both listeners are built with the object and only keep a reference to it, reading views
     * later when events arrive.
     */
    private VideoActionListener itemListener = new VideoItemActionListener(this);
    private DebouncedClickListener clickListener = new ContentClickListener(this);

    /**
     * Static entry that lets code outside this class run the private deleteSelectedItems on a
     * given screen.
     */
    public static void startDelete(final ContentVideoFragment activity) {
        activity.deleteSelectedItems();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131230745);

        // Order matters: initViews uses the title read from the intent, and loadData needs
        // loadingBar, which initViews assigns.
        readIntentExtras();
        initViews();
        loadData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list each time the screen comes back to the front.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * Maps type 1, 2 and 3 to the history, favorite and search screens; any other type starts
     * nothing. The item goes through AppContext.putObject, whose result is stored as the extra,
     * and readIntentExtras looks it up again with getObject.
     */
    public static void openActivityForType(Context context, VideoItem item, int type) {
        Class<?> activityClass = null;
        switch (type) {
            case 1:
                activityClass = HistoryActivity.class;
                break;
            case 2:
                activityClass = FavoriteActivity.class;
                break;
            case 3:
                activityClass = SearchActivity.class;
                break;
            default:
                break;
        }
        if (null == activityClass)
            return;
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("folder", AppContext.putObject(item));
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // When the key finds no object, a placeholder with empty name and id is used, so title and
        // folderId are never null afterwards.
        folder = (VideoItem) AppContext.getObject(intent.getStringExtra("folder"));
        type = intent.getIntExtra("type", 0);
        if (folder == null) {
            folder = new VideoItem();
            folder.fileName = "";
            folder.id = "";
        }
        title = folder.fileName;
        folderId = folder.id;
    }

    protected void initViews() {
        actionBar = findViewById(R.id.action_bar);
        emptyView = findViewById(R.id.empty_view);
        emptyIcon = findViewById(R.id.empty_icon);
        emptyTitle = findViewById(R.id.empty_title);
        emptyHint = findViewById(R.id.empty_hint);
        retryButton = findViewById(R.id.retry_btn);
        loadingBar = findViewById(R.id.loading_bar);
        videoList = findViewById(R.id.item_list);
        // The adapter belongs to the list view; this screen keeps a reference so the listeners and
        // tasks can reach it.
        adapter = videoList.getAdapter();

        actionBar.setNormalMode();
        actionBar.setOnRefreshClickListener(clickListener);
        actionBar.setOnLeftClickListener(clickListener);
        actionBar.setOnRightClickListener(clickListener);
        // One debounced listener serves every action-bar button, and ContentClickListener tells
        // them apart by view id.
        actionBar.setOnPlayAllClickListener(clickListener);
        actionBar.setTitle(TextUtils.isEmpty(title) ? "" : title);

        adapter.setListener(itemListener);

        loadingBar.setVisibility(View.VISIBLE);

        // Subclasses can override setEmptyHint to change the text shown for an empty list.
        setEmptyHint();
    }

    protected void setEmptyHint() {
        emptyHint.setText(getResources().getString(2131296341));
    }

    protected void loadData(final boolean isRefresh) {
        Logger.info(logTag, "loadData: isRefresh " + isRefresh);
        loadingBar.setVisibility(View.VISIBLE);
        // isRefresh is only logged. A refresh and a first load run the same LoadDataTask, which
        // calls loadItems in execute and updates the views in callback.
        TaskExecutor.execute(new LoadDataTask(this));
    }

    /**
     * Subclasses return the full item list for this screen. It must not be null, because
     * LoadDataTask adds it with addAll.
     */
    protected abstract List<VideoItem> loadItems();

    /**
     * Hook run after an empty load, once the empty view is showing; it does nothing by default.
     */
    protected void onEmptyList() {
    }

    void removeItem(final VideoItem item) {
        // Posted with runOnUiThread so the adapter is touched on the UI thread. The runnable
        // refreshes the item and broadcasts its album id.
        runOnUiThread(new RemoveItemRunnable(this, item));
    }

    public void updateEditMode(boolean isEdit, VideoItem item) {
        editMode = isEdit;
        if (editMode) {
            actionBar.setEditMode();
        } else {
            actionBar.exitEditMode();
        }
        // The item goes to the list view. MenuActionHandler passes the menu's item when entering
        // edit mode, and the other callers here pass null.
        videoList.setEditMode(isEdit, item);
        // In edit mode the title is a formatted resource string holding the checked count as text,
        // for example "3" when three items are checked. Leaving edit mode restores the folder
        // name.
        actionBar.setTitle(isEdit ? getResources().getString(2131296360, "" + adapter.getCheckedItems().size()) : (TextUtils.isEmpty(title) ? "" : title));
    }

    private void deleteSelectedItems() {
        loadingBar.setVisibility(View.VISIBLE);
        // selectedKeys starts empty, and DeleteTask fills it with album ids of the deleted items.
        // No task starts when nothing is checked.
        final List<VideoItem> selectedItems = adapter.getCheckedItems();
        final ArrayList<String> selectedKeys = new ArrayList<>();
        if (null != selectedItems && !selectedItems.isEmpty()) {
            TaskExecutor.execute(new DeleteTask(this, selectedItems, selectedKeys));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // removePendingFragment runs on every back press. Only when it closes nothing and edit
        // mode is off does the key reach super; otherwise checks are cleared, edit mode ends and
        // the press is consumed.
        if ((keyCode == KeyEvent.KEYCODE_BACK && (removePendingFragment() || editMode))) {
            videoList.getAdapter().clearChecked();
            updateEditMode(false, null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    // Tells listeners of VIDEO_WATCH about a change; the extra is only attached when given.
    void sendVideoBroadcast(int opType, Serializable extra) {
        Intent intent = new Intent("com.talnero.action.VIDEO_WATCH");
        intent.putExtra("type", opType);
        if (extra != null)
            intent.putExtra("extra", extra);
        sendBroadcast(intent);
    }

    /**
     * Returns true when a subclass handled the click itself, which stops ContentClickListener from
     * handling it.
     */
    protected abstract boolean onViewClicked(View view);

    public abstract String getSourceName();
}
