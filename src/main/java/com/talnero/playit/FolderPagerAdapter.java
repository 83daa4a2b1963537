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

/**
 * Pager over video folders. Page 0 lists every video of all folders; page i shows folders[i-1].
 * allItems is rebuilt from folders after every change.
 */
public class FolderPagerAdapter extends PagerAdapter {
    private Comparator comparator;
    private Context context;
    private List<VideoItem> folders = new ArrayList();
    private List<VideoItem> allItems;
    private VideoActionListener listener;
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
        List<VideoItem> list = this.folders;
        if (list == null || list.isEmpty()) {
            return 0;
        }
        // Three folders give four pages. A null or empty folder list gives no pages at all, not
        // even the all-videos page.
        return this.folders.size() + 1;
    }

    @Override
    public CharSequence getPageTitle(int i) {
        List<VideoItem> list = this.folders;
        // i may equal folders.size(), because page i maps to folder i-1.
        if (list == null || list.isEmpty() || i > this.folders.size()) {
            return "";
        }
        if (i == 0) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.context.getString(2131296410));
            sb.append("(");
            sb.append(this.allItems.size());
            sb.append(")");
            return sb.toString();
        }
        StringBuilder sb2 = new StringBuilder();
        List<VideoItem> list2 = this.folders;
        // Shift by one because page 0 is the all-videos page.
        int i2 = i - 1;
        sb2.append(list2.get(i2).getDisplayName());
        sb2.append("(");
        sb2.append(this.folders.get(i2).subItems.size());
        sb2.append(")");
        return sb2.toString();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        VideoListView videoListView;
        // A view released by destroyItem is reused before a new one is built. A reused view may
        // still show the search view from its last page, so it is hidden.
        if (this.recycledViews.isEmpty()) {
            videoListView = new VideoListView(this.context);
        } else {
            videoListView = this.recycledViews.removeFirst();
            videoListView.hideSearchView();
        }
        VideoItem videoItem;
        if (i == 0) {
            // Page 0 gets a synthetic folder with an empty id that holds the allItems list itself.
            // The cast holds because rebuildAllItems only ever creates an ArrayList.
            VideoItem videoItem2 = new VideoItem();
            videoItem2.id = "";
            videoItem2.subItems = (ArrayList<VideoItem>) this.allItems;
            videoItem = videoItem2;
        } else {
            videoItem = this.folders.get(i - 1);
        }
        videoListView.setData(videoItem, this.viewMode, true);
        // The page position is kept on the view.
        videoListView.setTag(new Integer(i));
        VideoActionListener videoActionListener = this.listener;
        if (videoActionListener != null) {
            videoListView.setListener(videoActionListener);
        }
        viewGroup.addView(videoListView);
        return videoListView;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
        // The removed view is kept for the next instantiateItem.
        this.recycledViews.add((VideoListView) obj);
    }

    @Override
    public int getItemPosition(Object obj) {
        // PagerAdapter.POSITION_NONE, so every notifyDataSetChanged destroys and recreates all
        // pages.
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    public void setListener(VideoActionListener videoActionListener) {
        this.listener = videoActionListener;
    }

    public void addItem(VideoItem videoItem, int i) {
        // -1 means there is no position, and the item is dropped.
        if (i == -1) {
            Logger.debug("UI.ContentPageAdapter", "FolderAdapter add item pos=-1:");
            return;
        }
        Logger.debug("UI.ContentPageAdapter", "FolderAdapter add item pos:" + i);
        // Any position at or past the end appends.
        if (i >= this.folders.size()) {
            this.folders.add(videoItem);
        } else {
            this.folders.add(i, videoItem);
        }
        rebuildAllItems();
        notifyDataSetChanged();
    }

    public void refreshItem(VideoItem videoItem) {
        // Folders are matched by title. The incoming count and sub-items are copied into the
        // existing folder object, so views holding that object see the update.
        int indexOfItem = indexOfItem(videoItem);
        if (indexOfItem == -1) {
            Logger.debug("UI.ContentPageAdapter", "FolderAdapter refresh item pos=-1:");
            return;
        }
        Logger.debug("UI.ContentPageAdapter", "FolderAdapter refresh item pos:" + indexOfItem);
        VideoItem videoItem2 = this.folders.get(indexOfItem);
        videoItem2.count = videoItem.count;
        if (videoItem2.subItems == null) {
            videoItem2.subItems = new ArrayList<>();
        } else {
            videoItem2.subItems.clear();
        }
        videoItem2.subItems.addAll(videoItem.subItems);
        rebuildAllItems();
        notifyDataSetChanged();
    }

    public void deleteItem(VideoItem videoItem) {
        int indexOfItem = indexOfItem(videoItem);
        if (indexOfItem == -1) {
            Logger.debug("UI.ContentPageAdapter", "FolderAdapter delete item pos=-1:");
            return;
        }
        Logger.debug("UI.ContentPageAdapter", "FolderAdapter detele item pos:" + indexOfItem);
        this.folders.remove(indexOfItem);
        rebuildAllItems();
        notifyDataSetChanged();
    }

    private int indexOfItem(VideoItem videoItem) {
        if (videoItem == null) {
            return -1;
        }
        return indexOfName(videoItem.getTitle());
    }

    private int indexOfName(String str) {
        // Returns the first folder whose title equals str, or -1 when none does.
        for (VideoItem videoItem : this.folders) {
            if (videoItem.getTitle().equals(str)) {
                return this.folders.indexOf(videoItem);
            }
        }
        return -1;
    }

    /* Collects the videos of all folders into one list, sorted by the current comparator. */
    public void rebuildAllItems() {
        // Folders with null sub-items add nothing.
        ArrayList arrayList = new ArrayList();
        for (VideoItem videoItem : this.folders) {
            if (videoItem.subItems != null) {
                arrayList.addAll(videoItem.subItems);
            }
        }
        List<VideoItem> list = this.allItems;
        if (list == null) {
            this.allItems = new ArrayList();
        } else {
            // allItems is cleared and refilled, not replaced, so the list handed to page 0 and to
            // findFolder stays the same object.
            list.clear();
        }
        this.allItems.addAll(arrayList);
        Comparator comparator2 = this.comparator;
        if (comparator2 != null) {
            Collections.sort(this.allItems, comparator2);
        }
    }

    /**
     * The list is kept by reference, not copied.
     */
    public void setFolders(List<VideoItem> list) {
        this.folders = list;
        rebuildAllItems();
        notifyDataSetChanged();
    }

    public List<VideoItem> getFolders() {
        return this.folders;
    }

    public boolean isEmpty() {
        List<VideoItem> list = this.folders;
        return list == null || list.isEmpty();
    }

    public List<PlayableItem> getAllItems() {
        List<VideoItem> list = this.allItems;
        // A null or empty allItems is rebuilt first. The caller always gets a new copy.
        if (list == null || list.isEmpty()) {
            rebuildAllItems();
            notifyDataSetChanged();
        }
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(this.allItems);
        return arrayList;
    }

    public int toggleViewMode() {
        // Flips between 0 and 1 and persists the choice. Only pages built afterwards use the new
        // mode.
        this.viewMode = this.viewMode == 0 ? 1 : 0;
        PlayItPrefs.setMainPageLayoutType(this.viewMode);
        return this.viewMode;
    }

    public void setComparator(Comparator comparator2) {
        List<VideoItem> list;
        // A null comparator is ignored and the previous one is kept. A new one sorts every folder
        // in place and is reapplied by each later rebuild.
        if (comparator2 != null && (list = this.folders) != null) {
            this.comparator = comparator2;
            for (VideoItem videoItem : list) {
                if (videoItem.subItems != null) {
                    Collections.sort(videoItem.subItems, this.comparator);
                }
            }
            List<VideoItem> list2 = this.allItems;
            if (list2 != null) {
                Collections.sort(list2, this.comparator);
            }
        }
    }

    public VideoItem findFolder(String str) {
        VideoItem videoItem = new VideoItem();
        videoItem.id = "";
        // A null or empty name yields the synthetic all-videos folder sharing allItems. An unknown
        // name yields a fresh empty VideoItem, never null.
        if (TextUtils.isEmpty(str)) {
            videoItem.subItems = (ArrayList<VideoItem>) this.allItems;
            return videoItem;
        }
        int indexOfName = indexOfName(str);
        return indexOfName == -1 ? new VideoItem() : this.folders.get(indexOfName);
    }
}
