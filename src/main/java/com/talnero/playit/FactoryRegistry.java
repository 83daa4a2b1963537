/*
 * Hands a data source factory to FactoryRegistryBase's static setter.
 */
package com.talnero.playit;

public class FactoryRegistry extends FactoryRegistryBase {
    public static void registerFactory(DataSourceFactory dataSourceFactory) {
        FactoryRegistryBase.setFactory(dataSourceFactory);
    }
}
