/*
 * Logs under Config.TAG whether a remote config fetch succeeded; it changes no state.
 */
package com.talnero.playit;

final class ConfigFetchListener implements CompletionListener<Boolean> {

    @Override
    public void onComplete(TaskResult<Boolean> result) {
        if (result.isSuccessful()) {
            Logger.debug(Config.TAG, "config refresh");
        } else {
            Logger.debug(Config.TAG, "config fetch failed");
        }
    }
}
