/* Stand-in for the Play services OnCompleteListener (not served here). */
package com.talnero.playit;

public interface CompletionListener<T> {
    void onComplete(TaskResult<T> result);
}
