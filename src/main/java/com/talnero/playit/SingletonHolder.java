package com.talnero.playit;

/** Creates its object with the factory on the first get, then hands out that same object. */
public class SingletonHolder<T> {
    private final ObjectFactory factory;
    private T instance;

    public SingletonHolder(ObjectFactory factory) {
        this.factory = factory;
    }

    /** caller names the place asking, for the log when it is the one that creates the object. */
    @SuppressWarnings("unchecked")
    public synchronized T get(String caller) {
        if (instance == null) {
            Logger.log("SingletonHolder", "created for " + caller);
            instance = (T) factory.create(AppContext.get());
        }
        return instance;
    }
}
