/*
 * Keeps one shared manager in front of VideoDetailDao, holding an in-memory map of VideoItems
 * keyed by id. Writes for a single item update the cache before the database. getVideo consults
 * the cache first, while the list reads go straight to the database. Deleting a video also
 * refreshes or removes its folder through VideoFolderManager, whose delete in turn calls
 * removeByAlbum here.
 */
package com.talnero.playit;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoDetailManager {
    private static VideoDetailManager instance;
    private Map<String, VideoItem> cache = new HashMap();
    /**
     * Static, but set only by initDao, which getInstance calls when it first creates the instance;
     * the methods here need getInstance to have run.
     */
    private static VideoDetailDao dao;
    private Comparator<VideoItem> comparator = new VideoDetailComparator(this);

    public static synchronized VideoDetailManager getInstance() {
        if (instance == null) {
            instance = new VideoDetailManager();
            instance.initDao();
        }
        return instance;
    }

    private void initDao() {
        dao = new VideoDetailDao();
    }

    /**
     * A cache hit wins; on a miss the row is loaded from the database and cached. A null result,
     * from an unknown id or a key set to null by removeByAlbum, is returned but not cached.
     */
    public synchronized VideoItem getVideo(String id) {
        VideoItem item = cache.get(id);
        if (item == null) {
            item = dao.getById(id);
        }
        cacheVideo(item);
        return item;
    }

    public synchronized void saveVideo(VideoItem item) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        cacheVideo(item);
        // Upserts by checking for an existing row first; the insert path also sets the item's new
        // flag to true through the DAO.
        if (dao.getById(item.id) != null) {
            dao.update(item);
        } else {
            dao.insert(item);
        }
    }

    public synchronized void markViewed(VideoItem item) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        item.isNew = false;
        cacheVideo(item);
        dao.updateHistory(item);
    }

    /** Writes the item's play state and progress; a played item loses its new flag, an unplayed one gets it. */
    public synchronized void markPlayed(VideoItem item, boolean played) {
        item.isNew = !played;
        updatePlayProgress(item);
    }

    public synchronized void updatePlayProgress(VideoItem item) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        cacheVideo(item);
        dao.updateHistory(item);
    }

    public synchronized void setNew(VideoItem item, boolean isNew) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        item.isNew = isNew;
        cacheVideo(item);
        dao.updateNew(item);
    }

    public synchronized void setLiked(VideoItem item) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        cacheVideo(item);
        dao.updateLiked(item);
    }

    /**
     * After removing the video, recounts the rows still stored for its album. A count of 0 deletes
     * the folder, which also runs removeByAlbum, and any other count is saved on the folder. When
     * no folder row exists for the album, the method stops after the video delete.
     */
    public synchronized void delete(VideoItem item) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        cache.remove(item.id);
        dao.deleteById(item.id);
        Logger.e("DB.VideoDetailManager", "delete video " + item.toString());

        VideoItem folderItem = VideoFolderManager.getInstance().getFolder(item.albumId + "");
        if (folderItem == null) {
            Logger.w("DB.VideoDetailManager", "delete video exception,folderItem is null");
            return;
        }
        int folderCount = dao.getByAlbumId(item.albumId + "").size();
        folderItem.count = folderCount;
        if (folderCount == 0) {
            VideoFolderManager.getInstance().delete(folderItem);
        } else {
            VideoFolderManager.getInstance().save(folderItem);
        }
    }

    public void removeByAlbum(String albumId) {
        synchronized (this) {
            Preconditions.checkNotEmpty(albumId);
            for (VideoItem videoItem : dao.getByAlbumId(albumId)) {
                if (TextUtils.isEmpty(videoItem.id)) {
                    continue;
                }
                // The key is kept with a null value rather than removed; getVideo treats that like
                // a miss and reads the database.
                cache.put(videoItem.id, null);
                dao.deleteById(videoItem.id);
            }
        }
    }

    public synchronized void cacheVideo(VideoItem videoItem) {
        if (videoItem == null || TextUtils.isEmpty(videoItem.id)) {
            return;
        }
        cache.remove(videoItem.id);
        cache.put(videoItem.id, videoItem);
    }

    /**
     * Only items returned by getHistory are cleared, so rows outside its seven-day window keep
     * their history columns. The whole cache is then emptied so cached items do not keep their old
     * play values.
     */
    public synchronized void clearHistory() {
        List<VideoItem> historyItemList = getHistory();
        Logger.e("DB.VideoDetailManager", "clear all history video.");
        dao.clearHistory(historyItemList);
        cache.clear();
    }

    public int countNew() {
        return dao.countNew();
    }

    public synchronized boolean exists(VideoItem videoItem) {
        return dao.exists(videoItem);
    }

    /**
     * Not synchronized itself; it reads through getAllFromDb and sorts by file name with
     * VideoDetailComparator, returning a null or empty list as is.
     */
    public List<VideoItem> getAllSorted() {
        List<VideoItem> list = getAllFromDb();
        if (list == null || list.size() <= 0) {
            return list;
        }
        Collections.sort(list, comparator);
        return list;
    }

    public synchronized List<VideoItem> getAllFromDb() {
        return dao.getAll();
    }

    public synchronized List<VideoItem> getByAlbum(String albumId) {
        Preconditions.checkNotNull(albumId);
        return dao.getByAlbumId(albumId);
    }

    public synchronized List<VideoItem> getHistory() {
        return dao.getHistory();
    }

    public synchronized List<VideoItem> getLiked() {
        return dao.getLiked();
    }

}
