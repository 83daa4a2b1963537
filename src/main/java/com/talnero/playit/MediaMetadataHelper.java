/*
 * Reads numeric media metadata through one shared instance. On API 10 and later it uses the
 * platform MediaMetadataRetriever, and below that a LegacyMetadataRetriever. Callers must call
 * setDataSource before extractLongMetadata, since the single retriever holds one source at a time
 * for all callers.
 */
package com.talnero.playit;

import android.media.MediaMetadataRetriever;
import android.os.Build;

public class MediaMetadataHelper {
    private static MediaMetadataHelper instance;
    private MediaMetadataRetriever retriever;
    private LegacyMetadataRetriever legacy;
  
    private boolean isSupported()
    {
        // The API level never changes at runtime, so each call picks the same backend the
        // constructor created.
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.GINGERBREAD_MR1;
    }
    private MediaMetadataHelper()
    {
        if( isSupported() ) {
            retriever = new MediaMetadataRetriever();
        } else {
            legacy = new LegacyMetadataRetriever();
        }
    }

    /**
     * Built lazily on first use; after that every caller shares the one retriever and its current
     * source.
     */
    public static MediaMetadataHelper getInstance() {
        if (instance == null) {
            instance = new MediaMetadataHelper();
        }
        return instance;
    }

    /**
     * Failures are only logged, never thrown to the caller; the retriever then holds no source.
     */
    public void setDataSource(String path)
    {
        try {
            if (isSupported()) {
                retriever.setDataSource(path);
            } else {
                legacy.setDataSource(path);
            }
        } catch (Exception e) {
            Logger.debug("MediaMetadataRetrieverCompat", "MediaMetadataRetrieverCompat: setDataSource error: path=" + path + ", " + e);
            // A fresh retriever holds no source, so later reads give their defaults, not the last
            // file's values.
            if (isSupported()) {
                retriever = new MediaMetadataRetriever();
            } else {
                legacy = new LegacyMetadataRetriever();
            }
        }
    }

    public long extractLongMetadata(int key,long defValue)
    {
        try 
        {
            String metadata;
            if(isSupported())
            {
                // Missing metadata comes back as null, which parseLong rejects with
                // NumberFormatException; that is caught below and yields defValue.
                metadata = retriever.extractMetadata(key);
            }
            else {
                metadata=legacy.extractMetadata(key);
            }
            Long value = Long.parseLong(metadata);
            if( value != null)
            {
                return value;
            }
           
        }
        catch(Exception e)
        {
            Logger.warn("MediaMetadataRetrieverCompat", "extractLongMetadata error:"+e.toString());
        }
        // Reached on any parse or read failure. For example, "12345" returns 12345, while "abc" or
        // a missing key returns defValue.
        return defValue;
      
    }
}
