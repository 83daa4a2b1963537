/*
 * Shared manager for folder items that writes through VideoFolderDao and keeps a map of folders
 * keyed by id. Single folders are always read from the database. Deleting a folder also deletes
 * every video whose album id equals the folder id, through VideoDetailManager.removeByAlbum.
 */
package com.talnero.playit;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoFolderManager {
    private static VideoFolderManager instance;
    private Map<String, VideoItem> cache = new HashMap();
    private static VideoFolderDao dao;
    private Comparator<VideoItem> comparator = new VideoFolderComparator(this);

    public static synchronized VideoFolderManager getInstance() {
        if (instance == null) {
            instance = new VideoFolderManager();
            instance.initDao();
        }
        return instance;
    }

    private void initDao() {
        dao = new VideoFolderDao();
    }

    public synchronized VideoItem getFolder(String id) {
        VideoItem folder = dao.getById(id);
        if (folder != null) {
            cache.put(id, folder);
        }
        return folder;
    }

    public synchronized void save(VideoItem item) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        cache.put(item.id, item);
        // Updates when a row with this id already exists, otherwise inserts.
        if (dao.getById(item.id) != null) {
            dao.update(item);
        } else {
            dao.insert(item);
        }
    }

    public synchronized void delete(VideoItem item) {
        Preconditions.checkNotNull(item);
        Preconditions.checkNotEmpty(item.id);
        // The folder id doubles as the album id, so removeByAlbum removes that album's videos
        // after the folder row is gone.
        cache.put(item.id, null);
        dao.deleteById(item.id);
        VideoDetailManager.getInstance().removeByAlbum(item.id);
    }

    /**
     * A null or empty list is returned unsorted; others are sorted by name with
     * VideoFolderComparator.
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

}
