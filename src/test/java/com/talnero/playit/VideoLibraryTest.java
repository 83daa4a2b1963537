/*
 * Drives the video library through the loader's scan and checks the stored folders and videos
 * against files written under a fresh test storage root. setUp writes seven files, and the tests
 * expect only four videos in three folders to be stored from them. Each test first scans with
 * getLocalAlbum and then queries. library() reads the folders from VideoFolderManager and each
 * folder's videos from VideoDetailManager, and renders them as one string that can be compared.
 * The remote-config flag scan_file_by_disk chooses how the scan runs: setUp sets it true, and
 * mediaStoreScanFindsTheSameVideos sets it false and expects the same library.
 */
package com.talnero.playit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** The scan of the storage into playit.db and the queries the screens make on it. */
@RunWith(RobolectricTestRunner.class)
public class VideoLibraryTest {
    /**
     * Storage root returned by TestDevice.setUp; the tests build their expected paths and ids from
     * it.
     */
    private File root;

    @Before
    public void setUp() throws Exception {
        root = TestDevice.setUp();
        // Makes the disk scan the default; a test that sets the defaults again, as
        // mediaStoreScanFindsTheSameVideos does, replaces this map.
        RemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("scan_file_by_disk", true));
        // The third argument is the size that the tests read back;
        // mediaStoreScanFindsTheSameVideos expects 100 for a.mkv.
        TestDevice.file(root, "Movies/a.mkv", 100, 1);
        TestDevice.file(root, "Movies/b.mp4", 300, 3);
        TestDevice.file(root, "Camera/c.mp4", 200, 2);
        // The folder is named by its last segment, so the expected key for this video is c and not
        // a/b/c.
        TestDevice.file(root, "a/b/c/ok.avi", 50, 0);
        // The expected library has no entry for this file, nor for the hidden folder's video or
        // notes.txt; only a.mkv, b.mp4, c.mp4 and ok.avi are stored.
        TestDevice.file(root, "a/b/c/d/deep.mp4", 10, 0);
        TestDevice.file(root, ".hidden/h.mp4", 10, 0);
        TestDevice.file(root, "notes.txt", 10, 0);
    }

    @Test
    public void scanStoresVideosInTheirFoldersAndRescanFollowsTheStorage() throws Exception {
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        assertEquals("{Camera=[c.mp4], Movies=[a.mkv, b.mp4], c=[ok.avi]}", library());

        TestDevice.file(root, "Movies/e.webm", 10, 0);
        TestDevice.file(root, "New/f.mp4", 10, 0);
        assertTrue(new File(root, "Camera/c.mp4").delete());
        List<String> changes = new ArrayList<>();
        // The callback gets one change per folder rather than per file: Camera loses its only
        // video, New appears, and Movies gains e.webm. Folder c is unchanged and reports nothing.
        MediaVideoLoader.getInstance().scanLocalVideos((type, item) -> changes.add(type + " " + item.fileName));
        assertEquals("{Movies=[a.mkv, b.mp4, e.webm], New=[f.mp4], c=[ok.avi]}", library());
        // Sorted so that the assertion does not depend on the order in which the scan reports
        // folders.
        Collections.sort(changes);
        assertEquals("[DELETE Camera, INSERT New, UPDATE Movies]", changes.toString());
    }

    @Test
    public void mediaStoreScanFindsTheSameVideos() throws Exception {
        RemoteConfig.getInstance().setDefaults(Collections.<String, Object>singletonMap("scan_file_by_disk", false));
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        assertEquals("{Camera=[c.mp4], Movies=[a.mkv, b.mp4], c=[ok.avi]}", library());
        // A video's id is the decimal hashCode of its full path.
        VideoItem video = VideoDetailManager.getInstance().getVideo("" + new File(root, "Movies/a.mkv").getPath().hashCode());
        assertEquals(100, video.size);
        // The stored time is expected in milliseconds but cut to whole seconds, as from a seconds
        // value multiplied by 1000.
        assertEquals(new File(root, "Movies/a.mkv").lastModified() / 1000 * 1000, video.dateModified);

        // Without the media provider's answer nothing is known: the stored videos stay.
        ShadowContentResolver.registerProviderInternal("media", null);
        // The rescan runs with no provider behind the "media" authority, and the assertion below
        // requires it to delete nothing.
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        assertEquals("{Camera=[c.mp4], Movies=[a.mkv, b.mp4], c=[ok.avi]}", library());
    }

    @Test
    public void eachSortOrderSortsByItsName() {
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        // Comparators 3 and 4 are expected to give descending and ascending order of the size
        // given to TestDevice.file. The last argument of TestDevice.file rises with the size for
        // these four files, so these checks cannot tell which of the two is compared.
        assertEquals("[b.mp4, c.mp4, a.mkv, ok.avi]", sorted(SortComparators.getComparator(3)));
        assertEquals("[ok.avi, a.mkv, c.mp4, b.mp4]", sorted(SortComparators.getComparator(4)));
        assertEquals("[a.mkv, b.mp4, c.mp4, ok.avi]", sorted(SortComparators.getComparator(5)));
    }

    @Test
    public void historyKeepsRecentPlaysNewestFirstAndLikesOutliveARescan() {
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        VideoDetailManager videos = VideoDetailManager.getInstance();
        long now = System.currentTimeMillis();
        for (VideoItem item : videos.getAllSorted()) {
            if (item.fileName.equals("ok.avi")) continue;
            // Marks a.mkv as played one day ago, b.mp4 ten days ago and c.mp4 now; ok.avi is never
            // played. The history below is expected to drop the ten-day-old play and to order the
            // rest newest first.
            item.hisPlayTime = now - (item.fileName.equals("a.mkv") ? 86400000L : item.fileName.equals("b.mp4") ? 10 * 86400000L : 0);
            videos.saveVideo(item);
            if (item.fileName.equals("b.mp4")) {
                item.isLiked = true;
                videos.setLiked(item);
            }
        }
        // Rescanning before the checks shows that play times and the like survive a scan that
        // finds the same files.
        MediaVideoLoader.getInstance().getLocalAlbum(MediaType.VIDEO);
        assertEquals("[c.mp4, a.mkv]", names(videos.getHistory()));
        assertEquals("[b.mp4]", names(videos.getLiked()));

        // Clearing history must leave likes alone, so b.mp4 stays liked after its play time is
        // gone.
        videos.clearHistory();
        assertEquals("[]", names(videos.getHistory()));
        assertEquals("[b.mp4]", names(videos.getLiked()));
    }

    @Test
    public void viewIntentOfAMediaUriResolvesToTheStoredFile() {
        String path = new File(root, "Movies/b.mp4").getPath();
        // Asks the media provider for b.mp4's _id to build the content URI that another app would
        // send in a VIEW intent.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_id"}, "_data = ?", new String[]{path}, null);
        cursor.moveToFirst();
        Uri uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getString(0));
        cursor.close();
        // The resolved item must carry the file's path, size and path-hash id, the same id that
        // the library scan stores.
        VideoItem item = GlobalScanHelper.getInstance().resolveIntent(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_VIEW, uri));
        assertEquals(path, item.filePath);
        assertEquals(300, item.size);
        assertEquals(path.hashCode() + "", item.id);
    }

    /** Folder name to its stored videos; each folder's count must match them. */
    private static String library() {
        // A TreeMap orders the folder names, so the rendered string is stable whatever order
        // getAllSorted returns.
        Map<String, List<String>> folders = new TreeMap<>();
        int videos = 0;
        for (VideoItem folder : VideoFolderManager.getInstance().getAllSorted()) {
            List<String> names = new ArrayList<>();
            for (VideoItem video : VideoDetailManager.getInstance().getByAlbum(folder.id)) names.add(video.fileName);
            Collections.sort(names);
            // Each folder's stored count must equal the number of videos found under its id; the
            // folder name is the failure message.
            assertEquals(folder.fileName, names.size(), folder.count);
            folders.put(folder.fileName, names);
            videos += names.size();
        }
        // The per-folder totals must add up to every stored video, so a video filed under no
        // listed folder fails the test.
        assertEquals(videos, VideoDetailManager.getInstance().getAllSorted().size());
        return folders.toString();
    }

    /**
     * The comparators come back raw, so the sort call is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static String sorted(Comparator comparator) {
        List<VideoItem> items = VideoDetailManager.getInstance().getAllSorted();
        // Shuffled first, so the result shows the comparator's order and not the order in which
        // the videos were stored.
        Collections.shuffle(items);
        Collections.sort(items, comparator);
        return names(items);
    }

    private static String names(List<VideoItem> items) {
        List<String> names = new ArrayList<>();
        for (VideoItem item : items) names.add(item.fileName);
        return names.toString();
    }
}
