/*
 * Finds video files on device storage and syncs them into stored video and folder records.
 * refreshAlbum reads files either from the media store or by walking each storage volume,
 * depending on a config flag. buildAlbums then groups the files into albums by parent folder,
 * saves each video and each folder, and deletes stored records not seen in the pass. Each change
 * is reported to an optional listener. Scans go only a set number of levels below each volume
 * root. The class also resolves content, file and document URIs to file paths and reads durations
 * through the media metadata retriever.
 */
package com.talnero.playit;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseArray;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class MediaVideoLoader extends MediaLoaderBase {
    /**
     * Lower-case extensions joined into the disk-scan regex; the scan lower-cases each path before
     * matching.
     */
    public final static String[] VIDEO_EXTENSIONS = new String[]{"mp4", "mov", "3gp", "mkv", "webm", "avi", "mpg", "wmv", "flv", "ts", "3gpp", "rmvb","asf","m2ts","rm"};
    private static MediaVideoLoader instance = null;

    private Comparator<MediaFile> videoComparator = new VideoTitleComparator(this);
    private Comparator<AlbumItem> albumComparator = new AlbumTitleComparator(this);


    /**
     * Creates the shared loader from the application context on first call; the static helpers
     * reach getDuration through it.
     */
    public static MediaVideoLoader getInstance() {
        if (instance == null)
            instance = new MediaVideoLoader(AppContext.getContext());
        return instance;
    }

    public MediaVideoLoader(Context context) {
        super(context);
    }


    /**
     * Runs a full refresh with no listener, then returns the album made by createAlbum.
     */
    public  AlbumItem getLocalAlbum(MediaType mediaType) {
        return loadAlbum(mediaType, "local_albums");
    }
    /**
     * Looks up the media store video row whose DATA column equals the path exactly. Returns null
     * for an empty path, no row, an unusable row or any exception. The cursor is closed in the
     * finally block.
     */
    public VideoItem getVideoByPath(Context context,String filePath){
        Logger.d("CI.MediaLoader","filePath=="+filePath);
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] selectionArgs = {filePath};
        Cursor data = null;
        try {
            data = context.getContentResolver().query(uri,null,MediaStore.MediaColumns.DATA + "=?",selectionArgs,null);
            // On success isValidCursor leaves the cursor on its first row, which videoFromCursor
            // reads.
            if (!isValidCursor(data)) {
                return null;
            }
            MediaFile mediaFile = videoFromCursor(data);
            Logger.v("CI.MediaLoader","mediastore videoItem=="+ mediaFile);
            if (mediaFile == null) {
                return null;
            } else {
                return new VideoItem(mediaFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.v("CI.MediaLoader", "get video detail from media store error:" + e.toString());
        } finally {
            CursorUtils.closeQuietly(data);
        }
        return null;
    }

    /**
     * On API 19 and later, document URIs are resolved by their provider authority. Other content
     * URIs read their _data column, and file URIs return their path. Anything else, including a
     * document URI from an unknown provider, gives null.
     */
    @TargetApi(19)
    public String getFilePathFromUri(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context,uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The document id has the form "<volume>:<relative path>". The first volume whose
                // path contains the volume part ("primary" names the primary volume) is joined
                // with the relative part.
                String[] split = docId.split(":");

                List<StorageVolume> volumes = StorageVolumes.getAllVolumes(context);

                for (StorageVolume volume : volumes) {
                    if (volume.path.contains(split[0]) || (volume.primary && "primary".equalsIgnoreCase(split[0]))) {
                        // For example, the id "primary:Movies/a.mp4" on a primary volume at
                        // /storage/emulated/0 gives /storage/emulated/0/Movies/a.mp4. An id with
                        // no colon gives the volume root.
                        return split.length > 1 ? volume.path + File.separator + split[1] : volume.path;
                    }
                }
            } else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                id = id.trim();
                // A non-numeric id fails the parse silently and leaves 0, so row 0 is queried.
                long longId = 0;
                try {
                    longId = Long.valueOf(id);
                } catch (Exception ex) {

                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), longId);
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String[] split = docId.split(":");
                String type = split[0];

                Logger.v("CI.MediaLoader", "docId==" + docId, ",type==" + type);

                Uri contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

                // Whatever the type part says, the id after the colon is looked up in the external
                // video table.
                return queryDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }

        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }

        return null;
    }

    /**
     * Projects only the DATA column and returns it from the first row. Returns null when the query
     * gives no cursor or no rows, or throws. The cursor is closed whenever one was returned.
     */
    public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {

        Cursor cursor = null;
        String column = MediaStore.Video.Media.DATA;
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(column));
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * These three checks compare the URI authority with the platform's external-storage, downloads
     * and media document providers.
     */
    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
    /**
     * True leaves the cursor open on its first row, and the caller must close it. False closes any
     * non-null cursor before returning.
     */
    public boolean isValidCursor(Cursor cursor) {
        Logger.d("CI.MediaLoader","cursor=="+cursor);
        if (cursor == null) {
            return false;
        }
        if (cursor.moveToFirst() && (cursor.getCount() != 0)) {
            return true;
        }
        cursor.close();
        return false;
    }
    private AlbumItem loadAlbum(MediaType mediaType, String path) {
        AlbumItem album = createAlbum(mediaType, path);
        refreshAlbum(album, path, null);
        return album;
    }
    /**
     * Same refresh as getLocalAlbum, but every insert, update and delete is reported to the
     * listener.
     */
    public void scanLocalVideos(MediaChangeListener listener) {
        AlbumItem album = createAlbum(MediaType.VIDEO, "local_albums");
        refreshAlbum(album, "local_albums", listener);
    }
    /**
     * The config flag "scan_file_by_disk" picks the disk walk; otherwise the media store is read.
     * A null list, which happens when the media store query gives no cursor, skips the rebuild, so
     * no stored record is deleted. The last scan time is stamped in every case.
     */
    private void refreshAlbum(AlbumItem album, String path, MediaChangeListener listener) {
        List<MediaFile> mediaFiles;
        if(Config.getBoolean("scan_file_by_disk")) {
            mediaFiles=loadVideosFromScan(context);
        } else {
            mediaFiles = loadVideosFromMediaStore(context);
        }
        if(mediaFiles!=null)
            buildAlbums(mediaFiles, listener);
        PlayItPrefs.setLastScanTime(System.currentTimeMillis());
    }

    /**
     * Groups files by category id. The first file with a given id builds the album through
     * albumFromVideo. categories holds the albums keyed by album path and later becomes the folder
     * records.
     */
    private void buildAlbums(List<MediaFile> mediaFiles, MediaChangeListener listener) {
        Map<String, AlbumItem> categories = new HashMap<>();
        SparseArray<AlbumItem> categoryMap = new SparseArray<>();
        VideoItem videoItem;
        int categoryId;
        Map<String, VideoItem> savedVideos = new HashMap<>();
        for (MediaFile mediaFile : mediaFiles) {
            videoItem = new VideoItem(mediaFile);
            categoryId = getCategoryId((MediaRecord)mediaFile);
            // A file whose id was already seen joins the album in categoryMap and skips the
            // creation branch.
            AlbumItem oldAlbum = categoryMap.get(categoryId);
            if (oldAlbum == null) {
                oldAlbum = albumFromVideo(mediaFile);
                categoryMap.put(categoryId, oldAlbum);
                if (categories.containsKey(oldAlbum.getPath())) {
                    String path = categories.get(oldAlbum.getPath()).getPath();
                    // Skipping here also skips saving this video, so it is missing from
                    // savedVideos for the deletion pass.
                    if(TextUtils.isEmpty(path)||!path.contains("/")){
                        continue;
                    }
                    // For example, the path "local_albums/12345" gives albumId 12345.
                    videoItem.albumId = Integer.valueOf(path.substring(path.lastIndexOf("/") + 1));
                    categories.get(oldAlbum.getPath()).addMediaFile(mediaFile);
                } else {
                    categories.put(oldAlbum.getPath(), oldAlbum);
                }
            }
            // Adds the file to its category's album, whose count becomes the folder count.
            oldAlbum.addMediaFile(mediaFile);
            // saveVideo returns the same item with stored play state merged. Items are keyed by
            // title, so two videos with equal titles leave one entry.
            videoItem = saveVideo(videoItem, listener);
            if(videoItem != null&&!TextUtils.isEmpty(videoItem.getTitle())) savedVideos.put(videoItem.getTitle(), videoItem);
        }
        Map<String, VideoItem> savedFolders = new HashMap<>();
        for (AlbumItem albumItem : categories.values()) {
            // saveAlbumFolder returns null for an empty title; the returned item is collected even
            // when the folder was unchanged, so it is not deleted below.
            videoItem = saveAlbumFolder(albumItem, listener);
            if(videoItem != null&&!TextUtils.isEmpty(videoItem.getTitle()))savedFolders.put(videoItem.getTitle(), videoItem);
        }
        // Deletions run only after every save of this pass, so any record stored earlier but not
        // met now is removed; folders go before videos.
        deleteMissingFolders(savedFolders, listener);
        deleteMissingVideos(savedVideos,listener);
    }
    /**
     * Queries the media store files table for mime types starting with "video/". Rows for empty,
     * missing or non-regular files are dropped, and so are rows deeper than the scan grade. An
     * exception mid-loop stops reading but keeps the rows collected so far. Null is returned only
     * when the query gives no cursor.
     */
    public static List<MediaFile> loadVideosFromMediaStore(Context context) {
        long startTime = System.currentTimeMillis();
        List<MediaFile> videoList = new ArrayList<>();
        Map<String,Integer> searchFolders = getScanFolders(context);
        // The grade is how many levels below a volume root a file may sit; it defaults to 3.
        int searchGrade = PreferenceHelper.getInt(context,"video_search_grade",3);
        Uri videoUri = Uri.parse("content://media/external/file");
        String[] selectionArgs = {"video/%"};
        Cursor cursor = context.getContentResolver().query(videoUri,null,"( mime_type  like ?)" , selectionArgs ,null);
        // Without a cursor nothing is known, and null keeps the stored videos as they are.
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                File videoFile = new File(path);
                // File.length() is also 0 for a file that does not exist, so this check alone
                // drops missing files.
                if(videoFile.length()==0) continue;
                if(!videoFile.exists() || !videoFile.isFile()) continue;
                if(!isInScanDepth(searchFolders,path,searchGrade)) continue;
                MediaFile mediaFile = videoFromCursor(cursor);
                if (mediaFile != null){
                    videoList.add(mediaFile);
                }
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Logger.i("CI.MediaLoader", "loadAllVideoByDB cost time " +
                (System.currentTimeMillis()-startTime)+ " video count "+videoList.size());
        return videoList;
    }
    /**
     * Walks every storage volume root and collects the files whose lower-cased path matches a
     * video extension. An exception stops the remaining volumes but keeps the files already found.
     * The result is never null.
     */
    public static List<MediaFile> loadVideosFromScan(Context context) {
        long startTime = System.currentTimeMillis();
        List<MediaFile> videoList = new ArrayList<>();
        Map<String,Integer> searchFolders = getScanFolders(context);
        int searchGrade =  PreferenceHelper.getInt(context,"video_search_grade",3);
        // The pattern takes the form ^.*?\.(mp4|mov|...|rm)$, so only the final extension decides.
        String fileReg = "^.*?\\.(";
        for(int i=0;i<VIDEO_EXTENSIONS.length;++i){
            fileReg += VIDEO_EXTENSIONS[i];
            if(i!=VIDEO_EXTENSIONS.length-1){
                fileReg += "|";
            }
        }
        fileReg += ")$";
        Pattern videoPattern = Pattern.compile(fileReg);
        try{
            for(Map.Entry<String,Integer> entry : searchFolders.entrySet()){
                MediaItem mediaItem = MediaItem.fromPath(entry.getKey());
                videoList.addAll(scanFolder(context,mediaItem,searchFolders,videoPattern,searchGrade));
            }
        }catch(Exception e){
            e.printStackTrace();

        }
        Logger.i("CI.MediaLoader", "loadAllVideoByScan cost time " +
                (System.currentTimeMillis()-startTime)+ " video count "+videoList.size());
        return videoList;
    }
    /**
     * Recursively gathers video files under one directory; null, invalid, non-directory and hidden
     * items give an empty list.
     */
    public static List<MediaFile> scanFolder(Context context,MediaItem mediaItem,Map<String,Integer> searchFolders,Pattern videoPattern,int searchGrade){
        List<MediaFile> videos = new ArrayList<>();
        if(mediaItem == null || !mediaItem.isValid() || !mediaItem.isDirectory() || mediaItem.isHidden()) return videos;
        Uri videoUri = Uri.parse("content://media/external/file");
        String[] selectionArgs = new String[1];
        for(MediaItem childItem:mediaItem.getChildren()){
            // Depth is measured from the volume root, not from this folder, so the grade passes
            // down unchanged. Directories are entered up to grade-1 levels deep, which keeps their
            // files within grade levels. With grade 3, /storage/emulated/0/a/b is entered but
            // /storage/emulated/0/a/b/c is not.
            if(childItem.isDirectory() && isInScanDepth(searchFolders,childItem.getPath(),searchGrade-1)){
                videos.addAll(scanFolder(context,childItem,searchFolders,videoPattern,searchGrade));
            }else if(!childItem.isDirectory() && videoPattern.matcher(childItem.getPath().toLowerCase()).find()){
                Logger.i("CI.MediaLoader", "find video " + childItem.getPath());
                selectionArgs[0] = childItem.getPath();
                // Looks up the media store row for the exact path; SQLite IS with a bound value
                // compares like equality here.
                Cursor cursor = context.getContentResolver().query(videoUri,null,"( _data  is ?)" ,selectionArgs,null);
                // On an empty cursor the count is 0, so videoFromCursor returns null and the
                // metadata is read from the file itself.
                if (cursor != null) cursor.moveToNext();
                MediaFile video = videoFromCursor(cursor);
                if(video == null){
                    video = videoFromFile(childItem);
                }
                if(video != null){
                    videos.add(video);
                }
                if(cursor!=null) cursor.close();
            }
        }
        return videos;
    }
    /**
     * Builds a media file from the cursor's current row. Returns null for a null or empty cursor,
     * or for a path that is not a valid item. Both id and media_id hold the media store _ID.
     */
    private static MediaFile videoFromCursor(Cursor cursor){
        if(cursor == null || cursor.getCount()==0){
            return null;
        }
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
        MediaItem mediaItem = MediaItem.fromPath(path);
        if(!mediaItem.isValid()) return null;
        ItemAttributes itemAttributes = new ItemAttributes();
        int mediaID = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
        itemAttributes.put( "id", mediaID);
        itemAttributes.put("ver", "");
        itemAttributes.put("name", FileNameUtils.getFileName(path));
        itemAttributes.put("has_thumbnail", true);
        itemAttributes.put("file_path", path);
        long fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE));
        itemAttributes.put("file_size", MediaItemFactory.getFileSize(fileSize, path));
        itemAttributes.put("is_exist", true);
        itemAttributes.put("media_id", mediaID);
        Long duration=Long.valueOf(cursor.getLong(cursor.getColumnIndex("duration")));
        // A zero duration in the media store is replaced by one read from the file, which is still
        // 0 if that read fails.
        if(duration == 0){
            duration = getInstance().getDuration(path);
        }
        itemAttributes.put("duration", duration);
        // Every file in the same folder shares this id. For /storage/emulated/0/Movies/a.mp4 it is
        // the hashCode of /storage/emulated/0/Movies, and the album name is Movies.
        itemAttributes.put("album_id", mediaItem.getParent().getPath().hashCode());
        itemAttributes.put("album_name", mediaItem.getParent().getName());
        // The media store keeps modification time in seconds; it is stored here in milliseconds.
        itemAttributes.put("date_modified",cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED))*1000);
        return new MediaFileExt(itemAttributes);
    }
    /**
     * Used for files with no media store row. The path's hashCode serves as the id, so the same
     * path gets the same id on every scan.
     */
    private static MediaFile videoFromFile(MediaItem mediaItem){
        if(mediaItem==null || !mediaItem.isValid())return null;
        String path = mediaItem.getPath();
        ItemAttributes itemAttributes = new ItemAttributes();
        int mediaID = path.hashCode();
        itemAttributes.put("id", mediaID);
        itemAttributes.put("ver", "");
        itemAttributes.put("name", FileNameUtils.getFileName(path));
        itemAttributes.put("has_thumbnail", true);
        itemAttributes.put("file_path", path);
        itemAttributes.put("file_size", mediaItem.getSize());
        itemAttributes.put("is_exist", true);
        itemAttributes.put("media_id", mediaID);
        itemAttributes.put("duration", getInstance().getDuration(path));
        itemAttributes.put("album_id", mediaItem.getParent().getPath().hashCode());
        itemAttributes.put("album_name", mediaItem.getParent().getName());
        itemAttributes.put("date_modified", mediaItem.getDateModified());
        return new MediaFileExt(itemAttributes);
    }
    /**
     * Maps each non-empty volume path to its depth: the count of "/"-split pieces, plus one when
     * the path has no trailing slash. "/storage/emulated/0" splits into 4 pieces ("", storage,
     * emulated, 0), so it gets depth 5.
     */
    public static Map<String,Integer> getScanFolders(Context context){
        Map<String,Integer> searchFolders = new HashMap<>();
        List<StorageVolume> volumes = StorageVolumes.getAllVolumes(context);
        for(StorageVolume vol : volumes){
            if(TextUtils.isEmpty(vol.path))continue;
            int depth = vol.path.split("/").length;
            if(!vol.path.endsWith("/"))depth +=1;
            searchFolders.put(vol.path,depth);
        }
        return searchFolders;
    }
    /**
     * A path whose extension, as FileNameUtils reports it, starts with a dot is rejected.
     * Otherwise the first volume that prefixes the path decides, and HashMap order picks among
     * nested volumes. With volume depth 5, /storage/emulated/0/Movies/a.mp4 has 6 pieces, a
     * difference of 1, which passes for grade 3. A path under no volume is rejected.
     */
    public static boolean isInScanDepth(Map<String,Integer> searchFolders,String path,int depth){
        String ext = FileNameUtils.getExtension(path);
        if(ext != null && ext.startsWith(".")){
            return false;
        }
        for(Map.Entry<String,Integer> folder : searchFolders.entrySet()){
            if(path.startsWith(folder.getKey())){
                return path.split("/").length-folder.getValue()<=depth;
            }
        }
        return false;
    }
    /**
     * Stored videos are keyed by the string form of the path's hashCode. A new video is saved
     * without an event. An existing one keeps its play state, history time, progress and liked
     * flag before being overwritten. VIDEO_UPDATE fires only when the name or path differs, and it
     * carries the album's folder record rather than the video.
     */
    private VideoItem saveVideo(VideoItem video, MediaChangeListener listener) {
        VideoItem storedVideo = VideoDetailManager.getInstance().getVideo(video.filePath.hashCode() + "");
        if (storedVideo == null) {
            VideoDetailManager.getInstance().saveVideo(video);
        } else {
            video.playState = storedVideo.playState;
            video.hisPlayTime = storedVideo.hisPlayTime;
            video.hisPlayProgress = storedVideo.hisPlayProgress;
            video.isLiked = storedVideo.isLiked;
            VideoDetailManager.getInstance().saveVideo(video);
            if (listener != null && (!video.fileName.equals(storedVideo.fileName)
                    || !video.filePath.equals(storedVideo.filePath))) {
                listener.onMediaChanged(MediaChangeType.VIDEO_UPDATE, VideoFolderManager.getInstance().getFolder(video.albumId + ""));
            }
        }
        return video;
    }

    /**
     * Returns null, saving nothing, for an empty title. With a listener, an unknown title fires
     * INSERT. A folder with the same count, id and name returns without saving, and any other
     * difference fires UPDATE. Without a listener the folder is always saved.
     */
    private VideoItem saveAlbumFolder(AlbumItem album, MediaChangeListener listener) {
        VideoItem videoItem = folderFromAlbum(album);
        if(videoItem!=null && !TextUtils.isEmpty(videoItem.getTitle())) {
            if (listener != null) {
                VideoItem storedFolder = VideoFolderManager.getInstance().getFolder(videoItem.getTitle());
                if (storedFolder == null) {
                    listener.onMediaChanged(MediaChangeType.INSERT, videoItem);
                } else if (storedFolder.count == videoItem.count && storedFolder.id.equals(videoItem.id) && storedFolder.fileName.equals(videoItem.fileName)) {
                    // unchanged folder is not saved again
                    return videoItem;
                } else {
                    listener.onMediaChanged(MediaChangeType.UPDATE, videoItem);
                }
            }
            VideoFolderManager.getInstance().save(videoItem);
            return videoItem;
        }
        return null;
    }

    private VideoItem folderFromAlbum(AlbumItem album) {
        VideoItem videoItem = new VideoItem();
        // The folder id is the text after the last slash of the album path, the category id.
        videoItem.id = album.getPath().substring(album.getPath().lastIndexOf("/") + 1);
        videoItem.fileName = album.getName();
        // The folder path is the parent directory stored as category_path by albumFromVideo.
        videoItem.filePath = ((AlbumItemImpl) album).getCategoryPath();
        videoItem.count = album.getCount();
        return videoItem;
    }

    /**
     * Every stored folder whose title was not collected in this pass is deleted and reported as
     * DELETE; a null or empty store does nothing.
     */
    private void deleteMissingFolders(Map<String, VideoItem> savedFolders, MediaChangeListener listener) {
        List<VideoItem> videoFolders = VideoFolderManager.getInstance().getAllSorted();
        if (videoFolders == null || videoFolders.size() == 0) {
            return;
        }
        for (VideoItem videoItem : videoFolders) {
            if (!savedFolders.containsKey(videoItem.getTitle())) {
                VideoFolderManager.getInstance().delete(videoItem);
                if(listener!=null) listener.onMediaChanged(MediaChangeType.DELETE, videoItem);
            }
        }
    }
    /**
     * Every stored video whose title was not collected is deleted. Because this runs after
     * deleteMissingFolders, the folder looked up for the VIDEO_DELETE event reflects this pass's
     * folder deletions.
     */
    private void deleteMissingVideos(Map<String, VideoItem> savedVideos,MediaChangeListener listener){
        List<VideoItem> videos = VideoDetailManager.getInstance().getAllSorted();
        if(videos == null || videos.size() == 0){
            return;
        }
        for(VideoItem video : videos){
            if(!savedVideos.containsKey(video.getTitle())){
                VideoDetailManager.getInstance().delete(video);
                if(listener != null){
                    listener.onMediaChanged(MediaChangeType.VIDEO_DELETE, VideoFolderManager.getInstance().getFolder(video.albumId+""));
                }
            }
        }
    }



    /**
     * Builds the album for a file's category. Category 12345 gives the id "local_albums/12345",
     * and the file's parent directory becomes category_path.
     */
    private static AlbumItem albumFromVideo(MediaFile mediaFile) {
        ItemAttributes attrs = new ItemAttributes();
        int categoryId = getCategoryId((MediaRecord)mediaFile);
        attrs.put("id", "local_albums"+"/"+categoryId);
        attrs.put("category_id", categoryId);
        attrs.put("name", getCategoryName((MediaRecord)mediaFile));
        attrs.put("has_thumbnail", true);
        String folder = FileNameUtils.getParentDir(mediaFile.getPath());
        attrs.put("category_path", folder);
        return new AlbumItemImpl(mediaFile.getMediaType(), attrs);
    }

    /**
     * Dispatches on the concrete record type, and the first matching type wins. Any other type
     * gives 0, so all such records fall into one album.
     */
    public static int getCategoryId(MediaRecord record) {
        if (record instanceof AlbumItemImpl)
            return ((AlbumItemImpl) record).getCategoryId();
        if (record instanceof MediaFileExt)
            return ((MediaFileExt) record).getCategoryId();
        if (record instanceof CategorizedMediaItem)
            return ((CategorizedMediaItem) record).getCategoryId();
        if (record instanceof MediaItemRecord)
            return ((MediaItemRecord) record).getCategoryId();
        return 0;
    }

    /**
     * Same dispatch as getCategoryId, with an empty name for other types.
     */
    public static String getCategoryName(MediaRecord record) {
        if (record instanceof AlbumItemImpl)
            return ((AlbumItemImpl) record).getCategoryName();
        if (record instanceof MediaFileExt)
            return ((MediaFileExt) record).getCategoryName();
        if (record instanceof CategorizedMediaItem)
            return ((CategorizedMediaItem) record).getCategoryName();
        if (record instanceof MediaItemRecord)
            return ((MediaItemRecord) record).getCategoryName();
        return "";
    }

    /**
     * Calls the metadata retriever through reflection and parses its duration string, which is in
     * milliseconds. An unreadable file, an empty or "null" value, or any reflection failure leaves
     * 0.
     */
    public long getDuration(String path) {
        Class<?> retrieverClass;
        long duration = 0;
        try {
            retrieverClass = Class.forName("android.media.MediaMetadataRetriever");

            Method extractMetadata = retrieverClass.getDeclaredMethod("extractMetadata", int.class);
            Method setDataSource = retrieverClass.getDeclaredMethod("setDataSource", String.class);
            Method release = retrieverClass.getDeclaredMethod("release");

            Object retriever = retrieverClass.newInstance();

            setDataSource.invoke(retriever, path);
            String durationStr = (String) extractMetadata.invoke(retriever,
                    MediaMetadataRetriever.METADATA_KEY_DURATION);
            release.invoke(retriever);
            if (!TextUtils.isEmpty(durationStr) && !"null".equals(durationStr))
                duration = Long.parseLong(durationStr);

        } catch (Exception e) {

        }

        return duration;
    }
}
