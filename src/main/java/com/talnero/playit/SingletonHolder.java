package com.talnero.playit;

/**
 * Keeps one object, made by its factory with the application context on first use.
 */
public class SingletonHolder<T> {
    private final ObjectFactory factory;
    private T instance;

    public SingletonHolder(ObjectFactory factory) {
        this.factory = factory;
    }

    @SuppressWarnings("unchecked")
    public synchronized T get() {
        if (instance == null) {
            instance = (T) factory.create(AppContext.get());
        }
        return instance;
    }

    /** get() for callers that name the place asking, for the log. */
    public T get(String caller) {
        Logger.log("SingletonHolder", "get for " + caller);
        return get();
    }
}
