/*
 * Kotlin Function0 whose invoke passes the held SizeInfo to TrashManager.logCleanSize and returns
 * null.
 */
package app.trash;

import app.util.size.SizeInfo;

import kotlin.jvm.functions.Function0;

public final class ScanCacheAction implements Function0 {
    private final SizeInfo task;

    public ScanCacheAction(SizeInfo task) {
        this.task = task;
    }

    @Override
    public final Object invoke() {
        TrashManager.logCleanSize(this.task);
        return null;
    }
}
