package app.cleaner.core.trash.clean;

/**
 * Listener a clean may report to. GlobalTrash.cleanAll takes one but accepts only null, so no
 * caller uses it and it declares nothing yet.
 */
public interface CleanProgressListener {
}
