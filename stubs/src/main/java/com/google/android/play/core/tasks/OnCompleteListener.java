/*
 * Stands in for Play Core (com.google.android.play:core, not served here). Called when a task finishes, whether it succeeded or failed.
 */
package com.google.android.play.core.tasks;

public interface OnCompleteListener<ResultT> {

    void onComplete(Task<ResultT> task);
}
