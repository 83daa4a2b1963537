package com.talnero.playit;

import java.lang.reflect.Method;

/** Reaches the platform retriever by reflection, for systems where it is hidden (before API 10). */
class LegacyMetadataRetriever {
    private Object retriever;
    private Method extractMetadata;

    public void setDataSource(String path) throws Exception {
        Class<?> type = Class.forName("android.media.MediaMetadataRetriever");
        retriever = type.newInstance();
        extractMetadata = type.getMethod("extractMetadata", int.class);
        type.getMethod("setDataSource", String.class).invoke(retriever, path);
    }

    public String extractMetadata(int key) throws Exception {
        return (String) extractMetadata.invoke(retriever, key);
    }
}
