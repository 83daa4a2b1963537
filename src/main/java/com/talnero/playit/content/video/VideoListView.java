/*
 * Shows the videos of one folder in a RecyclerView, as a vertical list or a two-column grid. A
 * search view sits on top of the list and is parked above it by a negative top margin. setData
 * replaces the items and adapter state and picks the layout manager. syncLayoutState then either
 * scrolls the list past its header row, when the items are taller than the view, or turns the
 * header off. It runs once on the first measure because the measured height is zero before that.
 * The static accessors let the click, scroll, attach and span listeners reach the private state.
 */
package com.talnero.playit.content.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnero.playit.ContentVideoAdapter;
import com.talnero.playit.VideoActionListener;
import com.talnero.playit.GridSpanLookup;
import com.talnero.playit.ToolbarScrollListener;
import com.talnero.playit.SelectionAttachListener;
import com.talnero.playit.PlayAllClickListener;
import com.talnero.playit.VideoItem;
import com.talnero.playit.WrapContentGridLayoutManager;
import com.talnero.playit.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class VideoListView extends FrameLayout {
    private ContentVideoAdapter adapter;
    private View anchorView;
    private Context localContext;
    /**
     * One listener handles clicks on both the adapter items and the search view.
     */
    private OnClickListener onClickListener = new PlayAllClickListener(this);
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new SelectionAttachListener(this);
    private String folderId;
    private RecyclerView recyclerView;
    /**
     * The adapter receives this list in initViews, and setData later changes it in place rather
     * than replacing it.
     */
    private List<VideoItem> items = new ArrayList();
    private int layoutType = 0;
    /**
     * True until the first measure, which runs syncLayoutState once when a real height is
     * available.
     */
    private boolean needsMeasure = true;
    private RecyclerView.OnScrollListener scrollListener = new ToolbarScrollListener(this);
    private View searchView;

    public static View setAnchorView(VideoListView videoListView, View view) {
        videoListView.anchorView = view;
        return view;
    }

    public static ContentVideoAdapter getAdapter(VideoListView videoListView) {
        return videoListView.adapter;
    }

    public static void applySearchViewVisible(VideoListView videoListView, boolean visible) {
        videoListView.setSearchViewVisible(visible);
    }

    public static View getSearchView(VideoListView videoListView) {
        return videoListView.searchView;
    }

    public static void updateSearchViewPosition(VideoListView videoListView) {
        videoListView.positionSearchView();
    }

    public static List getItems(VideoListView videoListView) {
        return videoListView.items;
    }

    public static Context getLocalContext(VideoListView videoListView) {
        return videoListView.localContext;
    }

    public VideoListView(Context context) {
        super(context);
        initViews(context);
    }

    public VideoListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public VideoListView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        this.localContext = context;
        this.recyclerView = new RecyclerView(context);
        addView(this.recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.adapter = new ContentVideoAdapter(this.localContext);
        this.adapter.setItems(this.items);
        this.adapter.setClickListener(this.onClickListener);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
        // The search view's height comes from a dimension resource; its top margin is set to the
        // negative of that height, so the view starts hidden above the list.
        this.searchView = LayoutInflater.from(context).inflate(2131230744, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(2130968684));
        params.topMargin = getResources().getDimensionPixelSize(2130968684) * -1;
        addView(this.searchView, params);
        this.searchView.setOnClickListener(this.onClickListener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (this.needsMeasure) {
            this.needsMeasure = false;
            syncLayoutState();
        }
    }

    public void setData(VideoItem item, int layoutType) {
        setData(item, layoutType, false);
    }


    public void setData(VideoItem folderData, int layoutType, boolean showHeader) {
        if (folderData == null) {
            return;
        }
        this.folderId = folderData.id;
        // The old size is read before clearing, so the removal notice covers exactly the rows that
        // were shown.
        int removedCount = this.adapter.getItemCount();
        this.items.clear();
        this.adapter.notifyItemRangeRemoved(0, removedCount);
        this.items.addAll(folderData.subItems);
        this.adapter.setShowHeader(showHeader);
        // The layout manager and header are settled before the insertion notice, so the new rows
        // are laid out in the final mode.
        setLayoutType(layoutType);
        syncLayoutState();
        this.adapter.notifyItemRangeInserted(0, this.adapter.getItemCount());
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
        this.adapter.setViewType(layoutType);
        // Type 0 gives a vertical list and type 1 a two-column grid; any other value keeps the
        // current layout manager.
        if (layoutType == 0) {
            this.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this.localContext, LinearLayoutManager.VERTICAL, false));
        } else if (layoutType == 1) {
            WrapContentGridLayoutManager layoutManager = new WrapContentGridLayoutManager(this.localContext, 2);
            // The span lookup lets some rows span columns differently from the items.
            layoutManager.setSpanSizeLookup(new GridSpanLookup(this, layoutManager));
            this.recyclerView.setLayoutManager(layoutManager);
        }
    }

    private void syncLayoutState() {
        if (isListOverflowing()) {
            // Position 1 is the first row after the header, so the header is scrolled out of sight
            // while the list can still scroll.
            this.recyclerView.scrollToPosition(1);
        } else if (getMeasuredHeight() != 0) {
            // Runs only after a real measure; when the items fit, the header is turned off rather
            // than left showing.
            this.adapter.setShowHeader(false);
        }
    }

    private boolean isListOverflowing() {
        if (getItemCount() == 0 || !this.adapter.hasHeader()) {
            return false;
        }
        int height = getMeasuredHeight();
        if (height == 0) {
            return false;
        }
        int itemHeight = this.layoutType == 0 ? getResources().getDimensionPixelSize(2130968600) : getResources().getDimensionPixelSize(2130968635);
        int headerHeight = getResources().getDimensionPixelSize(2130968684);
        // In grid mode rows are counted two items at a time, rounded up: with 5 items, item height
        // 200 and header height 100, this gives 3 × 200 − 100 = 500, which overflows a view 480
        // high.
        int rows = this.layoutType == 1 ? (int) Math.ceil(((double) getItemCount()) / 2.0d) : getItemCount();
        return (rows * itemHeight) - headerHeight > height;
    }

    public ContentVideoAdapter getAdapter() {
        return this.adapter;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public void setListener(VideoActionListener listener) {
        this.adapter.setListener(listener);
    }

    public void setEditMode(boolean editMode, VideoItem checkedItem) {
        this.adapter.setSelectable(editMode);
        this.adapter.setCheckedItem(checkedItem);
        this.adapter.notifyDataSetChanged();
        setSearchViewVisible(!editMode);
    }

    private void setSearchViewVisible(boolean visible) {
        if (visible) {
            // When the view is already visible it returns at once, so its current position is not
            // reset.
            if (this.searchView.getVisibility() == View.VISIBLE) {
                return;
            }
            LayoutParams lp = (LayoutParams) this.searchView.getLayoutParams();
            // When shown again, the view goes back to its parked spot above the list, one header
            // height up.
            lp.topMargin = getResources().getDimensionPixelSize(2130968684) * -1;
            this.searchView.setLayoutParams(lp);
            this.searchView.setVisibility(View.VISIBLE);
            return;
        }
        this.searchView.setVisibility(View.GONE);
    }

    private void positionSearchView() {
        // Works only while the search view is hidden and an anchor exists; it places the view so
        // its bottom lines up with the anchor's bottom and then shows it.
        if (this.anchorView != null && this.searchView.getVisibility() != View.VISIBLE) {
            LayoutParams layoutParams = (LayoutParams) this.searchView.getLayoutParams();
            layoutParams.topMargin = this.anchorView.getBottom() - this.searchView.getMeasuredHeight();
            this.searchView.setLayoutParams(layoutParams);
            this.searchView.setVisibility(View.VISIBLE);
        }
    }

    public void hideSearchView() {
        this.searchView.setVisibility(View.GONE);
    }
}
