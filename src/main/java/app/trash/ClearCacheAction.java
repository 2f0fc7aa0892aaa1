/*
 * Kotlin Function0 whose invoke passes the held SizeInfo to TrashManager.logScanSize and returns
 * null as its result.
 */
package app.trash;

import app.util.size.SizeInfo;

import kotlin.jvm.functions.Function0;

public final class ClearCacheAction implements Function0 {
    private final SizeInfo task;

    public ClearCacheAction(SizeInfo task) {
        this.task = task;
    }

    @Override
    public final Object invoke() {
        TrashManager.logScanSize(this.task);
        return null;
    }
}
