/*
 * Main screen fragment that shows video folders as pager pages with tabs, a navigation drawer, and
 * an edit mode for multi-select deletion. onViewCreated binds views, drawer and observers, then
 * starts LoadVideosTask. Later changes arrive from a media ContentObserver, a video-watch
 * broadcast receiver and the scan listener. They come back through the static For helpers and
 * package fields that the helper classes use. Folder loading, inserting and refreshing run as
 * TaskExecutor tasks whose callbacks update the adapter, tabs and empty view.
 */
package com.talnero.playit;

import androidx.viewpager.widget.ViewPager;

import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.talnero.playit.content.video.VideoListView;
import com.talnero.playit.edit.popupview.DeletePopupView;
import com.talnero.playit.edit.popupview.MenuPopupView;
import com.talnero.playit.main.MainDeletePopupView;
import com.talnero.playit.main.navigation.NavigationView;
import com.talnero.playit.widget.ActionBarView;
import com.talnero.playit.widget.CustomViewPager;
import com.talnero.playit.widget.HorizontalTabView;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    private View captureButton;
    /**
     * Media store observer; it is non-null only while registered, and unregisterObservers sets it
     * back to null.
     */
    private ContentObserver observer = null;
    private VideoWatchReceiver receiver;
    /**
     * Read by MediaContentObserver and RefreshRunnable; handleMessage sets it for codes 0 and 2
     * and clears it for code 1.
     */
    boolean refreshEnabled = true;
    /**
     * Bound to the looper of the thread that constructs the fragment; the content observer gets
     * onChange through it and posts its delayed refresh on it.
     */
    Handler handler = new Handler();
    /**
     * True while list items are being multi-selected; only setEditMode assigns it.
     */
    boolean editMode;

    CustomViewPager viewPager;
    private View emptyView;
    private TextView hintText;
    ProgressBar progressBar;

    ActionBarView actionBar;
    DrawerLayout drawerLayout;
    NavigationView navigationView;

    HorizontalTabView tabView;
    /**
     * Created in setupViews with an empty list; LoadVideosTask later fills it and sets it on the
     * pager again.
     */
    FolderPagerAdapter adapter;

    /**
     * These listeners are created with the fragment, before any view exists, and they read the
     * view fields only when their events fire.
     */
    private DebouncedClickListener clickListener = new MainClickListener(this);
    OnSelectListener viewOptionListener = new ViewOptionListener(this);
    private VideoActionListener itemListener = new ItemActionListener(this);
    private DrawerLayout.DrawerListener drawerListener = new DrawerStateListener(this);
    private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

    /**
     * Static helpers that let the helper classes reach this fragment's private methods.
     */
    static void handleMessageFor(MainFragment fragment, int what, Object value) {
        fragment.handleMessage(what, value);
    }

    static void insertItemFor(MainFragment fragment, VideoItem data) {
        fragment.insertItem(data);
    }

    static void refreshAdaptersFor(MainFragment fragment, boolean forceRefresh) {
        fragment.refreshAdapters(forceRefresh);
    }

    public static void setEditModeFor(MainFragment fragment, boolean edit, VideoItem item) {
        fragment.setEditMode(edit, item);
    }

    static void updateItemFor(MainFragment fragment, VideoItem data) {
        fragment.updateItem(data);
    }

    public static void deselectAllFor(MainFragment fragment) {
        fragment.deselectAll();
    }

    public static void processSelectionFor(MainFragment fragment) {
        fragment.processSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    /**
     * loadVideos needs progressBar, and the observers' callbacks need the bound views, so both
     * setup calls come first.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
        setupDrawer(view);
        registerObservers();
        loadVideos(false);
    }

    private void setupViews(View view) {
        actionBar = view.findViewById(R.id.action_bar);
        progressBar = view.findViewById(R.id.progress_bar);
        viewPager = view.findViewById(R.id.content_view_pager);
        tabView = view.findViewById(R.id.tab_view);
        emptyView = view.findViewById(R.id.empty_page);
        hintText = view.findViewById(R.id.text_hint);
        captureButton = view.findViewById(R.id.fab_capture);

        // setup components
        actionBar.setMainPageMode();
        actionBar.setOnLeftClickListener(clickListener);
        actionBar.setOnRightClickListener(clickListener);
        actionBar.setOnRefreshClickListener(clickListener);
        actionBar.setOnPlayAllClickListener(clickListener);
        actionBar.setOnMoreClickListener(clickListener);
        captureButton.setOnClickListener(clickListener);

        // setup empty hint
        SpannableString hintStr = new SpannableString(getResources().getString(R.string.empty_message));
        // Colors two ranges of the empty message, characters 15 to 34 and 63 to 68; setSpan throws
        // if the string is shorter than these offsets.
        hintStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.play_green)), 15, 35, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.play_green)), 63, 69, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintText.setText(hintStr);

        // bind view pager
        adapter = new FolderPagerAdapter(getContext(), new ArrayList<>());
        adapter.setListener(itemListener);
        viewPager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive, so RefreshAdaptersTask
        // and ViewOptionListener, which walk the pager's child views, reach those pages too.
        viewPager.setOffscreenPageLimit(3);
        tabView.setOnPageChangeListener(pageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the held lists on each return to the screen without reloading folder data.
        refreshAdapters(false);
    }

    private void setupDrawer(View view) {
        // navigation bar
        drawerLayout = view.findViewById(R.id.drawer_layout);
        navigationView = view.findViewById(R.id.navigation_view);
        navigationView.initView();

        // drawer layout
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        drawerLayout.setDrawerListener(drawerListener);

        // setup navigation listener
        navigationView.setOnNaviItemClickCallback(new NavigationClickListener(this));
    }

    /**
     * The flag is passed to LoadVideosTask as forceRefresh; the progress bar shown here is hidden
     * in that task's callback.
     */
    public void loadVideos(boolean showLoading) {
        progressBar.setVisibility(View.VISIBLE);
        TaskExecutor.execDelayed(new LoadVideosTask(this, showLoading), 0, 500);
    }

    final void registerDataObserver() {
        TaskExecutor.exec(new RegisterObserverTask(this));
    }

    /**
     * Returns true when it handled the back press. That happens when a pending fragment was
     * removed or edit mode was on, which both end with the checks cleared and edit mode off, or
     * when the open drawer was closed. The cast requires the host activity to be a
     * FragmentContainerActivity.
     */
    public boolean handleBackPressed() {
        if (((FragmentContainerActivity) getActivity()).removePendingFragment()
                || editMode) {
            deselectAll();
            setEditMode(false, null);
            return true;
        } else if (drawerLayout == null || !drawerLayout.isDrawerOpen(navigationView)) {
            return false;
        } else {
            drawerLayout.closeDrawer(navigationView);
            return true;
        }
    }

    private void insertItem(VideoItem data) {
        TaskExecutor.exec(new InsertFolderTask(this, data));
    }

    /**
     * Passes the item's title as the single folder path to LoadFoldersTask; a null item or an
     * empty title is ignored.
     */
    private void updateItem(VideoItem data) {
        if (data == null || TextUtils.isEmpty(data.getTitle())) {
            return;
        }
        List<String> folders = new ArrayList<>();
        folders.add(data.getTitle());
        loadFolders(folders);
    }

    private void loadFolders(List<String> folders) {
        TaskExecutor.exec(new LoadFoldersTask(this, folders));
    }

    /**
     * Deletes at once on the calling thread, then rebinds the tabs to the changed page count and
     * checks the empty view again.
     */
    final void removeItem(VideoItem data) {
        adapter.deleteItem(data);
        tabView.setViewPager(viewPager);
        updateEmptyState();
    }

    private void refreshAdapters(final boolean forceRefresh) {
        TaskExecutor.exec(new RefreshAdaptersTask(this, forceRefresh));
    }

    /**
     * Besides the flag, it locks pager swiping and the tabs while editing and sets the edit state
     * on the visible list only, passing item when entering and null when leaving. It shows the
     * selected count as the title, and an empty title when leaving.
     */
    private void setEditMode(boolean edit, VideoItem item) {
        editMode = edit;
        if (editMode) {
            actionBar.setEditMode();
        } else {
            actionBar.setNormalMode();
        }
        viewPager.setScrollable(!edit);
        tabView.setEnabled(!edit);

        // reset select state
        applyEditSelection(edit ? item : null);

        // update title
        actionBar.setTitle(editMode ?
                getResources().getString(R.string.selected_count, "" + selectedItems().size()) : "");
    }

    /**
     * Finds the pager child shown at the current position by comparing each child's tag, used as
     * its page index, with getCurrentItem, and returns null if none matches. A child that fails
     * the cast is in effect passed over, because the check below fails again.
     */
    private VideoListView currentVideoList() {
        VideoListView videoList = null;
        int childCount = viewPager.getChildCount();
        for (int i = 0; i < childCount; i++) {
            try {
                videoList = (VideoListView) viewPager.getChildAt(i);
            } catch (Exception ignored) {
            }
            if (videoList != null
                    && (int) videoList.getTag() == viewPager.getCurrentItem()) {
                return videoList;
            }
        }
        return null;
    }

    /**
     * A null item turns edit mode off in the visible list; pages that are held but not shown are
     * left as they are.
     */
    private void applyEditSelection(VideoItem item) {
        VideoListView videoList = currentVideoList();
        if (videoList == null) {
            return;
        }
        videoList.setEditMode(item != null, item);
    }

    /**
     * Checked items are read from the visible page only; with no visible list this returns a new
     * empty list.
     */
    private List<VideoItem> selectedItems() {
        VideoListView videoList = currentVideoList();
        if (videoList == null) {
            return new ArrayList<>();
        }
        return videoList.getAdapter().getCheckedItems();
    }

    final List<VideoItem> allItems() {
        VideoListView videoList = currentVideoList();
        if (videoList == null) {
            return new ArrayList<>();
        }
        return videoList.getAdapter().getItems();
    }

    private void deselectAll() {
        VideoListView videoList = currentVideoList();
        if (videoList == null) {
            return;
        }
        videoList.getAdapter().clearChecked();
    }

    /**
     * Starts deleting the checked videos of the visible page and shows the progress bar. If
     * nothing is checked it just leaves edit mode and hides the bar again. attachments is passed
     * to DeleteSelectedTask empty.
     */
    private void processSelection() {
        progressBar.setVisibility(View.VISIBLE);

        List<VideoItem> selectedMedias = selectedItems();
        ArrayList attachments = new ArrayList<>();
        if (selectedMedias == null || selectedMedias.isEmpty()) {
            setEditMode(false, null);
            progressBar.setVisibility(View.GONE);
            return;
        }
        TaskExecutor.exec(new DeleteSelectedTask(this, selectedMedias, attachments));
    }

    final void showSortMenu() {
        showPopupMenu(SelectionItems.getPrimaryItems(getContext()));
    }

    final void showLayoutMenu() {
        showPopupMenu(SelectionItems.getSecondaryItems(getContext()));
    }

    /**
     * Both sort and layout menus use viewOptionListener, so picks from either go to
     * ViewOptionListener.onSelect; the popup is anchored to the action bar, and null or empty
     * items show nothing.
     */
    private void showPopupMenu(List<SelectionItem> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        SelectionPopupWindow popupWindow = new SelectionPopupWindow(getContext());
        popupWindow.setItems(items);
        popupWindow.setOnSelectListener(viewOptionListener);
        popupWindow.showAtAnchor(actionBar);
    }

    /**
     * The item menu is built over all items of the visible page and hosted in a ContentFragment
     * added to the activity; MenuPopupCallback carries its results back to this fragment.
     */
    final void showItemMenu(VideoItem item) {
        MenuPopupView popupView = new MenuPopupView(getActivity(), new ItemMenuModel(allItems(), "ContentVideoList"), item);
        popupView.setTitle(item.fileName);
        ContentFragment currentFragment = new ContentFragment(popupView);
        currentFragment.setCallback(new MenuPopupCallback(this, popupView));
        ViewUtils.addFragment(getActivity(), currentFragment);

        Analytics.onEventWithValue(getActivity(), "UF_ContentClickMore", "ContentVideoList");
    }

    /**
     * With nothing checked, edit mode is left instead of showing the dialog.
     */
    final void showDeleteDialog() {
        List<VideoItem> items = selectedItems();
        if (items == null || items.isEmpty()) {
            setEditMode(false, null);
            return;
        }
        DeletePopupView popupView = new MainDeletePopupView(this, getActivity(), items);
        popupView.setTitle(getResources().getString(R.string.delete_body));
        ContentFragment fragment = new ContentFragment(popupView);
        ViewUtils.addFragment(getActivity(), fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with registerObservers, which runs from onViewCreated.
        unregisterObservers();
    }

    private void registerObservers() {
        // A view made again for this fragment registers anew; the earlier ones go first.
        unregisterObservers();
        createObserver();
        // The second argument true also delivers changes to URIs below the external video URI.
        getContext().getContentResolver().registerContentObserver(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, observer);

        // for video watch events
        receiver = new VideoWatchReceiver(this);
        // The receiver is kept in a field so unregisterObservers can remove it.
        getContext().registerReceiver(receiver, new IntentFilter("com.talnero.action.VIDEO_WATCH"));
    }

    private void unregisterObservers() {
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }
        if (receiver != null) {
            getContext().unregisterReceiver(receiver);
        }
    }

    /**
     * One RefreshRunnable instance stays with the observer, so each change can cancel the earlier
     * posted run of that same instance.
     */
    private void createObserver() {
        Runnable refreshTask = new RefreshRunnable(this);
        observer = new MediaContentObserver(this, handler, refreshTask);
    }

    /**
     * @return show empty
     */
    final boolean updateEmptyState() {
        // Returns true when the empty view is shown. A null adapter counts as non-empty here, so
        // the pager and tabs stay visible, while isAdapterEmpty gives false for null.
        if (adapter == null || !adapter.isEmpty()) {
            viewPager.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            return false;
        }
        viewPager.setVisibility(View.GONE);
        tabView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        return true;
    }

    public boolean isAdapterEmpty() {
        return adapter != null && adapter.isEmpty();
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Codes: 0 enables refresh, 1 disables it, and 2 reloads the given folder paths and enables
     * refresh. For code 2 a null or empty path list returns early and leaves refreshEnabled as it
     * was. Other codes do nothing.
     */
    private void handleMessage(int what, Object value) {
        switch (what) {
            case 0: {
                refreshEnabled = true;
                break;
            }
            case 1: {
                refreshEnabled = false;
                break;
            }
            case 2: {
                List<String> paths = (List<String>) value;
                if (paths == null || paths.isEmpty()) {
                    return;
                }
                loadFolders(paths);
                refreshEnabled = true;
                break;
            }
        }
    }
}
