/* Stand-in for the Play services Task that Firebase returns (not served here): already complete. */
package com.talnero.playit;

public class TaskResult<T> {
    private final boolean successful;
    private final T result;

    public TaskResult(boolean successful, T result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public T getResult() {
        return result;
    }

    public TaskResult<T> addCompletionListener(CompletionListener<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
