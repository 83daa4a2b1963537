/*
 * Drives a ViewPager whose page 0 lists every video and whose page i lists folder i-1, each shown
 * in a VideoListView. allItems is rebuilt from the folders' subItems after each change to the
 * folders. Since every page reports POSITION_NONE, each notifyDataSetChanged makes the pager
 * rebuild all pages. Views of destroyed pages wait in recycledViews until instantiateItem reuses
 * them. The list or grid mode is read from PlayItPrefs at construction and written back by
 * toggleViewMode.
 */
package com.talnero.playit;

import androidx.viewpager.widget.PagerAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnero.playit.content.video.VideoListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class FolderPagerAdapter extends PagerAdapter {
    private Comparator comparator;
    private Context context;
    private List<VideoItem> folders = new ArrayList();
    /**
     * A flattened list of all folders' videos that is cleared and refilled in place rather than
     * replaced, so page 0 items that share it see updates.
     */
    private List<VideoItem> allItems;
    private VideoActionListener listener;
    /**
     * Views of destroyed pages, taken back first-in first-out by instantiateItem.
     */
    private LinkedList<VideoListView> recycledViews;
    private int viewMode = 0;

    public FolderPagerAdapter(Context context, List<VideoItem> list) {
        this.context = context;
        this.folders = list;
        this.recycledViews = new LinkedList();
        rebuildAllItems();
        this.viewMode = PlayItPrefs.getMainPageLayoutType();
    }

    /* One page for all videos plus one page per folder. */
    @Override
    public int getCount() {
        if (this.folders == null || this.folders.isEmpty()) {
            return 0;
        }
        return this.folders.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        if (this.folders == null || this.folders.isEmpty() || i > this.folders.size()) {
            return "";
        }
        // Page 0's title is a string resource followed by the total count, for example "...(12)"
        // when all folders hold 12 videos together.
        if (i == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.context.getString(2131296410));
            sb.append("(");
            sb.append(this.allItems.size());
            sb.append(")");
            return sb.toString();
        }
        StringBuilder sb = new StringBuilder();
        // Pages after 0 are shifted by one. For example, page 2 shows folder 1, titled like
        // "Movies(3)" for a folder with 3 videos.
        int folderIndex = i - 1;
        sb.append(this.folders.get(folderIndex).getDisplayName());
        sb.append("(");
        sb.append(this.folders.get(folderIndex).subItems.size());
        sb.append(")");
        return sb.toString();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        VideoListView videoListView;
        // A recycled view may still show the search view from its last page, so it is hidden
        // before reuse.
        if (this.recycledViews.isEmpty()) {
            videoListView = new VideoListView(this.context);
        } else {
            videoListView = this.recycledViews.removeFirst();
            videoListView.hideSearchView();
        }
        VideoItem videoItem;
        // Page 0 gets a new item with an empty id that shares the allItems list itself rather than
        // a copy.
        if (i == 0) {
            videoItem = new VideoItem();
            videoItem.id = "";
            videoItem.subItems = (ArrayList<VideoItem>) this.allItems;
        } else {
            videoItem = this.folders.get(i - 1);
        }
        videoListView.setData(videoItem, this.viewMode, true);
        // The page index is stored on the view as an Integer tag.
        videoListView.setTag(new Integer(i));
        if (this.listener != null) {
            videoListView.setListener(this.listener);
        }
        viewGroup.addView(videoListView);
        return videoListView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // The view is queued for reuse by a later instantiateItem.
        viewGroup.removeView((View) obj);
        this.recycledViews.add((VideoListView) obj);
    }

    @Override
    public int getItemPosition(Object obj) {
        // Every notifyDataSetChanged destroys and recreates all pages.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void setListener(VideoActionListener videoActionListener) {
        this.listener = videoActionListener;
    }

    public void addItem(VideoItem videoItem, int position) {
        if (position == -1) {
            Logger.debug("UI.ContentPageAdapter", "FolderAdapter add item pos=-1:");
            return;
        }
        Logger.debug("UI.ContentPageAdapter", "FolderAdapter add item pos:" + position);
        // Positions past the end append. For example, with 3 folders, position 5 adds at index 3.
        if (position >= this.folders.size()) {
            this.folders.add(videoItem);
        } else {
            this.folders.add(position, videoItem);
        }
        rebuildAllItems();
        notifyDataSetChanged();
    }

    public void refreshItem(VideoItem videoItem) {
        int index = indexOfItem(videoItem);
        if (index == -1) {
            Logger.debug("UI.ContentPageAdapter", "FolderAdapter refresh item pos=-1:");
            return;
        }
        Logger.debug("UI.ContentPageAdapter", "FolderAdapter refresh item pos:" + index);
        // The existing folder object is updated in place, copying only count and subItems, so
        // pages already holding it see the new videos.
        VideoItem folder = this.folders.get(index);
        folder.count = videoItem.count;
        if (folder.subItems == null) {
            folder.subItems = new ArrayList<>();
        } else {
            folder.subItems.clear();
        }
        folder.subItems.addAll(videoItem.subItems);
        rebuildAllItems();
        notifyDataSetChanged();
    }

    public void deleteItem(VideoItem videoItem) {
        int index = indexOfItem(videoItem);
        if (index == -1) {
            Logger.debug("UI.ContentPageAdapter", "FolderAdapter delete item pos=-1:");
            return;
        }
        Logger.debug("UI.ContentPageAdapter", "FolderAdapter detele item pos:" + index);
        this.folders.remove(index);
        rebuildAllItems();
        notifyDataSetChanged();
    }

    private int indexOfItem(VideoItem videoItem) {
        if (videoItem == null) {
            return -1;
        }
        return indexOfName(videoItem.getTitle());
    }

    private int indexOfName(String name) {
        // Returns the first folder whose title equals name, or -1 when none does.
        for (VideoItem videoItem : this.folders) {
            if (videoItem.getTitle().equals(name)) {
                return this.folders.indexOf(videoItem);
            }
        }
        return -1;
    }

    /* Collects the videos of all folders into one list, sorted by the current comparator. */
    public void rebuildAllItems() {
        ArrayList items = new ArrayList();
        for (VideoItem videoItem : this.folders) {
            if (videoItem.subItems != null) {
                items.addAll(videoItem.subItems);
            }
        }
        if (this.allItems == null) {
            this.allItems = new ArrayList();
        } else {
            this.allItems.clear();
        }
        this.allItems.addAll(items);
        if (this.comparator != null) {
            Collections.sort(this.allItems, this.comparator);
        }
    }

    public void setFolders(List<VideoItem> list) {
        this.folders = list;
        rebuildAllItems();
        notifyDataSetChanged();
    }

    public List<VideoItem> getFolders() {
        return this.folders;
    }

    public boolean isEmpty() {
        return this.folders == null || this.folders.isEmpty();
    }

    public List<PlayableItem> getAllItems() {
        // An empty or missing allItems is rebuilt, and the pager refreshed, before the copy is
        // made.
        if (this.allItems == null || this.allItems.isEmpty()) {
            rebuildAllItems();
            notifyDataSetChanged();
        }
        // Callers get a new list, so changing it leaves allItems as it was.
        ArrayList copy = new ArrayList();
        copy.addAll(this.allItems);
        return copy;
    }

    public int toggleViewMode() {
        // Flips between 0 and 1 and saves the result as the main page layout type. The new mode
        // reaches pages that are built after this call.
        this.viewMode = this.viewMode == 0 ? 1 : 0;
        PlayItPrefs.setMainPageLayoutType(this.viewMode);
        return this.viewMode;
    }

    public void setComparator(Comparator comparator) {
        // A null comparator or null folders leaves everything as it was. Otherwise each folder's
        // videos and allItems are sorted in place, and later rebuilds keep sorting with this
        // comparator.
        if (comparator != null && this.folders != null) {
            this.comparator = comparator;
            for (VideoItem videoItem : this.folders) {
                if (videoItem.subItems != null) {
                    Collections.sort(videoItem.subItems, this.comparator);
                }
            }
            if (this.allItems != null) {
                Collections.sort(this.allItems, this.comparator);
            }
        }
    }

    public VideoItem findFolder(String name) {
        VideoItem videoItem = new VideoItem();
        videoItem.id = "";
        // A null or empty name yields the same kind of item that page 0 uses: an empty id wrapping
        // allItems.
        if (TextUtils.isEmpty(name)) {
            videoItem.subItems = (ArrayList<VideoItem>) this.allItems;
            return videoItem;
        }
        int index = indexOfName(name);
        // An unknown name gives a new VideoItem whose subItems is null.
        return index == -1 ? new VideoItem() : this.folders.get(index);
    }
}
