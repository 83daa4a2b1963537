/*
 * Creates a MediaDataSource for the given context, rooted at AppConfig's app directory.
 */
package com.talnero.playit;

import android.content.Context;

public class LocalDataSourceFactory implements DataSourceFactory {
    @Override
    public DataSource createDataSource(Context context) {
        return new MediaDataSource(context, AppConfig.getAppDir());
    }
}
